/*
 * Drives a ListView of brief order records, each row showing the order name, a formatted send time
 * and the base-plus-extra total in yuan. Orders start as an empty list and are replaced through
 * setOrders.
 */
package com.tencent.easyearn.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.model.RouteBriefOrderInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RouteRecordDetailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RouteBriefOrderInfo> orders = new ArrayList<RouteBriefOrderInfo>();

	public RouteRecordDetailAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<RouteBriefOrderInfo> getOrders() {
		return orders;
	}

	public void setOrders(ArrayList<RouteBriefOrderInfo> orders) {
		// Keeps the caller's list by reference without calling notifyDataSetChanged, so the caller
		// must refresh the view.
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private TextView nameView;
		private TextView timeView;
		private TextView moneyView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v;
		if (convertView == null) {
			holder = new ViewHolder();
			
			v = LayoutInflater.from(context).inflate(R.layout.route_record_detail_item, null);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.timeView = (TextView) v.findViewById(R.id.time);
			holder.moneyView = (TextView) v.findViewById(R.id.money);
			
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		
		RouteBriefOrderInfo order = orders.get(position);
		
		holder.nameView.setText(order.getName());
		// The upload time is formatted by TimeUtil and prefixed with the send_time_is resource
		// string.
		String sendTime = context.getResources().getString(R.string.send_time_is) + TimeUtil.formatTime(order.getUploadTime());
		holder.timeView.setText(sendTime);
		
		
		// "#.00" always gives two decimals but drops a zero integer part: 15.5 becomes "15.50",
		// while 0.5 becomes ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		
		// 显示总价格（加上额外价格）
		double sumPrice = order.getExtraPrice() + order.getPrice();
		
		// A space separates the amount from the yuan string.
		String money = df.format(sumPrice) + " " + context.getResources().getString(R.string.yuan);
		holder.moneyView.setText(money);
		return v;
	}
}
