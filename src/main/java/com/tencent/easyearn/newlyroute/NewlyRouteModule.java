/*
 * Implements the route-task module on the shared task map. Visibility and map-hidden events show
 * or hide a lazily created ConfirmMapController, and the list, filter and refresh buttons open the
 * task list, apply filter choices or reload the map. Two counts come from
 * NewlyRouteTaskExpireRepository: task counts by state and the number of expiring tasks. Both are
 * fetched on an IO thread, delivered on the main thread to the module proxy, and failures are
 * reported through FeedBack. Most methods go through mModuleProxy, and logout calls pauseAll on
 * CTasksController.
 */
package com.tencent.easyearn.newlyroute;

import android.app.Fragment;
import android.content.Intent;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.module.ARouteBaseModule;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.newlyroute.logic.uploader.tasks.CTasksController;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskExpireRepository;
import com.tencent.easyearn.newlyroute.ui.RouteFilterParamManager;
import com.tencent.easyearn.newlyroute.ui.component.RouteTaskFilterDialog;
import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean;
import com.tencent.easyearn.newlyroute.ui.list.RouteTaskList;
import com.tencent.easyearn.newlyroute.ui.map.ConfirmMapController;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Common;
import telbelio.Pkg;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewlyRouteModule extends ARouteBaseModule {

    /**
     * Created on first use by getTaskManager; go through that accessor instead of reading the
     * field.
     */
    private ConfirmMapController mTaskManager;
    private RouteTaskListController taskListController;

    @Override
    public void onMainEntryActivityDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        // Reads the field directly, not through getTaskManager, so it relies on an earlier call
        // having created the controller.
        return mTaskManager.cancelMarker();
    }

    @Override
    public void onModuleVisibilityChanged(boolean visible) {
        if (visible) {
            BeaconReporter.reportCardShow();
            getTaskManager().showModule();
        } else {
            getTaskManager().hideModule();
        }
    }

    @Override
    public boolean isSearchButtonEnable() {
        return false;
    }

    @Override
    public boolean isModuleEnabled(int settingState) {
        // Setting state 4 disables the module; every other value, including unknown ones, leaves
        // it enabled.
        if (settingState == 4) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isFilterDataChanged() {
        return RouteFilterParamManager.getInstances().getFilterParams().isFilterSelected();
    }

    @Override
    public void init(ImoduleProxy imoduleProxy) {
        super.init(imoduleProxy);
    }

    @Override
    public void onTaskListActivityDestroy() {

    }

    @Override
    public void onTaskMapHiddenChanged(boolean hidden) {
        if (hidden) {
            getTaskManager().hideModule();
        } else {
            getTaskManager().showModule();
        }
    }

    @Override
    public void onListButtonClicked() {
        // Without a proxy or map view there is no screen area to send, so the click is ignored.
        if(mModuleProxy == null || mModuleProxy.getMapView() == null){
            return;
        }
        Intent intent = new Intent(mModuleProxy.getCurrentActivity(), RouteTaskList.class);

        // The visible map bounds are computed with a 0.2 factor; entries 0 and 1 are sent below as
        // the top-left and bottom-right corners.
        List<LatLng> locs = ProjectionUtil.screenBoundingBox(mModuleProxy.getMapView(), 0.2f);
        LatLng minLoc = locs.get(0);
        LatLng maxLoc = locs.get(1);
        // Equal corners describe an area of zero size, so the list is not opened.
        if (minLoc.equals(maxLoc)) {
            LogUtils.d("NewlyRouteModule", "min & max loc can not be equal");
            return;
        }
        intent.putExtra("left_top_latitude", minLoc.latitude);
        intent.putExtra("left_top_longitude", minLoc.longitude);
        intent.putExtra("right_bottom_latitude", maxLoc.latitude);
        intent.putExtra("right_bottom_longitude", maxLoc.longitude);

        mModuleProxy.getCurrentActivity().startActivity(intent);
    }

    @Override
    public void onSearchButtonClicked() {

    }

    @Override
    public void onFilterButtonClicked() {
        // The dialog starts from the controller's current filter params.
        final RouteTaskFilterDialog filterDialog = new RouteTaskFilterDialog(mModuleProxy.getCurrentActivity(), getTaskManager().getParams());
        filterDialog.setClickCallback(new BaseMapFilterView.MapFilterViewCallback<FilterBean>() {
            @Override
            public void requestConfirm(FilterBean myFilter) {
                filterDialog.dismiss();
                // Ownership values 3 and 4 each send a different user-level tracking event; any
                // other value sends none.
                if (myFilter.getOwnerShip() == 3){
                    BeaconReporter.report(UserLevelTracker.getMapLowerLevelFilter());
                    
                }else if (myFilter.getOwnerShip() == 4){
                    BeaconReporter.report(UserLevelTracker.getMapCurrentLevelFilter());
                }
                // Params are stored before refresh(true) so the reload uses them, and
                // checkFilterState runs last, after the new filter is in place.
                getTaskManager().setParams(myFilter);
                getTaskManager().refresh(true);
                mModuleProxy.checkFilterState();
            }

            @Override
            public void resetConfirm(FilterBean filter) {
                // Reset applies the given filter the same way as confirm but does not dismiss the
                // dialog here.
                getTaskManager().setParams(filter);
                getTaskManager().refresh(true);
                mModuleProxy.checkFilterState();
            }

            @Override
            public void close() {
                filterDialog.dismiss();
            }
        });
        filterDialog.show();
    }

    @Override
    public void onEditStateChanged(boolean isEditable) {

    }

    @Override
    public void onRefreshButtonClicked() {
        getTaskManager().refresh(true);
    }

    @Override
    public void getTaskNum(int remainedCount) {
        // remainedCount is passed through unchanged; the other three counts come from the
        // response.
        NewlyRouteTaskExpireRepository.instance().getRouteTaskNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pkg.GetTaskNumByStateRsp>() {
                    @Override
                    public void onCompleted() {
                        
                    }

                    @Override
                    public void onError(Throwable e) {
                        FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.ROUTE, "get_task_num");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Pkg.GetTaskNumByStateRsp getTaskNumByStateRsp) {
                        // On a non-success code a toast is shown and the response message is
                        // reported; no counts are refreshed.
                        if (getTaskNumByStateRsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            ToastUtil.toastStr("道路任务数量请求失败");
                            FeedBack.INSTANCE.report(getTaskNumByStateRsp.getRspMsg(), com.tencent.easyearn.util.feedback.Module.ROUTE, "get_task_num");
                            return;
                        }
                        // States missing from the response stay 0, unknown keys are ignored, and
                        // if a key repeats the last value wins. For example, entries accepted=2
                        // and commited=5 give wilNum 2, finNum 0 and comNum 5.
                        int wilNum = 0,finNum = 0,comNum = 0;
                        for (Pkg.MapItem item : getTaskNumByStateRsp.getStatNumMapList()) {
                            switch (item.getKey()) {
                                case "accepted":
                                    wilNum = item.getValue();
                                    break;
                                case "commit":
                                    finNum = item.getValue();
                                    break;
                                case "commited":
                                    comNum = item.getValue();
                                    break;
                            }
                        }
                        mModuleProxy.refreshMyTaskNum(remainedCount, wilNum, finNum, comNum);
                    }
                });
    }

    @Override
    public void getExpiredNum() {
        NewlyRouteTaskExpireRepository.instance().getExpiringTaskNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pkg.pkgGetExpiringTasksRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.ROUTE, "get_expired_task_num");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Pkg.pkgGetExpiringTasksRsp pkgGetExpiringTasksRsp) {
                        // On failure only the message is reported and the tips stay unchanged;
                        // unlike getTaskNum, no toast is shown.
                        if (pkgGetExpiringTasksRsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            FeedBack.INSTANCE.report(pkgGetExpiringTasksRsp.getRspMsg(), com.tencent.easyearn.util.feedback.Module.ROUTE, "get_expired_task_num");
                            return;
                        }
                        int num = pkgGetExpiringTasksRsp.getExpiringTaskNum();
                        mModuleProxy.changeTips(num);
                    }
                });
    }

    @Override
    public void collectTask(int taskId) {

    }

    @Override
    public void onLogout() {
        CTasksController.getInstance().pauseAll();
    }

    @Override
    public String getModuleName() {
        return "驾车任务";
    }

    @Override
    public Fragment getMyTaskFrag(int type) {
        // Returns null for every type; callers get no fragment from this module.
        return null;
    }

    @Override
    public IMyTaskController getTaskController() {
        // Created on the first call with the proxy current at that time and reused afterwards, so
        // a later change to mModuleProxy does not reach it.
        if (taskListController == null) {
            taskListController = new RouteTaskListController(mModuleProxy);
        }
        return taskListController;
    }

    /**
     * Lazily builds the map controller around mModuleProxy; every method here except onBackPressed
     * reaches the controller through this accessor.
     */
    private ConfirmMapController getTaskManager() {
        if (mTaskManager == null) {
            mTaskManager = new ConfirmMapController(mModuleProxy);
        }
        return mTaskManager;
    }

    @Override
    public void onFilterStateChanged(boolean show) {

    }
}
