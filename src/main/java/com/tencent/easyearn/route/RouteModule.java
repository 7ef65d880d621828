/*
 * Plugs the road-addition task feature into the module framework. Map work goes through one lazily
 * built MapTaskManager, which onResume, setActive, refreshTasks and the filter dialog refresh or
 * reload. The task tabs come from the shared MyTaskFragManager singleton, which gets this module's
 * proxy before any fragment is handed out. Task counts are fetched over the network and passed to
 * the proxy, and onDestroy clears both the map tasks and the singleton.
 */
package com.tencent.easyearn.route;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.network.GetTaskNumTask;
import com.tencent.easyearn.route.ui.component.FilterView;
import com.tencent.easyearn.route.ui.component.filter.FilterBean;
import com.tencent.easyearn.route.ui.component.filter.OnTaskFilterListener;
import com.tencent.easyearn.route.ui.route_list.RoutelistActivity;
import com.tencent.easyearn.route.ui.route_map.MapTaskManager;

import iShare.getTaskNumByStateRsp;

/**
 * 新增道路模块
 */
public class RouteModule extends AbstractModule {

    private MapTaskManager mapTaskManager;

    /**
     * Built with whatever moduleProxy holds at the first call. Later calls return the same manager
     * even if the proxy has changed.
     */
    private MapTaskManager getMapTaskManager() {
        if (mapTaskManager == null) {
            mapTaskManager = new MapTaskManager(moduleProxy);
            return mapTaskManager;
        } else {
            return mapTaskManager;
        }
    }

    @Override
    public String getName() {
        return "道路新增";
    }

    @Override
    public void requestTaskNum(final int state) {
        GetTaskNumTask task = new GetTaskNumTask(new OnNetworkCompleteListener() {
            @Override
            public void onComplete(int errCode) {
                // Every network failure shows the same toast; errCode is not inspected.
                ToastUtil.show("网络请求失败");
            }

            @Override
            public void onResult(int reqCode, Object result) {
                // Reads three keys from the response map (accepted, commit and commited), unboxes
                // them and passes them to the proxy along with the state that was requested.
                getTaskNumByStateRsp res = (getTaskNumByStateRsp) result;
                moduleProxy.updateTaskNum(state,
                        ((Integer) res.getStatNumMap().get("accepted")).intValue(),
                        ((Integer) res.getStatNumMap().get("commit")).intValue(),
                        ((Integer) res.getStatNumMap().get("commited")).intValue());
            }
        });
        task.startGetTaskNum();
    }

    @Override
    public boolean canCloseModule() {
        return false;
    }

    @Override
    public void onResume() {
        getMapTaskManager().refresh(true);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void setActive(boolean active) {
        if (active) {
            // Activating sets up the map with the current proxy and then refreshes. Deactivating
            // only resets the loaded tasks and keeps the manager.
            getMapTaskManager().setupMap(moduleProxy);
            getMapTaskManager().refresh(true);
        } else {
            getMapTaskManager().resetTasks();
        }
    }

    @Override
    public boolean isTabSupported(int tab) {
        // Tab 4 is the only unsupported tab. Every other number is reported as supported, even
        // those for which getTabFragment returns null.
        if (tab == 4) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Fragment getTabFragment(int tab) {
        // Stays null for any tab other than 1, 2 or 3.
        Fragment fragment = null;
        // Hands the proxy to the singleton before a fragment is fetched. Only the first call after
        // a reset takes effect.
        MyTaskFragManager.getInstance().setModuleProxy(moduleProxy);
        if (tab == 1) {
            // 已接任务
            BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask1);
            fragment = MyTaskFragManager.getInstance().getAcceptTaskFragment();

        } else if (tab == 3) {
            // 已提交任务
            BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask3);
            fragment = MyTaskFragManager.getInstance().getHasUploadFragment();

        } else if (tab == 2) {
            // 待提交任务
            BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.reportMyTask2);
            fragment = MyTaskFragManager.getInstance().getWaitUploadFragment();
        }

        return fragment;
    }

    @Override
    public void setHasUploadFilterVisible(boolean visibile) {
        // Goes through the singleton getter, so it creates the fragment if no tab has requested it
        // yet.
        MyTaskFragManager.getInstance().getHasUploadFragment().setFilterVisible(visibile);
    }

    @Override
    public void setWaitUploadEditMode(boolean isEditMode) {
        MyTaskFragManager.getInstance().getWaitUploadFragment().setEditMode(isEditMode);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void openRouteList() {
        Intent intent = new Intent(Constants.appContext, RoutelistActivity.class);
        Activity activity = moduleProxy.getActivity();
        // Without an activity, the route list is not opened.
        if (activity == null) {
            return;
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void showFilter() {
        // The dialog starts from the manager's current filter. A chosen filter reloads the tasks
        // with false as the second argument.
        FilterView filterView = new FilterView(moduleProxy.getActivity(), getMapTaskManager().getFilterBean());
        filterView.setListener(new OnTaskFilterListener() {
            @Override
            public void onFilter(FilterBean bean) {
                getMapTaskManager().loadTasks(bean, false);
            }
        });
        filterView.show();
    }

    @Override
    public void refreshTasks() {
        getMapTaskManager().refresh(true);
    }

    @Override
    public void onDestroy() {
        getMapTaskManager().resetTasks();
        // Resetting the singleton drops its fragments and proxy, so a later module instance gets
        // fresh fragments and can set its own proxy.
        MyTaskFragManager.getInstance().reset();
    }
}
