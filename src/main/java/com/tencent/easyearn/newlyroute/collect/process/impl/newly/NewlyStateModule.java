/*
 * Tracks whether a collection run is in the record state and tells listeners when it switches to
 * it. The state starts as the type given to the constructor. A fed point triggers a
 * DistanceUtils.canStartRouteTask check on the stored edge, and the first success sets
 * START_TASK_TYPE_RECORD and notifies every registered callback. initial must run before
 * addCallback, because initial creates the callback list; it also clears the change flag.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl.newly;

import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.newlyroute.collect.process.interf.INewlyStateModule;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制状态模块
 */
public class NewlyStateModule extends INewlyStateModule {

    private List<Callback> mStateChangeCallbacks;
    private String mTaskId;
    private long mOrderId;
    private List<LatLng> mEdge;
    /**
     * Set once a switch is triggered, so later points skip the distance check.
     */
    private boolean isChangeState;
    private int mState;

    public NewlyStateModule(String taskId, long orderId, int type, List<LatLng> edge, IProcessModule.ErrorHandler handler) {
        super(handler);
        mState = type;
        mTaskId = taskId;
        mOrderId = orderId;
        mEdge = edge;
    }

    @Override
    public void initial() {
        isChangeState = false;
        mStateChangeCallbacks = new ArrayList<>();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void addCallback(Callback callback) {
        mStateChangeCallbacks.add(callback);
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void feedPoint(LatLng point) {
        if (mState == START_TASK_TYPE_RECORD || isChangeState) {
            return;
        }
        tryToStartRecord();
    }

    private void tryToStartRecord() {
        if (!DistanceUtils.canStartRouteTask(mEdge)) {
            return;
        }
        isChangeState = true;
        startRecord();
    }

    private void startRecord() {
        if (mState == START_TASK_TYPE_RECORD) {
            return;
        }
        // Nothing in this class moves the state away from record once it is set.
        mState = START_TASK_TYPE_RECORD;
        for (Callback callback : mStateChangeCallbacks) {
            callback.onRecordStateChanged(mState);
        }
    }

    @Override
    public boolean finish() {
        return false;
    }
}
