/*
 * Represents one row of the task list: a category header, a street collection order held as
 * roadOrder, or an auto-edit packet held as apartPacketInfo, and each constructor fills the
 * inherited TaskItem fields for its kind. Callers read the wrapped order back through the entity
 * getters and pass POI counts, download URLs and download progress in through the setters. The two
 * status setters store the value first and then hand the item to StreetTaskItemCreator to rebuild
 * its operation button.
 */
package com.tencent.easyearn.scanstreetv2.entity.order;

import com.tencent.easyearn.scanstreetv2.ui.tasklist.adapter.StreetTaskItemCreator;
import com.tencent.easyearn.streetbasev2.entity.TaskItem;

import ralsaRix.apartPacketInfo;
import ralsaRix.roadOrder;

import java.util.ArrayList;

/**
 * 
 * 任务列表条目
 * 
 */
public class StreetTaskItem extends TaskItem {

	public static final int TASKSTATE_UNLOCKED = -1; // 任务未解锁（未找到对应的轨迹信息）
	public static final int TASKSTATE_START = 0; // 任务未采集或需重新采集（正在定位状态）
	public static final int TASKSTATE_COLLECTING = 1; // 任务采集中（可采集视频和图片）
	public static final int TASKSTATE_COLLECTFINISHED = 2; // 采集完成待上传
	public static final int TASKSTATE_EDITFINISHED = 3;	// 自动编辑结束待上传
	public static final int TASKSTATE_UPLOADING = 4; // 数据上传中（上传中点击取消变为提交动作）
	
	/**
	 * Uploaded-task codes are not contiguous (1 to 3, then 7, 10, 11 and 12), so they cannot be
	 * checked as a range.
	 */
	public static final int UPLOADEDTASKSTATE_AUDITING = 1; // 任务采集完成上传完成待审核（审核中）
	public static final int UPLOADEDTASKSTATE_AUDITED_PASS = 2; // 任务审核通过
	public static final int UPLOADEDTASKSTATE_AUDITED_FAILED = 3; // 审核打回重拍
	public static final int UPLOADEDTASKSTATE_WITHDRAWED = 7; // 任务撤回
	public static final int UPLOADEDTASKSTATE_MANUAL_EDIT = 10; // 人工编辑中
	public static final int UPLOADEDTASKSTATE_AUTO_EDIT = 11; // 自动编辑中
	public static final int UPLOADEDTASKSTATE_DATA_SYNC = 12; // 任务数据同步中
	
	/**
	 * These are compared against roadOrder.getType() in the roadOrder constructor to pick
	 * mTaskType.
	 */
	public static final int ROADORDERTYPE_STREET = 0; // 普通街景任务
	public static final int ROADORDERTYPE_PACK = 1; // 标准打包任务
	public static final int ROADORDERTYPE_AUTO_EDIT_PACK = 2; // 正逆向任务
	
	private int mEditPoiCount = 0; // 编辑poi数
	private int mCollectPoiCount = 0; // 采集poi数
	private int mTotalPoiCount;	// 待编辑poi总数
	private boolean mIsNoNeedEdit = false;	// 重点任务不需要编辑
	private ArrayList<String> mDownloadUrls;	// 数据下载地址
	private roadOrder mNormalTask;	// 普通街景任务
	private apartPacketInfo mAutoEditTask; // 自动编辑任务
	
	/**
	 * Header row: only the list item type and category text are set and no task is wrapped, so
	 * getCraftType returns 0 and getAutoEditTaskEntity returns null.
	 */
	public StreetTaskItem(int listItemType, String cateContent) {
		this.mListItemType = listItemType;
		mCategoryInfo.content = cateContent;
	}

	public StreetTaskItem(roadOrder normalTask, int selectState) {
		this.mSelectState = selectState;
		this.mTaskId = normalTask.getOrderid();
		mNormalTask = normalTask;
		mIsNoNeedEdit = normalTask.getNoNeedEdit();
		// Maps order type to list task type: 0 gives 2 and 1 gives 3; any other type, such as
		// ROADORDERTYPE_AUTO_EDIT_PACK (2), leaves mTaskType as inherited.
		if (normalTask.getType() == ROADORDERTYPE_STREET) {
			mTaskType = 2;
		} else if (normalTask.getType() == ROADORDERTYPE_PACK) {
			mTaskType = 3;
		}
	}

	public StreetTaskItem(apartPacketInfo autoEditTask, int selectState) {
		this.mSelectState = selectState;
		mTaskId = autoEditTask.getPacket_id();
		mAutoEditTask = autoEditTask;
		// Every auto-edit packet gets task type 9 and is keyed by its packet id.
		mTaskType = 9;
	}

	public roadOrder getNormalTaskEntity() {
		// Never returns null: header and auto-edit rows get a fresh empty roadOrder, so a non-null
		// result does not prove this row is a street order.
		return mNormalTask == null ? new roadOrder() : mNormalTask;
	}
	
	public int getCraftType () {
		// A street order takes precedence; with neither entity set, as for a header row, the craft
		// type is 0.
		if (mNormalTask != null) {
			return mNormalTask.getCraft_type();
		} else if (mAutoEditTask != null) {
			return mAutoEditTask.getCraft_type();
		}
		return 0;
	}
	public apartPacketInfo getAutoEditTaskEntity() {
		// Unlike getNormalTaskEntity, this returns null for street orders and header rows.
		return mAutoEditTask;
	}
	
	public boolean getIsNoNeedEdit() {
		return mIsNoNeedEdit;
	}

    /**
     * 设置上传状态
     * @param uploadStatus
     */
    @Override
    public void setUploadStatus(int uploadStatus) {
        // The parent stores the status before the creator runs, so the rebuilt upload button sees
        // the new value.
        super.setUploadStatus(uploadStatus);
        StreetTaskItemCreator.setTaskUploadBtn(this);
    }

	public void setEditPoiCount (int editPoiCount) {
		mEditPoiCount = editPoiCount;
	}
	
	public int getEditPoiCount () {
		return mEditPoiCount;
	}
	
	public void setCollectPoiCount (int collectPoiCount) {
		mCollectPoiCount = collectPoiCount;
	}
	
	public int getCollectPoiCount () {
		return mCollectPoiCount;
	}
	
	public void setTotalPoiCount (int totalPoiCount) {
		mTotalPoiCount = totalPoiCount;
	}
	
	public int getTotalPoiCount () {
		return mTotalPoiCount;
	}
	
	public ArrayList<String> getDownloadUrls() {
		return mDownloadUrls;
	}

	public void setDownloadUrls(ArrayList<String> downloadUrls) {
		mDownloadUrls = downloadUrls;
	}

	public void setDownloadPercent (int percent) {
		mDownloadPercent = percent;
		// The button text mirrors the percentage; for example, 45 becomes "45%".
		mOperationBtn.progress = mDownloadPercent + "%";
	}
	public int getDownloadPercent () {
		return mDownloadPercent;
	}
	@Override
	public void setDivideTaskStatus (int divideTaskStatus) {
		// The status is stored before the auto-edit operation button is rebuilt from this item.
		mAutoEditTaskState = divideTaskStatus;
		StreetTaskItemCreator.setAutoEditTaskOptBtn(this);
	}

}
