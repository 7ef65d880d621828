/*
 * Serializable model of one task row in a task list, combining integer codes for task type, task
 * state, upload state, selection and list-item kind with nested holders for display text, colours
 * and click listeners. Upload progress flows through setUploadPercent, which caps the stored
 * percent and copies it as text into the operation button; setStatusToStandBy later reads that
 * percent to choose between the submit and continue upload states. When their field is null, the
 * sign, extra-description and operation-button getters return a new empty holder without storing
 * it, so edits made to that fallback are lost.
 */
package com.tencent.easyearn.streetbasev2.entity;

import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class TaskItem
 *
 * @attribute mTaskId the identify of a task
 * @attribute mTaskType one of task type
 * @attribute mUploadState one of task uploading status
 *
 * */
public class TaskItem implements Serializable {
    // task type
    public static final int TASK_TYPE_POI = 0;
    /**
     * Task type codes held in mTaskType; the values skip 6 to 8, so the auto-edit package type is
     * 9 rather than 6.
     */
    public static final int TASK_TYPE_INDOOR = 1;
    public static final int TASK_TYPE_STREET = 2;
    public static final int TASK_TYPE_PACKAGE = 3;
    public static final int TASK_TYPE_SCENE = 4;
    public static final int TASK_TYPE_BUILDING = 5;
    public static final int TASK_TYPE_AUTO_EDIT_PACKAGE = 9;

    // task state
    public static final int TASK_STATE_UPLOADED = 0;
    public static final int TASK_STATE_WAIT_COLLECT = 1;
    public static final int TASK_STATE_WAIT_EDIT = 2;
    public static final int TASK_STATE_WAIT_UPLOAD = 3;

    // task is valid
    public static final int TASK_VALID = 0;

    // upload state
    public static final int UPLOAD_STATE_SUBMIT = 0;

    /**
     * Upload state codes for mUploadState run from 0 to 6, with failure set apart as -1 outside
     * that range.
     */
    public static final int UPLOAD_STATE_WAIT_SUBMIT = 1;

    public static final int UPLOAD_STATE_PAUSE = 2;

    public static final int UPLOAD_STATE_CONTINUE = 3;

    public static final int UPLOAD_STATE_FILE_SUBMIT = 4;

    public static final int UPLOAD_STATE_DATA_SUBMIT = 5;

    public static final int UPLOAD_STATE_UPLOAD_FINISH = 6;

    public static final int UPLOAD_STATE_FAILED = -1;

    // select
    public static final int SELECT_STATE_DEFAULT = 0;

    /**
     * Selection codes; only SELECT_STATE_YES makes isSelect return true, so both the default 0 and
     * -1 read as unselected.
     */
    public static final int SELECT_STATE_YES = 1;

    public static final int SELECT_STATE_NO = -1;

    // list item type
    /**
     * 普通item
     */
    public static final int LIST_ITEM_TYPE_NORMAL = 0;
    /**
     * 分割类型Item：待分割
     */
    public static final int LIST_ITEM_TYPE_NEED_EDIT_CATEGORY = 2;
    /**
     * 分割类型Item：已上传
     */
    public static final int LIST_ITEM_TYPE_UPLOADED_CATEGORY = 3;
    /**
     * 分割类型Item：已过期，可分割
     */
    public static final int LIST_ITEM_TYPE_EXPIRE_CATEGORY = 4;
    /**
     * 分割类型Item：已过期，不可分割
     */
    public static final int LIST_ITEM_TYPE_EXPIRE_CATEGORY_UNABLE = 5;

    /**
     * 分割类型Item：自动分割
     */
    public static final int LIST_ITEM_TYPE_AUTO_EDIT_CATEGORY = 1;
    /**
     * 等待自动分割
     */
    public static final int AUTO_EDIT_TASK_STATE_DOWNLOAD = 11;
    /**
     * 自动分割暂停
     */
    public static final int AUTO_EDIT_TASK_STATE_PAUSE = 12;
    /**
     * 自动分割继续
     */
    public static final int AUTO_EDIT_TASK_STATE_CONTINUE = 13;

    /**
     * 不可提交
     */
    public static final int AUTO_EDIT_TASK_STATE_CANNOT_SUBMIT = 14;

    /**
     * 可提交
     */
    public static final int AUTO_EDIT_TASK_STATE_SUBMIT = 15;

    // upload task state
    public static final int UPLOAD_TASK_STATE_ALL = 0;
    public static final int UPLOAD_TASK_STATE_VERYFYING = 1;
    public static final int UPLOAD_TASK_STATE_PASSED = 2;
    public static final int UPLOAD_TASK_STATE_FAIL = 3;

    /**
     * These empty annotations are kept only in source and mark which group of constants an int
     * field, parameter or return value is meant to hold; they carry no value list themselves.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskState {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadState {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AutoEditTaskState{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ListItemType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadedTaskState {

    }

    /**
     * Task id, which getPicFolder also returns as the picture folder name; it stays null until
     * setTaskId is called.
     */
    protected String mTaskId;

    @TaskType
    protected int mTaskType = 0;

    @TaskState
    protected int mTaskState = 0;

    @SelectState
    protected int mSelectState = 0;

    @ListItemType
    protected int mListItemType = 0;

    /**
     * Auto-edit state, read and written through getDivideTaskStatus and setDivideTaskStatus; its
     * default 0 matches none of the AUTO_EDIT_TASK_STATE codes, which run from 11 to 15.
     */
    @AutoEditTaskState
    protected int mAutoEditTaskState = 0;

    /**
     * The nested holders start non-null, but their setters accept null, which is why three of the
     * getters below guard against it.
     */
    protected BasicInfo mBasicInfo = new BasicInfo();
    protected SignDesc mSignState = new SignDesc();
    protected UploadedTaskExtraDesc mUploadedTaskExtraDesc = new UploadedTaskExtraDesc();
    /**
     * This field is public as well as reachable through its getter, and setUploadPercent writes it
     * directly, so it must not be null when progress below 100 is set.
     */
    public OptBtn mOperationBtn = new OptBtn();
    protected CategoryInfo mCategoryInfo = new CategoryInfo();
    protected int mDownloadPercent; // 下载进度
    private int mUploadPercent; // 上传进度
    /**
     * Defaults to 0, the SUBMIT upload state; its setter is named setUploadStatus.
     */
    @UploadState
    private int mUploadState = 0; // 上传状态
    public boolean isHideUploadDialog; //是否隐藏了详情弹窗

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public
    @TaskType
    int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(@TaskType int taskType) {
        this.mTaskType = taskType;
    }

    public
    @UploadState
    int getUploadState() {
        return mUploadState;
    }

    public void setUploadStatus(@UploadState int mUploadState) {
        this.mUploadState = mUploadState;
    }

    public
    @AutoEditTaskState
    int getDivideTaskStatus() {
        return mAutoEditTaskState;
    }

    public void setDivideTaskStatus(@AutoEditTaskState int divideTaskState) {
        this.mAutoEditTaskState = divideTaskState;
    }

    public CategoryInfo getCategoryInfo() {
        return mCategoryInfo;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.mCategoryInfo = categoryInfo;
    }

    /**
     * Picks SUBMIT when the upload percent is 0, otherwise CONTINUE.
     */
    public void setStatusToStandBy() {
        // mUploadPercent changes only through setUploadPercent, so after setUploadPercent(40) this
        // picks CONTINUE (3), while a fresh item with percent 0 picks SUBMIT (0).
        if (mUploadPercent == 0) {
            setUploadStatus(UPLOAD_STATE_SUBMIT);
        } else {
            setUploadStatus(UPLOAD_STATE_CONTINUE);
        }
    }

    public String getUploadPercent() {
        // Formats the stored percent as text, e.g. 45 becomes "45%".
        return mUploadPercent + "%";
    }

    public void setUploadPercent(final int uploadPercent) {
        // Values of 100 or more are held at 99, so the percent never reads as finished here. In
        // this branch the button's progress text is not updated: e.g. after 98 and then 120, the
        // value is 99 but the button still shows "98%".
        if (uploadPercent >= 100) {
            mUploadPercent = 99;
        } else {
            mUploadPercent = uploadPercent;
            mOperationBtn.progress = getUploadPercent();
        }
    }

    public int getUploadPercentValue() {
        return mUploadPercent;
    }

    public void setSelectStatus(@SelectState int selectStatus) {
        this.mSelectState = selectStatus;
    }

    public
    @SelectState
    int getSelectStatus() {
        return mSelectState;
    }

    public
    @ListItemType
    int getListItemType() {
        return mListItemType;
    }

    public boolean isSelect() {
        return mSelectState == SELECT_STATE_YES;
    }

    public boolean isNormal() {
        return mListItemType == LIST_ITEM_TYPE_NORMAL;
    }

    public boolean isValid() {
        // True only when isOverTime is exactly 0 (TASK_VALID); per its field comment, -1 (about to
        // expire) and 1 (expired) both give false.
        return mBasicInfo.isOverTime == TASK_VALID;
    }

    public boolean isAlmostValid() {
        // Applies the same test to isAlmostValid, which also treats only 0 as valid.
        return mBasicInfo.isAlmostValid == TASK_VALID;
    }

    public void setListItemType(@ListItemType int listItemType) {
        this.mListItemType = listItemType;
    }

    public String getPicFolder() {
        return mTaskId;
    }

    public BasicInfo getBasicInfo() {
        return mBasicInfo;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.mBasicInfo = basicInfo;
    }

    public SignDesc getSignState() {
        SignDesc signState = this.mSignState;
        // Returns a new empty SignDesc when the field is null; the new object is not stored, so
        // later calls return a different instance.
        return signState == null ? new SignDesc() : signState;
    }

    public void setSignState(SignDesc signState) {
        this.mSignState = signState;
    }

    public UploadedTaskExtraDesc getUploadedTaskExtraDesc() {
        UploadedTaskExtraDesc extraDesc = this.mUploadedTaskExtraDesc;
        // Uses the same null fallback as getSignState; the fresh holder is not kept.
        return extraDesc == null ? new UploadedTaskExtraDesc() : extraDesc;
    }

    public void setUploadedTaskExtraDesc(UploadedTaskExtraDesc extraDesc) {
        this.mUploadedTaskExtraDesc = extraDesc;
    }

    public OptBtn getOperationBtn() {
        OptBtn operationBtn = this.mOperationBtn;
        // Uses the same null fallback; a fresh OptBtn returned here is not the one
        // setUploadPercent writes to.
        return operationBtn == null ? new OptBtn() : operationBtn;
    }

    public void setOperationBtn(OptBtn operationBtn) {
        this.mOperationBtn = operationBtn;
    }

    public
    @TaskState
    int getTaskState() {
        return mTaskState;
    }

    public void setTaskState(@TaskState int taskState) {
        this.mTaskState = taskState;
    }

    /**
     * Display fields for a task card; isValid and isAlmostValid compare isOverTime and
     * isAlmostValid against TASK_VALID.
     */
    public static class BasicInfo implements Serializable {
        public String name; // 任务名称
        public String amount; // 任务酬金
        public String collectInfo; // 采集范围
        public int collectInfoColor; // 采集范围文本颜色
        public String time; // 失效时间
        public int isOverTime; // 是否超时，-1 即将超时；  0 还有多少天才过期；  1 失效
        public int isAlmostValid; // 是否超时，-1 即将超时；  0 还有多少天才过期；  1 失效
    }

    public static class SignDesc implements Serializable {
        public boolean showAutoEditSign;
        public String taskTypeSign;
        public String errorTag;
        public boolean showRejectSign;
    }

    public static class UploadedTaskExtraDesc implements Serializable {
        public boolean showSign;
        public boolean showRightRegion;

        public String status;
        public int statusColor;

        public String discount;
        public int bgDiscount;

        public View.OnClickListener rightClickListener;
    }

    /**
     * Operation button state; progress holds the text form of the upload percent, written by
     * setUploadPercent.
     */
    public static class OptBtn implements Serializable {
        public String text;
        public String progress;
        public int bgDrawableResourceId;
        public int txtColor;
        public View.OnClickListener clickListener;
    }

    public static class CategoryInfo implements Serializable {
        public String content;// 描述
        public String btn;// 按钮
        public View.OnClickListener clickListener;
    }
}
