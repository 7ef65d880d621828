/*
 * Draws appeal entries as list rows, each showing the place name and appeal time, plus a status
 * label made visible when the adapter's type is the can-valid type. Row views are recycled through
 * a ViewHolder stored in the view's tag. notifyDataSetChanged(List) swaps in a new list before
 * redrawing.
 */
package com.tencent.easyearn.indoorv2.ui.appeal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorv2.R;

import ralsaRix.poiOrderAppealInfo;

import java.util.List;

public class POIAppealUploadAdapter extends BaseAdapter {

    private List<poiOrderAppealInfo> mGuideList;
    private Context mContext;
    private int mType;

    public POIAppealUploadAdapter(Context context, List<poiOrderAppealInfo> guideList, int type) {

        mContext = context;
        // The given list is kept by reference, so getCount and getView always read whatever list
        // was last assigned here or through notifyDataSetChanged(List).
        mGuideList = guideList;
        mType = type;
    }

    @Override
    public int getCount() {
        return mGuideList.size();
    }

    public void notifyDataSetChanged(List<poiOrderAppealInfo> poiArrayList2) {
        mGuideList = poiArrayList2;
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mGuideList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is supplied; otherwise its holder comes
        // from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.indoor_poi_appeal_upload_item, null);

            holder.name = convertView.findViewById(R.id.address_name_tv);
            holder.time =  convertView.findViewById(R.id.upload_time_tv);
            holder.status = convertView.findViewById(R.id.status);
            holder.money =  convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        poiOrderAppealInfo poiOrderInfo = mGuideList.get(position);
        LogUtils.v("devlog", "申诉中 id :" +poiOrderInfo.getOrderid() + "name is:"+poiOrderInfo.getPoi_name());
        holder.name.setText(poiOrderInfo.getPoi_name());
        holder.time.setText("申诉时间：" + poiOrderInfo.getCreate_time());
        // Only adapters built with CAN_VALIDE show the status label; for other types it keeps
        // whatever visibility the layout gives it.
        if(mType == POIAppealListActivity.CAN_VALIDE) {
            holder.status.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView time;
        private TextView status;
        private TextView money;
    }
}
