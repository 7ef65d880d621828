/*
 * Binds uploaded street-scan tasks to rows that are either a header with a task count or a task
 * row with name, amount, upload time and review status. The header's label and number come from
 * the adapter-wide status and count set by setStatus and setCount. Each task row reads its own
 * order status and pay status instead. Paid orders with a discount make the status area open a
 * CommonDiscountDialog with the rate and reason. The whole bind runs inside a try block, so an
 * exception is printed and the row is returned as far as it was filled.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.controller.appeal.AppealConstant;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskAdapter;
import com.tencent.easyearn.poi.ui.widge.CommonDiscountDialog;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;

import ralsaRix.orderDiscount;
import ralsaRix.roadOrder;

import java.util.ArrayList;
import java.util.List;

public class ScanStreetHasUploadAdapter extends BaseTaskAdapter<StreetTaskItem> implements
		AppealConstant {

	private List<StreetTaskItem> items = new ArrayList<StreetTaskItem>();
	/**
	 * Adapter-wide status that only selects the header label; the order status read in getTaskView
	 * is a separate local that shadows it.
	 */
	private int status;
	/**
	 * Number shown in brackets on the header row: a count of 5 with status 2 yields the text
	 * 已通过任务(5).
	 */
	private int count;
	
	public ScanStreetHasUploadAdapter(Context context) {
		super(context);
		computeWidth("180.8元",false);
	}

	@Override
	protected void onClearExpired() {

	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public void setItems(List<StreetTaskItem> items) {
		// A null list is stored as given, and getCount then returns 0.
		this.items = items;
	}
	public void setCount(int count){
		this.count = count;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// A single view type: header and task rows share one layout and switch between its halves
		// by visibility.
		return 1;
	}

	/**
	 * Only pack orders (type 1) lose NORMAL_OFFSET from the inherited contentWidth; these rows
	 * have no select marker to subtract.
	 */
	private int getMaxTextWidth(StreetTaskItem item) {
		int maxWidth = contentWidth;
		if (item.getOrder().getType() == 1) {
			maxWidth -= NORMAL_OFFSET;
		}
		return maxWidth;
	}

	@Override
	protected View getTaskView(View convertView, int position, ViewGroup parent) {
		
		ViewHolder holder = null;
		try{
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.scan_street_has_upload_item, parent, false);
				holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.timeView = (TextView) convertView.findViewById(R.id.time);
				holder.moneyView = (TextView) convertView.findViewById(R.id.money);
				holder.statusView = (TextView) convertView.findViewById(R.id.status);
				holder.orderNumbersView = (TextView) convertView.findViewById(R.id.order_numbers_tv);
				holder.packTag = (TextView) convertView.findViewById(R.id.pack_tag);
				holder.statusBg = (RelativeLayout) convertView.findViewById(R.id.bg_status);
				holder.helpIcon = (ImageView) convertView.findViewById(R.id.not_pass_help_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StreetTaskItem task = items.get(position);
			roadOrder order = items.get(position).getOrder();
			int status = order.getOrder_status();
			
			// Category 4 marks the header row, which hides the task body and shows only the count
			// line.
			if (task.getCategory() == 4) {
				holder.orderNumbersView.setVisibility(View.VISIBLE);
				holder.itemView.setVisibility(View.GONE);
				switch(this.status){
				case 0: holder.orderNumbersView.setText("已提交任务(" + count + ")");	break;
				case 1: holder.orderNumbersView.setText("审核中任务(" + count + ")"); break;
				case 2: holder.orderNumbersView.setText("已通过任务(" + count + ")"); break;
				case 3: holder.orderNumbersView.setText("未通过任务(" + count + ")"); break;
				}
			}else{
				holder.orderNumbersView.setVisibility(View.GONE);
				holder.itemView.setVisibility(View.VISIBLE);
				holder.nameView.setMaxWidth(getMaxTextWidth(items.get(position)));
				if(order.getType() == 0){
					holder.nameView.setText(order.getRoad_name());
				}else if(order.getType() == 1){
					holder.nameView.setText(order.getPackName());
				}
				holder.moneyView.setText(order.getAmount_string());
				holder.timeView.setText("提交时间:" + order.getUpload_time());
				// 0x7f000000 is ARGB black at about half opacity, with alpha 127 of 255.
				holder.timeView.setTextColor(0x7f000000);
				// The status color and help icon are reset on every task row before the status
				// branches; only status 3 changes the color again.
				holder.statusView.setTextColor(context.getResources().getColor(R.color.status_normal));
				holder.helpIcon.setVisibility(View.GONE);
				holder.statusBg.setOnClickListener(null);
				holder.statusBg.setClickable(false);
				if(status == 1){//审核中
					holder.statusView.setText("审核中");
				}else if(status == 2){//审核通过
					if(order.getPay_status() == 0){//未支付
						holder.statusView.setText("已通过");
					}else{
						holder.statusView.setText("已支付");
						final orderDiscount discount = order.getDiscount_info();
						// The click listener is set only here; it is cleared (and the view made
						// unclickable again) above for every non-header row, so a recycled
						// statusBg keeps no earlier listener.
						if(discount != null && discount.getIdDiscount()){
							holder.helpIcon.setVisibility(View.VISIBLE);
							holder.statusBg.setOnClickListener(new View.OnClickListener() {			
								@Override
								public void onClick(View v) {
									CommonDiscountDialog dialog = new CommonDiscountDialog(context);
									// Both texts are formatted from string resources, one with the
									// discount rate and one with the discount reason.
									dialog.setDiscountInfo(context.getString(R.string.scanstreet_discount, discount.getDiscount_rate()), context.getString(R.string.scanstreet_discount_reason, discount.getReason()));
									dialog.setHelpUrl("http://docs.example/helper/discount.html");
									dialog.show();
								}
							});
						}
					}
				}else if(status == 3){//审核未通过
					holder.statusView.setText("未通过");
					holder.statusView.setTextColor(context.getResources().getColor(R.color.status_not_pass));
				}
			}
			// Also runs for header rows, where the pack tag follows the type of the header item's
			// order.
			holder.packTag.setVisibility(order.getType() == 1 ? View.VISIBLE : View.GONE);
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {

		private LinearLayout itemView;
		private TextView nameView;
		private TextView timeView;
		private TextView moneyView;
		private TextView statusView;
		private TextView orderNumbersView;
		private TextView packTag;
		private RelativeLayout statusBg;
		private ImageView helpIcon;
	}
}
