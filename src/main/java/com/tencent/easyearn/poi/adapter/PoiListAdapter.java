/*
 * Fills one row per PoiItem in the list it was given, putting the task's name, amount, address and
 * distance into the marker detail row layout. Recycled row views are reused when offered. The
 * adapter holds the caller's list itself, so changes to that list show after notifyDataSetChanged.
 */
package com.tencent.easyearn.poi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.R;

import iShare.poirsqTaskByLocation;

import java.util.List;

/**
 * Rows of the older POI map page's selected tasks (name, amount, address, distance), on the
 * current marker detail row layout. The list is the page's own and is read as it changes.
 */
public class PoiListAdapter extends BaseAdapter {

	private Context			context;

	private List<PoiItem>	items;

	public PoiListAdapter(Context context, List<PoiItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.poi_marker_detail_item, parent, false);
		}
		poirsqTaskByLocation task = items.get(position).getTask();
		// A PoiItem without a task returns the row without filling any text.
		if (task == null) {
			return view;
		}
		((TextView) view.findViewById(R.id.info_name)).setText(task.getName());
		((TextView) view.findViewById(R.id.info_money)).setText(String.valueOf(task.getAmount()));
		((TextView) view.findViewById(R.id.info_position)).setText(task.getAddress());
		// Distances below 1000 show in metres, so 850 shows "850 米". A distance of 1000 or more
		// always shows ">1千米".
		if (task.getDistance() < 1000) {
			((TextView) view.findViewById(R.id.info_distance)).setText(String.valueOf(task.getDistance()) + " 米");
		} else {
			((TextView) view.findViewById(R.id.info_distance)).setText(">1千米");
		}
		return view;
	}
}
