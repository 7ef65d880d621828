/*
 * Abstract collector lifecycle: start with a user, task, index, settings and refresh listener,
 * then stop, pause or release. It also receives camera picture callbacks.
 */
package com.tencent.routebase.errorreport.base;

import com.tencent.jasmine.camera.api.CameraApi;

public abstract class BaseCollector implements CameraApi.OnPictureTakenListener {

    /**
     * Stays -1 until a subclass records the index passed to start.
     */
    protected int index = -1;
    protected String taskId;
    protected OnRefreshListener refreshListener;

    public abstract void start(String userId, String taskId,
        int index, CollectSetting setting, OnRefreshListener listener);

    public abstract void stop();

    public abstract void pause();

    public abstract void release();
}
