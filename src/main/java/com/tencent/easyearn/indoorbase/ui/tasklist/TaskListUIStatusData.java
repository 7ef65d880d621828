/*
 * Holds a task list's fixed options from the constructor plus mutable UI state such as edit mode,
 * the first-load flag and tips, shared by the fragment and its TaskView.
 */
package com.tencent.easyearn.indoorbase.ui.tasklist;

public class TaskListUIStatusData {
    public boolean showBatchEditBtn; // 批量操作按钮是否展示
    public boolean showUploadBtnOnEdit;
    public boolean showAppealView;

    public int uploadedTaskState = 0;
    public UploadedTaskFilterView.OnFilterClickListener onFilterClickListener;

    public int taskState; // 任务列表状态

    public boolean isEditState;
    public String tipsKey;// 提示信息柱key
    public String tipsValue;// 提示信息柱value
    public boolean isLoaded;

    public CustomEvent lockedStateEvent; //自定义锁定状态标志，用于上传或下载中锁定view使它不可用
    public interface CustomEvent {
        boolean isLocked();
    }

    /**
     * entry becomes taskState, which picks the per-row listeners in BaseTaskFragment.
     */
    public TaskListUIStatusData(int entry, boolean showBatchEditBtn, boolean showUploadBtnOnEdit) {
        taskState = entry;
        this.showBatchEditBtn = showBatchEditBtn;
        this.showUploadBtnOnEdit = showUploadBtnOnEdit;
    }
}
