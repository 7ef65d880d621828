/*
 * Plugs the confirm feature into the host's module framework, and each override answers a host
 * callback through the inherited module proxy. Map work goes to a ConfirmMapTaskManager created on
 * first use, and task-list fragments come from the MyTaskFragManager singleton. Task counts are
 * fetched through ConfirmNetworkHelper on an IO thread and handed to the proxy on the main thread.
 * release clears the map manager and drops the cached fragments.
 */
package com.tencent.easyearn.confirm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.logic.RouteReportConstants;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.ui.component.FilterView;
import com.tencent.easyearn.confirm.ui.component.filter.FilterBean;
import com.tencent.easyearn.confirm.ui.component.filter.OnTaskFilterListener;
import com.tencent.easyearn.confirm.ui.route_list.ConfirmListActivity;
import com.tencent.easyearn.confirm.ui.route_map.ConfirmMapTaskManager;
import com.tencent.easyearn.module.AbstractModule;

import iShare.getTaskNumByStateRsp;
import iShare.pkgGetExpiringTasksRsp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfirmModule extends AbstractModule {

	private ConfirmMapTaskManager mapTaskManager;

	/**
	 * Created on the first call with the proxy present at that moment; later calls return the same
	 * instance.
	 */
	private ConfirmMapTaskManager getMapTaskManager() {
		if (mapTaskManager == null) {
			mapTaskManager = new ConfirmMapTaskManager(mModuleProxy);
			return mapTaskManager;
		} else {
			return mapTaskManager;
		}
	}

	@Override
	public String getModuleName() {
		return "道路更新";
	}

	/**
	 * The map filter counts as changed when a price or distance band is chosen.
	 */
	@Override
	public boolean isFilterDataChanged() {
		FilterBean filterBean = getMapTaskManager().getFilterBean();
		return filterBean.getPrice() != FilterBean.PRICE.NONE || filterBean.getDistance() != FilterBean.DISTANCE.NONE;
	}

	@Override
	public boolean isDefaultModule() {
		return false;
	}

	@Override
	public void openTaskList() {
		// Nothing happens when the proxy has no current activity.
		Intent intent = new Intent(ContextHolder.getAppContext(), ConfirmListActivity.class);
		Activity activity = mModuleProxy.getCurrentActivity();
		if (activity != null) {
			activity.startActivity(intent);
		}
	}

	@Override
	public void onMapButtonStateChanged(boolean btnState) {
		if (btnState) {
			// The proxy is set again before each load so that the manager uses the module's
			// current one.
			getMapTaskManager().setModuleProxy(mModuleProxy);
			getMapTaskManager().loadTasks(true);
		} else {
			getMapTaskManager().clear();
		}
	}

	@Override
	public void requestTaskCount(final int type) {
		// just("") only triggers one emission. The blocking request runs inside map on
		// Schedulers.io, and the subscriber runs on the Android main thread.
		Observable
				.just("")
				.map(new Func1<String, UniPacket>() {
					@Override
					public UniPacket call(String s) {
						return ConfirmNetworkHelper.getInstance()
								.getTaskNumByState();
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UniPacket>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(UniPacket uniPacket) {
						// The code stored under the empty key decides the outcome: anything other
						// than 0 shows a toast and leaves the counts alone.
						int err_code = (int) uniPacket.get("", 1);
						if (err_code != 0) {
							ToastUtil.show("网络请求失败");
						} else {
							getTaskNumByStateRsp rsp = (getTaskNumByStateRsp) uniPacket
									.get("respond");
							// The counts are read by key from the response's map and passed on
							// together with the requested type.
							mModuleProxy.updateTaskCount(type,
									(Integer) rsp.getStatNumMap().get("accepted"),
									(Integer) rsp.getStatNumMap().get("commit"),
									(Integer) rsp.getStatNumMap().get("commited"));
						}
					}
				});
	}

	@Override
	public void requestExpiringTaskCount() {
		// Uses the same threading as requestTaskCount.
		Observable
				.just("")
				.map(new Func1<String, UniPacket>() {
					@Override
					public UniPacket call(String s) {
						return ConfirmNetworkHelper.getInstance()
								.getExpiringTasks();
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UniPacket>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(UniPacket uniPacket) {
						int err_code = (int) uniPacket.get("", 1);
						// Unlike requestTaskCount, a nonzero code is ignored without a toast.
						if (err_code == 0) {
							pkgGetExpiringTasksRsp rsp = (pkgGetExpiringTasksRsp) uniPacket
									.get("respond");
							mModuleProxy.updateExpiringTaskCount(rsp.getExpiringTaskNum());
						}
					}
				});
	}

	@Override
	public void release() {
		// Clears the map manager, and the singleton drops its fragments so that getTaskFragment
		// builds fresh ones; the singleton's proxy is kept.
		getMapTaskManager().clear();
		MyTaskFragManager.getInstance().reset();
	}

	@Override
	public void reloadTasks() {
		getMapTaskManager().loadTasks(true);
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void showFilter() {
		// The filter view edits the manager's own FilterBean, and changes are applied with false
		// as the second argument.
		FilterView filterView = new FilterView(mModuleProxy.getCurrentActivity(), getMapTaskManager().getFilterBean());
		filterView.setOnTaskFilterListener(new OnTaskFilterListener() {
			@Override
			public void onFilterChanged(FilterBean filterItem) {
				getMapTaskManager().applyFilter(filterItem, false);
			}
		});
		filterView.show();
	}

	@Override
	public Fragment getTaskFragment(int type) {
		Fragment retFragment = null;
		// setModuleProxy stores only the first proxy it receives, so this call has an effect only
		// once.
		MyTaskFragManager.getInstance().setModuleProxy(this.mModuleProxy);
		// Type 1 maps to accepted tasks, 2 to pending uploads and 3 to submitted tasks, each
		// reporting a beacon event first; any other type returns null.
		if (type == 1) {
			BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.viewClaimedTasks);
			retFragment = MyTaskFragManager.getInstance().getAcceptTaskFragment();
		} else if (type == 3) {
			BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.viewSubmittedTasks);
			retFragment = MyTaskFragManager.getInstance().getHasUploadFragment();
		} else if (type == 2) {
			BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.viewPendingTasks);
			retFragment = MyTaskFragManager.getInstance().getWaitUploadFragment();
		}
		return retFragment;
	}

	@Override
	public boolean isViewTypeSupported(int viewType) {
		// Every view type except 4 is supported.
		return viewType != 4;
	}

	@Override
	public void setHasUploadFilterVisible(boolean btnState) {
		// This creates the submitted-tasks fragment if none is cached yet.
		MyTaskFragManager.getInstance().getHasUploadFragment().setFilterVisible(btnState);
	}

	@Override
	public void refreshMap() {
		getMapTaskManager().refresh();
	}

	@Override
	public void onShowAllChanged(boolean isShowAll) {
		// This creates the waiting-upload fragment if none is cached yet.
		MyTaskFragManager.getInstance().getWaitUploadFragment().onSelectedChanged(isShowAll);
	}
}
