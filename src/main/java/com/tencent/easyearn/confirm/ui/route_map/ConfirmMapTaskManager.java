/*
 * Drives a map screen of task packages: it asks the server for packages inside the visible map
 * area under the current filter, turns the reply into cluster items, and shows a bottom card, an
 * outline polygon and a highlighted marker for the package the user taps. initialize must run
 * before any other method, because it creates the detail view, drawers and cluster manager that
 * the rest use. Camera moves feed back into fetchMapPkgs, whose reply reaches handleMapResponse on
 * the main thread. The selection lives in allPkgInfo together with selectedMarker, and the
 * task-operate listener rewrites the selected package's order, lock and accept fields as the user
 * acts on it.
 */
package com.tencent.easyearn.confirm.ui.route_map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.confirm.collect.datasource.pkg.PackageDataRepository;
import com.tencent.easyearn.confirm.collect.datasource.pkg.PackageSource;
import com.tencent.easyearn.confirm.collect.process.impl.draw.PreviewDrawer;
import com.tencent.easyearn.confirm.model.PkgBriefItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.ui.component.filter.FilterBean;
import com.tencent.easyearn.confirm.ui.component.task_info_view.OnTaskOperateListener;
import com.tencent.easyearn.confirm.ui.route_map.cluster.ConRouteClusterRenderer;
import com.tencent.easyearn.confirm.ui.route_map.cluster.ConfirmClusterItem;
import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.TrafficUtil;
import com.tencent.routebase.marker.ClusterItemMarkerOptionHolder;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

import iShare.FilterItems;
import iShare.MapPkg;
import iShare.Point;
import iShare.getPkgByMap_rsp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfirmMapTaskManager {
    public static String TAG = ConfirmMapTaskManager.class.getSimpleName();

    private Context context;
    PkgMapShow mapShow;
    private ConfirmClusterManager<ConfirmClusterItem> clusterManager;
    /**
     * The item list last handed to the cluster manager; handleMapResponse compares a new reply
     * against it to skip a full rebuild, and resetAll and dismissSelection null it to force one.
     */
    private ArrayList<ConfirmClusterItem> lastItems;
    /**
     * Camera target and zoom at the last fetch that a camera move triggered; null until the first
     * camera-change-finished event arrives.
     */
    LatLng lastCenter;
    float lastZoom;
    /**
     * The flag from the latest fetchMapPkgs call, kept so that the delayed retry in refreshHandler
     * and the empty-result toast use the same choice.
     */
    private boolean showToast = true;
    /**
     * The filter of the latest fetch, reused by refreshMapPkgs so that camera-driven and reset
     * refreshes keep the user's filter.
     */
    private FilterBean filterBean = new FilterBean();

    private AllPkgInfo allPkgInfo = new AllPkgInfo();

    /**
     * A marker added straight to the map, outside the cluster manager, to highlight the selected
     * package; showSelectedMarker and removeSelectedMarker keep at most one.
     */
    private Marker selectedMarker = null;

    private ImoduleProxy moduleProxy;
    MapPkgDetailView detailView;
    /**
     * Reacts to actions in the detail card by changing the selected package's task info in place,
     * so that marker colour and card state follow without a new fetch.
     */
    OnTaskOperateListener taskOperateListener = new OnTaskOperateListener() {
        @Override
        public void onTaskCancelled() {
            previewDrawer.clear();
            if (allPkgInfo.getSelectedPkg() != null) {
                // An order id of -1 together with lock and accept of 0 returns the package to its
                // unaccepted state; the marker is then redrawn with its accepted flag false.
                allPkgInfo.getSelectedPkg().getTaskInfo().setOrderId(-1L);
                allPkgInfo.getSelectedPkg().getTaskInfo().setLock(0);
                allPkgInfo.getSelectedPkg().getTaskInfo().setAccept(0);
                showSelectedMarker();
            }
        }

        @Override
        public void onTaskAccepted(long orderId) {
            if (allPkgInfo.getSelectedPkg() != null) {
                allPkgInfo.getSelectedPkg().getTaskInfo().setOrderId(orderId);
                allPkgInfo.getSelectedPkg().getTaskInfo().setLock(1);
                allPkgInfo.getSelectedPkg().getTaskInfo().setAccept(1);
                // Fits the camera to the selected package's outline before loading its detail; if
                // no polygon is drawn yet, the builder receives no points.
                LatLngBounds.Builder b = new LatLngBounds.Builder();
                if (allPkgInfo.getSelectedPkg().getPolygon() != null) {
                    for (LatLng latlng : allPkgInfo.getSelectedPkg().getPolygon().getPoints()) {
                        b.include(latlng);
                    }
                }
                // Bottom padding is two and a half times the side padding so the outline clears
                // the bottom card; for example, at 2x density pad is 80 px and the bottom gets
                // 80+80+40 = 200 px.
                int pad = DensityUtil.dip2px(40f);
                moduleProxy.getTencentMap().moveCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(), pad, pad, pad, (int) (pad + pad + pad * 0.5)));
                loadPackage(allPkgInfo.getSelectedPkg());
            }
        }

        @Override
        public void onRouteStart() {
            // When routing begins, the preview, card, outline and highlight marker are all
            // removed, but the selected package stays set in allPkgInfo.
            previewDrawer.clear();
            if(moduleProxy.getTaskMapBottomCard()!=null){
                moduleProxy.getTaskMapBottomCard().setVisibility(View.GONE);
                moduleProxy.setTaskMapInChosenMode(false);
            }
            clearSelectedPolygon(allPkgInfo);
        }
    };

    public ConfirmMapTaskManager(ImoduleProxy moduleProxy) {
        this.moduleProxy = moduleProxy;
    }

    /**
     * Shows the fully loaded package in the bottom card: detailView is moved into the card, bound
     * to the loaded source, and its loading indicator is dismissed.
     */
    private void showPackageDetail(IPackageDataSource packageSource) {
        moduleProxy.getTaskMapBottomCard().setVisibility(View.GONE);
        RelativeLayout addressInfoParent = moduleProxy.getTaskMapBottomCard();
        addressInfoParent.removeAllViews();
        addressInfoParent.addView(detailView);
        addressInfoParent.setVisibility(View.VISIBLE);
        moduleProxy.setTaskMapInChosenMode(true);
        detailView.bindData(packageSource);
        moduleProxy.getTaskMapBottomCard().setVisibility(View.VISIBLE);
        detailView.dismissLoading();
    }

    /**
     * Empties the cluster manager and re-runs clustering so the rendered markers disappear, then
     * removes the outlines before clearing the package list, because removePolygons walks that
     * same list.
     */
    private void resetClusters(AllPkgInfo allPkgInfo) {
        try {
            clusterManager.clearItems();
            clusterManager.cluster();
            removeSelectedMarker();
            if (allPkgInfo.getPkgs() != null) {
                removePolygons(allPkgInfo);
                allPkgInfo.getPkgs().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PreviewDrawer previewDrawer;

    /**
     * Fills the card at once from the selected package's brief task info, before any network load;
     * it reads allPkgInfo's selection, so setSelectedPkg must run first.
     */
    private void showPkgBrief(PkgBean pkgbriefItem) {
        IPackageDataSource packageSource = new PackageSource();
        PkgBriefItem preBrief = new PkgBriefItem();
        preBrief.setPkgId(allPkgInfo.getSelectedPkg().getTaskInfo().getPkgId());
        preBrief.setOrderId(allPkgInfo.getSelectedPkg().getTaskInfo().getOrderId());
        preBrief.setDistance(allPkgInfo.getSelectedPkg().getTaskInfo().getDistance());
        preBrief.setLen(allPkgInfo.getSelectedPkg().getTaskInfo().getLength());
        preBrief.setPkgName(allPkgInfo.getSelectedPkg().getTaskInfo().getPkgName());
        preBrief.setPrice(allPkgInfo.getSelectedPkg().getTaskInfo().getPrice());
        preBrief.setDeadTime(allPkgInfo.getSelectedPkg().getTaskInfo().getDeadTime());
        preBrief.setDuration(allPkgInfo.getSelectedPkg().getTaskInfo().getCycleDesc());
        preBrief.setLock(allPkgInfo.getSelectedPkg().getTaskInfo().getLock());
        preBrief.setAccept(allPkgInfo.getSelectedPkg().getTaskInfo().getAccept());
        preBrief.setPkgType(allPkgInfo.getSelectedPkg().getTaskInfo().getType());
        packageSource.updateFromBrief(preBrief);
        moduleProxy.getTaskMapBottomCard().setVisibility(View.GONE);
        RelativeLayout addressInfoParent = moduleProxy.getTaskMapBottomCard();
        addressInfoParent.removeAllViews();
        moduleProxy.setTaskMapInChosenMode(true);
        detailView.bindData(packageSource);
        addressInfoParent.addView(detailView);
        moduleProxy.getTaskMapBottomCard().setVisibility(View.VISIBLE);
    }

    /**
     * Converts the server reply into brief infos, stores them in allPkgInfo, then either
     * re-clusters the unchanged item set or swaps in the new one; a null reply or a null list is
     * ignored.
     */
    private void handleMapResponse(final getPkgByMap_rsp rsp) {
        if (rsp != null && rsp.getPkg_map_list() != null) {
            ArrayList<MapTaskBriefInfo> pkges = new ArrayList<MapTaskBriefInfo>();
            for (MapPkg pkg : rsp.pkg_map_list) {
                pkges.add(new MapTaskBriefInfo(pkg));
            }

            if ((pkges == null || pkges.size() == 0) && showToast)
                ToastUtil.show("刷新成功，当前范围无任务");

            allPkgInfo.updateData(pkges, moduleProxy.getTencentMap());

            try {
                ArrayList<ConfirmClusterItem> newItems = allPkgInfo.getUnselectedItems();
                // A reply whose unselected items equal lastItems element by element, and is not
                // empty, only re-clusters the existing items; anything else replaces the items and
                // records them as lastItems.
                if (lastItems != null && newItems != null &&
                        lastItems.equals(newItems) && pkges.size() != 0) {
                    if (showToast)
                        ToastUtil.show("已为您刷新至最新数据");
                    reclusterItems();
                } else {
                    lastItems = newItems;
                    clusterManager.clearItems();
                    clusterManager.addItems(newItems);
                    clusterManager.setClusterEnabled(true);
                    reclusterItems();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Called from resetClusters before the package list is cleared; each package drawn with an
     * outline has it removed from the map.
     */
    private void removePolygons(AllPkgInfo allPkgInfo) {
        for (PkgBean pkg : allPkgInfo.getPkgs()) {
            if (pkg.getPolygon() != null)
                pkg.getPolygon().remove();
            previewDrawer.clear();
        }
    }

    /**
     * Shows a blocking loading dialog while the package loads on the io scheduler; the dialog is
     * dismissed on completion, on error, and after each delivered item.
     */
    private void loadPackage(PkgBean pkgBean) {
        final TransparentLoadingDialog loadingDialog = new TransparentLoadingDialog(moduleProxy.getCurrentActivity(), R.style.transparentDialog);
        loadingDialog.show();


        new PackageSource().
                loadPackage(pkgBean.getTaskInfo().getPkgId(), pkgBean.getTaskInfo().getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PackageSource>() {
                    public void onPackageLoaded(PackageSource packageSource) {
                        showPackageDetail(packageSource);
                        // The selection may have changed or been cleared while loading, so the
                        // package is marked locked and accepted and its route preview drawn only
                        // when the selected package id still matches the loaded package's name.
                        if ((allPkgInfo.getSelectedPkg() == null ? "" : allPkgInfo.getSelectedPkg().getTaskInfo().getPkgId()).equals(packageSource.getReadablePackage().getName())) {
                            allPkgInfo.getSelectedPkg().getTaskInfo().setLock(1);
                            allPkgInfo.getSelectedPkg().getTaskInfo().setAccept(1);
                            showSelectedMarker();
                            List prePoints = packageSource.getReadablePackage().queryLinks(5);
                            previewDrawer.show(prePoints, null);

                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(PackageSource o) {
                        onPackageLoaded(o);
                    }
                });
    }

    /**
     * Removes the highlight marker even when nothing is selected; when there is a selection, its
     * outline is also removed from the map and the reference dropped so it is not removed twice.
     */
    private void clearSelectedPolygon(AllPkgInfo allPkgInfo) {
        removeSelectedMarker();
        if (allPkgInfo == null || allPkgInfo.getSelectedPkg() == null)
            return;
        if (allPkgInfo.getSelectedPkg().getPolygon() != null) {
            allPkgInfo.getSelectedPkg().getPolygon().remove();
            allPkgInfo.getSelectedPkg().setPolygon((Polygon) null);
        }
        previewDrawer.clear();
    }

    /**
     * Replaces the selected package's item in allPkgInfo's cluster items with a selected version,
     * so that map clicks and later reclusters see it. The position is built as LatLng(pos.y,
     * pos.x): y is latitude and x is longitude.
     */
    private void showSelectedMarker() {
        removeSelectedMarker();
        ConfirmClusterItem selectedItem = new ConfirmClusterItem(1,
                (int) allPkgInfo.getSelectedPkg().getTaskInfo().getPrice(),
                new LatLng(allPkgInfo.getSelectedPkg().getTaskInfo().getPos().getY(),
                        allPkgInfo.getSelectedPkg().getTaskInfo().getPos().getX()),
                null, true,
                allPkgInfo.getSelectedPkg().getTaskInfo().getAccept() == 1);
        MarkerOptions options = ClusterItemMarkerOptionHolder.getInstance().getMarkerOptions(selectedItem);
        selectedMarker = moduleProxy.getTencentMap().addMarker(options);
        ConfirmClusterItem oldItem = allPkgInfo.findClusterItem(new LatLng(allPkgInfo.getSelectedPkg().getTaskInfo().getPos().getY(),
                allPkgInfo.getSelectedPkg().getTaskInfo().getPos().getX()));
        allPkgInfo.getClusterItems().remove(oldItem);
        allPkgInfo.getClusterItems().add(selectedItem);
    }

    private void removeSelectedMarker() {
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * Full reset followed by a silent refetch; nulling lastItems ensures the next reply rebuilds
     * the clusters instead of being treated as unchanged.
     */
    public void resetAll() {
        lastItems = null;
        previewDrawer.clear();
        try {
            if (moduleProxy.getTaskMapBottomCard() != null) {
                moduleProxy.getTaskMapBottomCard().removeAllViews();
                moduleProxy.getTaskMapBottomCard().setVisibility(View.GONE);
                moduleProxy.setTaskMapInChosenMode(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        allPkgInfo.clear();
        try {
            clusterManager.clearItems();
            clusterManager.cluster();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshMapPkgs(false);
    }

    /**
     * Asks the server for packages inside the screen bounding box and returns at once; the reply
     * is handled later on the main thread, and nothing is fetched while the box still has
     * non-positive coordinates.
     */
    public void fetchMapPkgs(FilterBean bean, final boolean showToast) {
        this.showToast = showToast;
        this.filterBean = bean;
        try {

            // Element 0 is taken as the south-west corner and element 1 as the north-east corner
            // of the box.
            List<LatLng> screenLatLngList = ProjectionUtil.screenBoundingBox(moduleProxy.getMapView(), 0.2f);
            LatLng leftBottom = screenLatLngList.get(0);
            LatLng rightTop = screenLatLngList.get(1);

            // the map is not laid out yet, retry shortly
            if (leftBottom.latitude <= 0 || leftBottom.longitude <= 0 ||
                    rightTop.latitude <= 0 || rightTop.longitude <= 0) {
                // The empty message reaches refreshHandler, which calls refreshMapPkgs with the
                // stored showToast, so this check repeats every 100 ms until the map reports
                // usable bounds.
                refreshHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }

            Bundle argsBundle = new Bundle();
            FilterItems filterItems = bean.buildFilterItems();
            // Point takes longitude first and latitude second, matching the x/y reading used in
            // showSelectedMarker, so a corner at latitude 22.5 and longitude 114.0 becomes
            // Point(114.0, 22.5).
            Point leftBottomPoint = new Point(leftBottom.longitude, leftBottom.latitude);
            Point rightTopPoint = new Point(rightTop.longitude, rightTop.latitude);
            argsBundle.putSerializable("left_bottom", leftBottomPoint);
            argsBundle.putSerializable("right_top", rightTopPoint);
            argsBundle.putSerializable("filter", filterItems);
            Log.d("traffic", "before get map," + "tx:" + TrafficUtil.getInstance().getTxBytes() + "rx:" + TrafficUtil.getInstance().getRxBytes());
            Observable.just(argsBundle)
                    .map(new Func1<Object, UniPacket>() {
                        @Override
                        public UniPacket call(Object o) {
                            return ConfirmNetworkHelper.getInstance().getMapPkg((Bundle) o);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UniPacket>() {
                        @Override
                        public void call(UniPacket uniPacket) {
                            Log.d("traffic", "after get map," + "tx:" + TrafficUtil.getInstance().getTxBytes() + "rx:" + TrafficUtil.getInstance().getRxBytes());
                            // The error code is read with a default of 1, so a packet that lacks
                            // the field counts as a failure and shows the busy toast.
                            int err = (int) uniPacket.get("", 1);
                            if (err != 0) {
                                ToastUtil.show("网络繁忙，请稍后再试");
                                Log.d("network", "getMapPkg packet errCode:" + uniPacket.get(""));
                            } else {
                                getPkgByMap_rsp rsp = (getPkgByMap_rsp) uniPacket.get("respond");
                                // A reply that arrives after the task map module has been hidden
                                // is dropped without touching the clusters.
                                if (moduleProxy.isTaskMapModuleVisible()) {
                                    handleMapResponse(rsp);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.show("刷新失败");
                            throwable.printStackTrace();
                        }
                    });


        } catch (Exception e) {
            ToastUtil.show("刷新失败");
            e.printStackTrace();
        }
        // These state resets run right after the request is scheduled, not when it completes; they
        // are skipped only when the early retry return above is taken.
        moduleProxy.setRefreshState(0);
        moduleProxy.setLoadState(0);
    }

    /**
     * Created when the manager is constructed, with the no-arg Handler constructor, which binds to
     * that thread's Looper; construction must therefore happen on a thread that has one.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshMapPkgs(showToast);
        }
    };

    /**
     * Builds every collaborator used by the other methods and wires the map's click, camera and
     * marker listeners through the cluster manager; the whole setup sits in one try block, so a
     * failure part way leaves later listeners unset.
     */
    public void initialize(ImoduleProxy moduleProxy) {
        context = ContextHolder.getInstance().getContext();
        this.moduleProxy = moduleProxy;
        detailView = new MapPkgDetailView(moduleProxy.getCurrentActivity());
        detailView.setOnTaskOperateListener(taskOperateListener);
        mapShow = new PkgMapShow(moduleProxy.getTencentMap());
        previewDrawer = new PreviewDrawer(moduleProxy.getTencentMap());
        try {
            moduleProxy.getTencentMap().setOnMapClickListener(new TencentMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    try {

                        // Tapping empty map space drops the selection: card, outline and highlight
                        // marker go, every item's selected flag is cleared, and all items are
                        // re-added and re-clustered.
                        ConfirmMapTaskManager.this.moduleProxy.getTaskMapBottomCard().setVisibility(View.GONE);
                        ConfirmMapTaskManager.this.moduleProxy.setTaskMapInChosenMode(false);
                        clearSelectedPolygon(allPkgInfo);
                        allPkgInfo.setSelectedPkg((PkgBean) null);
                        clusterManager.clearItems();
                        for (int i = allPkgInfo.getClusterItems().size() - 1; i >= 0; i--) {
                            ConfirmClusterItem item = allPkgInfo.getClusterItems().get(i);
                            if (item.isSelected()) {
                                item.setSelected(false);
                            }
                            clusterManager.addItem(item);
                        }
                        clusterManager.cluster();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            TencentMap.OnCameraChangeListener cameraChangeListener = new TencentMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinished(CameraPosition cameraPosition) {

                    // The first finished camera move always records its position and fetches;
                    // later moves fetch only when the new target is more than 500 units, as
                    // Distance.distance measures, from the last fetch centre. Smaller pans only
                    // update the preview drawer.
                    if (lastCenter == null) {
                        lastCenter = cameraPosition.target;
                        lastZoom = cameraPosition.zoom;
                        refreshMapPkgs(false);
                    } else {
                        if (Distance.distance(lastCenter, cameraPosition.target) > 500) {
                            lastCenter = cameraPosition.target;
                            lastZoom = cameraPosition.zoom;
                            refreshMapPkgs(false);
                        }
                    }
                    if (previewDrawer != null) {
                        previewDrawer.updateCamera(cameraPosition);
                    }
                }
            };
            // The camera listener is passed to the cluster manager, which is itself installed
            // below as the map's camera listener, so the two are chained rather than registered
            // separately.
            clusterManager = new ConfirmClusterManager<ConfirmClusterItem>(context, moduleProxy.getTencentMap(), cameraChangeListener);
            clusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener() {
                @Override
                public boolean onClusterItemClick(ClusterItem clusterItem) {
                    try {
                        // Packages are matched by marker position; when no package is found the
                        // click is consumed by returning true and the camera does not move.
                        final PkgBean pkgBean = allPkgInfo.findPkg(clusterItem.getPosition());
                        if (pkgBean == null) {
                            ToastUtil.show("未找到该Marker的信息，请刷新后再试");
                            return true;
                        }
                        // The previous selection's outline and marker are cleared and its item
                        // unselected before the new package replaces it in allPkgInfo.
                        if (allPkgInfo.getSelectedPkg() != null) {
                            clearSelectedPolygon(allPkgInfo);
                            LatLng lastLatLng = new LatLng(allPkgInfo.getSelectedPkg().getTaskInfo().getPos().y, allPkgInfo.getSelectedPkg().getTaskInfo().getPos().x);
                            ConfirmClusterItem lastItem = allPkgInfo.findClusterItem(lastLatLng);
                            if (lastItem != null) {
                                lastItem.setSelected(false);
                            }
                        }
                        allPkgInfo.setSelectedPkg(pkgBean);
                        // A package that is both locked and accepted gets its outline drawn with
                        // the camera fitted to it, plus a full detail load; any other package gets
                        // its outline drawn without a fit and only the brief card.
                        if (pkgBean.getTaskInfo().getLock() == 1 && pkgBean.getTaskInfo().getAccept() == 1) {
                            PackageDataRepository.getInstance().getEdge(pkgBean.getTaskInfo().getPkgId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String edge) {
                                            // The edge arrives asynchronously, so the outline is
                                            // drawn only if this package is still the one
                                            // selected; a later tap on another marker discards the
                                            // result.
                                            if ((allPkgInfo.getSelectedPkg() == null ? "" : allPkgInfo.getSelectedPkg().getTaskInfo().getPkgId()).equals(pkgBean.getTaskInfo().getPkgId())) {
                                                Polygon polygon = mapShow.drawEdgeAndFit(ConfirmMapTaskManager.this.moduleProxy.getTencentMap(), edge);
                                                pkgBean.setPolygon(polygon);
                                            }
                                        }
                                    });
                            showPkgBrief(pkgBean);
                            loadPackage(pkgBean);
                        } else {
                            PackageDataRepository.getInstance().getEdge(pkgBean.getTaskInfo().getPkgId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String edge) {
                                            if ((allPkgInfo.getSelectedPkg() == null ? "" : allPkgInfo.getSelectedPkg().getTaskInfo().getPkgId()).equals(pkgBean.getTaskInfo().getPkgId())) {
                                                Polygon polygon = mapShow.drawEdge2(ConfirmMapTaskManager.this.moduleProxy.getTencentMap(), edge);
                                                pkgBean.setPolygon(polygon);
                                            }
                                        }
                                    });
                            showPkgBrief(pkgBean);
                        }
                        showSelectedMarker();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even when the selection code above threw, so the camera always centres
                    // on the tapped item; returning false leaves the click unconsumed.
                    moduleProxy.getTencentMap().animateCamera(CameraUpdateFactory.newLatLng(new LatLng(clusterItem.getPosition().latitude, clusterItem.getPosition().longitude)));

                    return false;
                }

            });
            clusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener() {
                @Override
                public boolean onClusterClick(Cluster cluster) {
                    // A cluster tap only zooms in one level; no selection changes.
                    ConfirmMapTaskManager.this.moduleProxy.getTencentMap().animateCamera(CameraUpdateFactory.zoomIn());
                    return false;
                }
            });
            NonHierarchicalDistanceBasedAlgorithm<ConfirmClusterItem> algorithm = new NonHierarchicalDistanceBasedAlgorithm<ConfirmClusterItem>(context);

            algorithm.setMaxDistanceAtZoom(10);
            clusterManager.setAlgorithm(algorithm);

            ConRouteClusterRenderer renderer = new ConRouteClusterRenderer(context, moduleProxy.getTencentMap(), clusterManager);
            renderer.setBuckets(new int[]{5, 10, 20, 50});
            clusterManager.setRenderer(renderer);

            moduleProxy.getTencentMap().setOnCameraChangeListener(clusterManager);
            moduleProxy.getTencentMap().setOnMarkerClickListener(clusterManager);

            moduleProxy.getTencentMap().moveCamera(CameraUpdateFactory.zoomTo(14f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refetches with the stored filter, used by camera moves, resets and the delayed retry.
     */
    public void refreshMapPkgs(boolean showToast) {
        fetchMapPkgs(filterBean, showToast);
    }

    public void reclusterItems() {
        try {
            clusterManager.cluster();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops clusters, outlines, the package list and the selection, and hides the card, but unlike
     * resetAll it does not start a new fetch.
     */
    public void dismissSelection() {
        lastItems = null;
        resetClusters(allPkgInfo);
        allPkgInfo.setSelectedPkg((PkgBean) null);
        try {
            if (moduleProxy.getTaskMapBottomCard() != null) {
                moduleProxy.getTaskMapBottomCard().removeAllViews();
                moduleProxy.getTaskMapBottomCard().setVisibility(View.GONE);
                moduleProxy.setTaskMapInChosenMode(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FilterBean getFilterBean() {
        return filterBean;
    }
}
