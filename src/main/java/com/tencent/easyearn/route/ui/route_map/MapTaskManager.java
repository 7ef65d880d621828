/*
 * Shows nearby route-collection tasks on a Tencent map as clustered markers with drawn tracks and
 * contours, and opens a task's detail panel when a marker is tapped. loadTasks sends a request
 * with the visible bounds and the current filter. networkCallback parses the reply into its tasks
 * list, clears the previous overlays and rebuilds both the cluster items and the drawn polylines
 * and polygons. allTaskInfo is shared by the network callback, the click listeners and the
 * detail-view callbacks: it holds the task beans, the cluster items and the selected task.
 * setupMap must run before any load, because it creates the cluster manager and sets the context.
 * The constructor also offers to resume an interrupted task through a chain of network requests.
 */
package com.tencent.easyearn.route.ui.route_map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.TaskExecutorManager;
import com.tencent.easyearn.route.logic.network.task.GetAeskeyTask;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.model.RouteTask;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.easyearn.route.network.GetTaskDetailTask;
import com.tencent.easyearn.route.network.RecordBeginTask;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.component.filter.FilterBean;
import com.tencent.easyearn.route.ui.component.task_info_view.OnTaskOperateListener;
import com.tencent.easyearn.route.ui.ex.NewlyConfirmedActivity;
import com.tencent.easyearn.route.ui.route_map.cluster.RouteClusterItem;
import com.tencent.easyearn.route.ui.route_map.cluster.RouteClusterRenderer;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.camera.RecordSetting;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

import iShare.FilterItems;
import iShare.Point;
import iShare.taskGetListByLocation_Rsp;
import iShare.taskGetListByLocation_TaskBriefInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Also registered as the map's polyline click listener in setupMap; that callback is empty, so
 * tapping a track does nothing here.
 */
public class MapTaskManager implements TencentMap.OnPolylineClickListener {

    public static String logTag = MapTaskManager.class.getSimpleName();
    /**
     * Bundle key under which loadTasks passes the FilterItems built from the current FilterBean to
     * the request.
     */
    public static String filterConditionKey = "filter_condition";
    /**
     * Single detail view, created in setupMap, that is reused for every tapped task. It is taken
     * out of and put back into the module's task container each time.
     */
    MapTaskDetailView taskDetailView;
    private Context context;
    private ImoduleProxy moduleProxy;
    private MyClusterManager<RouteClusterItem> mClusterManager;
    /**
     * Key text returned by GetAeskeyTask when an interrupted task is resumed; it is passed to
     * NewlyConfirmedActivity as the "aesseed" extra.
     */
    String aesSeed;
    /**
     * Set by each loadTasks call and read when its reply arrives, so toasts appear only for
     * refreshes the user asked for. It starts true, so a load before any explicit call counts as
     * manual.
     */
    private boolean isManualRefresh = true;
    /**
     * While true, loadTasks replaces the bounds with a fixed out-of-range value, and the reply is
     * used to choose the camera scale. It is cleared after the first successful list and set again
     * by resetTasks.
     */
    private boolean isFirstLoad = true;
    /**
     * Used only to retry loadTasks after 100 ms when the visible corners are not yet usable. The
     * no-argument Handler binds to the looper of the thread that builds this object, and the retry
     * reuses the flag of the last call.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refresh(isManualRefresh);
        }
    };
    /**
     * Detail fetched during the interrupted-task flow and read later by the AES-key callback for
     * the launch intent. showTaskDetail uses a local variable of the same name and does not touch
     * this field.
     */
    RouteTaskDetailItem taskDetailItem;
    private FilterBean filterBean = new FilterBean();
    /**
     * Shared state: the task beans with their map overlays, the cluster items mirrored in
     * mClusterManager, and the selected task, which is null when nothing is selected.
     */
    private AllTaskInfo allTaskInfo = new AllTaskInfo();
    private NotificationDialog notificationDialog;
    private ArrayList<RouteClusterItem> clusterItems = null;

    /**
     * Only the proxy is set here, not the context. The resume dialog's button handlers use
     * context, so they rely on setupMap having run before a button is pressed.
     */
    public MapTaskManager(ImoduleProxy _moduleProxy) {
        moduleProxy = _moduleProxy;
        //如果上次任务执行中断，则提示是否继续执行
        checkInterruptedTask();
    }

    /**
     * 网络请求回调
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // Task list parsed by parseResponse and read afterwards in onRequestFinished. It is
        // overwritten only by a successful task-list reply, so an earlier list stays until the
        // next one arrives.
        ArrayList<taskGetListByLocation_TaskBriefInfo> tasks;

        @Override
        public void onRequestFinished(boolean isSucc, int reqCode) {
            // Overlays and cluster items are cleared only when a task list arrived, and before the
            // active check, so such a list empties an inactive module's map; a failed refresh or
            // another request keeps the tasks shown.
            if (isSucc && reqCode == 1) {
                MapTaskManager.this.clearTasks(allTaskInfo);
            }
            if (!moduleProxy.isActive()) {
                return;
            }
            if (isSucc) {
                switch (reqCode) {
                    case 1:
                        //判断是否是第一次
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            FirstTimeDealer firstTimeDealer = new FirstTimeDealer();
                            // 根据第一次的任务分布情况 决策出比例尺
                            if (tasks == null || tasks.size() == 0) {
                                ToastUtil.show("刷新成功，当前范围无任务");
                                break;
                            }
                            FirstTimeDealer.FirstTimeFilter firstTimeFilter = firstTimeDealer.buildFilter(tasks);
                            switch (firstTimeFilter.showType) {
                                case Mile1:
                                    fitCameraToTasks(firstTimeFilter.getItems());
                                    showTasks(firstTimeFilter.getItems());
                                    break;
                                case Mile20:
                                    fitCameraToTasks(firstTimeFilter.getItems());
                                    showTasks(firstTimeFilter.getItems());
                                    break;
                                case Mile80:
                                    fitCameraToTasks(firstTimeFilter.getItems());
                                    showTasks(firstTimeFilter.getItems());
                                    break;
                            }
                            break;
                        } else {
                            if (tasks != null && tasks.size() != 0) {
                                showTasks(tasks);
                                break;
                            }
                            // Camera-triggered refreshes pass false, so panning over an empty area
                            // stays silent.
                            if (isManualRefresh) {
                                ToastUtil.show("刷新成功，当前范围无任务");
                            }
                            break;
                        }
                }
            } else {
                // Only a failed task-list request (code 1) gets a toast. A failed cancel request
                // (code 11) is ignored.
                switch (reqCode) {
                    case 1:
                        if (isManualRefresh) {
                            ToastUtil.show("刷新失败，请稍后重试");
                        }

                        break;
                }
            }
        }

        @Override
        public Boolean parseResponse(UniPacket uc, int reqCode) {
            boolean isSucc = false;
            try {
                // The packet's integer status must be zero before the body is read. A missing
                // field or a failed cast lands in the catch block and counts as failure.
                int code = (Integer) uc.get("");
                if (code == 0) {
                    switch (reqCode) {
                        case 1:
                            taskGetListByLocation_Rsp resp = (taskGetListByLocation_Rsp) uc
                                    .get("respond");
                            tasks = resp.getTasklist();
                            break;
                    }
                    isSucc = true;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSucc;
        }

        @Override
        public void onRequestError(int code) {
            if (code == 1) {
                ToastUtil.show("网络繁忙，请稍后再试");
            }
        }

        // Rebuilds the markers from a fresh list. clearTasks has already emptied the task list, so
        // each converted task is appended to a clean list before drawTasks draws all of them.
        private void showTasks(ArrayList<taskGetListByLocation_TaskBriefInfo> taskInfos) {
            ArrayList<RouteClusterItem> routeClusterItems = new ArrayList<>();
            for (taskGetListByLocation_TaskBriefInfo taskInfo : taskInfos) {
                TaskBriefInfoInMap taskBriefInfoInMap = TaskBriefInfoInMap.fromInfo(taskInfo);
                // A task that TaskBriefInfoInMap.fromInfo cannot convert (null result) is skipped,
                // so it gets neither a marker nor an overlay.
                if (taskBriefInfoInMap == null) {
                    continue;
                }

                TaskBean taskBean = new TaskBean(taskBriefInfoInMap);
                allTaskInfo.getTaskList().add(taskBean);
                LatLng centralPoint = taskBriefInfoInMap.centralPoint;
                // The task that was selected before the refresh keeps its grouped mark, so the
                // selection survives a camera-driven reload.
                boolean isGrouped = allTaskInfo.getTask() != null
                        && allTaskInfo.getTask().getBriefInfo().getTaskId() == taskInfo.getTaskid();
                // The marker value is the sum of price and extra price, cast to int. The last flag
                // is true only when accept equals 1.
                routeClusterItems.add(new RouteClusterItem(1, (int) (taskInfo.getPrice() + taskInfo.getExtra_price()), centralPoint, taskBean, isGrouped, taskBriefInfoInMap.getAccept() == 1));
            }
            boolean isManual = isManualRefresh;
            if (isManual) {
                ToastUtil.show("已为您刷新至最新数据");
            }
            clusterItems = routeClusterItems;
            allTaskInfo.setClusterItems(routeClusterItems);
            // Cluster failures are caught here so that drawTasks below still draws the tracks.
            try {
                mClusterManager.clearItems();
                mClusterManager.addItems(routeClusterItems);
                mClusterManager.cluster();
                mClusterManager.setClusterEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            drawTasks(allTaskInfo);
        }


    };

    /**
     * The container is hidden at once, and the detail view is shown only when GetTaskDetailTask
     * reports back. needZoomTobound comes from the cluster click and is true only for a task whose
     * lock and accept both equal 1.
     */
    private void showTaskDetail(TaskBasicItem basicItem, final boolean needZoomTobound) {


        moduleProxy.getTaskContainer().setVisibility(View.GONE);
        OnNetworkCompleteListener networkCompleteListener = new OnNetworkCompleteListener() {
            @Override
            public void onResult(int requestType, Object result) {

                RouteTaskDetailItem taskDetailItem = (RouteTaskDetailItem) result;
                if (needZoomTobound) {
                    TaskBean taskBean = allTaskInfo.getTask();
                    // A task with at most one track zooms to its first track's points. A task with
                    // several tracks zooms to its contour instead.
                    if (taskBean.getBriefInfo().getTracks().size() <= 1) {
                        MapUtil.zoomToPoints(moduleProxy.getTencentMap(), taskBean.getBriefInfo().getTracks().get(0), 2, 2, 4, 8);
                    }
                    if (taskBean.getBriefInfo().getTracks().size() > 1) {
                        MapUtil.zoomToPoints(moduleProxy.getTencentMap(), taskBean.getBriefInfo().getContour(), 2, 2, 4, 8);
                    }
                }


                RelativeLayout taskContainer = moduleProxy.getTaskContainer();
                // The container is emptied before the shared detail view is added, so the view is
                // never added twice.
                taskContainer.removeAllViews();
                taskContainer.setVisibility(View.VISIBLE);
                taskDetailView.expandDetail();
                taskDetailView.showTask(taskDetailItem);
                taskContainer.addView(taskDetailView);
                moduleProxy.setTaskContainerShown(true);
            }
        };

        TaskBasicItem tbItem = new TaskBasicItem(basicItem.getOrderId(), basicItem.getTaskId(), basicItem.getTaskNum());
        new GetTaskDetailTask(context,
                tbItem, networkCompleteListener
        ).startGetDetail();
    }


    /**
     * Old overlays are removed before anything is drawn, so repeated calls replace the drawn
     * shapes instead of stacking them.
     */
    private void drawTasks(AllTaskInfo allTaskInfo) {
        LogUtils.debug(logTag, "refresh task show" + allTaskInfo.getTaskList().size());

        removeTaskOverlays(allTaskInfo);

        for (TaskBean taskBean : allTaskInfo.getTaskList()) {
            //画路线轨迹
            PolylineOptions polylineOptions;
            ArrayList<Polyline> trackOl = new ArrayList<Polyline>();
            for (ArrayList<LatLng> track : taskBean.getBriefInfo().getTracks()) {
                polylineOptions = new PolylineOptions();
                polylineOptions.setLatLngs(track);

                // Unlocked tasks (lock 0) are always green. Locked tasks are green only when
                // accepted and grey otherwise.
                if (taskBean.getBriefInfo().getLock() == 0) {
                    polylineOptions.colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB).color(0xFF00A14B);
                } else {
                    polylineOptions.colorType(PolylineOptions.ColorType.LINE_COLOR_ARGB).color(taskBean.getBriefInfo().getAccept() == 0 ? 0xFFC8C8C8 : 0xFF00A14B);
                }

                polylineOptions.width(20.0f);
                Polyline polyline = moduleProxy.getTencentMap().addPolyline(polylineOptions);
                // A direction arrow is drawn only when collectType is 0.
                if (taskBean.getBriefInfo().getCollectType() == 0) {
                    polyline.setArrow(true);
                }
                trackOl.add(polyline);
                // The same list is stored again after each track, so after the loop the bean holds
                // one polyline per track for removeTaskOverlays.
                taskBean.setPolylines(trackOl);
            }

            //画轮廓
            if (taskBean.getBriefInfo().getContour().size() > 0) {
                LatLng[] contours = new LatLng[taskBean.getBriefInfo().getContour().size()];
                for (int i = 0; i < taskBean.getBriefInfo().getContour().size(); i++) {
                    LatLng latLng = taskBean.getBriefInfo().getContour().get(i);
                    contours[i] = latLng;
                }
                taskBean.setPolygon(moduleProxy.getTencentMap().addPolygon(new PolygonOptions().zIndex(0)
                        .add(contours).fillColor(0x337DBBFF).strokeColor(0xFF0079FF).strokeWidth(5)));

            }
        }
    }

    //调整比例尺
    private void fitCameraToTasks(ArrayList<taskGetListByLocation_TaskBriefInfo> taskInfos) {
        // Null or empty input leaves the camera where it is.
        if (taskInfos == null || taskInfos.size() == 0) {
            return;
        }

        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        for (taskGetListByLocation_TaskBriefInfo taskInfo : taskInfos) {
            for (ArrayList<Point> track : taskInfo.getTracks()) {
                // Point.y is used as latitude and Point.x as longitude.
                for (Point point : track) {
                    boundBuilder.include(new LatLng(point.y, point.x));
                }
            }
        }
        // 也需要将我们自己的位置加入
        LatLng myMarkPoint = new LatLng(Constants.getLocation().getLatitude(),
                Constants.getLocation().getLongitude());
        boundBuilder.include(myMarkPoint);

        LatLngBounds bound = boundBuilder.build();
        int edgePadding = DensityUtil.dp2px(40f);
        // Padding is 40 dp converted to pixels, and the second padding value is 1.8 times that. At
        // a density of 3, for example, 40 dp becomes 120 px and the second value 216 px.
        CameraUpdate u = CameraUpdateFactory.newLatLngBoundsRect(bound, edgePadding, (int) (edgePadding * 1.8), edgePadding, edgePadding);

        moduleProxy.getTencentMap().moveCamera(u);

    }

    public FilterBean getFilterBean() {
        return filterBean;
    }

    /**
     * 初始化界面和点击事件
     *
     * @param _moduleProxy
     */
    public void setupMap(ImoduleProxy _moduleProxy) {
        // Context and proxy are taken here, so this method must run before loadTasks or any
        // cluster operation, which all use mClusterManager created below.
        context = ContextHolder.getInstance().getContext();
        moduleProxy = _moduleProxy;
        taskDetailView = new MapTaskDetailView(moduleProxy.getActivity());
        taskDetailView.setOnTaskOperateListener(taskOperateListener);
        try {
            moduleProxy.getTencentMap().setOnPolylineClickListener(this);
            moduleProxy.getTencentMap().setOnMapClickListener(new TencentMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    //点击之后让任务列表不再显示
                    try {
                        moduleProxy.getTaskContainer().setVisibility(View.GONE);
                        moduleProxy.setTaskContainerShown(false);
                        allTaskInfo.setTask(null);

                        // Iterating backwards keeps the index walk correct while items are removed
                        // and copies appended: an appended copy lands at an index that has already
                        // been passed. Each grouped item is replaced by an ungrouped copy, in both
                        // the list and the cluster manager.
                        for (int i = allTaskInfo.getClusterItems()
                                .size()-1; i >=0; i--) {
                            RouteClusterItem clusterItem = allTaskInfo.getClusterItems().get(i);
                            if (clusterItem.isGrouped()) {
                                RouteClusterItem newClusterItem = new RouteClusterItem(clusterItem);
                                newClusterItem.setGrouped(false);
                                allTaskInfo.getClusterItems().remove(clusterItem);
                                mClusterManager.removeItem(clusterItem);
                                allTaskInfo.getClusterItems().add(newClusterItem);
                                mClusterManager.addItem(newClusterItem);
                                mClusterManager.cluster();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            TencentMap.OnCameraChangeListener onCameraChangeListener = new TencentMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinished(CameraPosition cameraPosition) {

                    // Every finished camera move triggers a non-manual reload, so panning or
                    // zooming refetches tasks without toasts.
                    refresh(false);
                }
            };
            mClusterManager = new MyClusterManager<RouteClusterItem>(context, moduleProxy.getTencentMap(), onCameraChangeListener);
            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener() {
                @Override
                public boolean onClusterItemClick(ClusterItem item) {
                    try {
                        boolean is = false;
                        // Goes backwards for the same reason as the map-click loop. The is flag
                        // lets only the first item at the tapped position become selected and
                        // grouped; every other grouped item is ungrouped.
                        for (int i = allTaskInfo.getClusterItems().size()-1; i >=0; i--) {
                            RouteClusterItem clusterItem = allTaskInfo.getClusterItems().get(i);
                            // Positions are compared with a small tolerance, not by identity,
                            // because items in the list are replaced by copies on each change.
                            if (isSameLocation(clusterItem.getLatLng(), item.getPosition()) && !is) {
                                allTaskInfo.setTask(clusterItem.getTaskBean());
                                RouteClusterItem newClusterItem = new RouteClusterItem(clusterItem);
                                newClusterItem.setGrouped(true);

                                allTaskInfo.getClusterItems().remove(clusterItem);
                                mClusterManager.removeItem(clusterItem);
                                allTaskInfo.getClusterItems().add(newClusterItem);
                                mClusterManager.addItem(newClusterItem);
                                mClusterManager.cluster();

                                // The camera zooms to the task only when it is both locked and
                                // accepted. Every other task opens its detail without moving the
                                // camera.
                                if (clusterItem.getTaskBean().getBriefInfo().getLock() == 1
                                        && clusterItem.getTaskBean().getBriefInfo().getAccept() == 1) {
                                    showTaskDetail(clusterItem.getTaskBean().toBasicItem(), true);
                                } else {
                                    showTaskDetail(clusterItem.getTaskBean().toBasicItem(), false);
                                }
                                is = true;
                            } else {
                                if (clusterItem.isGrouped()) {
                                    RouteClusterItem newClusterItem = new RouteClusterItem(clusterItem);
                                    newClusterItem.setGrouped(false);
                                    allTaskInfo.getClusterItems().remove(clusterItem);
                                    mClusterManager.removeItem(clusterItem);
                                    allTaskInfo.getClusterItems().add(newClusterItem);
                                    mClusterManager.addItem(newClusterItem);
                                    mClusterManager.cluster();

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Returns false in every case after handling the click.
                    return false;
                }
            });


            //自定义ClusterItem聚类算法以及自定义聚类绘制渲染器
            NonHierarchicalDistanceBasedAlgorithm<RouteClusterItem> algorithm =
                    new NonHierarchicalDistanceBasedAlgorithm<RouteClusterItem>(context);
            // Sets the clustering distance to 30 at each zoom level, and the renderer groups
            // cluster sizes into the buckets 5, 10, 20 and 50.
            algorithm.setMaxDistanceAtZoom(30);
            mClusterManager.setAlgorithm(algorithm);

            RouteClusterRenderer renderer =
                    new RouteClusterRenderer(context, moduleProxy.getTencentMap(), mClusterManager);
            renderer.setBuckets(new int[]{5, 10, 20, 50});
            mClusterManager.setRenderer(renderer);
            //设置地图监听
            moduleProxy.getTencentMap().setOnCameraChangeListener(mClusterManager);
            moduleProxy.getTencentMap().setOnMarkerClickListener(mClusterManager);
            moduleProxy.getTencentMap().moveCamera(CameraUpdateFactory.zoomTo(14));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title and bottom modes are set after the try block, so they are applied even if the
        // map setup throws.
        moduleProxy.setTitleMode(0);
        moduleProxy.setBottomMode(0);

    }


    /**
     * Keeps the given filter and manual flag for refresh() and for the reply handling, then
     * requests task code 1 with the visible area enlarged by the 0.2 factor passed to
     * getVisibleCorners.
     */
    public void loadTasks(FilterBean filterBean, boolean isManual) {
        this.isManualRefresh = isManual;
        this.filterBean = filterBean;
        try {
            List<LatLng> sparseLatLng = ProjectionUtil.getVisibleCorners(moduleProxy.getTencentMap(), 0.2f);
            LatLng southwest = sparseLatLng.get(0);
            LatLng northeast = sparseLatLng.get(1);
            // Any corner coordinate at or below zero postpones the request by 100 ms through
            // refreshHandler, which calls loadTasks again with the stored filter and flag.
            if (southwest.latitude <= 0 || southwest.longitude <= 0 ||
                    northeast.latitude <= 0 || northeast.longitude <= 0) {
                refreshHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }


            //如果第一次刷新则不加范围
            if (isFirstLoad) {
                southwest.latitude = -10000.0;
                southwest.longitude = -10000.0;
                northeast.latitude = -10000.0;
                northeast.longitude = -10000.0;
            }

            Bundle bundle = new Bundle();

            bundle.putDouble("minla", southwest.latitude);
            bundle.putDouble("minlg", southwest.longitude);
            bundle.putDouble("maxla", northeast.latitude);
            bundle.putDouble("maxlg", northeast.longitude);

            FilterItems filterItems = filterBean.buildFilterItems();

            bundle.putSerializable(filterConditionKey, filterItems);

            RouteRetrieveData.getInstance().sendRequest(
                    1, networkCallback, bundle);
        } catch (Exception e) {
            // Any exception during setup shows a failure toast, even for an automatic refresh.
            ToastUtil.show("刷新失败");
            e.printStackTrace();
        }

    }

    /**
     * Reuses the last filter given to loadTasks; only the manual flag changes.
     */
    public void refresh(boolean isManualRefresh) {
        loadTasks(filterBean, isManualRefresh);
    }

    private boolean isSameLocation(LatLng target1, LatLng target2) {
        // Two points match when both latitude and longitude differ by at most 0.00001 degrees. For
        // example, 39.900000 and 39.900008 match, while 39.90000 and 39.90002 do not.
        return (target1.latitude == target2.latitude && target1.longitude == target2.longitude) ||
                (Math.abs(target1.latitude - target2.latitude) <= 0.00001
                        && Math.abs(target1.longitude - target2.longitude) <= 0.00001);

    }


    // 清除聚类点和地图上的任务覆盖物
    private void clearTasks(AllTaskInfo allTaskInfo) {
        // Empties the cluster manager, removes every drawn overlay and clears the task list. Every
        // call passes the shared allTaskInfo, so the parameter and the field are the same object.
        try {
            mClusterManager.clearItems();
            mClusterManager.cluster();


            LogUtils.debug(logTag, "before clearTask : list size = " + allTaskInfo.getTaskList().size());
            if (allTaskInfo.getTaskList() == null) {
                return;
            }
            removeTaskOverlays(allTaskInfo);
            this.allTaskInfo.getTaskList().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores first-load behaviour, so the next load sends no visible bounds and lets
     * FirstTimeDealer choose the scale again. It also clears the markers, the overlays and the
     * detail container.
     */
    public void resetTasks() {
        isFirstLoad = true;
        clearTasks(allTaskInfo);
        try {
            clusterItems = null;
            mClusterManager.clearItems();
            mClusterManager.cluster();
            if (moduleProxy.getTaskContainer() != null) {
                moduleProxy.getTaskContainer().removeAllViews();
                moduleProxy.getTaskContainer().setVisibility(View.GONE);
                moduleProxy.setTaskContainerShown(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers to resume an interrupted task. It returns early when none is recorded or when the
     * dialog from an earlier call is still showing, so no second dialog is stacked.
     */
    private void checkInterruptedTask() {
        try {
            if (!TaskExecutorManager.hasInterruptedTask(moduleProxy.getActivity())) {
                return;
            }
            if (notificationDialog != null &&
                    notificationDialog.isShowing()) {
                return;
            }
            final TaskBasicItem task = TaskExecutorManager.getInterruptedTask(moduleProxy.getActivity());
            notificationDialog = new NotificationDialog(moduleProxy.getActivity());
            String text = "检测到上次任务" + task.getTaskNum() + "执行中断，是否继续执行该任务";
            notificationDialog.setContent(text, "确认", "取消");
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.confirm) {
                        // Buttons stay disabled while the three chained requests run: detail, then
                        // record begin, then AES key. Each failure callback turns them back on.
                        notificationDialog.setButtonsEnabled(false);
                        final TaskBasicItem tempTask = new TaskBasicItem(task.getOrderId(), task.getTaskId(),
                                task.getTaskNum());
                        OnNetworkCompleteListener aeskeyListener = new OnNetworkCompleteListener() {
                            @Override
                            public void onResultText(int requestType, String result) {
                                if (requestType == -1) {
                                    // 出错了
                                    notificationDialog.setButtonsEnabled(true);
                                    Toast.makeText(context, R.string.network_fail,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    notificationDialog.setButtonsEnabled(true);
                                    //这里的result就是aeskey
                                    aesSeed = result;
                                    Intent intent = new Intent(context,
                                            NewlyConfirmedActivity.class);
                                    intent.putExtra("task_info", taskDetailItem);
                                    intent.putExtra("aesseed", aesSeed);
                                    intent.putExtra("record_set", new RecordSetting(true));

                                    // Launches the collection screen with request code 500,
                                    // carrying the detail saved by detailListener, the key just
                                    // received and a RecordSetting built with true.
                                    moduleProxy.getActivity().startActivityForResult(intent,500);
                                    notificationDialog.hide();
                                }

                            }
                        };
                        OnNetworkCompleteListener beginListener = new OnNetworkCompleteListener() {

                            @Override
                            public void onComplete(int requestType) {
                                // A requestType other than 1 counts as failure here and in
                                // detailListener.
                                if (requestType != 1) {
                                    notificationDialog.setButtonsEnabled(true);
                                    Toast.makeText(context, R.string.network_fail,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                //取得aeskey
                                new GetAeskeyTask(context, aeskeyListener, tempTask).requestAesKey();
                            }

                        };
                        OnNetworkCompleteListener detailListener = new OnNetworkCompleteListener() {

                            @Override
                            public void onResult(int requestType, Object result) {
                                if (requestType != 1) {
                                    notificationDialog.setButtonsEnabled(true);
                                    Toast.makeText(context, R.string.network_fail,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Stored in the field because the AES-key callback, two requests
                                // later, puts it into the launch intent.
                                taskDetailItem = (RouteTaskDetailItem) result;
                                new RecordBeginTask(context, tempTask, beginListener)
                                        .startRecordBegin();

                            }
                        };
                        //直接取得detail

                        new GetTaskDetailTask(context, tempTask, detailListener).startGetDetail();

                    } else if (id == R.id.cancel) {
                        //取消按钮按下
                        notificationDialog.setButtonsEnabled(true);
                        notificationDialog.dismiss();
                        //取消上次任务
                        TaskBasicItem taskBasicItem = TaskExecutorManager.getInterruptedTask(context);
                        Bundle bundle = new Bundle();
                        bundle.putString("task_num", taskBasicItem.getTaskNum());
                        bundle.putLong("task_id", taskBasicItem.getTaskId());
                        bundle.putLong("order_id", taskBasicItem.getOrderId());
                        RouteRetrieveData.getInstance().sendRequest(
                                11, networkCallback, bundle);
                        RouteTask.saveSize(taskBasicItem.getTaskNum(), "");
                        TaskExecutorManager.clearInterruptedTask(context);

                    }
                }
            };
            notificationDialog.setOnButtonClickListener(clickListener);
            notificationDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 任务详情的操作回调
     */
    OnTaskOperateListener taskOperateListener = new OnTaskOperateListener() {
        @Override
        public void onAccept() {
            // Runs on the task selected by a cluster click. Its marker is found by central point
            // and replaced by a copy marked both together and grouped, then the camera zooms to
            // the task's track or contour.
            TaskBean taskBean = allTaskInfo.getTask();

            RouteClusterItem temp = allTaskInfo
                    .findClusterItem(taskBean.getBriefInfo().centralPoint);
            RouteClusterItem newClusterItem = new RouteClusterItem(temp);
            newClusterItem.setTogether(true);
            newClusterItem.setGrouped(true);

            allTaskInfo.getClusterItems().remove(temp);
            mClusterManager.removeItem(temp);
            allTaskInfo.getClusterItems().add(newClusterItem);
            mClusterManager.addItem(newClusterItem);
            mClusterManager.cluster();
            if (taskBean.getBriefInfo().getTracks().size() <= 1) {
                MapUtil.zoomToPoints(moduleProxy.getTencentMap(), taskBean.getBriefInfo().getTracks().get(0), 4, 2, 2, 9);
            }
            if (taskBean.getBriefInfo().getTracks().size() > 1) {
                MapUtil.zoomToPoints(moduleProxy.getTencentMap(), taskBean.getBriefInfo().getContour(), 4, 2, 2, 9);
            }

        }

        @Override
        public void onCancel() {
            TaskBean taskBean = allTaskInfo.getTask();

            RouteClusterItem temp = allTaskInfo
                    .findClusterItem(taskBean.getBriefInfo().centralPoint);
            // Together is cleared on the old item before copying, so the new grouped copy inherits
            // false.
            temp.setTogether(false);
            RouteClusterItem newClusterItem = new RouteClusterItem(temp);
            newClusterItem.setGrouped(true);
            allTaskInfo.getClusterItems().remove(temp);
            mClusterManager.removeItem(temp);
            allTaskInfo.getClusterItems().add(newClusterItem);
            mClusterManager.addItem(newClusterItem);
            mClusterManager.cluster();
        }

        @Override
        public void onOperate() {
            // Closes the detail panel after an operation, using the same null check as resetTasks.
            if (moduleProxy.getTaskContainer() != null) {
                moduleProxy.getTaskContainer().removeAllViews();
                moduleProxy.getTaskContainer().setVisibility(View.GONE);
                moduleProxy.setTaskContainerShown(false);
            }
        }
    };


    /**
     * Removes polygon, marker, text overlay and every polyline of each non-null bean. It does not
     * clear the list; clearTasks does that.
     */
    private void removeTaskOverlays(AllTaskInfo info) {
        for (TaskBean taskBean : info.getTaskList()) {
            if(taskBean != null) {
                if (taskBean.getPolygon() != null) {
                    taskBean.getPolygon().remove();
                }
                if (taskBean.getMarker() != null) {
                    taskBean.getMarker().remove();
                }
                if (taskBean.getTextOverlay() != null) {
                    taskBean.getTextOverlay().remove();
                }

                if (taskBean.getPolylines() != null) {
                    for (Polyline polyline : taskBean.getPolylines()) {
                        polyline.remove();
                    }
                }

                if (taskBean.getTextOverlay() != null) {
                    taskBean.getTextOverlay().remove();
                }
            }
        }
    }


    /**
     * Left empty, so polyline taps on the map have no effect.
     */
    @Override
    public void onPolylineClick(Polyline polyline, LatLng latLng) {
    }
}
