/*
 * Wraps a roadOrder as a selectable task list item. The id comes from the order id and the
 * selection status comes from the caller. The task type is derived from the order type. Extra
 * fields hold download urls and point-of-interest editing progress, and these are set from outside
 * through setters.
 */
package com.tencent.easyearn.scanstreet.entity.order;

import com.tencent.easyearn.poi.entity.TaskItem;

import ralsaRix.roadOrder;

import java.util.ArrayList;

public class StreetTaskItem extends TaskItem {

	private ArrayList<String> downloadUrls;
	private roadOrder order;

	private int totalPoiCount;
	/**
	 * Counts start at 0; totalPoiCount also defaults to 0 until set.
	 */
	private int editPoiCount = 0;
	private boolean isEditFinish;

	/**
	 * Order type 0 (street) gives mTaskType 2 and type 1 (pack) gives 3; any other type leaves
	 * mTaskType at the superclass value.
	 */
	public StreetTaskItem(roadOrder order, int status) {
		super();
		this.mId = order.getOrderid();
		this.order = order;
		this.mSelectStatus = status;
		if (order.getType() == RoadOrderType_Street) {
			mTaskType = 2;
		} else if (order.getType() == RoadOrderType_Pack) {
			mTaskType = 3;
		}
	}

	@Override
	public ArrayList<String> getDownloadUrls() {
		return downloadUrls;
	}

	public int getEditPoiCount() {
		return editPoiCount;
	}

	public roadOrder getOrder() {
		return order;
	}

	public int getTotalPoiCount() {
		return totalPoiCount;
	}

	public boolean isEditFinish() {
		return isEditFinish;
	}

	public void setDownloadUrls(ArrayList<String> downloadUrls) {
		this.downloadUrls = downloadUrls;
	}

	public void setEditFinish(boolean isEditFinish) {
		this.isEditFinish = isEditFinish;
	}

	public void setEditPoiCount(int editPoiCount) {
		this.editPoiCount = editPoiCount;
	}

	public void setTotalPoiCount(int totalPoiCount) {
		this.totalPoiCount = totalPoiCount;
	}

	/**
	 * Values compared against roadOrder.getType() in the constructor.
	 */
	public final static int RoadOrderType_Street = 0;
	public final static int RoadOrderType_Pack = 1;

	/**
	 * Task progress states, ordered from -1 (unlocked) through 4 (uploading).
	 */
	public final static int TaskStatus_UnLocked = -1;
	public final static int TaskStatus_Start = 0;
	public final static int TaskStatus_Collecting = 1;
	public final static int TaskStatus_CollectFinished = 2;
	public final static int TaskStatus_EditFinished = 3;
	public final static int TaskStatus_Uploading = 4;

	/**
	 * Handling states for divided tasks.
	 */
	public final static int Divide_Task_Status_Handling = 0;
	public final static int Divide_Task_Status_Handled = 1;
}
