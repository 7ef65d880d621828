/*
 * Selects or clears every order on the wait-send page in one pass. It updates each item's select
 * status, the fragment's selectedCount, the two icons and the list together.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.entity.TaskItem;

/**
 * 底部栏的“全选”：全部没选中时选中全部（显示取消全选的图），否则全部取消选中（显示全选的图）
 */
public class LayoutClickListener implements View.OnClickListener {

	private final POIOrderSheetWaitSendFragment fragment;
	private final ImageView selectAllImage;
	private final ImageView cancelAllImage;

	public LayoutClickListener(POIOrderSheetWaitSendFragment fragment, ImageView selectAllImage,
			ImageView cancelAllImage) {
		this.fragment = fragment;
		this.selectAllImage = selectAllImage;
		this.cancelAllImage = cancelAllImage;
	}

	@Override
	public void onClick(View v) {
		// Anything short of all selected means select all. For example, 2 of 5 selected selects
		// all five, while 5 of 5 clears them. An empty list gives 0 < 0, so it clears.
		boolean selectAll = fragment.selectedCount < fragment.orders.size();
		for (PoiTaskItem item : fragment.orders) {
			item.setSelectStatus(selectAll ? TaskItem.SELECT : TaskItem.UNSELECT);
		}
		// selectedCount is set directly so it matches the item flags that the delete and submit
		// listeners read.
		fragment.selectedCount = selectAll ? fragment.orders.size() : 0;
		// Exactly one icon is shown at a time; after selecting all, the cancel-all image offers
		// the reverse.
		selectAllImage.setVisibility(selectAll ? View.GONE : View.VISIBLE);
		cancelAllImage.setVisibility(selectAll ? View.VISIBLE : View.GONE);
		fragment.adapter.notifyDataSetChanged();
	}
}
