/*
 * Base list entry for a task, holding its id, type, selection state, category, divide-task status,
 * and download and upload progress. Subclasses such as PoiTaskItem fill mId and mTaskType, and the
 * other fields change only through the setters. An upload value of 100 is stored as 99.
 * setStatusToStandBy picks the Submit or Continue upload status from that stored percent.
 * getDownloadUrls here returns a new empty list on every call.
 */
package com.tencent.easyearn.poi.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskItem implements Serializable {

    public static final int TaskType_POI = 0;
    public static final int TaskType_Indoor = 1;
    public static final int TaskType_Street = 2;
    public static final int TaskType_Package = 3;

	public static final int UpLoadStatus_Submit = 0;
	public static final int UpLoadStatus_WaitSubmit = 1;
	public static final int UpLoadStatus_Pause = 2;
	public static final int UpLoadStatus_Continue = 3;

    public static final int NONE = 0;
    public static final int SELECT = 1;
    public static final int UNSELECT = -1;

	public static final int DivideTask_Status_Handling = 10;
	public static final int DivideTask_Status_Download = 11;
	public static final int DivideTask_Status_Pause = 12;
	public static final int DivideTask_Status_Continue = 13;
	public static final int DivideTask_Status_Cannot_Submit = 14;
	public static final int DivideTask_Status_Submit = 15;

	public static final int TaskVerify_Valid = 0;
	/**
	 * Holds NONE, SELECT or UNSELECT; its int default of 0 equals NONE.
	 */
	protected int mSelectStatus;
	protected int mTaskType;
	public String mId;

	private int mDownloadPercent;//离线图片下载百分比
	private int mUploadPercent;//为真正的上传进度
	private boolean isNoNeedEdit = false;
	private int mUploadStatus = 0;
	private int mDivideTaskStatus = 0;
	private int mCategory = 0;

	public int getActualUploadPercent() {
		return mUploadPercent;
	}

	public int getCategory() {
		return mCategory;
	}

	public int getDivideTaskStatus() {
		return mDivideTaskStatus;
	}

	public int getDownloadPercent() {
		return mDownloadPercent;
	}

	public ArrayList<String> getDownloadUrls() {
        return new ArrayList<String>();
    }

	public boolean getIsNoNeedEdit() {
		return isNoNeedEdit;
	}

    public int getSelectStatus() {
        return mSelectStatus;
    }

	public String getTaskId() {
		return mId;
	}

	public int getTaskType() {
		return mTaskType;
	}

	/**
	 * Formats the stored percent for display, so 42 becomes "42%"; getActualUploadPercent returns
	 * the raw int instead.
	 */
	public String getUploadPercent() {
		return mUploadPercent+"%";
	}

	public int getUploadStatus() {
		return mUploadStatus;
	}

    /**
     * SELECT becomes UNSELECT, both UNSELECT and NONE become SELECT, and any other value resets to
     * NONE.
     */
    public void selectStatusConverse() {
        switch (mSelectStatus) {
            case SELECT:
                mSelectStatus = UNSELECT;
                break;
            case UNSELECT:
                mSelectStatus = SELECT;
                break;
            case NONE:
                mSelectStatus = SELECT;
                break;
            default:
                mSelectStatus = NONE;
                break;
        }
    }

    public void setCategory(int aCategory) {
        mCategory = aCategory;
    }

	public void setDivideTaskStatus(int aDivideTaskStatus) {
		mDivideTaskStatus = aDivideTaskStatus;
	}

	public void setDownloadPercent(int percent) {
		mDownloadPercent = percent;
	}

    public void setNoNeedEdit(boolean aBoolean) {
        this.isNoNeedEdit = aBoolean;
    }

    public void setSelectStatus(int aSelectType) {
        mSelectStatus = aSelectType;
    }

	/**
	 * Sets UpLoadStatus_Submit when the upload percent is 0, otherwise UpLoadStatus_Continue.
	 */
	public void setStatusToStandBy () {
		// A task with no upload progress gets Submit, and any other stored percent, such as 37,
		// gets Continue.
		if (mUploadPercent == 0) {
			setUploadStatus (TaskItem.UpLoadStatus_Submit);
		} else {
			setUploadStatus(TaskItem.UpLoadStatus_Continue);
		}
	}

	public void setUploadPercent(int aUploadPer) {
		//设置最大为99%
		if (aUploadPer == 100) {
			mUploadPercent = 99;
		} else {
			mUploadPercent = aUploadPer;
		}
	}

	public void setUploadStatus(int aUploadStatus) {
		mUploadStatus = aUploadStatus;
	}

}
