/*
 * Binds accepted street-scan tasks to rows showing the road or pack name, amount, expiry time and
 * a selection marker driven by each item's select status. Each item's order decides the row's
 * look: type 0 shows the road name and unit price, type 1 the pack name, base price and a pack
 * tag. An overtime order greys the text and hides prices and selection. Name widths start from the
 * inherited contentWidth, prepared by the constructor's computeWidth call, less offsets for pack
 * rows and selection. The inherited onClearExpired hook is forwarded to an optional
 * onClearClickListener.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskAdapter;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;

import ralsaRix.roadOrder;

import java.util.ArrayList;
import java.util.List;

public class ScanStreeAcceptTaskAdapter extends BaseTaskAdapter<StreetTaskItem> {

	/**
	 * Never set to null by setItems, which ignores a null list, so getCount, getItem and
	 * getTaskView can index it directly.
	 */
	public List<StreetTaskItem> items = new ArrayList<StreetTaskItem>();
	private onClearClickListener clearListener = null;
	public ScanStreeAcceptTaskAdapter(Context context) {
		super(context);
		// Called once, with a fixed sample string and false, before any row is bound;
		// getMaxTextWidth later reads the inherited contentWidth.
		computeWidth("预计:18.8元+奖励12.20元",false);
	}
	
	public interface onClearClickListener{
		void onClear();
	}

	public void setOnClearClickListener(onClearClickListener onClearListener){
		this.clearListener = onClearListener;
	}
	
	@Override
	protected void onClearExpired() {
		if(clearListener != null){
			clearListener.onClear();
		}
	}
	
	@Override
	public void setItems(List<StreetTaskItem> items) {
		if(items != null){
			this.items = items;
		}
	}
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		// Positions past the end give null instead of throwing; with three items, position 3
		// returns null.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		// Category 0 maps to view type 0 and every other category to 1. Together with
		// getViewTypeCount returning 2, this means the list recycles rows only between items of
		// the same kind.
		return items.get(position).getCategory() == 0 ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Starts from contentWidth, subtracts NORMAL_OFFSET for pack orders (type 1), and subtracts
	 * SELECTED_OFFSET when the select status is non-zero, so a pack order with a marker gets
	 * contentWidth - NORMAL_OFFSET - SELECTED_OFFSET.
	 */
	private int getMaxTextWidth(StreetTaskItem item) {
		int maxWidth = contentWidth;
		if(item.getOrder().getType() == 1){
			maxWidth -= NORMAL_OFFSET;
		}
		// a visible select view takes room from the name
		if (item.getSelectStatus() != 0) {
			maxWidth -= SELECTED_OFFSET ;
		}
		return maxWidth;
	}
	
	@Override
	protected View getTaskView(View convertView, int position, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.scan_street_accept_item, parent, false);
			holder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.layout_category);
			holder.categoryOperation = (TextView) convertView.findViewById(R.id.txt_category_operation);
			holder.categoryTitle = (TextView) convertView.findViewById(R.id.txt_category_title);		
			holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
			holder.selectView = (LinearLayout) convertView.findViewById(R.id.select_view);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);
			holder.unselectIcon = (ImageView) convertView.findViewById(R.id.unselect);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money);
			holder.unitPriceView = (TextView) convertView.findViewById(R.id.unit_price);
			holder.packTag = (TextView) convertView.findViewById(R.id.pack_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row hides the category header and shows the item body, undoing any state left on a
		// recycled view.
		holder.categoryLayout.setVisibility(View.GONE);
		holder.itemView.setVisibility(View.VISIBLE);
		roadOrder order = items.get(position).getOrder();
		int selectStatus = items.get(position).getSelectStatus();
		if(order.isovertime == 0){
			// Status 1 shows the ticked icon, -1 the empty icon, and 0 hides the whole select
			// area; the else branch hides all three for an overtime order whatever its status.
			switch(selectStatus){
			case 1:
				holder.selectView.setVisibility(View.VISIBLE);
				holder.unselectIcon.setVisibility(View.GONE);
				holder.selectIcon.setVisibility(View.VISIBLE);
				break;
			case -1:
				holder.selectView.setVisibility(View.VISIBLE);
				holder.unselectIcon.setVisibility(View.VISIBLE);
				holder.selectIcon.setVisibility(View.GONE);
				break;
			case 0:
				holder.selectView.setVisibility(View.GONE);
				holder.selectIcon.setVisibility(View.GONE);
				holder.unselectIcon.setVisibility(View.GONE);
				break;
			}
		}else{
			holder.selectView.setVisibility(View.GONE);
			holder.selectIcon.setVisibility(View.GONE);
			holder.unselectIcon.setVisibility(View.GONE);
		}
		// The width is set before the text so the name is limited by the space left after the pack
		// tag and selection offsets.
		holder.nameView.setMaxWidth(getMaxTextWidth(items.get(position)));
		if(order.getType() == 0){
			holder.nameView.setText(order.getRoad_name());
		}else if(order.getType() == 1){
			holder.nameView.setText(order.getPackName());
		}
		holder.moneyView.setText(order.getAmount_string());
		holder.timeView.setText("过期时间:" + order.getValid_time());
		if(order.getType() == 0){
			holder.unitPriceView.setText(order.getPrice_string());
		}else if(order.getType() == 1){
			holder.unitPriceView.setText(context.getString(R.string.base_price, order.getPacket_base_price_string()));
		}
		// Both branches set the visibility and colors they rely on, because a recycled row may
		// come from an order in the other state.
		if (order.isovertime == 0) {// 没有过期
			holder.unitPriceView.setVisibility(View.VISIBLE);
			holder.moneyView.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.wait_to_send_black));
			holder.timeView.setTextColor(context.getResources().getColor(R.color.wait_to_send_gray));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.wait_to_send_red));
		} else {
			holder.unitPriceView.setVisibility(View.GONE);
			holder.moneyView.setVisibility(View.GONE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.font_black_20));
			holder.timeView.setTextColor(context.getResources().getColor(R.color.font_black_20));
		}
		// The pack tag is shown only for type 1 orders and hidden otherwise, so recycled rows
		// never carry it over.
		holder.packTag.setVisibility(order.getType() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private class ViewHolder {

		private LinearLayout categoryLayout;
		private TextView categoryOperation;
		private TextView categoryTitle;
		private LinearLayout itemView;
		private LinearLayout selectView;
		private ImageView selectIcon;
		private ImageView unselectIcon;
		private TextView nameView;
		private TextView timeView;
		private TextView moneyView;
		private TextView unitPriceView;
		private TextView packTag;
	}
}
