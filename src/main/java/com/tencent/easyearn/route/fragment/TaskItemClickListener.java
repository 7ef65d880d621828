/*
 * Opens the operable road-task review screen for a tapped special-offer task, passing the
 * adapter's task as the task_info extra and asking for a result with request code 1.
 */
package com.tencent.easyearn.route.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.easyearn.route.ui.RouteTaskReviewActivity;

/**
 * 特惠任务列表的一项：打开道路任务的查看页（可操作），与道路任务列表的做法相同；列表的位置比适配器多一个表头。
 */
public class TaskItemClickListener implements AdapterView.OnItemClickListener {

	private final SpecialFragment fragment;

	public TaskItemClickListener(SpecialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's first row is its header, so list position 1 is adapter item 0; a tap on the
		// header gives -1 and is ignored, and so is any position past the adapter's end.
		int index = position - 1;
		if (fragment.getActivity() == null || index < 0 || index >= fragment.listAdapter.getCount()) {
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), RouteTaskReviewActivity.class);
		intent.putExtra("page_type", RouteTaskReviewActivity.OPERATE_TYPE.OPERATABLE);
		intent.putExtra("task_info", fragment.listAdapter.getTaskAt(index));
		fragment.startActivityForResult(intent, 1);
	}
}
