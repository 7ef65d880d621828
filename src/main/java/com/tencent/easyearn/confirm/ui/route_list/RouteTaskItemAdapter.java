/*
 * Binds PkgBriefItem rows into list item views, reusing each row view through a ViewHolder kept in
 * the view's tag. The backing list is replaced through setItems and edited in place by callers
 * through getItems, so callers call notifyDataSetChanged after changing it.
 */
package com.tencent.easyearn.confirm.ui.route_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.model.PkgBriefItem;

import java.util.ArrayList;

public class RouteTaskItemAdapter extends BaseAdapter {
	private ArrayList<PkgBriefItem> pkgItems = new ArrayList<PkgBriefItem>();
	private Context context;

	public RouteTaskItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside the list.
	 */
	public PkgBriefItem getItemAt(int pos) {
		return pkgItems.get(pos);
	}

	public ArrayList<PkgBriefItem> getItems() {
		return this.pkgItems;
	}

	/**
	 * Keeps the given reference without copying, so later changes to that list show up in the
	 * adapter.
	 */
	public void setItems(ArrayList<PkgBriefItem> pkgPaths) {
		this.pkgItems = pkgPaths;
	}

	@Override
	public int getCount() {
		// Reports zero rows if setItems was given null.
		return pkgItems == null ? 0 : pkgItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when a row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Lookups run only when a new row is inflated; recycled rows reuse the holder from the
		// tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.confirm_item_task_list, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.mileView = (TextView) convertView.findViewById(R.id.tv_mile);
			holder.deadlineView = (TextView) convertView.findViewById(R.id.tv_deadline);
			holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_orderNo);
			holder.exclusiveView = (TextView) convertView.findViewById(R.id.tv_exclusive);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PkgBriefItem item = pkgItems.get(position);
		holder.nameView.setText(item.getPkgName());
		holder.orderNoView.setText("单号:" + item.getPkgId());
		holder.priceView.setText(item.getPrice() + "元");
		// Distance is cast to int, which drops the fraction (3.9 shows as 3). Length is formatted
		// to one decimal in the default locale (2.46 shows as 2.5).
		holder.distanceView.setText("距离:" + (int) item.getDistance() + "公里");
		holder.mileView.setText("长度:" + String.format("%.1f", Double.valueOf(item.getLen())) + "公里");
		holder.deadlineView.setText("完成周期:" + item.getDuration() + "天");
		// The exclusive label shows for any package type other than 0.
		if (item.getPkgType() == 0) {
			holder.exclusiveView.setVisibility(View.GONE);
		} else {
			holder.exclusiveView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView nameView;
		private TextView orderNoView;
		private TextView priceView;
		private TextView distanceView;
		private TextView mileView;
		private TextView deadlineView;
		private TextView exclusiveView;
	}
}
