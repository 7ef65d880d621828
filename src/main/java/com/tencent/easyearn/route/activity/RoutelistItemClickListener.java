/*
 * Maps a list position to an adapter index and starts the review page for that task.
 */
package com.tencent.easyearn.route.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.easyearn.route.ui.RouteTaskReviewActivity;

/**
 * 道路任务列表的一项：打开任务查看页（可操作，请求码 1）；它结束时以 501（任务已完成）或 503（领取、锁定
 * 有变化）交回 task_id、lock、accept。列表的位置比适配器多一个表头。
 */
public class RoutelistItemClickListener implements AdapterView.OnItemClickListener {

	private final RoutelistActivity activity;

	public RoutelistItemClickListener(RoutelistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header, so position 1 is adapter item 0; a click on the header or on a
		// position past the last item is ignored.
		int index = position - 1;
		if (index < 0 || index >= activity.adapter.getCount()) {
			return;
		}
		Intent intent = new Intent(activity, RouteTaskReviewActivity.class);
		intent.putExtra("page_type", RouteTaskReviewActivity.OPERATE_TYPE.OPERATABLE);
		intent.putExtra("task_info", activity.adapter.getTaskAt(index));
		activity.startActivityForResult(intent, 1);
	}
}
