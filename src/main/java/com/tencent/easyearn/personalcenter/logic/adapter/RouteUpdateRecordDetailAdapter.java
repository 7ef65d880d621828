/*
 * Binds regionOrderBriefInfo records into the record-detail layout. Only the name, a submit-time
 * line and a plain price in yuan are filled in; the layout's order-number view is never looked up
 * or set. The list is handed in and out through the IncomingAdapter methods by reference, with no
 * notification.
 */
package com.tencent.easyearn.personalcenter.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.personalcenter.R;

import iShare.regionOrderBriefInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RouteUpdateRecordDetailAdapter
        extends IncomingAdapter<regionOrderBriefInfo> {
    private Context mContext;
    private List<regionOrderBriefInfo> mGuideList = new ArrayList<regionOrderBriefInfo>();

    public RouteUpdateRecordDetailAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return mGuideList.size();
    }

    public Object getItem(int position) {
        return mGuideList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.business_route_record_detail_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.txtVCashTitle);
            holder.time = (TextView) convertView.findViewById(R.id.txtVCashReasonAndTime);
            holder.money = (TextView) convertView.findViewById(R.id.txtVCashValue);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        regionOrderBriefInfo item =
                mGuideList.get(position);

        holder.name.setText(item.getName());

        // The label prefix is a literal string, followed by TimeUtil's formatted upload time.
        holder.time.setText("提交时间：" + TimeUtil.getEnglishDayTimeStr(item.getUpload_time()));

        // The "#.00" pattern requires no integer digit, so 12.3 gives "12.30" but 0.5 gives ".50".
        // The result is followed by a space and the yuan string.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        double value = item.getPrice();


        holder.money.setText(decimalFormat.format(value) + " " + mContext.getResources().getString(R.string.yuan));
        return convertView;
    }

    @Override
    public List<regionOrderBriefInfo> getList() {
        return mGuideList;
    }

    @Override
    public void setList(List<regionOrderBriefInfo> list) {
        // Keeps the caller's list object, so notifyDataSetChanged is needed before the rows
        // change.
        mGuideList = list;
    }

    private class ViewHolder {
        private TextView name;

        private TextView time;

        private TextView money;

    }
}
