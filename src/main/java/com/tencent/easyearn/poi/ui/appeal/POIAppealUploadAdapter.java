/*
 * Turns appeal records into poi_appeal_upload_item rows showing the POI name and the appeal time.
 * The four text views of a row are looked up once and kept in a ViewHolder stored as the view's
 * tag, so recycled rows skip the lookups. The record list is held by reference and swapped by
 * setItems, which redraws the list. The appeal type given at construction only decides whether
 * each row's status label is made visible.
 */
package com.tencent.easyearn.poi.ui.appeal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;

import ralsaRix.poiOrderAppealInfo;

import java.util.List;

public class POIAppealUploadAdapter extends BaseAdapter{
    private Context context;
    private List<poiOrderAppealInfo> items;	
    private int appealType;
    
    private class ViewHolder {
        private TextView addressNameTv;
        private TextView uploadTimeTv;
        private TextView statusTv;
        private TextView moneyTv;
    }
    
    public POIAppealUploadAdapter(Context context,List<poiOrderAppealInfo> items,int appealType){
    	this.context = context;
    	this.items = items;
    	this.appealType = appealType;
    }

    /**
     * Replaces the held reference and redraws; getCount calls items.size(), so items must never be
     * null.
     */
    public void setItems(List<poiOrderAppealInfo> items){
    	this.items = items;
    	notifyDataSetChanged();
    }	
	
	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_appeal_upload_item,
                    null);
            holder.addressNameTv = (TextView) convertView
                    .findViewById(R.id.address_name_tv);
            holder.uploadTimeTv = (TextView) convertView
                    .findViewById(R.id.upload_time_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status);
            
            holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        poiOrderAppealInfo order = items.get(position);//get order info
        LogUtils.log("tester01", "申诉中 id :"+order.getOrderid()+"name is:"+order.getPoi_name());      

        holder.addressNameTv.setText(order.getPoi_name());
        // The create time is shown as it arrives, after the "申诉时间：" label.
        holder.uploadTimeTv.setText("申诉时间："+ order.getCreate_time());
        // Visibility is only ever set to VISIBLE and never reset, so for other types the status
        // label keeps the layout's own visibility.
        if(appealType == POIAppealListActivity.TYPE_CAN_VALID){
            holder.statusTv.setVisibility(View.VISIBLE);
        }
        return convertView;
	}	
}
