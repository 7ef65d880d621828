/*
 * Listens for a task-list response and logs the task count and then each task name; failures are
 * ignored.
 */
package com.tencent.easyearn.poi.controller.network;

import com.tencent.easyearn.common.util.LogUtils;

import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskListByLocation;

import java.util.ArrayList;
import java.util.Iterator;

//请求列表数据
class JceProviderTestCase$1 implements JceResponseListener<poirsqTaskListByLocation> {

    JceProviderTestCase$1() {
    }

    @Override
    public void onResult(int status, poirsqTaskListByLocation data) {
        // Expects data and its vtasklist to be non-null. Because the types are raw, each element
        // is cast to poirsqTaskByLocation as it is read.
        ArrayList list = data.vtasklist;
        LogUtils.d("js", "poirsqTaskByLocation size: " + list.size());
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            poirsqTaskByLocation task = (poirsqTaskByLocation)iterator.next();
            LogUtils.i("js", "poi:" + task.getName());
        }

    }

    @Override
    public void onFailure(boolean isSocketFailure, int status, String msg) {
    }
}
