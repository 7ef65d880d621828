/*
 * A process-wide holder for the three route task-list fragments and the module proxy they share.
 * Each fragment is created lazily on first request and then reused. reset drops all of them
 * together with the proxy, so the next getter call builds fresh instances.
 */
package com.tencent.easyearn.route;

import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.route.ui.has_accept_task.RouteAcceptTaskFragment;
import com.tencent.easyearn.route.ui.has_accept_task.RouteWaitUploadTaskFragment;
import com.tencent.easyearn.route.ui.has_upload_task.RouteHasUploadFragment;

/**
 * Fragment管理
 */

public class MyTaskFragManager {

    private RouteAcceptTaskFragment acceptTaskFragment;
    private RouteHasUploadFragment hasUploadFragment;
    private RouteWaitUploadTaskFragment waitUploadFragment;

    private ImoduleProxy moduleProxy;

    private MyTaskFragManager() {
    }

    public void setModuleProxy(ImoduleProxy moduleProxy) {
        // Only the first proxy sticks. Later calls are ignored until reset clears the field, so
        // repeated calls from getTabFragment do not replace it.
        if (this.moduleProxy == null) {
            this.moduleProxy = moduleProxy;
        }
    }

    public ImoduleProxy getModuleProxy() {
        return moduleProxy;
    }

    public static MyTaskFragManager getInstance() {
        return Holder.instance;
    }

    public RouteAcceptTaskFragment getAcceptTaskFragment() {
        if (acceptTaskFragment == null) {
            acceptTaskFragment = new RouteAcceptTaskFragment();
        }
        return acceptTaskFragment;
    }

    public RouteHasUploadFragment getHasUploadFragment() {
        if (hasUploadFragment == null) {
            hasUploadFragment = new RouteHasUploadFragment();
        }
        return hasUploadFragment;
    }

    public RouteWaitUploadTaskFragment getWaitUploadFragment() {
        if (waitUploadFragment == null) {
            waitUploadFragment = new RouteWaitUploadTaskFragment();
        }
        return waitUploadFragment;
    }

    /**
     * The holder class is loaded on the first getInstance call, and the single instance is created
     * then.
     */
    static class Holder {
        static MyTaskFragManager instance = new MyTaskFragManager();
    }

    public void reset() {
        acceptTaskFragment = null;
        hasUploadFragment = null;
        waitUploadFragment = null;
        moduleProxy = null;
    }
}
