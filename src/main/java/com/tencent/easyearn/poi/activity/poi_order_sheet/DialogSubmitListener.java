/*
 * Runs a confirmed submit as a batch over fragment.orders and shares progress through the
 * fragment's fields. selectedCount holds the batch size, processedCount counts orders already
 * handled, and isUploaded is reset to false. For each order it loads the order, its id and its
 * local POIDetail into fragment fields before calling submitOrder, which takes no arguments.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.view.View;

import com.tencent.easyearn.poi.common.db.sqlite.Select;
import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.entity.TaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交对话框的确认：关闭对话框，逐张提交工单（编辑模式下选中的，否则列表里全部）。每张工单按工单号
 * 从本地库读出它的点位记录（taskno 即工单号），有记录的才提交(104)，没有的直接记作已处理。
 */
public class DialogSubmitListener implements View.OnClickListener {

	private final POIOrderSheetWaitSendFragment fragment;

	public DialogSubmitListener(POIOrderSheetWaitSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();
		List<PoiTaskItem> toSubmit = new ArrayList<PoiTaskItem>();
		for (PoiTaskItem item : fragment.orders) {
			// Outside edit mode every order is submitted; in edit mode only orders marked SELECT
			// are.
			if (!fragment.isEditMode || item.getSelectStatus() == TaskItem.SELECT) {
				toSubmit.add(item);
			}
		}
		// For example, five orders where two lack local records end the loop with selectedCount 5,
		// processedCount 2, and three calls to submitOrder.
		fragment.selectedCount = toSubmit.size();
		fragment.processedCount = 0;
		fragment.isUploaded = false;
		for (PoiTaskItem item : toSubmit) {
			fragment.selectedItem = item;
			fragment.currentOrder = item.getOrder();
			fragment.orderId = fragment.currentOrder.getOrderid();
			fragment.detail = (POIDetail) fragment.dbUtils.findFirst(new Select(POIDetail.class).where("taskno=?",
					fragment.orderId));
			// An order with no local record is counted as processed and skipped, so processedCount
			// still accounts for it.
			if (fragment.detail == null) {
				fragment.processedCount++;
				continue;
			}
			fragment.submitOrder();
		}
	}
}
