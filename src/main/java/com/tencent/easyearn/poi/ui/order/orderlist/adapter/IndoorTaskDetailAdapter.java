/*
 * List adapter that shows each shineiOrderDetailPoi as a name and a price label, and the price
 * label depends on the item's status. setItems copies the given list into the adapter's own list
 * and refreshes. getView reuses row views through a ViewHolder stored as the row tag.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

import ralsaRix.shineiOrderDetailPoi;

import java.util.ArrayList;

public class IndoorTaskDetailAdapter extends BaseAdapter {

	private ArrayList<shineiOrderDetailPoi> items = new ArrayList<shineiOrderDetailPoi>();
	private Context context;

	public IndoorTaskDetailAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the elements, so later changes to the caller's list do not reach the adapter; a null
	 * argument throws inside addAll.
	 */
	public void setItems(ArrayList<shineiOrderDetailPoi> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads rows from items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.poi_item_indoor_task_detail, null);
			holder = new ViewHolder();
			holder.itemView = (LinearLayout) convertView.findViewById(R.id.itemView);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.txt_price);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		shineiOrderDetailPoi poi = items.get(position);
		// Reset to visible first, because a recycled row may have been hidden by a status 3 item.
		holder.priceText.setVisibility(View.VISIBLE);
		holder.nameText.setText(poi.getName());
		// Status 1 shows the price text, status 3 hides the label, and status 2 or any other value
		// shows the invalid text (无效).
		if (poi.getStatus() == 1) {
			holder.priceText.setText(poi.getTotal_price_string());
		} else if (poi.getStatus() == 2) {
			holder.priceText.setText("无效");
		} else if (poi.getStatus() == 3) {
			holder.priceText.setVisibility(View.GONE);
		} else {
			holder.priceText.setText("无效");
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout itemView;
		TextView nameText;
		TextView priceText;		
	}
}
