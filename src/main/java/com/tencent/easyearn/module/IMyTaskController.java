package com.tencent.easyearn.module;

import android.view.View;

import com.tencent.easyearn.module.model.TaskBriefInfo;
import com.tencent.easyearn.module.model.TaskListItem;

import java.util.List;

/**
 * 我的任务页面专用
 */
public interface IMyTaskController {

    /**
     * 更新我的任务页面的列表和数据
     *
     * @param list
     */
    void onPageRequestSuccess(List<TaskListItem> list);

    /**
     * 任务列表项被点击
     * @param task
     */
    void onTaskListItemClick(TaskListItem task);

    /**
     * 任务取消按钮被点击
     * @param task
     */
    void onTaskCancleClick(TaskListItem task);

    /**
     * 开始上传或暂停
     * @param task
     */
    void startUpload(TaskListItem task);

    /**
     * 查看详情按钮被点击
     *
     * @param task
     */
    void onTaskCheckResultClick(TaskListItem task);

    /**
     * 在线任务被做完之后，更新卡片显示
     *
     * @param task
     */
    void onTaskClean(TaskBriefInfo task);

    /**
     * 设置回调
     */
    void setTaskListCallback(IMyTaskCallback callback);

    /**
     * 刷新模块独立的离线任务列表数据
     */
    void requestOfflineTaskList();

    /**
     * 获取任务列表项目下面的扩展信息
     * @return
     */
    View getTaskExtralView();

    /**
     * Fills a view returned by getTaskExtralView with data for the given task.
     */
    void updateTaskView(View view, TaskListItem task);

}
