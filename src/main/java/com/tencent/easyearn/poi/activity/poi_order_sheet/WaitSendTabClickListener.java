/*
 * Switches the waiting-to-submit page between browsing and edit mode from one header button. Every
 * order's select status is reset to match the new mode, and selectedCount goes back to 0 either
 * way. This way counts from an earlier editing session never carry over.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.entity.TaskItem;

/**
 * 待提交页顶栏的“编辑”：进入或退出编辑模式。进入时按钮变成“取消”，工单都变成可选（未选中），
 * 底部栏换成删除、全选和提交；退出时反过来，选中的清掉。
 */
public class WaitSendTabClickListener implements View.OnClickListener {

	private final POIOrderSheetWaitSendFragment fragment;
	private final TextView headAction;
	private final View root;

	public WaitSendTabClickListener(POIOrderSheetWaitSendFragment fragment, TextView headAction, View root) {
		this.fragment = fragment;
		this.headAction = headAction;
		this.root = root;
	}

	@Override
	public void onClick(View v) {
		fragment.isEditMode = !fragment.isEditMode;
		headAction.setText(fragment.isEditMode ? R.string.cancel : R.string.edit);
		int status = fragment.isEditMode ? TaskItem.UNSELECT : TaskItem.NONE;
		for (PoiTaskItem item : fragment.orders) {
			item.setSelectStatus(status);
		}
		fragment.selectedCount = 0;
		// Runs after isEditMode has flipped, so the bottom bar is rebuilt for the new mode.
		fragment.initBottomBar(root);
		fragment.adapter.setEditMode(fragment.isEditMode);
		fragment.adapter.notifyDataSetChanged();
	}
}
