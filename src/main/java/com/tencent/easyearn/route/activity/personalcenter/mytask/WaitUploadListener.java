/*
 * Reacts to upload-pool events for the waiting-upload list. It either edits adapter items in place
 * or reloads the list from the first page.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.route.logic.upload.OnTaskUploadListener;
import com.tencent.easyearn.route.model.RouteMyTaskItem;

/**
 * 待上传列表中任务的上传进度：开始上传的任务显示为上传中（状态 6），失败的显示为上传失败（状态 7），
 * 上传完成后重新请求第一页（完成的任务不再在待上传列表中）。回调的 id 是任务号（taskId）。
 */
public class WaitUploadListener implements OnTaskUploadListener {

	private final TaskWaitUploadFragment fragment;

	public WaitUploadListener(TaskWaitUploadFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Every adapter item whose task id matches gets the new state and loses its waiting flag, so
	 * duplicates of one task all change. If none match, the list is still redrawn.
	 */
	private void setState(long taskId, int state) {
		for (RouteMyTaskItem item : fragment.adapter.getTaskItems()) {
			if (item.getTaskId() == taskId) {
				item.setState(state);
				item.setIsWaitingUpload(false);
			}
		}
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart(long id) {
		setState(id, 6);
	}

	@Override
	public void onSuccess(long id) {
		// The id is unused here; any success refreshes the whole list from page one.
		fragment.loadPage(fragment.pagedList.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
	}

	@Override
	public void onFailure(long id) {
		setState(id, 7);
	}

	@Override
	public void onCancel(long id) {
	}
}
