/*
 * Plugs the POI task feature into the host through AbstractModule callbacks. The host asks this
 * module for a title, task counts and tab fragments, and triggers map, filter and search actions,
 * which this module carries out through the shared moduleHost. Task counts come from a lazily
 * built PoiMapModel whose callback pushes the locked, to-submit and submitted numbers back to the
 * host. Tab fragments are created once per index and cached, and the last one handed out receives
 * later visibility changes. Map refreshing is delegated to the RefreshPoiDataOnMap singleton,
 * whose auto refresh is switched on in onResume and off in onPause.
 */
package com.tencent.easyearn.poi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.poi.controller.beacon.POIReportConstants;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;
import com.tencent.easyearn.poi.model.PoiMapModel;
import com.tencent.easyearn.poi.ui.map.FilterView;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskFragment;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.PoiAcceptTaskFragment;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.PoiHasUploadTaskFragment;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.PoiWaitUploadTaskFragment;
import com.tencent.easyearn.poi.ui.tasklist.SearchPoiListActivity;

import ralsaRix.poirspUserTaskNum;

import com.tencent.easyearn.common.logic.ContextHolder;
public class POIModule extends AbstractModule {
    /**
     * Created on the first loadTaskNum call with the application context and reused afterwards.
     */
    private PoiMapModel mapModel;
    /**
     * 已经上传
     */
    private PoiHasUploadTaskFragment hasUploadTaskFragment;
    /**
     * 等待上传
     */
    private PoiWaitUploadTaskFragment waitUploadTaskFragment;
    /**
     * 领取任务
     */
    private PoiAcceptTaskFragment acceptTaskFragment;
    /**
     * The fragment returned by the latest getTaskFragment call, which setUserVisible forwards to.
     * It stays null until a known index has been requested.
     */
    private BaseTaskFragment taskFragment;
    FilterView filterView;

    /**
     * 刷新地图上的poi点
     */
    private void refreshPoiData() {
        RefreshPoiDataOnMap.getInstance().clear();
        RefreshPoiDataOnMap.getInstance().refresh(8, null);
    }

    @Override public String getTitle() {
        return "地点";
    }

    /**
     * i does not select any data. It is only echoed back to moduleHost.onTaskNumChanged together
     * with the three counts.
     */
    @Override public void loadTaskNum(final int i) {
        if (mapModel == null) {
            mapModel = new PoiMapModel(ContextHolder.getAppContext());

        }

        mapModel.getUserTaskNum(new NetHandler<poirspUserTaskNum>() {
            @Override public void onSuccess(poirspUserTaskNum poirspUserTaskNum) {
                // The response arrives later, so the counts are dropped if moduleHost is null by
                // then.
                if (moduleHost != null) {
                    moduleHost.onTaskNumChanged(i, poirspUserTaskNum.getLocknum(), poirspUserTaskNum.getToSubmitNum(),
                        poirspUserTaskNum.getSubmitedNum());
                }

            }

            @Override public void onFailure(String msg) {
                ToastUtil.show(msg);
            }

            // Returns true, meaning cancelled, whenever NetworkUtil reports that no network is
            // available.
            @Override public boolean isCancelled() {
                return !NetworkUtil.isNetworkAvailable();
            }
        });
    }

    @Override public void onMapVisibilityChanged(boolean visible) {
        // Showing the map logs a page view, shows the search and filter controls and binds the
        // refresh singleton to the current host. Hiding it clears the singleton's data and
        // requests a new load instead.
        if (visible) {
            BeaconReporter.report(PoiBury.TaskMap.mapPv);
            moduleHost.setSearchVisibility(View.VISIBLE);
            moduleHost.setFilterVisibility(View.VISIBLE);
            RefreshPoiDataOnMap.getInstance().init(moduleHost);
        } else {
            refreshPoiData();
        }
    }

    @Override public void onPause() {
        RefreshPoiDataOnMap.getInstance().setAutoRefresh(false);
    }

    @Override public void setFilterVisible(boolean visible) {
        // Only the has-upload fragment takes this call, and nothing happens until
        // getTaskFragment(3) has created it.
        if (hasUploadTaskFragment != null) {
            hasUploadTaskFragment.setFilterVisible(visible);
        }
    }

    @Override public boolean hasTab(int i) {
        // Every tab index except 4 is offered.
        return i != 4;
    }

    /**
     * Index 1 maps to the accept fragment, 2 to wait-upload and 3 to has-upload. Each is built
     * once with moduleHost and reused. The list action is shown for 1 and 2 and hidden for 3. Any
     * other index changes nothing and returns the previous fragment.
     */
    @Override public Fragment getTaskFragment(int i) {
        if (i == 1) {
            if (acceptTaskFragment == null) {
                acceptTaskFragment = new PoiAcceptTaskFragment();
                acceptTaskFragment.setModuleHost(moduleHost);
            }
            taskFragment = acceptTaskFragment;
            moduleHost.setListActionVisibility(View.VISIBLE);
        } else if (i == 3) {
            if (hasUploadTaskFragment == null) {
                hasUploadTaskFragment = new PoiHasUploadTaskFragment();
                hasUploadTaskFragment.setModuleHost(moduleHost);
            }
            taskFragment = hasUploadTaskFragment;
            moduleHost.setListActionVisibility(View.GONE);
        } else if (i == 2) {
            if (waitUploadTaskFragment == null) {
                waitUploadTaskFragment = new PoiWaitUploadTaskFragment();
                waitUploadTaskFragment.setModuleHost(moduleHost);
            }
            taskFragment = waitUploadTaskFragment;
            moduleHost.setListActionVisibility(View.VISIBLE);
        }
        return taskFragment;
    }

    @Override public void setUserVisible(boolean visible) {
        if (taskFragment != null) {
            taskFragment.setUserVisible(visible);
        }
    }

    @Override public boolean isDefaultModule() {
        return false;
    }

    @Override public void onCreate() {

    }

    @Override public void openSearch() {
        BeaconReporter.report(PoiBury.TaskMap.mapList);
        Intent intent = new Intent(ContextHolder.getAppContext(), SearchPoiListActivity.class);
        Activity activity = moduleHost.getActivity();
        // getActivity can return null, and then the search screen is not opened, although the
        // event has already been reported.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override public void showFilter() {
        BeaconReporter.report(PoiBury.TaskMap.mapFilter);
        // A new FilterView is built on every call, and the field only points to the latest one.
        filterView = new FilterView(moduleHost.getActivity());
        filterView.show();
    }

    @Override public void onResume() {
        POIBeaconReporter.report(POIReportConstants.Basic.HomePage.mapShow);
        RefreshPoiDataOnMap.getInstance().setAutoRefresh(true);
    }

    @Override public void onStop() {

    }

    @Override public void resetFilterCondition() {
        // Both filter conditions are set to -1 in preferences through the application context, so
        // no activity is needed.
        PreferenceData.putInt(ContextHolder.getAppContext(), "type_condition", -1);
        PreferenceData.putInt(ContextHolder.getAppContext(), "property_condition", -1);
    }

    @Override public void onDestroy() {

    }
}
