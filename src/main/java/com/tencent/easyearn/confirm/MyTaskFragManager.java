/*
 * Keeps one instance per process through a holder class, built on the first getInstance under
 * class-initialisation guarantees. It creates and caches the three task-list fragments lazily and
 * keeps the first module proxy it is given; reset drops the fragments but not the proxy.
 */
package com.tencent.easyearn.confirm;

import com.tencent.easyearn.confirm.ui.has_accept_task.RouteAcceptTaskFragment;
import com.tencent.easyearn.confirm.ui.has_accept_task.RouteWaitUploadTaskFragment;
import com.tencent.easyearn.confirm.ui.has_upload_task.RouteHasUploadFragment;
import com.tencent.easyearn.module.ImoduleProxy;

public class MyTaskFragManager {

	private RouteAcceptTaskFragment acceptTaskFragment;

	private RouteHasUploadFragment hasUploadFragment;

	private RouteWaitUploadTaskFragment waitUploadFragment;

	private ImoduleProxy moduleProxy;

    static class Holder {
		static MyTaskFragManager instance = new MyTaskFragManager();
	}

	private MyTaskFragManager() {
	}

	public static MyTaskFragManager getInstance() {
		return Holder.instance;
	}

	/**
	 * Once a proxy is stored, later calls are ignored, including calls after reset.
	 */
	public void setModuleProxy(ImoduleProxy moduleProxy) {
		if (this.moduleProxy == null) {
			this.moduleProxy = moduleProxy;
		}
	}

	public ImoduleProxy getModuleProxy() {
		return moduleProxy;
	}

	public RouteAcceptTaskFragment getAcceptTaskFragment() {
		if (acceptTaskFragment == null) {
			acceptTaskFragment = new RouteAcceptTaskFragment();
			return acceptTaskFragment;
		} else {
			return acceptTaskFragment;
		}
	}

	public RouteHasUploadFragment getHasUploadFragment() {
		if (hasUploadFragment == null) {
			hasUploadFragment = new RouteHasUploadFragment();
			return hasUploadFragment;
		} else {
			return hasUploadFragment;
		}
	}

	public RouteWaitUploadTaskFragment getWaitUploadFragment() {
		if (waitUploadFragment == null) {
			waitUploadFragment = new RouteWaitUploadTaskFragment();
			return waitUploadFragment;
		} else {
			return waitUploadFragment;
		}
	}

	/**
	 * After reset, the next call to each getter builds a new fragment.
	 */
	public void reset() {
		acceptTaskFragment = null;
		hasUploadFragment = null;
		waitUploadFragment = null;
	}

}
