/*
 * Adapter for accepted tasks, built on BaseTaskAdapter with getTaskView building each row.
 * setItems keeps the caller's list itself rather than a copy. A row shows a selection marker
 * driven by the item's select status, but only while the order is not overtime. It also shows an
 * expiry time, a name capped at getItemWidth, and either the shinei progress, name and amount or
 * the plain POI name and amount, depending on the order type. Overtime rows are greyed, and
 * onClearExpired is passed on to an optional onClearExpireListener.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskAdapter;

import ralsaRix.poiOrder;

import java.util.ArrayList;
import java.util.List;

public class PoiAcceptTaskAdapter extends BaseTaskAdapter<PoiTaskItem> {
	/**
	 * Holds the caller's list directly; getCount treats null as empty, while getTaskView and
	 * getItemViewType index it without a check.
	 */
	private List<PoiTaskItem> tasks = new ArrayList<PoiTaskItem>();
	public interface onClearExpireListener {

		public void onClearExpire();
	}

	/**
	 * Optional; onClearExpired does nothing while it is null.
	 */
	protected onClearExpireListener expireListener;
	public PoiAcceptTaskAdapter(Context context) {
		super(context);
		// Hands a sample money label to the base class's computeWidth before any row is drawn.
		computeWidth("预计:18.8元+奖励12.20元", false);
	}

	@Override
	protected void onClearExpired() {
		if (expireListener != null) {
			expireListener.onClearExpire();
		}
	}

	public void setExpireListener(onClearExpireListener ExpireListener) {
		this.expireListener = ExpireListener;
	}

	@Override
	public void setItems(List<PoiTaskItem> tasks) {
		// Does not call notifyDataSetChanged, so the caller must refresh the list after replacing
		// it.
		this.tasks = tasks;
	}

	public int getCount() {
		return tasks == null ? 0 : tasks.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	@Override
	protected View getTaskView(View convertView, int position, ViewGroup parent) {
		ContentViewHolder holder;
		if (convertView == null) {
			holder = new ContentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_accept_item,
					parent, false);
			//add select view.
			holder.selectView = (LinearLayout) convertView.findViewById(R.id.select_view);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);
			holder.unselectIcon = (ImageView) convertView.findViewById(R.id.unselect);

			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.progressText = (TextView) convertView.findViewById(R.id.progress);
			holder.moneyText = (TextView) convertView.findViewById(R.id.money);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);
			holder.indoorText= (TextView) convertView.findViewById(R.id.text_indoor); //室内
			holder.indoorRejectText= (TextView) convertView.findViewById(R.id.indoor_reject); //室内不接了

			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}
		
		final PoiTaskItem task = tasks.get(position);
		final poiOrder tmp = task.getOrder();
		// isovertime 0 means the order is still valid, and only then can the select marker show.
		if (tmp.isovertime == 0)
		{
			// -1 shows the empty marker, 0 hides the whole select area, and 1 shows the checked
			// marker; any other value leaves the recycled row's marker unchanged.
			switch (task.getSelectStatus())
			{
				case -1:
				{
					//selectable.
					holder.selectView.setVisibility(View.VISIBLE);
					holder.unselectIcon.setVisibility(View.VISIBLE);
					holder.selectIcon.setVisibility(View.GONE);
				}
				break;
				case 0:
				{
					//not select.
					holder.selectView.setVisibility(View.GONE);
					holder.selectIcon.setVisibility(View.GONE);
					holder.unselectIcon.setVisibility(View.GONE);
				}
					break;
				case 1:
				{
					//select.
					holder.selectView.setVisibility(View.VISIBLE);
					holder.unselectIcon.setVisibility(View.GONE);
					holder.selectIcon.setVisibility(View.VISIBLE);
				}
					break;
			}
		}
		else
		{
			// Overtime rows never show the select area, whatever their select status.
			holder.selectView.setVisibility(View.GONE);
			holder.selectIcon.setVisibility(View.GONE);
			holder.unselectIcon.setVisibility(View.GONE);
		}

		// Cuts the last three characters off the valid time, so '12:30:45' becomes '12:30'; a
		// string shorter than three characters throws.
		holder.timeText.setText("过期时间:" + tmp.getValid_time().substring(0, tmp.getValid_time().length() - 3));
		holder.nameText.setMaxWidth(getItemWidth(task));
		// Both indoor tags are hidden first, so a recycled row does not keep them from an earlier
		// type 1 order.
		holder.indoorText.setVisibility(View.GONE);
		holder.indoorRejectText.setVisibility(View.GONE);
		// Order type 1 reads the shinei fields, and progress is collected count over total count,
		// e.g. 3 of 10 gives 完成进度:3/10.
		if (tmp.getOrderType() == 1) {
			if (tmp.getIs_retreated()) {
				holder.indoorRejectText.setVisibility(View.VISIBLE);
			} else {
				holder.indoorText.setVisibility(View.VISIBLE);
			}
			holder.indoorText.setVisibility(View.VISIBLE);
			holder.progressText.setVisibility(View.VISIBLE);
			holder.progressText.setText("完成进度:"+tmp.getShinei_collect_poi_count()+"/"+tmp.getShinei_poi_count());
			holder.nameText.setText(tmp.getShinei_name());
			holder.moneyText.setText(tmp.getShinei_amount_string());
		} else {
			holder.progressText.setVisibility(View.GONE);
			holder.nameText.setText(tmp.getPoi_name());
			holder.moneyText.setText(tmp.getAmount_string());
		}
		// 过期变灰
		if (tmp.isovertime == 0) {
			// In a valid row the name is black, money is orange-red (0xFFFF4600), and time and
			// progress are half-transparent black, except that a retreated type 1 order shows its
			// time in orange-red.
			holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
			if (tmp.getOrderType() == 1 && tmp.getIs_retreated()) {
				holder.timeText.setTextColor(0xFFFF4600);
			} else {
				holder.timeText.setTextColor(0x7f000000); //半透明
			}
			holder.progressText.setTextColor(0x7f000000); //半透明
			holder.moneyText.setTextColor(0xFFFF4600);
		} else {
			// Overtime rows grey every text and hide progress, even for type 1 orders.
			holder.nameText.setTextColor(context.getResources().getColor(R.color.font_black_20));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.font_black_20));
			holder.progressText.setVisibility(View.GONE);
			holder.progressText.setTextColor(context.getResources().getColor(R.color.font_black_20));
			holder.moneyText.setTextColor(context.getResources().getColor(R.color.font_black_20));
		}

		return convertView;

	}
	/**
	 * Child views of one poi_accept_item row, looked up once and stored as the row tag.
	 */
	class ContentViewHolder  {
		private LinearLayout selectView;
		private ImageView selectIcon;
		private ImageView unselectIcon;

		private TextView nameText;
		private TextView timeText;
		private TextView progressText;
		private TextView moneyText;
		private TextView statusText;
		private TextView indoorText; //室内
		private TextView indoorRejectText; //室内不接了
	}

	@Override
	public int getItemViewType(int position) {
		// Category 0 maps to view type 0 and every other category to 1, matching getViewTypeCount,
		// so rows are recycled only into rows of the same kind.
		return tasks.get(position).getCategory() == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
