package com.tencent.easyearn.indoorbase.ui.tasklist;

import com.tencent.easyearn.indoorbase.entity.TaskItem;

import java.util.ArrayList;

/**
 * 子类各自实现的方法
 */
public interface TaskListOperation<T extends TaskItem> {

    /**
     * 打开任务详情界面
     */
    void startDetailActivity(T task);

    /**
     * 拉取列表数据
     *
     * @param start 页码
     * @param size  每页数量
     */
    void loadTask(int start, int size);

    /**
     * 列表提交按钮回调
     */
    void submitTask();

    /**
     * 删除任务
     */
    void deleteSelectTask(ArrayList<T> list, boolean isClearExpireTask);


}
