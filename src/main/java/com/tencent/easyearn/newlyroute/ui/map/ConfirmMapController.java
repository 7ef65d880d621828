/*
 * Shows packages on a map as clustered markers and a bottom card for the selected package. The
 * host calls showModule to build the cluster manager, detail views and listeners, then hideModule
 * to clear them. refresh requests packages inside the current screen box with the shared filter
 * params, turns the response into cluster items on an io thread, and replaces items on the main
 * thread. Tapping a single item moves it out of the cluster onto its own marker held in select,
 * builds selectTask and opens one of three cards. Each card then fetches edge or detail data
 * asynchronously. cancelMarker puts the item back into the cluster and closes the card. showModule
 * must run before refresh or any click, because markerCluster, previewDrawer and the detail views
 * are created there.
 */
package com.tencent.easyearn.newlyroute.ui.map;

import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.fusion.FusionLocationManager;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.level.UserLevelTracker;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.SingleDeviceUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.LoadTaskException;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageDataRepository;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageSource;
import com.tencent.easyearn.newlyroute.collect.process.impl.draw.PreviewDrawer;
import com.tencent.easyearn.newlyroute.model.PkgBriefItem;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskRepository;
import com.tencent.easyearn.newlyroute.ui.RouteFilterParamManager;
import com.tencent.easyearn.newlyroute.ui.component.cardview.MapPkgDetailView;
import com.tencent.easyearn.newlyroute.ui.component.cardview.OnTaskOperateListener;
import com.tencent.easyearn.newlyroute.ui.component.cardview.PackDetailView;
import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean;
import com.tencent.easyearn.newlyroute.ui.map.cluster.ClusterItemMarkerOptionHolder;
import com.tencent.easyearn.newlyroute.ui.map.cluster.ConfirmClusterItem;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.navposdata.MapDataApi;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import telbelio.Common;
import telbelio.Pkg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfirmMapController {

    /**
     * Host module that supplies the activity, map, map view and bottom card container, and takes
     * the chosen-mode and standard flags.
     */
    private ImoduleProxy proxy;

    /**
     * Set by showModule and hideModule; the camera listener and refresh's onNext check it so that
     * late responses are dropped once the module is hidden.
     */
    private boolean isModuleShow = false;

    /**
     * Draws the package edge outline; showTask and hideTask clear it so that only the current
     * selection's edge is on screen.
     */
    private PkgMapShow pkgMapShow;

    /**
     * Unselected items fed to the cluster. It is null until the first successful refresh.
     * clickMarker removes the chosen item and cancelMarker appends it back.
     */
    private List<ConfirmClusterItem> items;

    // 多任务聚合标记
    private ConfirmClusterManager markerCluster;

    // 任务地图详情 bottom card
    private MapPkgDetailView taskDetailView;

    /**
     * Card used only for packages whose category is PACK; taskDetailView serves the other two card
     * types.
     */
    private PackDetailView packDetailView;

    /**
     * Recreated on each showModule. It draws route links for the selection, and the camera
     * listener repaints it while a marker is selected.
     */
    private PreviewDrawer previewDrawer;

    /**
     * Throttle stamp for refresh: calls within 500 ms of it return at once, and setting it to 0
     * lets the next call through.
     */
    private long lastRefreshTime;

    /**
     * Standalone marker of the selected item, whose tag holds its ConfirmClusterItem; while it is
     * non-null, refresh results are ignored and camera moves only repaint the preview.
     */
    private Marker select;

    /**
     * PackageSource built from the selected item; cards read from it and async callbacks check it
     * for null before updating it.
     */
    private IPackageDataSource selectTask;

    /**
     * Only stores the proxy and creates the edge drawer; everything that needs the map or activity
     * waits for showModule.
     */
    public ConfirmMapController(ImoduleProxy proxy) {
        this.proxy = proxy;
        pkgMapShow = new PkgMapShow();
    }

    /**
     * Clearing and reclustering the old manager takes its markers off the map before it is
     * replaced, so a second showModule leaves no stale markers.
     */
    private void initCluster() {

        if (markerCluster != null) {
            markerCluster.clearItems();
            markerCluster.cluster();
            markerCluster = null;
        }

        markerCluster = new ConfirmClusterManager(proxy.getCurrentActivity(), proxy.getTencentMap(), new TencentMap
                .OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // The count is a static shared through Constants and only incremented here, so the
                // first camera stop after it starts is ignored. On the second stop lastRefreshTime
                // is zeroed: if the delayed refresh from showModule ran 200 ms earlier, the
                // throttle would otherwise swallow this one.
                Constants.MAP_CAMERA_CHANGE_COUNT++;
                if (Constants.MAP_CAMERA_CHANGE_COUNT <= 1) {
                    return;
                }

                // With a selection active the package list is not refetched, which would disturb
                // the selected item; only the route preview is redrawn for the new camera.
                if (select != null) {
                    if (previewDrawer != null) {
                        previewDrawer.triggerRepaint(cameraPosition);
                    }
                    return;
                }

                if (isModuleShow) {
                    if (Constants.MAP_CAMERA_CHANGE_COUNT == 2) {
                        lastRefreshTime = 0;
                    }
                    refresh(false);
                }
            }
        });

        // Clustering can be switched off through the CLUSTER_ENABLE preference, which defaults to
        // true; refresh reads the same key for each item.
        markerCluster.setClusterEnabled(PreferenceData.getBoolean(ContextHolder.getAppContext(), "CLUSTER_ENABLE",
                true));
        markerCluster.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<ConfirmClusterItem>() {

            @Override
            public boolean onClusterItemClick(ConfirmClusterItem item) {
                // Tapping a cluster zooms in one level instead of selecting; both branches return
                // true so the map does not handle the tap itself.
                if (item.isCluster()) {
                    proxy.getTencentMap().animateCamera(CameraUpdateFactory.zoomIn());
                    return true;
                }

                clickMarker(item);
                return true;
            }
        });

    }

    /**
     * Order matters: previewDrawer and markerCluster must exist before initMap registers
     * markerCluster as the map's listener. The first refresh is posted 500 ms later; refresh
     * returns early when the screen box collapses to a point.
     */
    public void showModule() {
        isModuleShow = true;
        previewDrawer = new PreviewDrawer(proxy.getMapView());

        initCluster();
        initMap();

        proxy.setMapListBtnVisible(View.VISIBLE);

        Constants.mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh(false);
            }
        }, 500);
    }

    /**
     * Filter params live in the RouteFilterParamManager singleton, so other screens see the same
     * values.
     */
    public FilterBean getParams() {
        return RouteFilterParamManager.getInstances().getFilterParams();
    }

    public void setParams(FilterBean params) {
        RouteFilterParamManager.getInstances().updateFilterParam(params);
    }

    /**
     * Tapping empty map space clears the selection. markerCluster receives camera and marker
     * events so that it can recluster and route item taps to the listener set in initCluster.
     * Exceptions here are only printed, which leaves the listeners unset.
     */
    private void initMap() {
        taskDetailView = new MapPkgDetailView(proxy.getCurrentActivity());
        taskDetailView.setOnTaskOperateListener(listener);
        packDetailView = new PackDetailView(proxy.getCurrentActivity());
        packDetailView.setOperateListener(packTaskListener);

        try {
            proxy.getTencentMap().setOnMapClickListener(new TencentMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    cancelMarker();
                }
            });
            proxy.getTencentMap().setOnCameraChangeListener(markerCluster);
            proxy.getTencentMap().setOnMarkerClickListener(markerCluster);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * cancelMarker runs first, so a selected item goes back into items before the list is cleared.
     * The list is emptied rather than nulled, and the cluster is rebuilt empty to remove its
     * markers.
     */
    public void hideModule() {
        isModuleShow = false;
        cancelMarker();
        if (items != null) {
            items.clear();
        }

        if (markerCluster != null) {
            markerCluster.clearItems();
            markerCluster.cluster();
        }

    }

    /**
     * Guards run in order: throttle, location, map view, then a degenerate screen box.
     * lastRefreshTime is stamped only after all pass, so a rejected call does not block the next
     * one. showToast gives user feedback only for manual refreshes.
     */
    public void refresh(final boolean showToast) {

        if (System.currentTimeMillis() - lastRefreshTime < 500) {
            return;
        }

        if (!EasyEarnLocationManager.getInstance().isLocationValid()) {
            if (showToast) {
                ToastUtil.toastStr("定位失败，请打开定位权限后重试");
            }
            return;
        }

        if (proxy.getMapView() == null) {
            return;
        }
        // The two points are used as southwest at index 0 and northeast at index 1; if they are
        // equal the map has no usable extent yet.
        List<LatLng> bounds = ProjectionUtil.screenBoundingBox(proxy.getMapView(), 0.2F);
        LatLng southWest = bounds.get(0);
        LatLng northEast = bounds.get(1);
        if (southWest.equals(northEast)) {
            return;
        }

        lastRefreshTime = System.currentTimeMillis();
        FilterBean params = RouteFilterParamManager.getInstances().getFilterParams();
        LogUtils.d("RouteTaskMap", String.format("the request params is: %s", JsonUtil.objectToJson(params)));
        NewlyRouteMapTaskParamHolder holder = new NewlyRouteMapTaskParamHolder(southWest, northEast, params);

        // This map step sits upstream of observeOn, so it runs on the io scheduler. Every
        // non-success code returns null, and onNext treats null as "do nothing". Login conflict or
        // device blacklist forces a logout; a busy response shows a toast only for manual
        // refreshes; other codes are reported.
        NewlyRouteTaskRepository.instance().getMapTasks(holder).map(new Func1<Pkg
                .GetPkgByMapResp, List<ConfirmClusterItem>>() {
            @Override
            public List<ConfirmClusterItem> call(Pkg.GetPkgByMapResp getPkgByMapResp) {
                if (getPkgByMapResp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                    if (getPkgByMapResp.getRspMsg().getCode() == Common.RspInfo.ReturnCode.ERR_OTHER_LOGIN
                            || getPkgByMapResp.getRspMsg().getCode() == Common.RspInfo.ReturnCode
                            .ERR_DEVICE_BLACK_WARNING) {
                        SingleDeviceUtil.forceLogout(getPkgByMapResp.getRspMsg().getMsg());
                        return null;
                    } else {
                        FeedBack.INSTANCE.report(getPkgByMapResp.getRspMsg(), Module.ROUTE,
                                "get_map_pkgs");
                        if (getPkgByMapResp.getRspMsg().getCode() == Common.RspInfo.ReturnCode
                                .ERR_REQUEST_BUSY) {
                            if (showToast) {
                                ToastUtil.toastStr("刷新操作过于频繁，请稍候再试");
                            }
                            return null;
                        } else {
                            FeedBack.INSTANCE.report(getPkgByMapResp.getRspMsg(), Module.ROUTE,
                                    "get_map_pkgs");
                            return null;
                        }
                    }
                }

                // Each item's third constructor flag is true only when clustering is enabled, zoom
                // is below 10 and the response has more than 20 packages. With 25 packages at zoom
                // 9 it is true; at zoom 12, or with 15 packages at zoom 9, it is false.
                boolean clusterEnable = PreferenceData.getBoolean(ContextHolder.getAppContext(),
                        "CLUSTER_ENABLE", true);

                List<ConfirmClusterItem> ls = new ArrayList<>();
                // The filter manager gets the raw package list before the items are built, so its
                // map filter data matches this response.
                RouteFilterParamManager.getInstances().updateMapFilterData(getPkgByMapResp.getPkgMapListList());
                for (Pkg.PkgMapInfo item : getPkgByMapResp.getPkgMapListList()) {
                    ls.add(new ConfirmClusterItem(new MapTaskBriefInfo(item), false, clusterEnable &&
                            proxy.getTencentMap()
                            .getCameraPosition().zoom < 10 && getPkgByMapResp.getPkgMapListList().size() > 20));
                }

                return ls;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ConfirmClusterItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The current items are reclustered, so the last successful result stays
                        // on the map when the request fails.
                        e.printStackTrace();

                        if (showToast) {
                            ToastUtil.toastStr("刷新失败，请检查网络后重试");
                        }
                        cluster();
                        FeedBack.INSTANCE.report(e, Module.ROUTE, "get_map_pkgs");
                    }

                    @Override
                    public void onNext(List<ConfirmClusterItem> list) {
                        // Results are dropped when the response was an error (null), when the
                        // module is hidden, or while an item is selected. clickMarker removed the
                        // selected item from items and cancelMarker re-adds it to whatever list
                        // items then holds.
                        if (list == null) {
                            return;
                        }
                        if (!proxy.isTaskMapModuleVisible() || !isModuleShow) {
                            return;
                        }

                        if (select != null) {
                            return;
                        }

                        if (showToast) {
                            if (list.size() <= 0) {
                                ToastUtil.toastStr("刷新成功，当前范围无任务");
                            } else {
                                ToastUtil.toastStr("已为您刷新至最新数据");
                            }
                        }

                        // The list is replaced wholesale; updateParams may raise the stored max
                        // price before the markers are rebuilt.
                        items = list;
                        updateParams(list);
                        cluster();
                    }
                });
    }

    /**
     * Only raises the stored data max price, never lowers it. With a stored 50 and a highest item
     * price of 80 it becomes 80; with a highest price of 30 it stays 50. An empty list leaves
     * maxPrice at 0 and changes nothing. The params are written back either way.
     */
    private void updateParams(List<ConfirmClusterItem> items) {
        double maxPrice = 0;
        for (ConfirmClusterItem item : items) {
            if (item.getPrice() > maxPrice) {
                maxPrice = item.getPrice();
            }
        }

        FilterBean params = RouteFilterParamManager.getInstances().getFilterParams();
        if (maxPrice > params.getDataMaxPrice()) {
            params.setDataMaxPrice(maxPrice);
        }

        RouteFilterParamManager.getInstances().updateFilterParam(params);
    }

    /**
     * Any earlier selection is cancelled first so that its item is back in items before this one
     * is taken out. The marker options are read before setSelect(true) is applied.
     */
    private void clickMarker(ConfirmClusterItem item) {
        if (select != null) {
            cancelMarker();
        }
        select = proxy.getTencentMap().addMarker(ClusterItemMarkerOptionHolder.getInstance().getMarkerOptions(item));

        try {
            markerCluster.removeItem(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Even if removeItem threw, cluster() rebuilds from items, so dropping the item from the
        // list is what takes it off the cluster.
        items.remove(item);
        item.setSelect(true);
        // The tag carries the item for cancelMarker and for the accept listeners, which rebuild
        // the marker from it.
        select.setTag(item);
        cluster();
        showTask(item);
    }

    /**
     * Returns whether a selection was cleared, so callers can tell if the action was consumed. It
     * reverses clickMarker: the item is unselected, appended to items and the cluster, and the
     * card and standalone marker are removed. items is non-null here because a clicked item can
     * only come from a cluster filled from items.
     */
    public boolean cancelMarker() {
        if (select != null) {
            ConfirmClusterItem item = (ConfirmClusterItem) select.getTag();
            item.setSelect(false);

            items.add(item);
            markerCluster.addItem(item);
            cluster();
            hideTask();
            select.remove();
            select = null;
            return true;
        }
        return false;
    }

    /**
     * A fresh PackageSource is built from the item's brief info each time, and earlier drawings
     * are cleared. Category PACK takes precedence over acceptance; an accepted non-pack item gets
     * the full detail card, and any other item gets the brief card.
     */
    public void showTask(ConfirmClusterItem item) {
        selectTask = new PackageSource();
        selectTask.initPackageBaseInfo(new PkgBriefItem(item.getInfo()));
        previewDrawer.clear();
        pkgMapShow.clear();

        boolean isAccepted = selectTask.getBasicPackage().getPackageAccept() == 1;
        boolean isPackage = selectTask.getBasicPackage().getPackageCategory() == Pkg
                .PkgCategory.PACK;

        // An item that is not accepted and reports canAccept() == 0 triggers a report of user
        // level against task level.
        if (!isAccepted && selectTask.getBasicPackage().canAccept() == 0) {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("user_level", String.valueOf(selectTask.getBasicPackage().getUserLevel()));
            extras.put("task_level", String.valueOf(selectTask.getBasicPackage().getLevel()));
            BeaconReporter.report(UserLevelTracker.getUnderLevel(), extras);
        }

        if (isPackage) {
            showPackTask();
        } else if (isAccepted) {
            showTaskDetail();
        } else {
            showTaskBrief();
        }

        // Centers the map on the item after the card is chosen; the card's own edge fetch may
        // later animate the camera again.
        proxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLng(item.getPosition()));

    }

    /**
     * If the host has no card container this returns before clearing chosen mode, the standard
     * flag or the drawings.
     */
    public void hideTask() {

        RelativeLayout cardView = proxy.getTaskMapBottomCard();
        if (cardView == null) {
            return;
        }

        cardView.setVisibility(View.GONE);
        cardView.removeAllViews();

        proxy.setTaskMapInChosenMode(false);
        proxy.setStandard(false, "");
        previewDrawer.clear();
        pkgMapShow.clear();

    }

    /**
     * Rebuilds all cluster markers from items; it does nothing while items is null, that is,
     * before the first successful refresh.
     */
    private void cluster() {

        if (items != null) {
            markerCluster.clearItems();
            markerCluster.addItems(items);
            markerCluster.cluster();
        }
    }


    /**
     * 显示任务面板
     */
    private void showPackTask() {

        // The card is hidden and emptied, then shown at once with the brief data. The edge fetched
        // by pack id later fills in the edge and trip fare and refreshes the same view.
        proxy.getTaskMapBottomCard().setVisibility(View.GONE);
        RelativeLayout cardView = proxy.getTaskMapBottomCard();
        cardView.removeAllViews();
        proxy.setTaskMapInChosenMode(true);

        packDetailView.refreshTaskInfo(selectTask);

        cardView.addView(packDetailView);
        proxy.getTaskMapBottomCard().setVisibility(View.VISIBLE);

        PackageDataRepository.instance().getPkgEdge(selectTask.getBasicPackage().getPackagePackId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pkg.GetPkgEdgeRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FeedBack.INSTANCE.report(e, Module.ROUTE, "get_pkg_edge");
                    }

                    @Override
                    public void onNext(Pkg.GetPkgEdgeRsp getPkgEdgeRsp) {
                        if (selectTask == null) {
                            return;
                        }
                        String pkgEdge = getPkgEdgeRsp.getPkgEdge();
                        List<LatLng> edgeLatLng = new ArrayList<>();
                        try {
                            // 边界格式: "lng,lat;lng,lat;..."
                            String[] point = pkgEdge.split(";");
                            // Each pair is swapped into LatLng(lat, lng): "113.9,22.5;114.0,22.6"
                            // gives (22.5, 113.9) and (22.6, 114.0). A malformed point ends
                            // parsing and keeps the points before it, and an empty string yields
                            // an empty list.
                            for (int i = 0; i < point.length; i++) {
                                String[] pointItem = point[i].split(",");
                                LatLng p = new LatLng(Double.parseDouble(pointItem[1]), Double
                                        .parseDouble(pointItem[0]));
                                edgeLatLng.add(p);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The parsed points are drawn and animated here, and are stored on the
                        // package so later camera fits can use them.
                        pkgMapShow.drawEdgeAndAnimate(proxy.getTencentMap(), edgeLatLng);
                        selectTask.getBasicPackage().setPackageEdge(edgeLatLng);
                        selectTask.getBasicPackage().setPackageEmptyPrice(getPkgEdgeRsp.getTripFare());
                        packDetailView.refreshTaskInfo(selectTask);
                    }
                });

    }

    /**
     * 显示任务的概要信息面板
     */
    private void showTaskBrief() {

        // Same flow as showPackTask, but the edge is fetched by package id. The response also
        // stores the task URL, which previewDetail uses to load the route.
        proxy.getTaskMapBottomCard().setVisibility(View.GONE);
        RelativeLayout cardView = proxy.getTaskMapBottomCard();
        cardView.removeAllViews();
        proxy.setTaskMapInChosenMode(true);

        taskDetailView.refreshTaskInfo(selectTask);

        cardView.addView(taskDetailView);
        proxy.getTaskMapBottomCard().setVisibility(View.VISIBLE);

        PackageDataRepository.instance().getPkgEdge(selectTask.getReadablePackage().getPackageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pkg.GetPkgEdgeRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FeedBack.INSTANCE.report(e, Module.ROUTE, "get_pkg_edge");
                    }

                    @Override
                    public void onNext(Pkg.GetPkgEdgeRsp rsp) {
                        if (selectTask == null) {
                            return;
                        }
                        String pkgEdge = rsp.getPkgEdge();
                        // Unlike the pack card, the edge is drawn from the raw string without
                        // animation; the parsed points, in lat/lng order as in showPackTask, are
                        // only stored.
                        pkgMapShow.drawEdge(proxy.getTencentMap(), pkgEdge);
                        List<LatLng> edgeLatLng = new ArrayList<>();
                        try {
                            String[] point = pkgEdge.split(";");
                            for (int i = 0; i < point.length; i++) {
                                String[] pointItem = point[i].split(",");
                                LatLng p = new LatLng(Double.parseDouble(pointItem[1]), Double
                                        .parseDouble(pointItem[0]));
                                edgeLatLng.add(p);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        selectTask.getBasicPackage().setPackageEdge(edgeLatLng);
                        selectTask.getBasicPackage().setPackageEmptyPrice(rsp.getTripFare());
                        selectTask.getBasicPackage().setPackageUrl(rsp.getTaskUrl());
                        taskDetailView.refreshTaskInfo(selectTask);
                    }
                });

    }


    /**
     * 显示接受后的任务详情面板
     */
    private void showTaskDetail() {
        // The card first shows the brief data; getPackageDetail then loads the full package and
        // redraws the card with it.
        proxy.getTaskMapBottomCard().setVisibility(View.GONE);
        RelativeLayout cardView = proxy.getTaskMapBottomCard();
        cardView.removeAllViews();
        proxy.setTaskMapInChosenMode(true);

        taskDetailView.refreshTaskInfo(selectTask);
        cardView.addView(taskDetailView);
        proxy.getTaskMapBottomCard().setVisibility(View.VISIBLE);

        getPackageDetail();

    }

    /**
     * Loads the package route from the URL that showTaskBrief stored. The dialog is dismissed in
     * onNext or onError. The camera fit gives the first padding argument half the value of the
     * other three.
     */
    private void previewDetail() {
        final TransparentLoadingDialog dialog = new TransparentLoadingDialog(proxy
                .getCurrentActivity(), R.style.transparentDialog);
        dialog.show();
        new PackageSource().getPackageLink(selectTask.getBasicPackage().getPackageUrl())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<PackageSource>() {
            @Override
            public void call(PackageSource task) {
                int padding = DensityUtil.dip2px(40);
                proxy.getTencentMap().moveCamera(CameraUpdateFactory
                        .newLatLngBoundsRect(new LatLngBounds.Builder().include(task.getWritablePackage().getEdge
                                ()).build(), (int)(padding*0.5), padding, padding, padding));

                // The camera move and route drawing happen in doOnNext, downstream of observeOn,
                // so they run on the main thread.
                List<IReadableLink> link = task.getReadablePackage().getReadableLinks(13);
                previewDrawer.draw(link, null);
            }
        })
                .subscribe(new Subscriber<PackageSource>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        if (e instanceof LoadTaskException) {
                            ToastUtil.toastStr(((LoadTaskException)e).getErrMsg());
                        } else {
                            ToastUtil.toastStr("获取任务详情异常");
                        }
                    }

                    @Override
                    public void onNext(PackageSource task) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The doOnNext step sits before subscribeOn, so it and its two-second sleep run on the io
     * thread, not the UI thread. Map data is requested for each tunnel block, longitude first,
     * only when the fusion location manager is in use.
     */
    private void getPackageDetail() {
        final TransparentLoadingDialog dialog = new TransparentLoadingDialog(proxy
                .getCurrentActivity(), R.style.transparentDialog);
        dialog.show();

        new PackageSource().initPackageDetail(selectTask.getReadablePackage().getPackageId(), selectTask
                .getReadablePackage().getPackageOrderId())
                .doOnNext(new Action1<PackageSource>() {
                    @Override
                    public void call(PackageSource task) {
                        if (EasyEarnLocationManager.getInstance().getLocationManager() instanceof
                                FusionLocationManager) {
                            MapDataApi mapDataApi = ((FusionLocationManager) EasyEarnLocationManager.getInstance()
                                    .getLocationManager())
                                    .getMapDataApi();

                            for (Pair<LatLng, LatLng> latLngLatLngPair : task.getBasicPackage().getTunnelBlock()) {
                                mapDataApi.requestData(latLngLatLngPair.first.longitude, latLngLatLngPair.first
                                        .latitude, latLngLatLngPair.second.longitude, latLngLatLngPair.second
                                        .latitude);
                            }

                            // 等待隧道区域地图数据加载
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PackageSource>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        if (e instanceof LoadTaskException) {
                            ToastUtil.toastStr(((LoadTaskException)e).getErrMsg());
                        } else {
                            ToastUtil.toastStr("获取任务详情异常");
                        }
                    }

                    @Override
                    public void onNext(PackageSource task) {
                        // The card is rebuilt on the loaded package, and the route and edge are
                        // redrawn. The standard flag is set only when the package carries a
                        // non-empty standard text.
                        proxy.getTaskMapBottomCard().setVisibility(View.GONE);
                        RelativeLayout cardView = proxy.getTaskMapBottomCard();
                        cardView.removeAllViews();
                        cardView.addView(taskDetailView);
                        cardView.setVisibility(View.VISIBLE);
                        proxy.setTaskMapInChosenMode(true);

                        List<IReadableLink> link = task.getReadablePackage().getReadableLinks(13);
                        previewDrawer.draw(link, null);

                        pkgMapShow.drawEdgeAndAnimate(proxy.getTencentMap(), task
                                .getBasicPackage().getEdge());

                        if (StringUtil.isEmpty(task.getBasicPackage().getPackageStandard())) {
                            proxy.setStandard(false, "");
                        } else {
                            proxy.setStandard(true, task.getBasicPackage().getPackageStandard());
                        }

                        // The freshly loaded package gets these values from selectTask, which was
                        // built from the map item, before the card is refreshed; selectTask itself
                        // is not replaced.
                        task.getBasicPackage().setInsureTime(selectTask.getBasicPackage().getInsureTime());
                        task.getBasicPackage().setTaskLevel(selectTask.getBasicPackage().getTaskLevel());
                        task.getBasicPackage().setAttenuateState(selectTask.getBasicPackage().getAttenuateState());
                        task.getBasicPackage().setNextAttenuateTime(selectTask.getBasicPackage()
                                .getNextAttenuateTime());
                        task.getBasicPackage().setCurrentPrice(selectTask.getBasicPackage().getCurrentPrice());

                        taskDetailView.refreshTaskInfo(task);

                        proxy.getTaskMapBottomCard().setVisibility(View.VISIBLE);
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Listener for the pack card: preview, execute and cancel do nothing, and closing the card
     * clears the selection.
     */
    private OnTaskOperateListener packTaskListener = new OnTaskOperateListener() {
        @Override
        public void onPreviewClick() {
        }

        @Override
        public void onTaskAccept(boolean success, long orderId) {
            if (!success) {
                return;
            }
            if (selectTask == null) {
                return;
            }

            // The item is marked accepted and its standalone marker is recreated, because the
            // marker options are derived from the item. This relies on select still being set.
            ConfirmClusterItem old = (ConfirmClusterItem) select.getTag();
            old.getInfo().setAccept(1);
            old.getInfo().setOrderId(orderId);
            select.remove();
            select = proxy.getTencentMap().addMarker(ClusterItemMarkerOptionHolder.getInstance().getMarkerOptions
                    (old));
            select.setTag(old);
        }

        @Override
        public void onTaskExecute() {
        }

        @Override
        public void onTaskCancel() {
        }

        @Override
        public void onCardClose() {
            cancelMarker();
        }
    };


    /**
     * Listener for the brief and detail card: preview loads the route, and a successful accept
     * switches the selection into the accepted state.
     */
    OnTaskOperateListener listener = new OnTaskOperateListener() {
        @Override
        public void onPreviewClick() {
            previewDetail();
        }

        @Override
        public void onTaskAccept(boolean success, long orderId) {
            if (!success) {
                return;
            }
            if (selectTask == null) {
                return;
            }
            // Updates the local package state so that it reads as locked and accepted, without
            // waiting for a reload.
            selectTask.getBasicPackage().setOrderId(orderId);
            selectTask.getBasicPackage().setPackageLock(1);
            selectTask.getBasicPackage().setPackageAccept(1);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (selectTask.getBasicPackage().getEdge() != null) {
                for (LatLng pp : selectTask.getBasicPackage().getEdge()) {
                    builder.include(pp);
                }
            }

            // The last padding argument is 2.5 times the others: with padding 100 px it is 200 +
            // 50 = 250. With no stored edge the bounds builder gets no points.
            int padding = DensityUtil.dip2px(40);
            proxy.getTencentMap().moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, padding,
                    padding, (int)(padding*2+padding*0.5)));

            ConfirmClusterItem old = (ConfirmClusterItem) select.getTag();
            old.getInfo().setAccept(1);
            old.getInfo().setOrderId(orderId);
            select.remove();
            select = proxy.getTencentMap().addMarker(ClusterItemMarkerOptionHolder.getInstance().getMarkerOptions
                    (old));
            select.setTag(old);

            // Runs after the marker swap to reload the full detail and redraw the card as an
            // accepted package.
            getPackageDetail();
        }

        @Override
        public void onTaskExecute() {
        }

        @Override
        public void onTaskCancel() {
        }

        @Override
        public void onCardClose() {
            cancelMarker();
        }
    };
}
