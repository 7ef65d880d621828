/*
 * Last step of a database dump: logs every group item as JSON through DLog, then writes the end
 * marker line.
 */
package com.tencent.easyearn.district.framework;

import com.google.gson.Gson;
import com.tencent.routebase.persistence.data.GroupItem;
import com.tencent.routebase.persistence.log.DLog;

import java.util.List;

import rx.functions.Action1;

final class DBDumpGroupItemsAction implements Action1<List<GroupItem>> {
    @Override
    public void call(List<GroupItem> groupItems) {
        DLog.log("GroupItems : " + new Gson().toJson(groupItems));
        DLog.log("-------- Dump DB L1 End --------");
    }
}
