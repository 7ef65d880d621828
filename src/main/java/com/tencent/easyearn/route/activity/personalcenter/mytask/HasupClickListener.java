/*
 * Clears the search box and hides this clear button. It then reloads the uploaded-task list at the
 * page number the pager gives for a REFRESH.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.ListPageManager;

/**
 * 我的任务页搜索框的清除按钮（已上传列表）：清空搜索文字，隐藏按钮，重新请求第一页
 */
public class HasupClickListener implements View.OnClickListener {

	private final TaskHasupLoadFragment fragment;

	private final View clearButton;

	private final TextView searchText;

	public HasupClickListener(TaskHasupLoadFragment fragment, View clearButton, TextView searchText) {
		this.fragment = fragment;
		this.clearButton = clearButton;
		this.searchText = searchText;
	}

	@Override
	public void onClick(View v) {
		// A null search box is allowed; the button is still hidden and the reload still runs.
		if (searchText != null) {
			searchText.setText("");
		}
		clearButton.setVisibility(View.GONE);
		fragment.loadPage(fragment.pagedList.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
	}
}
