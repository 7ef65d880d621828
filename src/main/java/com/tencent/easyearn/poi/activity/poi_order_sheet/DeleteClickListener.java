/*
 * Guards the delete action. It decides whether anything is selected, shows a toast if not, and
 * otherwise leaves confirmation to fragment.showDeleteDialog.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.view.View;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.Utils;

/**
 * 待提交页底部的“删除”：没有选中的工单时提示先选，否则问一次是否删除
 */
public class DeleteClickListener implements View.OnClickListener {

	private final POIOrderSheetWaitSendFragment fragment;

	public DeleteClickListener(POIOrderSheetWaitSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Edit mode counts checked rows through selectedCount, while normal mode uses the single
		// selectedItem. For example, edit mode with selectedCount 0 shows the toast even if
		// selectedItem is set.
		boolean nothingSelected = fragment.isEditMode ? fragment.selectedCount <= 0 : fragment.selectedItem == null;
		if (nothingSelected) {
			Utils.showToast(fragment.getActivity(), fragment.getString(R.string.noSelectDeleteSheet));
			return;
		}
		fragment.showDeleteDialog();
	}
}
