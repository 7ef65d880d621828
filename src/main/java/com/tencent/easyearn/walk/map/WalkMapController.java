/*
 * Loads task markers for the area visible on the map and keeps one of them selected, for as long
 * as the map module is shown. showModule installs the map listeners, and a delayed refresh or a
 * finished camera move calls refresh. refresh queries WalkTaskRepository for the visible box,
 * turns the response into WalkClusterItem lists off the main thread, and hands them to the drawer.
 * A marker click moves one item out of items and the drawer onto its own marker and notifies the
 * matching AbstractModuleV2. cancelMarker, the shared bottom-card callback or hideModule put it
 * back. The shared Constants.MAP_CAMERA_CHANGE_COUNT counter decides which camera events may
 * trigger a refresh.
 */
package com.tencent.easyearn.walk.map;

import android.view.View;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.util.LocationCheckUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.walk.entity.MapInfo;
import com.tencent.easyearn.walk.entity.WalkBriefInfo;
import com.tencent.easyearn.walk.map.cluster.WalkClusterItem;
import com.tencent.easyearn.walk.map.cluster.WalkMarkerDrawer;
import com.tencent.easyearn.walk.network.MapListResponse;
import com.tencent.easyearn.walk.ui.WalkFilterParamManager;
import com.tencent.routebase.marker.WalkClusterItemMarkerOptionHolder;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import iShare.MAIN_TYPE;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 众包Map module
 */
public class WalkMapController {
    /**
     * Supplies the map, the map view, the current activity and visibility state; every map access
     * goes through it.
     */
    private ImoduleProxy proxy;
    /**
     * Local copy of the filter held by WalkFilterParamManager, re-read before each query so that
     * outside changes apply.
     */
    private WalkFilterParams params;
    //模块是否是显示状态
    private boolean isModuleShow = false;
    //当前选中的 Marker
    private Marker select;
    //要画在地图上的 List
    private List<WalkClusterItem> items;
    //私有的类，负责添加 Marker
    private WalkMarkerDrawer markerDrawer;
    //上次刷新时间
    private long mLastRefreshTime;

    /**
     * Registers one shared callback on modules 1 to 8. Field initializers run before this body, so
     * mBottomCardCallback is already set; an exception from the manager is only printed and leaves
     * later modules unregistered.
     */
    public WalkMapController(ImoduleProxy proxy) {
        this.proxy = proxy;
        try {
            ModuleManagerV2.getInstance().getModuleV2(1).setCallback(mBottomCardCallback);
            ModuleManagerV2.getInstance().getModuleV2(3).setCallback(mBottomCardCallback);
            ModuleManagerV2.getInstance().getModuleV2(4).setCallback(mBottomCardCallback);
            ModuleManagerV2.getInstance().getModuleV2(5).setCallback(mBottomCardCallback);
            ModuleManagerV2.getInstance().getModuleV2(2).setCallback(mBottomCardCallback);
            ModuleManagerV2.getInstance().getModuleV2(6).setCallback(mBottomCardCallback);
            ModuleManagerV2.getInstance().getModuleV2(7).setCallback(mBottomCardCallback);
            ModuleManagerV2.getInstance().getModuleV2(8).setCallback(mBottomCardCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCluster() {
        // Clears the old drawer before replacing it, so that its markers do not stay on the map
        // once the reference is dropped.
        if (markerDrawer != null) {
            markerDrawer.clear();
        }
        markerDrawer = new WalkMarkerDrawer(ContextHolder.getAppContext(), proxy.getTencentMap());
    }

    public void showModule() {
        isModuleShow = true;
        initCluster();
        initMap();
        proxy.setMapListBtnVisible(View.VISIBLE);
        // Reads the filter now so that getParams has a value before the first refresh completes.
        params = WalkFilterParamManager.getInstances().getFilterParams();
        Constants.mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed refresh is skipped when exactly one camera move has already
                // finished, because that move's listener call handles this start-up case through
                // the counter logic in initMap.
                if (Constants.MAP_CAMERA_CHANGE_COUNT == 1) {
                    return;
                }
                refresh(false);
            }
        }, 500);
    }

    public WalkFilterParams getParams() {
        return params;
    }

    /**
     * The manager stores the filter and this field is read back from it, so both always hold the
     * object the manager returns.
     */
    public void setParams(WalkFilterParams params) {
        WalkFilterParamManager.getInstances().updateFilterParam(params);
        this.params = WalkFilterParamManager.getInstances().getFilterParams();
    }

    private void initMap() {
        try {
            // A tap on empty map space clears the current selection.
            proxy.getTencentMap().setOnMapClickListener(new TencentMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    cancelMarker();
                }
            });
            proxy.getTencentMap().setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinished(CameraPosition cameraPosition) {
                    // The static counter is shared, so the first finished move after start-up
                    // (count 1) never refreshes. On the second move (count 2) the throttle
                    // timestamp is reset, so that refresh is not blocked by one started under 500
                    // ms earlier.
                    if (++Constants.MAP_CAMERA_CHANGE_COUNT <= 1) {
                        return;
                    }
                    // While a marker is selected, camera moves do not reload, so the selected item
                    // stays out of the redrawn set.
                    if (select != null) {
                        return;
                    }
                    if (isModuleShow) {
                        if (Constants.MAP_CAMERA_CHANGE_COUNT == 2) {
                            mLastRefreshTime = 0;
                        }
                        refresh(false);
                    }
                }
            });
            proxy.getTencentMap().setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Only markers tagged with a WalkClusterItem are handled here; returning false
                    // leaves other markers to the map's default behaviour.
                    if (marker.getTag() instanceof WalkClusterItem) {
                        WalkClusterItem walkClusterItem = (WalkClusterItem) marker.getTag();

                        // A cluster marker only zooms in by one level, which starts a camera move
                        // and therefore a fresh query. A single task becomes the selection.
                        if (walkClusterItem.isCluster()) {
                            proxy.getTencentMap().animateCamera(CameraUpdateFactory.zoomIn());
                        } else {
                            clickMarker(walkClusterItem);
                        }
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideModule() {
        // cancelMarker runs before items is cleared, so the selected item is first put back and
        // then cleared with the rest.
        isModuleShow = false;
        cancelMarker();
        if (items != null) {
            items.clear();
        }
        if (markerDrawer != null) {
            markerDrawer.clear();
        }
    }

    /**
     * showToast is true only for user-triggered refreshes; automatic refreshes stay silent apart
     * from the forced logout.
     */
    public void refresh(final boolean showToast) {
        // Throttle: calls within 500 ms of the last request are dropped. For example, a request at
        // t=10000 blocks calls until t=10500. The timestamp is only set once a request is actually
        // sent.
        if (System.currentTimeMillis() - mLastRefreshTime < 500) {
            return;
        }

        if (!EasyEarnLocationManager.getInstance().isLocationValid()) {
            if (showToast) {
                // The failure toast is shown only when checkLocationService returns true.
                if (LocationCheckUtil.checkLocationService(proxy.getCurrentActivity())) {
                    ToastUtil.toastStr("定位失败，请打开定位权限后重试");
                }
            }
            return;
        }

        params = WalkFilterParamManager.getInstances().getFilterParams();

        if (proxy.getMapView() == null) {
            LogUtils.e("WalkMapController", "refresh failed : map null");
            return;
        }
        final LatLng left;
        final LatLng right;

        // Two corners of the visible area are taken from the map view, with 0.2f passed to the
        // helper; index 0 and index 1 become the query corners.
        List<LatLng> latLngs = ProjectionUtil.screenBoundingBox(proxy.getMapView(), 0.2f);
        left = latLngs.get(0);
        right = latLngs.get(1);

        // Equal corners describe an empty area, for example before layout, so no request is sent
        // and the throttle time is left unchanged.
        if (left.equals(right)) {
            return;
        }

        mLastRefreshTime = System.currentTimeMillis();
        LogUtils.d("crowdmap_filter", JsonUtil.objectToJson(params));
        // The current zoom is sent with the box, and the response's isCluster flag (1 means
        // cluster) marks every item from that response.
        WalkTaskRepository.instance().getMapList(left, right, params, proxy.getTencentMap().getCameraPosition().zoom)
                .map(new Func1<MapListResponse, List<WalkClusterItem>>() {
                    @Override
                    public List<WalkClusterItem> call(MapListResponse walkMapTaskResult) {
                        // Runs on the io scheduler. A failed response yields an empty list rather
                        // than an error, so onNext still runs with zero items.
                        List<WalkClusterItem> list = new CopyOnWriteArrayList<>();
                        if (!walkMapTaskResult.isSuccess()) {
                            // Response code 10002 forces a logout with the server message, whether
                            // or not showToast is set.
                            if (walkMapTaskResult.getCode() == 10002) {
                                SingleDeviceUtil.forceLogout(walkMapTaskResult.getMsg());
                            }
                            if (showToast) {
                                ToastUtil.toastStr("网络繁忙，请稍后再试");
                            }
                        } else {
                            // The data list is cast through a raw List; the cast is unchecked, and
                            // an element of another type would fail in the loop below.
                            List<MapInfo> infos = (List<MapInfo>) (List) walkMapTaskResult.getData();
                            for (MapInfo info : infos) {
                                list.add(new WalkClusterItem(WalkBriefInfo.copyData(info), false, (walkMapTaskResult.isCluster() == 1)));
                            }
                        }
                        return list;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WalkClusterItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (showToast) {
                            ToastUtil.toastStr("刷新失败，请检查网络后重试");
                        }
                        // Stream errors, such as network failures, are reported under the walk
                        // module along with the request name.
                        FeedBack.INSTANCE.report(throwable, Module.WALK, "getMapRegionNew");
                    }

                    @Override
                    public void onNext(List<WalkClusterItem> clusterItems) {
                        // Results that arrive after the module was hidden, or while a marker is
                        // selected, are discarded so they cannot redraw over that state.
                        if(!proxy.isTaskMapModuleVisible() || (!isModuleShow)){
                            return;
                        }
                        if (select != null) {
                            return;
                        }
                        if (showToast) {
                            if (clusterItems.size() <= 0) {
                                ToastUtil.toastStr("刷新成功，当前范围无任务");
                            } else {
                                ToastUtil.toastStr("已为您刷新至最新数据");
                            }
                        }
                        // The price maximum is computed from the received list before it replaces
                        // items.
                        updateParams(clusterItems);
                        items = clusterItems;
                        if (isModuleShow) {
                            markerDrawer.draw(items);
                        }
                    }
                });

    }

    private void updateParams(List<WalkClusterItem> clusterItems) {
        // Keeps the highest price among the received items, or 0 for an empty list. For example,
        // prices 3.5, 8 and 2 give 8. The value is written into the shared filter.
        double max_price = 0;

        for (WalkClusterItem walkClusterItem : clusterItems) {
            if (walkClusterItem.getPrice() > max_price) {
                max_price = walkClusterItem.getPrice();
            }
        }

        if (params != null) {
            params.setDataMaxPrice(max_price);
        }
        WalkFilterParamManager.getInstances().updateFilterParam(params);
    }

    private void clickMarker(WalkClusterItem item) {
        // Only one marker is ever selected: an earlier selection is returned to the drawer first.
        if (select != null) {
            cancelMarker();
        }
        final com.tencent.tencentmap.mapsdk.maps.TencentMap tencentMap
                = proxy.getTencentMap();

        if (tencentMap == null) {
            return;
        }

        // The selected item gets its own marker, built from the item after setSelect(true) is
        // applied below. It is removed from items and the drawer so that it is not drawn twice;
        // cancelMarker reverses these steps.
        select = tencentMap.addMarker(WalkClusterItemMarkerOptionHolder.getInstance().getMarkerOptions(item));
        item.setSelect(true);
        select.setTag(item);
        items.remove(item);
        markerDrawer.remove(item);

        // The task's MAIN_TYPE picks which module shows the card; when no module exists for it,
        // the selection stays but no card is shown.
        AbstractModuleV2 moduleV2 = ModuleManagerV2.getInstance().getModuleV2(WalkFilterParams.getModuleIndex(MAIN_TYPE.convert(item.getInfo().getType())));
        if (moduleV2 != null) {
            // When both getAccept() and canAccept() are 0, the user and task levels are reported
            // before the card opens.
            if (item.getInfo().getAccept() == 0 && item.getInfo().canAccept() == 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_level", String.valueOf(item.getInfo().getUserLevel()));
                map.put("task_level", String.valueOf(item.getInfo().getLevel()));
                BeaconReporter.report(UserLevelTracker.getUnderLevel(), map);
            }
            moduleV2.onMarkerClick(item.getInfo());
        }
    }

    /**
     * Shared by all registered modules, so card events from any task type act on the single
     * selected marker.
     */
    private ICallBack mBottomCardCallback = new ICallBack() {
        @Override
        public void onWalkTaskAccepted(IWalkTaskInfo info) {
            // After acceptance the item is marked accepted and given its order ID. The marker is
            // then rebuilt, because its options are derived from the item's state at creation.
            if (select != null) {
                WalkClusterItem item = (WalkClusterItem) select.getTag();
                item.getInfo().setAccept(1);
                item.getInfo().setOrderID(info.getOrderId());
                select.remove();
                select = proxy.getTencentMap().addMarker(WalkClusterItemMarkerOptionHolder.getInstance().getMarkerOptions(item));
                select.setTag(item);
            }
        }

        @Override
        public void onCardViewClose() {
            cancelMarker();
        }

    };

    /**
     * Returns true only when a selection existed and was cleared. The item goes back into items
     * and the drawer, the owning module is told to close its card, and the standalone marker is
     * removed.
     */
    public boolean cancelMarker() {
        if (select != null) {
            WalkClusterItem item = (WalkClusterItem) select.getTag();
            item.setSelect(false);
            items.add(item);
            markerDrawer.add(item);
            AbstractModuleV2 moduleV2
                    = ModuleManagerV2.getInstance().getModuleV2(WalkFilterParams.getModuleIndex(MAIN_TYPE.convert(item.getInfo().getType())));
            if (moduleV2 != null) {
                moduleV2.onMarkerCancel();
            }

            select.remove();
            select = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards the selected task and the given view value to the module for its type; it does
     * nothing when no marker is selected.
     */
    public void collectTask(int view) {
        if (select != null) {
            WalkClusterItem item = (WalkClusterItem) select.getTag();
            AbstractModuleV2 moduleV2 = ModuleManagerV2.getInstance().getModuleV2(WalkFilterParams.getModuleIndex(MAIN_TYPE.convert(item.getInfo().getType())));
            moduleV2.collectTask(item.getInfo(), view);
        }
    }
}
