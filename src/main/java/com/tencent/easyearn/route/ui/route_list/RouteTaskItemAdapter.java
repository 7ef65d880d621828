/*
 * Adapts a list of brief route tasks to list rows for the task list screen. getView inflates a row
 * layout only when no recycled view is offered, and caches its text views in a ViewHolder stored
 * as the view's tag. Each row then shows the name, order number, price, rounded distance, length
 * and deadline, and shows or hides the exclusive and package markers. getItems returns the live
 * list, so callers that change it must call notifyDataSetChanged themselves.
 */
package com.tencent.easyearn.route.ui.route_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.routebase.utils.RouteUtil;

import java.util.ArrayList;

public class RouteTaskItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 显示列表
	 */
	private ArrayList<RouteTaskListBriefItem> items = new ArrayList<RouteTaskListBriefItem>();

	public RouteTaskItemAdapter(Context context) {
		this.context = context;
	}

	public RouteTaskListBriefItem getTaskAt(int position) {
		return items.get(position);
	}

	public ArrayList<RouteTaskListBriefItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<RouteTaskListBriefItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list set through setItems counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTaskAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is offered; the holder kept in the tag lets
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.route_item_find_task,
					null);

			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.mile = (TextView) convertView.findViewById(R.id.tv_mile);
			holder.deadline = (TextView) convertView
					.findViewById(R.id.tv_deadline);
			holder.orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
			holder.exclusive = (TextView) convertView
					.findViewById(R.id.tv_exclusive);
			holder.pkg = (TextView) convertView.findViewById(R.id.tv_pkg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RouteTaskListBriefItem task = items.get(position);
		holder.name.setText(task.getTaskName());// 任务name
		holder.orderNo.setText("单号:"+task.getTaskId());//任务编号

		// The extra price is added only when positive: price 10 with extra 2 shows formatPrice(12)
		// followed by the yuan string.
		if (task.getExtraPrice() > 0) {
			holder.price.setText(RouteUtil.formatPrice(task.getPrice()
					+ task.getExtraPrice())
					+ context.getString(R.string.yuan));// 任务统计总价格
		} else {
			holder.price.setText(RouteUtil.formatPrice(task.getPrice())+ context.getString(R.string.yuan));// 任务单价
		}

		// Under 1000 the distance is shown in metres, truncated by the int cast, so 999.7 shows as
		// 999米.
		if (task.getDistance() < 1000) {
			holder.distance.setText("距离:" + (int) task.getDistance() + "米");// 距离
		} else {
			int distance = (int) task.getDistance();
			// From 1000 up, the distance rounds up to the next 100 m and is shown in kilometres:
			// 1234 becomes 1300 and shows 1.3公里, while 2000 is left as is and shows 2.0公里.
			if (distance % 100 != 0) {
				distance = (distance / 100 + 1) * 100;
			}
			holder.distance.setText("距离:" + ((double) distance / 1000) + "公里");// 距离
		}

		// 任务长度
		holder.mile.setText("长度:" + RouteUtil.format(task.getMile()));

		// 截止时间
		holder.deadline.setText("到期时间:"
				+ RouteUtil.format(task.getDeadlineTime()));

		// 是否独享
		if (task.getType() == 0) {
			// Only type 0 hides the exclusive marker; every other type shows it.
			holder.exclusive.setVisibility(View.GONE);// 普通
		} else {
			holder.exclusive.setVisibility(View.VISIBLE);// 独享
		}
		
		// 是否组合
		if (task.getLinkNum() > 1) {
			// The package marker appears only when the link count is above 1.
			holder.pkg.setVisibility(View.VISIBLE);
		} else {
			holder.pkg.setVisibility(View.GONE);
		}

		return convertView;
	};

	/**
	 * Holds a row's text views once they are found, reused through the row view's tag.
	 */
	class ViewHolder {
		private TextView name;
		private TextView price;
		private TextView distance;
		private TextView mile;
		private TextView deadline;
		private TextView orderNo;
		private TextView exclusive;
		private TextView pkg;
	}
}
