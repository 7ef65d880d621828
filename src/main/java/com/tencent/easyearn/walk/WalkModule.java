/*
 * Connects the walk map feature to the host's module callbacks, and passes map events on to a
 * single WalkMapController. getBlockManager creates that controller on first use.
 * onMainEntryActivityDestroy drops it, so the next callback builds a fresh one bound to
 * mModuleProxy. The list button turns the visible map area into two corner coordinates and hands
 * them to the WalkTaskList screen. The filter button opens a dialog whose confirm and reset
 * actions push the chosen parameters into the controller, refresh it and ask the host to recheck
 * its filter state. Many task-count and task-list callbacks return null or false, or do nothing.
 */
package com.tencent.easyearn.walk;

import android.app.Fragment;
import android.content.Intent;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.filter.BaseMapFilterView;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.module.ARouteBaseModule;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.walk.map.WalkMapController;
import com.tencent.easyearn.walk.ui.WalkFilterParamManager;
import com.tencent.easyearn.walk.ui.WalkTaskList;
import com.tencent.easyearn.walk.ui.widget.WalkMapFilterDialog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class WalkModule extends ARouteBaseModule {
    /**
     * Passed with the map view to ProjectionUtil.screenBoundingBox when the list button builds the
     * area to hand to the task list.
     */
    private static final float BUFFER_FACTOR = 0.2f;

    /**
     * Created lazily by getBlockManager and cleared in onMainEntryActivityDestroy. Go through
     * getBlockManager to use it; only onBackPressed reads the field directly so that it never
     * creates one.
     */
    private WalkMapController mapController;

    @Override
    public String getModuleName() {
        return Constants.APP.getString(R.string.walk_map_title_name);
    }

    /**
     * 查询任务数量回调，本模块不需要
     */
    @Override
    public void getTaskNum(int what) {
    }

    /**
     * 查询过期任务数量回调，本模块不需要
     */
    @Override
    public void getExpiredNum() {
    }

    /**
     * 返回需要在myorderlist里面展示的fragment，本模块不提供
     */
    @Override
    public Fragment getMyTaskFrag(int type) {
        return null;
    }

    @Override
    public IMyTaskController getTaskController() {
        return null;
    }

    @Override
    public boolean isModuleEnabled(int type) {
        return false;
    }

    /**
     * 隐藏/展示walk模块
     */
    @Override
    public void onModuleVisibilityChanged(boolean visible) {
        if (visible) {
            getBlockManager().showModule();
        } else {
            getBlockManager().hideModule();
        }
    }

    /**
     * 判断地图模块过滤器是否有选择
     */
    @Override
    public boolean isFilterDataChanged() {
        // Reads the filter state from the WalkFilterParamManager singleton, not from the
        // controller's parameters.
        return WalkFilterParamManager.getInstances().getFilterParams().isFilterSelected();
    }

    /**
     * walk 这个没啥用
     */
    @Override
    public void onEditStateChanged(boolean inEditMode) {

    }

    /**
     * 判断搜索按钮是否可用
     */
    @Override
    public boolean isSearchButtonEnable() {
        return false;
    }

    /**
     * 隐藏/展示整个地图
     */
    @Override
    public void onTaskMapHiddenChanged(boolean hidden) {
        // The flag has the opposite sense to onModuleVisibilityChanged: true here hides the module
        // and false shows it.
        if (hidden) {
            getBlockManager().hideModule();
        } else {
            getBlockManager().showModule();
        }
    }

    /**
     * 搜索按钮点击回调
     */
    @Override
    public void onSearchButtonClicked() {

    }

    /**
     * 列表按钮点击回调
     */
    @Override
    public void onListButtonClicked() {
        try {

            // Index 0 is used as the top-left corner and index 1 as the bottom-right corner. A
            // list with fewer than two entries throws, and the catch below swallows that.
            List<LatLng> latLngList = ProjectionUtil.screenBoundingBox(mModuleProxy.getMapView(),
                    BUFFER_FACTOR);
            LatLng leftTop = latLngList.get(0);
            LatLng rightBottom = latLngList.get(1);

            final Intent intent = new Intent(
                    mModuleProxy.getCurrentActivity(),
                    WalkTaskList.class);
            // Each corner is sent as two separate double extras, latitude and longitude, under
            // these keys.
            intent.putExtra("left_top_latitude", leftTop.latitude);
            intent.putExtra("left_top_longitude", leftTop.longitude);
            intent.putExtra("right_bottom_latitude", rightBottom.latitude);
            intent.putExtra("right_bottom_longitude", rightBottom.longitude);

            mModuleProxy.getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新按钮点击回调
     */
    @Override
    public void onRefreshButtonClicked() {
        // Creates the controller first if none exists, then asks it to reload with refresh(true).
        getBlockManager().refresh(true);
    }

    @Override
    public void onFilterStateChanged(boolean enabled) {

    }

    /**
     * 筛选按钮点击回调
     */
    @Override
    public void onFilterButtonClicked() {
        // A new dialog is built on every click; the callbacks below capture it so they can dismiss
        // it.
        final WalkMapFilterDialog walkMapFilterView = new WalkMapFilterDialog(mModuleProxy.getCurrentActivity());
        walkMapFilterView.setClickCallback(new BaseMapFilterView.MapFilterViewCallback<WalkFilterParams>() {
            @Override
            public void requestConfirm(final WalkFilterParams filterParams) {
                // Ownership 3 reports the lower-level filter event and 4 reports the current-level
                // one. Any other value reports nothing before the parameters are applied.
                if (filterParams.getOwnerShip() == 3) {
                    BeaconReporter.report(UserLevelTracker.getMapLowerLevelFilter());
                } else if (filterParams.getOwnerShip() == 4) {
                    BeaconReporter.report(UserLevelTracker.getMapCurrentLevelFilter());
                }
                // The parameters are set before refresh so that the reload uses the new filter.
                // The host's filter state is checked last, after the dialog has been dismissed.
                getBlockManager().setParams(filterParams);
                getBlockManager().refresh(true);
                walkMapFilterView.dismiss();
                mModuleProxy.checkFilterState();
            }

            @Override
            public void resetConfirm(final WalkFilterParams filterParams) {
                // Reset applies the parameters and refreshes like confirm does, but leaves the
                // dialog open.
                getBlockManager().setParams(filterParams);
                getBlockManager().refresh(true);
                mModuleProxy.checkFilterState();
            }

            @Override
            public void close() {
                walkMapFilterView.dismiss();
            }
        });
        walkMapFilterView.show();
    }

    /**
     * 用户退出登陆回调
     */
    @Override
    public void onLogout() {
    }

    /**
     * 从任务列表界面回来的回调
     */
    @Override
    public void onTaskListActivityDestroy() {

    }

    /**
     * 主界面销毁回调
     */
    @Override
    public void onMainEntryActivityDestroy() {
        // Only the reference is dropped. Until another callback recreates the controller,
        // onBackPressed returns false.
        mapController= null;
    }

    /**
     * 返回一个walkmapcontroller
     * 地图业务的中枢控制器
     */
    private WalkMapController getBlockManager() {
        // Lazy creation, so any callback that goes through here can build the controller again
        // after onMainEntryActivityDestroy has cleared it.
        if (mapController == null) {
            mapController = new WalkMapController(mModuleProxy);
        }
        return mapController;
    }

    @Override
    public void collectTask(int taskId) {
        // Forwards to the controller, creating it first if needed.
        getBlockManager().collectTask(taskId);
    }

    /**
     * 返回键点击事件
     */
    @Override
    public boolean onBackPressed() {
        // Reads the field directly; it is null until some other callback has created the
        // controller or after onMainEntryActivityDestroy, and then the press is not handled here.
        if (mapController == null) {
            return false;
        }
        // Returns cancelMarker's result, so true means the controller handled the press.
        return mapController.cancelMarker();
    }
}
