/*
 * Fetches one page of route tasks matching a FilterCondition around the device's last known
 * location and reports the result through a listener. queryTasks stores the listener and sends
 * request type 2 through RouteRetrieveData with the shared networkCallback. parseResponse builds
 * briefItems from the response, and onComplete or onError then hands off to the stored listener
 * and clears it. The listener and the parsed list are single fields on one singleton, so a second
 * queryTasks made before the first completes replaces the first listener.
 */
package com.tencent.easyearn.route.logic.task;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.map.geolocation.TencentLocation;

import iShare.rspInfo;
import iShare.taskGetListByDistance_Rsp;
import iShare.taskGetListByDistance_TaskBriefInfo;

import java.util.ArrayList;

public class TaskFilterManager {

    private static final String TAG = TaskFilterManager.class.getSimpleName();

    /**
     * Listener for the pending query, set by each queryTasks call and cleared after one success or
     * failure callback.
     */
    private OnFilterTaskListener listener;

    public static interface OnFilterTaskListener {
        void onSuccess(boolean isFinished, int total, ArrayList<RouteTaskListBriefItem> tasksDis);
        void onFailure();
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches Holder, and JVM class
     * initialization makes that happen once.
     */
    private static class Holder {
        static TaskFilterManager INSTANCE = new TaskFilterManager();
    }

    public static  TaskFilterManager getInstance() {
        return Holder.INSTANCE;
    }

    private TaskFilterManager() {

    }

    public void queryTasks(int pageNo, FilterCondition filter, OnFilterTaskListener listener) {
        this.listener = listener;
        // With no fix yet the location is null, and both coordinates are then sent as 0.
        TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
        Bundle params = new Bundle();
        params.putInt("num", Constants.LIST_ITEM_IN_PAGE);
        params.putDouble("lng", location == null ? 0
                : location.getLongitude());
        params.putDouble("lat", location == null ? 0
                : location.getLatitude());
        params.putInt("page", pageNo);
        // The whole FilterCondition travels as a Serializable, which is why that class implements
        // the interface.
        params.putSerializable("condition", filter);
        // Request type 2 is the value parseResponse switches on to read the task list.
        routeRetriever.sendRequest(2, networkCallback, params);
    }

    /**
     * Built during construction of the singleton, so the context is read from ContextHolder once,
     * at the first getInstance call.
     */
    private RouteRetrieveData routeRetriever = new RouteRetrieveData(ContextHolder.getInstance().getContext());

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // State of the last parsed response, overwritten by each parse and read by onComplete.
        ArrayList<RouteTaskListBriefItem> briefItems;
        rspInfo rspInfo;
        taskGetListByDistance_Rsp response;
        @Override
        public Boolean parseResponse(UniPacket packet, int type) {
            try {
                // The "" key holds the return code; if it is missing, unboxing for the == 0 test
                // throws, the catch below logs it and the parse returns false.
                Integer ret = (Integer) packet.get("");
                if (ret == 0) {
                    switch (type) {
                        case 2:
                            response = (taskGetListByDistance_Rsp) packet
                                    .get("respond");
                            rspInfo = response.getRspMsg();
                            briefItems = new ArrayList<>();
                            // Wraps each brief info from the response in a RouteTaskListBriefItem,
                            // keeping the server's order.
                            for (taskGetListByDistance_TaskBriefInfo item : response.getTasklist()) {
                                briefItems.add(new RouteTaskListBriefItem(item));
                            }
                            return true;
                        default:
                            break;
                    }
                    // Any other request type counts as success with nothing parsed.
                    return true;
                } else {
                    // On a nonzero return code the server message is kept when present, and the
                    // parse still reports failure.
                    if (packet.containsKey("rspMsg")) {
                        rspInfo = (rspInfo) packet.get("rspMsg");
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onComplete(boolean isFinished, int total) {
            OnFilterTaskListener current = listener;
            // The listener is cleared after one callback, so a later completion finds none and
            // is dropped.
            listener = null;
            if (current != null) {
                current.onSuccess(isFinished, total, briefItems);
            }
        }

        @Override
        public void onError(int errorId) {
            // A failure is reported at most once; the listener is dropped afterwards either way.
            if (listener != null) {
                listener.onFailure();
            }
            listener = null;
        }
    };
}
