/*
 * Drives a ListView of help entries, binding each item's title into a recycled row inflated from
 * route_help_item. The arrow and content views are cached as public holder fields, reachable
 * through the row's tag.
 */
package com.tencent.easyearn.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.route.R;
import com.tencent.easyearn.personalcenter.model.RouteHelpItem;

import java.util.ArrayList;
import java.util.List;

public class RouteHelpAdapter extends BaseAdapter {

	public class ViewHolder {
		private LinearLayout titlePanelView;
		public View arrowView;
		private TextView titleView;
		public TextView contentView;
	}

	private Context context;
	private List<RouteHelpItem> items = new ArrayList<RouteHelpItem>();

	public RouteHelpAdapter(Context context, List<RouteHelpItem> items) {
		this.context = context;
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// Recycled rows reuse the holder stored in the tag. Only the title is rebound here; this
		// adapter never sets the content text.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.route_help_item, null);
			holder.titlePanelView = (LinearLayout) v.findViewById(R.id.title_panel);
			holder.arrowView = v.findViewById(R.id.arrow);
			holder.titleView = (TextView) v.findViewById(R.id.title);
			holder.contentView = (TextView) v.findViewById(R.id.content);

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}

		holder.titleView.setText(items.get(position).getTitle());
		return v;
	}
}
