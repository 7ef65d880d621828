/*
 * Binds RouteBriefOrderInfo records into rows of the record-detail layout, showing the name,
 * upload time, price and task id, each through a format string from resources. The price line is
 * restyled after it is set, so its tail appears larger and red. getList and setList fulfil the
 * IncomingAdapter contract and pass the same list object in and out. Callers therefore edit the
 * adapter's data directly and must call notifyDataSetChanged afterwards.
 */
package com.tencent.easyearn.personalcenter.logic.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.model.RouteBriefOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class RouteRecordDetailAdapter
        extends IncomingAdapter<RouteBriefOrderInfo> {
    private Context mContext;
    private List<RouteBriefOrderInfo> mGuideList = new ArrayList<RouteBriefOrderInfo>();

    public RouteRecordDetailAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return mGuideList.size();
    }

    public Object getItem(int position) {
        return mGuideList.get(position);
    }

    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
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
            holder.taskId = (TextView) convertView.findViewById(R.id.tv_orderNo);
            convertView.setTag(holder);
        } else {
            // A reused view carries the holder that was tagged onto it when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        RouteBriefOrderInfo item =
                mGuideList.get(position);

        holder.name.setText(item.getName());
        holder.time
                .setText(String.format(mContext.getResources().getString(R.string.route_upload_time),
                        TimeUtil.getEnglishDayTimeStr(item.getUploadTime())));
        holder.money.setText(
                String.format(mContext.getResources().getString(R.string.route_price), item.getPrice()));
        // The highlight covers index 3 to the end of the formatted price, for example indices 3 to
        // 7 of an 8-character string. It has to follow setText because it reads the text back from
        // the view.
        changeTextColor(holder.money, 3, holder.money.getText().length());
        holder.taskId.setText(String.format(mContext.getResources().getString(R.string.route_task_id), item.getTaskId()));
        return convertView;
    }

    @Override
    public List<RouteBriefOrderInfo> getList() {
        return mGuideList;
    }

    @Override
    public void setList(List<RouteBriefOrderInfo> list) {
        mGuideList = list;
    }

    private class ViewHolder {
        private TextView name;

        private TextView time;

        private TextView money;

        private TextView taskId;
    }

    /**
     * Replaces the view's text with a spannable copy that carries a 1.1x relative size span and a
     * 0xffff0000 color span over [start, end).
     */
    private void changeTextColor(TextView textView, int start, int end) {
        Spannable sp = new SpannableString(textView.getText());
        sp.setSpan(new RelativeSizeSpan(1.1f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(0xffff0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }
}
