/*
 * First step of a database dump: logs the start marker and every task item as JSON, then switches
 * the stream to a query for all group items. That list has the type DBDumpGroupItemsAction takes.
 * A new Gson is built on each call.
 */
package com.tencent.easyearn.district.framework;

import com.google.gson.Gson;
import com.tencent.routebase.persistence.data.GroupItem;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.log.DLog;
import com.tencent.routebase.persistence.repo.GroupItemRepository;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class DBDumpTaskItemsFunc implements Func1<List<TaskItem>, Observable<List<GroupItem>>> {
    @Override
    public Observable<List<GroupItem>> call(List<TaskItem> taskItems) {
        DLog.log("-------- Dump DB L1 --------");
        DLog.log("TaskItems : " + new Gson().toJson(taskItems));
        return GroupItemRepository.getInstance().queryAll();
    }
}
