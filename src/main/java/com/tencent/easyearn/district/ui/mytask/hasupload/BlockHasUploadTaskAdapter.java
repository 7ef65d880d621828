/*
 * Binds uploaded block tasks to block_item_task_done rows for the fragment's list. The fragment
 * owns the data: it passes a list at construction, reads it back through getBlockItems, and
 * replaces it through setBlockItems before notifying. getView maps each task's state to a status
 * string, then chooses which price to show from that status and the first photo kind. For the
 * failed-check status and later ones, it attaches a tips dialog that shows the check description.
 */
package com.tencent.easyearn.district.ui.mytask.hasupload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;
import com.tencent.easyearn.district.ui.mytask.MyBlockListItem;
import com.tencent.routebase.component.TipsViewForHtml;
import com.tencent.routebase.tasktype.Types;

import java.util.ArrayList;

public class BlockHasUploadTaskAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyBlockListItem> blockItems = new ArrayList<MyBlockListItem>();

	/**
	 * Indexed by resIdIndex in getView. States 9 to 14 select entries 1, 2, 3 or 5, and every
	 * other state selects entry 0.
	 */
	int[] statusResIds = { R.string.task_status_upload_finish, R.string.task_status_checking,
			R.string.task_status_check_fail, R.string.task_status_check_suc,
			R.string.task_status_unpaid, R.string.task_status_paid };

	public BlockHasUploadTaskAdapter(Context context, ArrayList<MyBlockListItem> blockItems) {
		this.context = context;
		this.blockItems = blockItems;
	}

	/**
	 * Follows ArrayList.get, so an out-of-range index throws IndexOutOfBoundsException. The
	 * fragment calls this with position minus one.
	 */
	public MyBlockListItem getItemAt(int index) {
		return blockItems.get(index);
	}

	public ArrayList<MyBlockListItem> getBlockItems() {
		return blockItems;
	}

	public void setBlockItems(ArrayList<MyBlockListItem> blockItems) {
		this.blockItems = blockItems;
	}

	@Override
	public int getCount() {
		return blockItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled. A new row is inflated and its child views are cached in a ViewHolder
		// tag, while a recycled row reuses the cached views. The binding below must therefore
		// reset anything a previous row changed.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.block_item_task_done,
					null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.hasPhotoText = (TextView) convertView.findViewById(R.id.tv_has_photo);
			holder.orderNoText = (TextView) convertView.findViewById(R.id.tv_orderNo);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.lowPriceText = (TextView) convertView.findViewById(R.id.tv_low_price);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			holder.exclusiveText = (TextView) convertView.findViewById(R.id.tv_exclusive);
			holder.buildingText = (TextView) convertView.findViewById(R.id.tv_building);
			holder.helpIcon = (ImageView) convertView.findViewById(R.id.iv_help);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyBlockListItem item = blockItems.get(position);
		holder.nameText.setText(item.getBlock_name());
		// Reads the photo list only when a photo option is present.
		holder.hasPhotoText.setText("已拍:" + Types.BlockType.getCanPhotoStr(item.getPhoto_option() == null ? null
				: item.getPhoto_option().getPhoto_list()));
		holder.priceText.setText(String.format("%.2f", item.getBlock_price()) + "元");
		holder.orderNoText.setText("单号:" + item.getBlock_id());
		holder.exclusiveText.setVisibility(item.getExclusive() == 1 ? View.VISIBLE : View.GONE);
		// kindId is the first photo kind, or 0 when the photo option or its list is missing or
		// empty. When it equals kindIds[0], the building tag is hidden and unit pricing is
		// skipped.
		int kindId = 0;
		if(item.photo_option != null && item.photo_option.photo_list != null 
				&& item.photo_option.photo_list.size() != 0){
			kindId = item.photo_option.photo_list.get(0);
		}
		if(kindId == BlockParamsHolder.kindIds[0]){
			holder.buildingText.setVisibility(View.GONE);
		}else{
			holder.buildingText.setVisibility(item.getBuildingType() == 0 ? View.VISIBLE : View.GONE);
		}
		// Example: state 10 gives index 1, state 13 gives 3, and state 7 falls to the default, 0.
		int resIdIndex = 0;
		switch (item.getState()) {
		case 9:
		case 10:
			resIdIndex = 1;
			break;
		case 11:
			resIdIndex = 2;
			break;
		case 12:
		case 13:
			resIdIndex = 3;
			break;
		case 14:
			resIdIndex = 5;
			break;
		default:
			resIdIndex = 0;
			break;
		}
		holder.statusText.setText(context.getString(statusResIds[resIdIndex]));
		// Indexes below 3 (states other than 12 to 14) show the listed price. When the kind
		// differs from kindIds[0] and unitPrice is nonzero, this is the per-building unit price
		// cut to whole yuan plus the minimum (3.8 shows as 3元/个). Otherwise it is the block price
		// to two decimals. Indexes 3 and above show the check price instead.
		if (resIdIndex < 3) {
			if(kindId != BlockParamsHolder.kindIds[0]){
				if(item.getUnitPrice() == 0){
					String price = String.format("%.2f", item.getBlock_price());
					holder.priceText.setText(price + "元");
					holder.lowPriceText.setVisibility(View.GONE);
				}else{
					holder.priceText.setText("楼栋单价:" + (int)item.getUnitPrice() +"元/个");
					holder.lowPriceText.setVisibility(View.VISIBLE);
					holder.lowPriceText.setText("(最低" + (int)item.getLowPrice() +"元)");
				}
			}else{
				String price = String.format("%.2f", item.getBlock_price());
				holder.priceText.setText(price + "元");
				holder.lowPriceText.setVisibility(View.GONE);
			}
		} else {
			String price = String.format("%.2f", item.getCheck_price());
			holder.priceText.setText(price + "元");
			holder.lowPriceText.setVisibility(View.GONE);
		}
		// Index 2 (state 11) gets orange text and a visible help icon. Tapping either one opens
		// the description dialog with the failure title.
		if (resIdIndex == 2) {
			holder.statusText.setTextColor(0xFFFF4801);
			holder.helpIcon.setVisibility(View.VISIBLE);
			holder.statusText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TipsViewForHtml tipsView = new TipsViewForHtml(context);
					tipsView.setReason(item.getCheck_description());
					tipsView.setTitle("未通过说明");
					tipsView.show();
				}
			});
			holder.helpIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TipsViewForHtml tipsView = new TipsViewForHtml(context);
					tipsView.setReason(item.getCheck_description());
					tipsView.setTitle("未通过说明");
					tipsView.show();
				}
			});
		} else {
			// Resets colour, icon visibility and the status listener left by a recycled row, so
			// indexes 0 and 1 end with no dialog on the status text.
			holder.statusText.setTextColor(0xFF858585);
			holder.helpIcon.setVisibility(View.GONE);
			holder.statusText.setOnClickListener(null);
			// Indexes 3 and above (states 12 to 14) show the same dialog but with the pass title.
			if (resIdIndex >= 3) {
				holder.helpIcon.setVisibility(View.VISIBLE);
				holder.statusText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TipsViewForHtml tipsView = new TipsViewForHtml(context);
						tipsView.setReason(item.getCheck_description());
						tipsView.setTitle("通过说明");
						tipsView.show();
					}
				});
				holder.helpIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TipsViewForHtml tipsView = new TipsViewForHtml(context);
						tipsView.setReason(item.getCheck_description());
						tipsView.setTitle("通过说明");
						tipsView.show();
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's child views, stored as that row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView nameText;
		private TextView hasPhotoText;
		private TextView orderNoText;
		private TextView priceText;
		private TextView lowPriceText;
		private TextView statusText;
		private ImageView helpIcon;
		private TextView exclusiveText;
		private TextView buildingText;
	}

}
