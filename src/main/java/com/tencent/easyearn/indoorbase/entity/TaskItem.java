/*
 * Serializable model of a task list row, holding an order id, several integer states and nested
 * display holders for the button, basic info, signs, uploaded extras and category. The state
 * groups are plain int constants with source-only IntDef annotations, so any int is accepted at
 * run time. Upload progress is a percentage: setUploadPercent caps it at 99 and copies its text
 * into the operation button, and setStatusToStandBy reads it to choose between submit and
 * continue. The validity checks compare BasicInfo flags with TASK_VALID. The getters for the sign,
 * uploaded-extra and button holders never return null.
 */
package com.tencent.easyearn.indoorbase.entity;

import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TaskItem implements Serializable {

    /*********************** 普通任务状态 S ************************/
    public static final int TASK_STATE_UPLOADED = 0;
    public static final int TASK_STATE_WAIT_COLLECT = 1;
    public static final int TASK_STATE_WAIT_EDIT = 2;
    public static final int TASK_STATE_WAIT_UPLOAD = 3;

    @IntDef({TASK_STATE_UPLOADED, TASK_STATE_WAIT_COLLECT, TASK_STATE_WAIT_EDIT, TASK_STATE_WAIT_UPLOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskState {
    }

    /*********************** 普通任务状态 E ************************/


    /********************* 上传任务状态 S ********************/
    public static final int UPLOAD_TASK_STATE_ALL = 0;
    /**
     * The upload-task states reuse 0 to 3, the same numbers as the normal task states, so an int
     * alone cannot tell which group it belongs to.
     */
    public static final int UPLOAD_TASK_STATE_VERYFYING = 1;
    public static final int UPLOAD_TASK_STATE_PASSED = 2;
    public static final int UPLOAD_TASK_STATE_FAIL = 3;

    @IntDef({UPLOAD_TASK_STATE_ALL, UPLOAD_TASK_STATE_VERYFYING, UPLOAD_TASK_STATE_PASSED, UPLOAD_TASK_STATE_FAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadedTaskState {
    }

    /********************* 上传任务状态 E ********************/


    /******************* 自动图编任务 S **********************/
    public static final int AUTO_EDIT_TASK_STATE_DOWNLOAD = 11;
    /**
     * The auto-edit states count up from 11: pause is 12, continue 13, cannot-submit 14 and submit
     * 15, so they stay clear of the 0 to 3 ranges above.
     */
    public static final int AUTO_EDIT_TASK_STATE_PAUSE = AUTO_EDIT_TASK_STATE_DOWNLOAD + 1;
    public static final int AUTO_EDIT_TASK_STATE_CONTINUE = AUTO_EDIT_TASK_STATE_PAUSE + 1;
    public static final int AUTO_EDIT_TASK_STATE_CANNOT_SUBMIT = AUTO_EDIT_TASK_STATE_CONTINUE + 1;
    public static final int AUTO_EDIT_TASK_STATE_SUBMIT = AUTO_EDIT_TASK_STATE_CANNOT_SUBMIT + 1;

    @IntDef({AUTO_EDIT_TASK_STATE_DOWNLOAD, AUTO_EDIT_TASK_STATE_PAUSE, AUTO_EDIT_TASK_STATE_CONTINUE, AUTO_EDIT_TASK_STATE_CANNOT_SUBMIT, AUTO_EDIT_TASK_STATE_SUBMIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AutoEditTaskState {
    }

    /******************* 自动图编任务 E **********************/


    /*********** 上传状态 *************/
    public static final int UPLOAD_STATE_SUBMIT = 0;
    public static final int UPLOAD_STATE_WAIT_SUBMIT = 1;
    public static final int UPLOAD_STATE_PAUSE = 2;
    public static final int UPLOAD_STATE_CONTINUE = 3;
    public static final int UPLOAD_STATE_DATA_SUBMIT = 4; // 数据已经全部上传，等待提交状态

    @IntDef({UPLOAD_STATE_SUBMIT, UPLOAD_STATE_WAIT_SUBMIT, UPLOAD_STATE_PAUSE, UPLOAD_STATE_CONTINUE, UPLOAD_STATE_DATA_SUBMIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadState {
    }


    /*********** 任务类型 *************/
    public static final int TASK_TYPE_POI = 0;
    public static final int TASK_TYPE_INDOOR = 1;
    public static final int TASK_TYPE_STREET = 2;
    public static final int TASK_TYPE_PACKAGE = 3;
    public static final int TASK_TYPE_SCENE = 4;
    public static final int TASK_TYPE_BUILDING = 5;

    /*
     * 自动图面派单任务，包任务
     */
    public static final int TASK_TYPE_AUTO_EDIT_PACKAGE = 9;


    /**
     * The task types run from 0 to 5, and the auto-edit package jumps to 9.
     */
    @IntDef({TASK_TYPE_POI, TASK_TYPE_INDOOR, TASK_TYPE_STREET, TASK_TYPE_PACKAGE, TASK_TYPE_SCENE, TASK_TYPE_BUILDING, TASK_TYPE_AUTO_EDIT_PACKAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {
    }

    /*********** 选择状态 *************/
    public static final int SELECT_STATE_NO = -1; // 任务无效时使用, 不显示勾选框
    public static final int SELECT_STATE_DEFAULT = 0; // 默认未勾选
    public static final int SELECT_STATE_YES = 1; // 勾选


    @IntDef({SELECT_STATE_NO, SELECT_STATE_DEFAULT, SELECT_STATE_YES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectState {
    }

    /*********** item类型 *************/
    public static final int LIST_ITEM_TYPE_NORMAL = 0; //普通类型
    public static final int LIST_ITEM_TYPE_AUTO_EDIT_CATEGORY = 1; // 待图编的分类
    public static final int LIST_ITEM_TYPE_NEED_EDIT_CATEGORY = 2; // 待编辑的分类
    public static final int LIST_ITEM_TYPE_UPLOADED_CATEGORY = 3; // 待上传的分类
    public static final int LIST_ITEM_TYPE_EXPIRE_CATEGORY = 4; // 即将过期的分类
    public static final int LIST_ITEM_TYPE_EXPIRE_CATEGORY_UNABLE = 5; // 过期的分类

    @IntDef({LIST_ITEM_TYPE_AUTO_EDIT_CATEGORY, LIST_ITEM_TYPE_NEED_EDIT_CATEGORY, LIST_ITEM_TYPE_UPLOADED_CATEGORY, LIST_ITEM_TYPE_EXPIRE_CATEGORY, LIST_ITEM_TYPE_NORMAL, LIST_ITEM_TYPE_EXPIRE_CATEGORY_UNABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ListItemType {
    }

    /**
     * isValid and isAlmostValid treat only a flag equal to 0 as valid; any other int counts as not
     * valid.
     */
    public static final int TASK_VALID = 0;

    /*********** TaskItem数据 *************/
    // 订单id
    protected String mOrderId;

    //左按钮信息  上传中，待编辑，已上传
    public OptBtn mOperationBtn = new OptBtn();
    //下载进度百分比
    protected int mDownloadPercent;
    //任务类型(poi, 室内, 街景等)
    protected int mTaskType = TASK_TYPE_POI;
    //任务状态(上传中, 待编辑, 已上传...)
    protected int mTaskState = TASK_STATE_UPLOADED;

    // 是否隐藏上传对话框
    public boolean isHideUploadDialog;

    // 任务选择状态
    protected int mSelectState = SELECT_STATE_DEFAULT;
    // item类型
    protected int mListItemType = LIST_ITEM_TYPE_NORMAL;
    // 基本信息数据
    protected BasicInfo mBasicInfo = new BasicInfo();
    // 签名状态
    protected SignDesc mSignState = new SignDesc();

    // 已上传任务拓展数据
    protected UploadedTaskExtraDesc mUploadedTaskExtraDesc = new UploadedTaskExtraDesc();

    // 分类信息
    protected CategoryInfo mCategoryInfo = new CategoryInfo();

    // 自动图编任务的状态信息
    protected int mAutoEditTaskState = 0;

    //上传状态
    private int mUploadState = UPLOAD_STATE_SUBMIT;

    /**
     * Holds whatever setUploadPercent stores: 100 or more becomes 99, and lower values, negatives
     * included, are kept as they are.
     */
    private int mUploadPercent;


    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public int getTaskType() {
        return mTaskType;
    }

    public void setTaskType(int taskType) {
        this.mTaskType = taskType;
    }

    public int getUploadState() {
        return mUploadState;
    }

    public void setUploadStatus(int uploadState) {
        this.mUploadState = uploadState;
    }

    /**
     * These accessors read and write mAutoEditTaskState, which starts at 0, outside the 11 to 15
     * range of the AutoEditTaskState values.
     */
    public int getDivideTaskStatus() {
        return mAutoEditTaskState;
    }

    public void setDivideTaskStatus(int mDivideTaskStatus) {
        this.mAutoEditTaskState = mDivideTaskStatus;
    }

    public CategoryInfo getCategoryInfo() {
        return mCategoryInfo;
    }

    public void setCategoryInfo(CategoryInfo mCategoryInfo) {
        this.mCategoryInfo = mCategoryInfo;
    }

    /**
     * Picks UPLOAD_STATE_SUBMIT when the upload percent is 0, otherwise UPLOAD_STATE_CONTINUE.
     */
    public void setStatusToStandBy() {
        // A negative percent, which setUploadPercent lets through, is not 0, so it also gives the
        // continue state.
        if (mUploadPercent == 0) {
            setUploadStatus(TaskItem.UPLOAD_STATE_SUBMIT);
        } else {
            setUploadStatus(TaskItem.UPLOAD_STATE_CONTINUE);
        }
    }

    public String getUploadPercent() {
        // Adds a percent sign to the stored number, so 42 gives "42%".
        return mUploadPercent + "%";
    }

    public void setUploadPercent(int mUploadPercent) {
        // Caps the value, so 100 and 150 both store 99 and this setter never reaches 100.
        if (mUploadPercent >= 100) {
            this.mUploadPercent = 99;
        } else {
            this.mUploadPercent = mUploadPercent;
            // Copies the text, for example "42%", into the button through the field directly, so a
            // null mOperationBtn set through setOperationBtn would throw a NullPointerException
            // here.
            this.mOperationBtn.progress = getUploadPercent();
        }
    }

    public int getUploadPercentValue() {
        return mUploadPercent;
    }

    public int getSelectStatus() {
        return mSelectState;
    }

    public void setSelectStatus(int mSelectStatus) {
        this.mSelectState = mSelectStatus;
    }

    public int getListItemType() {
        return mListItemType;
    }

    public void setListItemType(int mListItemType) {
        this.mListItemType = mListItemType;
    }

    /**
     * Only SELECT_STATE_YES counts; both the default state and the no-checkbox state read as
     * unselected.
     */
    public boolean isSelect() {
        return mSelectState == SELECT_STATE_YES;
    }


    public boolean isNormal() {
        return (mListItemType == LIST_ITEM_TYPE_NORMAL);
    }

    public boolean isValid() {
        // A BasicInfo whose isOverTime is left at its default of 0 counts as valid.
        return mBasicInfo.isOverTime == TASK_VALID;
    }

    public boolean isAlmostValid() {
        return mBasicInfo.isAlmostValid == TASK_VALID;
    }

    /**
     * The picture folder name is the order id itself, so it is null until setOrderId runs.
     */
    public String getPicFolder() {
        return mOrderId;
    }

    public BasicInfo getBasicInfo() {
        return mBasicInfo;
    }

    public void setBasicInfo(BasicInfo mBasicInfo) {
        this.mBasicInfo = mBasicInfo;
    }

    public SignDesc getSignState() {
        // If the field was set to null, this returns a fresh SignDesc that is not stored, so
        // changes made to that fallback are lost.
        return mSignState == null ? new SignDesc() : mSignState;
    }

    public void setSignState(SignDesc mSignState) {
        this.mSignState = mSignState;
    }

    public UploadedTaskExtraDesc getUploadedTaskExtraDesc() {
        // Uses the same unstored fallback as getSignState when the field is null.
        return mUploadedTaskExtraDesc == null ? new UploadedTaskExtraDesc() : mUploadedTaskExtraDesc;
    }

    public void setUploadedTaskExtraDesc(UploadedTaskExtraDesc uploadedTaskExtraDesc) {
        this.mUploadedTaskExtraDesc = uploadedTaskExtraDesc;
    }

    public OptBtn getOperationBtn() {
        // Uses the same unstored fallback, while setUploadPercent writes to the field directly.
        return mOperationBtn == null ? new OptBtn() : mOperationBtn;
    }

    public void setOperationBtn(OptBtn mOperationBtn) {
        this.mOperationBtn = mOperationBtn;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public void setTaskState(int taskState) {
        this.mTaskState = taskState;
    }

    /**
     * 任务左侧按钮
     */
    public static class OptBtn implements Serializable {
        public int bgDrawableResourceId; //按钮背景
        public String text; // 按钮文字
        public int txtColor;  //文字颜色
        public String progress; // 百分比进度
        public View.OnClickListener clickListener; //按钮点击监听器

    }

    /**
     * 基本信息
     */
    public static class BasicInfo implements Serializable {
        public String name; // poi名称
        public String amount; //poi数量
        public String time; //时间

        public String collectInfo; // 采集信息: 是否过期与时间 e.g.即将过期 10:00 or 已采集 12小时前
        public int collectInfoColor; //采集信息字体颜色

        /**
         * 0 means not over time, which is the only value isValid accepts.
         */
        public int isOverTime;
        /**
         * Read by isAlmostValid, which returns true only when this is 0.
         */
        public int isAlmostValid;
    }

    /**
     * Sign flags and tags for a row; every field starts as false or null.
     */
    public static class SignDesc implements Serializable {
        public boolean showRejectSign;
        public String errorTag;
        public boolean showAutoEditSign;
        public String taskTypeSign;
    }

    public static class UploadedTaskExtraDesc implements Serializable {
        public String status; //状态 待审核，已通过，已拒绝
        public int statusColor; //状态颜色
        public String discount; // 折扣数据
        public int bgDiscount; // 折扣背景
        public boolean showSign; // 是否显示已完成签名
        public boolean showRightRegion;
        public View.OnClickListener rightClickListener;
    }

    /**
     * Button text, content and click handler for a category; all fields start as null.
     */
    public static class CategoryInfo implements Serializable {
        public String btn;
        public String content;
        public View.OnClickListener clickListener;
    }

}
