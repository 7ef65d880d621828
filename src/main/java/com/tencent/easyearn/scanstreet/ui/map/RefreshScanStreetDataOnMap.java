/*
 * Loads street-scan tasks around the map camera from the server, draws them on the Tencent map,
 * and shows a bottom card for the task the user taps. A finished camera move calls refresh, and
 * refresh calls requestTasks with a radius measured from the screen's top-left corner to the
 * camera target. Each reply replaces tasks, and renderTasks then clears and redraws the overlays:
 * road tasks (type 0) become cluster items, plus coloured polylines when serverClusterMode is 0,
 * and other types become tagged markers. Taps on polylines, markers or cards set selectedTask and
 * selectionMode, and setCardVisibility and restoreCard keep the card, the direction line, the pack
 * boundary and the cluster highlights in step. attach must run first, since it builds the map
 * listeners, the cluster manager and both cards.
 */
package com.tencent.easyearn.scanstreet.ui.map;

import com.tencent.easyearn.common.logic.ContextHolder;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.utils.LatlngUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.entity.ScanStreetConstants;
import com.tencent.easyearn.scanstreet.model.StreetMapHelper;
import com.tencent.easyearn.scanstreet.model.streettask.StreetTaskReceiveModel;
import com.tencent.easyearn.scanstreet.ui.map.cluster.ScanStreetClusterItem;
import com.tencent.easyearn.scanstreet.ui.map.cluster.ScanStreetClusterRenderer;
import com.tencent.easyearn.scanstreet.ui.packtask.PackTaskInfoCardView;
import com.tencent.easyearn.scanstreet.ui.streettask.StreetTaskInfoCardView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import ralsaRix.packetrsqTaskLock;
import ralsaRix.roadrsqTaskByLocation;
import ralsaRix.roadrsqTaskListByLocation;

import java.util.ArrayList;

/**
 * The map callbacks, the card listeners and the network callback all read and write the fields of
 * the one shared instance, so a selection survives reloads until setCardVisibility(View.GONE)
 * resets selectionMode.
 */
public class RefreshScanStreetDataOnMap {

    /**
     * Created lazily by getInstance and kept for the life of the process, so fields such as
     * filterType and needsInitialCenter outlast each attach.
     */
    private static RefreshScanStreetDataOnMap instance = null;

    /**
     * Set by attach; supplies the map, the current activity, the bottom card container and the
     * active module name that replies are checked against.
     */
    ImoduleProxy moduleProxy;

    /**
     * Taken from moduleProxy in initMap; requestTasks and refresh do nothing while it is null.
     */
    TencentMap map;

    // 0表示前台聚合，1表示后台聚合
    public static int serverClusterMode = 0;

    // 聚合管理
    private ClusterManager<ScanStreetClusterItem> clusterManager;

    /**
     * Built in initMap with the current activity; sends the location query in requestTasks.
     */
    private StreetTaskReceiveModel receiveModel;

    /**
     * Set by taps that move the camera themselves, so the next onCameraChangeFinished skips one
     * reload and resets the flag to false; map clicks and setFilterAndReload clear it directly.
     */
    private boolean skipCameraRefresh = false;

    /**
     * Bound to the looper of the thread that creates the instance; used to post showCardRunnable
     * 500 ms after a selection, so a card hidden just before comes back showing the new task.
     */
    private Handler handler = new Handler();

    /**
     * Full width and content height; shared by both cards.
     */
    private LinearLayout.LayoutParams cardLayoutParams;

    /**
     * Card for road tasks (selectionMode 1); its listener reacts to a task being received or
     * cancelled.
     */
    private StreetTaskInfoCardView taskCard;

    /**
     * Card for pack tasks (selectionMode 2).
     */
    private PackTaskInfoCardView packTaskCard;

    /**
     * Bottom container from the module proxy; it holds one card at a time, swapped in restoreCard,
     * and setCardVisibility returns early while it is null.
     */
    private RelativeLayout cardContainer;

    /**
     * Shows the card through setCardVisibility, which binds selectedTask in restoreCard; nothing
     * shows if selectedTask is null when it runs.
     */
    private Runnable showCardRunnable = new Runnable() {

        @Override
        public void run() {
            setCardVisibility(View.VISIBLE);
        }
    };

    /**
     * Last successful reply; on each success its cluster flag and lock count are copied into
     * static fields.
     */
    private roadrsqTaskListByLocation taskList;

    /**
     * Last known location, read again on each marker tap.
     */
    TencentLocation currentLocation;

    /**
     * Whether the next non-empty render shows the refresh-finished toast; set by refresh and
     * cleared after the toast or by setFilterAndReload.
     */
    private boolean refreshPending = false;

    /**
     * Sent as the page size on every query.
     */
    private int pageSize = 10;

    // 过滤类型，默认为-1
    private int filterType = -1;

    // 面板选择的模式，0表示没选中任何东西，1表示选中taskcard，2表示选中packTaskCard
    private int selectionMode = 0;

    /**
     * Replaced whole by each successful reply, not merged; searched by findTaskByMarker and
     * refreshSelectedTask.
     */
    private ArrayList<roadrsqTaskByLocation> tasks = new ArrayList<roadrsqTaskByLocation>();

    // 是否需要在初始化Map的时候，直接定位到当前位置
    private boolean needsInitialCenter = true;

    // 非聚合任务
    private ArrayList<Polyline> polylines = new ArrayList<Polyline>();

    // 聚合任务
    private ArrayList<ScanStreetClusterItem> clusterItems = new ArrayList<ScanStreetClusterItem>();

    // 打包任务使用Marker
    private ArrayList<Marker> markers = new ArrayList<Marker>();

    // 选中的打包任务边界
    private Polygon boundaryPolygon;

    // 点击的任务
    private roadrsqTaskByLocation selectedTask;

    // 点击的Marker对象
    private Marker selectedMarker;

    // 点击的Polyline对象
    private Polyline selectedPolyline;

    // 选中任务路线上的方向线
    private Polyline highlightPolyline;

    // 点击折线事件处理
    private TencentMap.OnPolylineClickListener polylineClickListener = new TencentMap.OnPolylineClickListener() {

        // skipCameraRefresh is set first so the camera animation toward the tapped road does not
        // reload tasks; a polyline without a task tag is ignored, but the flag stays set.
        @Override
        public void onPolylineClick(Polyline polyline, LatLng latLng) {
            skipCameraRefresh = true;
            roadrsqTaskByLocation task = (roadrsqTaskByLocation) polyline.getTag();
            if (task != null) {
                selectedPolyline = polyline;
                selectedTask = task;
                // 移动地图，让当前街景任务居于中间
                moduleProxy.getTencentMap()
                        .animateCamera(
                                CameraUpdateFactory.newLatLng(LatlngUtil.getMiddleLatLng(selectedTask.getVpointlist())));
                updateClusterItemHighlight(selectedTask);
                drawHighlightPolyline(selectedTask);
                // 显示最新的Card
                if (cardContainer.getVisibility() == View.VISIBLE) {
                    // Hiding resets selectionMode to 0 and hides the direction line, so mode 1 is
                    // set afterwards; when the runnable fires, restoreCard makes the line visible
                    // again.
                    setCardVisibility(View.GONE);
                    // 此时显示的是街景任务
                    selectionMode = 1;
                    handler.postDelayed(showCardRunnable, 500);
                } else if (cardContainer.getVisibility() == View.GONE) {
                    // From GONE the card opens at once; an INVISIBLE container matches neither
                    // branch and keeps its state.
                    selectionMode = 1;
                    setCardVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Private so the only instance comes from getInstance.
     */
    private RefreshScanStreetDataOnMap() {

    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static RefreshScanStreetDataOnMap getInstance() {
        if (instance == null) {
            synchronized (RefreshScanStreetDataOnMap.class) {
                instance = new RefreshScanStreetDataOnMap();
            }
        }
        return instance;
    }

    /**
     * Returns the first task whose road midpoint from LatlngUtil.getMiddleLatLng is near the
     * marker by DistanceUtils.isNear, or null if none matches; in client cluster mode, cluster
     * items are placed at these same midpoints.
     */
    private roadrsqTaskByLocation findTaskByMarker(Marker marker) {
        for (int i = 0; i < tasks.size(); i++) {
            if (DistanceUtils.isNear(marker.getPosition(),
                    LatlngUtil.getMiddleLatLng(tasks.get(i).getVpointlist()))) {
                return tasks.get(i);
            }
        }
        return null;
    }

    /**
     * target is only null-checked; the query itself uses the camera's own target and zoom. The
     * radius is the distance from the top-left screen pixel, projected to map coordinates, to the
     * camera target, so it reaches the corners of the visible area.
     */
    private void requestTasks(LatLng target) {

        if (ContextHolder.getAppContext() == null || target == null || map == null
                || map.getCameraPosition() == null) {
            return;
        }
        double radius = Utils.getDistance(map.getProjection()
                .fromScreenLocation(new Point(0, 0)), map.getCameraPosition().target);

        // The minimum type is always sent as 0.
        int mintype = 0;

        // Zoom is truncated to int, e.g. 15.7 is sent as 15.
        receiveModel.queryTasksByLocation(radius, pageSize, (int) map.getCameraPosition().zoom,
                map.getCameraPosition().target.longitude, map.getCameraPosition().target.latitude,
                mintype,
                filterType, new NetHandler<roadrsqTaskListByLocation>() {

                    @Override
                    public void onSuccess(roadrsqTaskListByLocation obj) {
                        // A reply that arrives after the user has switched away from the 扫街 module
                        // is dropped, so it does not draw over another module's map.
                        if (moduleProxy != null && moduleProxy.getMapTaskCurrentModule() != null
                                && moduleProxy.getMapTaskCurrentModule().getModuleName().equals("扫街")) {
                            taskList = obj;
                            // The server decides for each reply whether it clustered; this static
                            // flag then picks how addClusterItem places items and whether road
                            // polylines are drawn.
                            RefreshScanStreetDataOnMap.serverClusterMode = taskList
                                    .getIsServerCluster();
                            // The lock count from the reply is published to
                            // ScanStreetConstants.streetScanLimit before rendering.
                            ScanStreetConstants.streetScanLimit = taskList.getLocknum();
                            tasks = taskList.getVtasklist();
                            renderTasks();
                        }
                    }

                    @Override
                    public void onFailure(String pack) {
                        ToastUtil.show(ContextHolder.getAppContext().getString(R.string.network_fail));
                    }

                    @Override
                    public boolean onStart() {
                        // The request goes ahead only when NetworkUtil reports a network.
                        return NetworkUtil.isNetworkAvailable();
                    }
                });
    }

    /**
     * In client cluster mode (0), the item sits at the midpoint of the road's points, matching
     * findTaskByMarker and updateClusterItemHighlight; in server mode it uses the task's own
     * latitude and longitude. Amounts above 10 go through DigitUtils.round with 0 digits and
     * others with 1, so an amount of exactly 10 takes the 1-digit path.
     */
    private void addClusterItem(roadrsqTaskByLocation task) {
        LatLng latlng;
        if (serverClusterMode == 0) {
            latlng = LatlngUtil.getMiddleLatLng(task.getVpointlist());
        } else {
            latlng = new LatLng(task.getLatitude(), task.getLongitude());
        }
        double amount = task.getAmount();
        if (amount > 10) {
            clusterItems
                    .add(new ScanStreetClusterItem(DigitUtils.round(amount, 0), latlng, false, task
                    .getRoadCount()));
        } else {
            clusterItems
                    .add(new ScanStreetClusterItem(DigitUtils.round(amount, 1), latlng, false, task
                    .getRoadCount()));
        }
    }

    private void selectMarkerTask(Marker marker) {
        // Hiding resets selectionMode and removes any earlier boundary polygon, so mode 2 is set
        // only after it; an untagged marker stops at the next check with mode 2 and
        // skipCameraRefresh already set.
        setCardVisibility(View.GONE);
        selectedMarker = marker;
        skipCameraRefresh = true;
        selectionMode = 2;
        Object tag = marker.getTag();

        if (tag == null || !(tag instanceof roadrsqTaskByLocation)) {
            return;
        }

        selectedTask = (roadrsqTaskByLocation) tag;

        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(selectedTask
                .getLatitude(), selectedTask.getLongitude())));
        PolygonOptions polygonOptions = new PolygonOptions();

        // Boundary points keep longitude in X and latitude in Y, hence Y comes first in each
        // LatLng.
        for (int i = 0; i < selectedTask.getBoundary().size(); i++) {
            polygonOptions
                    .add(new LatLng(selectedTask.getBoundary().get(i).getY(), selectedTask
                            .getBoundary().get(i).getX()));
        }

        polygonOptions.strokeColor(moduleProxy.getCurrentActivity().getResources().getColor(
                R.color.packtask_bound))
                .zIndex(1)
                .strokeWidth(1f)
                .fillColor(
                        moduleProxy.getCurrentActivity().getResources().getColor(R.color.packtask_solid));
        // Kept so that setCardVisibility(View.GONE) or restoreCard in mode 1 can remove the
        // polygon later.
        boundaryPolygon = moduleProxy.getTencentMap().addPolygon(polygonOptions);
        // The pack card opens 500 ms later through restoreCard's mode 2 branch.
        handler.postDelayed(showCardRunnable, 500);
    }

    /**
     * 添加Marker到地图上
     *
     * @param task
     */
    private void addTaskMarker(roadrsqTaskByLocation task) {
        if (moduleProxy != null && moduleProxy.getTencentMap() != null) {
            try {
                // Each marker is tagged with its task, which is how the marker click listener
                // tells pack markers from untagged cluster markers; if creation throws, that task
                // simply gets no marker.
                Marker marker = moduleProxy.getTencentMap().addMarker(StreetMapHelper.createTaskMarker(task));
                marker.setTag(task);
                markers.add(marker);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 绘制任务
     */
    private void renderTasks() {
        // Old overlays go first, so each reply fully replaces what is drawn.
        clearOverlays();
        // An empty reply leaves the map empty and shows a no-task toast; the selection and the
        // card are left as they are.
        if (ListUtil.isEmpty(tasks)) {
            ToastUtil.show(ContextHolder.getAppContext().getString(R.string.scanstreet_current_scope_no_task));
        } else {
            // 添加覆盖物
            addTaskOverlays();
            notifyRefreshFinished();

            // 恢复上次选中的任务
            if (selectedTask != null && selectionMode != 0) {
                // The old selectedTask comes from the previous reply, so it is looked up again by
                // road or pack id in the new list; a null result means the task is no longer
                // returned.
                refreshSelectedTask();
                if (selectedTask == null) {
                    // 任务可能已经不存在了，不进行恢复
                    setCardVisibility(View.GONE);
                } else if (selectionMode == 1) {
                    // 恢复taskCard的
                    if (highlightPolyline != null) {
                        // clearOverlays only hid the direction line, so in street-task mode it is
                        // drawn again here for the restored task and shown.
                        drawHighlightPolyline(selectedTask);
                        highlightPolyline.setVisible(true);
                    }
                    // Photos for the card are read from local storage by the task's order id.
                    taskCard.bindTask(selectedTask,
                            StreetPictureDAL.listPicsByOrderId(selectedTask
                                    .getOrderid()));
                } else if (selectionMode == 2) {
                    // 恢复packTask
                    packTaskCard.setPackTask(selectedTask);
                }
            }
        }
    }

    /**
     * 更新该点击项目的状态为selected状态
     *
     * @param task
     */
    private void updateClusterItemHighlight(roadrsqTaskByLocation task) {
        // Walks backwards because each changed item is removed and its copy appended at the end;
        // counting down from the last index, the appended copies sit above i and are never visited
        // again. The item near the task's road midpoint becomes a selected copy, any other
        // selected item becomes an unselected copy, and each swap is repeated in the cluster
        // manager and followed by cluster().
        for (int i = clusterItems.size() - 1; i >= 0; i--) {
            ScanStreetClusterItem item = clusterItems.get(i);
            if (DistanceUtils.isNear(LatlngUtil.getMiddleLatLng(task.getVpointlist()), item.getLatLng())) {
                ScanStreetClusterItem newItem = new ScanStreetClusterItem(item);
                newItem.setSelected(true);
                clusterItems.remove(item);
                clusterItems.add(newItem);
                try {
                    clusterManager.removeItem(item);
                    clusterManager.addItem(newItem);
                    clusterManager.cluster();
                } catch (Exception e) {

                }
            } else {
                if (item.isSelected()) {
                    // 之前处理过的
                    ScanStreetClusterItem newItem = new ScanStreetClusterItem(item);
                    newItem.setSelected(false);
                    clusterItems.remove(item);
                    clusterItems.add(newItem);
                    try {
                        clusterManager.removeItem(item);
                        clusterManager.addItem(newItem);
                        clusterManager.cluster();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * 根据当前选中的任务，重新获取selectedTask对象，用于查询关联的照片等信息
     */
    private void refreshSelectedTask() {
        // Type 0 matches by road id and type 1 by pack id, ignoring case; the loops do not stop at
        // a match, so the last matching task wins, and any other type leaves selectedTask null.
        int itemType = selectedTask.getType();
        String roadID = selectedTask.getRoadid();
        String packID = selectedTask.getPacketid();
        selectedTask = null;
        if (itemType == 0) {
            for (roadrsqTaskByLocation task : tasks) {
                if (roadID.equalsIgnoreCase(task.getRoadid())) {
                    selectedTask = task;
                }
            }
        } else if (itemType == 1) {
            for (roadrsqTaskByLocation task : tasks) {
                if (packID.equalsIgnoreCase(task.getPacketid())) {
                    selectedTask = task;
                }
            }
        }
    }

    /**
     * 绘制选中任务的方向线
     *
     * @param task
     */
    private void drawHighlightPolyline(roadrsqTaskByLocation task) {
        // Only one direction line exists at a time: the old one is removed from the map before the
        // line for the task's direction points is added.
        if (highlightPolyline != null) {
            highlightPolyline.remove();
        }
        highlightPolyline = moduleProxy
                .getTencentMap()
                .addPolyline(
                        StreetMapHelper.createArrowPolyline(LatlngUtil.toLatLngList(task.getVdirection_pointlist())));
    }

    /**
     * 添加任务覆盖物，只会由renderTasks()函数进行调用
     */
    private void addTaskOverlays() {
        // Type 0 tasks become cluster items; every other type becomes a tagged marker.
        for (roadrsqTaskByLocation task : tasks) {
            if (task.getType() == 0) {
                addClusterItem(task);
            } else {
                addTaskMarker(task);
            }
        }
        try {
            // The items go to the manager as one batch after the loop; clearOverlays emptied both
            // the manager and the list just before.
            clusterManager.addItems(clusterItems);
            clusterManager.cluster();
            clusterManager.setClusterEnabled(true);

            // Road polylines are drawn only in client cluster mode; in server mode the cluster
            // items alone show the roads, and an exception from the cluster calls also skips the
            // polylines.
            if (serverClusterMode == 0) {
                // 前台聚合
                addTaskPolylines();
            }
        } catch (Exception e) {

        }
    }


    /**
     * 添加任务到地图上
     */
    private void addTaskPolylines() {
        for (roadrsqTaskByLocation task : tasks) {
            if (task.getType() == 0) {
                // 绘制带颜色的线段
                PolylineOptions opt = StreetMapHelper.createColoredPolyline(task.getIsCanSubmit(), LatlngUtil.toLatLngList(task.getVpointlist()));
                if (moduleProxy != null && moduleProxy.getTencentMap() != null) {
                    Polyline polyline = moduleProxy.getTencentMap().addPolyline(opt);
                    polyline.setTag(task);
                    polylines.add(polyline);
                }
            }
        }
    }

    /**
     * 如果需要显示消息，就显示消息
     */
    private void notifyRefreshFinished() {
        // The toast needs both a refresh that asked for it and a visible map module; if the module
        // is hidden, the flag stays set for a later render.
        if (refreshPending && moduleProxy.isTaskMapModuleUserVisible()) {
            ToastUtil.show(ContextHolder.getAppContext().getString(R.string.scanstreet_reflesh_finished));
            refreshPending = false;
        }
    }

    private void initCards() {
        cardLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        taskCard = new StreetTaskInfoCardView(moduleProxy.getCurrentActivity());
        taskCard.markFromMap();
        taskCard.setLayoutParams(cardLayoutParams);

        taskCard.setTaskStatusChangeListener(new StreetTaskInfoCardView.TaskStatusChangeListener() {

            @Override
            public void onTaskReceived(roadrsqTaskByLocation task, String orderID) {
                // The last tapped polyline turns orange once a road is received.
                if (selectedPolyline != null) {
                    selectedPolyline.setColor(ContextHolder.getAppContext().getResources()
                            .getColor(R.color.street_polyline_orange));
                }
                // If the received road is the selected one, the selected copy gets the new order
                // id and lock flags and the card rebinds without photos; otherwise the received
                // task becomes the selection and the card reopens for it.
                if (selectedTask != null && selectedTask.getRoadid().equals(task.getRoadid())) {
                    // 当前选中的任务
                    selectedTask.setOrderid(orderID);
                    selectedTask.setIsCanSubmit(0);
                    selectedTask.setIslock(1);
                    taskCard.bindTask(selectedTask, null);
                } else {
                    // 领取了别的任务，手动修正数据
                    selectedTask = task;
                    selectedTask.setOrderid(orderID);
                    selectedTask.setIsCanSubmit(0);
                    selectedTask.setIslock(1);
                    // Hide before setting mode 1, because hiding resets selectionMode to 0.
                    setCardVisibility(View.GONE);
                    selectionMode = 1;
                    handler.postDelayed(showCardRunnable, 500);
                    updateClusterItemHighlight(selectedTask);
                    drawHighlightPolyline(selectedTask);
                }
            }

            @Override
            public void onTaskCancelled() {
                // Hiding the card makes the direction line invisible; the reference is then
                // dropped, the tapped polyline turns blue, and refresh(false) reloads the tasks
                // around the camera.
                selectedTask = null;
                setCardVisibility(View.GONE);
                highlightPolyline = null;
                if (selectedPolyline != null) {
                    selectedPolyline.setColor(ContextHolder.getAppContext().getResources().getColor(
                            R.color.street_polyline_blue));
                }
                // 刷新当前地图
                refresh(false);
            }
        });

        // The container is emptied and starts with the road card; restoreCard swaps in the pack
        // card when mode 2 is shown.
        cardContainer = moduleProxy.getTaskMapBottomCard();
        cardContainer.removeAllViews();
        cardContainer.addView(taskCard);

        packTaskCard = new PackTaskInfoCardView(moduleProxy.getCurrentActivity());
        packTaskCard.setLayoutParams(cardLayoutParams);

        packTaskCard.setOnAcceptPackTaskListener(new PackTaskInfoCardView.OnAcceptPackTaskListener() {

            @Override
            public void onTaskAccepted(packetrsqTaskLock lock) {
                // The tapped marker switches to the locked pack icon, and for a pack task the lock
                // state, order id and valid time are copied from the server's lock reply before
                // the card rebinds.
                if (selectedMarker != null) {
                    selectedMarker
                            .setIcon(BitmapDescriptorFactory
                                    .fromResource(R.mipmap.icon_pack_task_locked_marker));
                }
                if (selectedTask.getType() == 1) {
                    selectedTask.setIslock(1);
                    selectedTask.setOrderid(lock.getPacket_orderid());
                    selectedTask.setValid_time(lock.getValid_time());
                    packTaskCard.setPackTask(selectedTask);
                }
            }

        });

        // Tapping the road card hides it and removes the direction line from the map instead of
        // only hiding it.
        taskCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击卡片时隐藏卡片
                setCardVisibility(View.GONE);
                // 移除方向线
                if (highlightPolyline != null) {
                    highlightPolyline.remove();
                    highlightPolyline = null;
                }
            }
        });
    }

    /**
     * Called from attach. clusterManager is registered as the camera listener here, but
     * setCameraListener later sets another camera listener on the same map.
     */
    private void initMap() {
        map = moduleProxy.getTencentMap();
        clusterManager = new ClusterManager<ScanStreetClusterItem>(ContextHolder.getAppContext(), map);
        clusterManager.setRenderer(new ScanStreetClusterRenderer(ContextHolder.getAppContext(), map, clusterManager));
        map.setOnCameraChangeListener(clusterManager);
        // Starting at zoom 17, above refresh's cut-off of 13, means refreshes at this zoom query
        // the server.
        map.moveCamera(CameraUpdateFactory.zoomTo(17));

        map.setOnPolylineClickListener(polylineClickListener);

        clusterManager
                .setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<ScanStreetClusterItem>() {

                    @Override
                    public boolean onClusterItemClick(ScanStreetClusterItem item) {
                        // A tap on a cluster item only re-clusters and returns false.
                        try {
                            clusterManager.cluster();
                        } catch (Exception e) {
                        }
                        return false;
                    }
                });

        receiveModel = new StreetTaskReceiveModel(moduleProxy.getCurrentActivity());

        // 绑定两个事件处理器
        setCameraListener();
        setMapListeners();

        // 首次初始化时移动到当前位置
        if (needsInitialCenter) {
            // Centres the map only once per instance; if no last location is known yet, the next
            // attach tries again.
            TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
            if (location != null) {
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location
                        .getLongitude())));
                needsInitialCenter = false;
            }
        }
    }

    private void setCameraListener() {
        if (moduleProxy != null) {
            moduleProxy.getTencentMap().setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition position) {
                }

                @Override
                public void onCameraChangeFinished(CameraPosition position) {
                    if (moduleProxy != null && moduleProxy.getMapTaskCurrentModule() != null) {
                        // Each finished camera move reloads while the 扫街 module is active, unless
                        // a tap set skipCameraRefresh; in that case, or when another module is
                        // active, the flag is cleared instead.
                        if (moduleProxy.getMapTaskCurrentModule().getModuleName().equals("扫街") && !skipCameraRefresh) {
                            try {
                                refresh(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 跳过一次刷新
                            skipCameraRefresh = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * 恢复面板的内容信息
     */
    private void restoreCard() {
        // Only setCardVisibility calls this, and only when selectedTask is non-null. Mode 1
        // removes a leftover pack boundary and shows the direction line; mode 2 removes the
        // direction line. Each then binds selectedTask to its card.
        if (selectionMode == 1) {
            if (boundaryPolygon != null) {
                boundaryPolygon.remove();
            }
            if (highlightPolyline != null) {
                highlightPolyline.setVisible(true);
            }
            // 恢复taskCard的
            if (taskCard.getParent() == null) {
                cardContainer.removeAllViews();
                cardContainer.addView(taskCard);
            }
            taskCard.bindTask(selectedTask,
                    StreetPictureDAL.listPicsByOrderId(selectedTask
                            .getOrderid()));
        } else if (selectionMode == 2) {
            // 恢复packTask
            if (highlightPolyline != null) {
                highlightPolyline.remove();
            }
            if (packTaskCard.getParent() == null) {
                cardContainer.removeAllViews();
                cardContainer.addView(packTaskCard);
            }
            packTaskCard.setPackTask(selectedTask);
        }
    }

    private void setMapListeners() {

        map.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                try {
                    currentLocation = EasyEarnLocationManager.getInstance().getLastLocation();
                    // Set even when the tap is passed on with false, so the next camera move is
                    // skipped either way.
                    skipCameraRefresh = true;

                    // 没有位置或点击位置与当前位置重合时不处理
                    if (currentLocation != null
                            && !DistanceUtils
                            .isNear(new LatLng(currentLocation.getLatitude(), currentLocation
                                    .getLongitude()), marker.getPosition())) {
                        // Taps with no known location, or on a marker at the user's own position,
                        // return false; all other taps end by returning true, even after an
                        // exception.
                        map.animateCamera(CameraUpdateFactory
                                .newLatLng(marker.getPosition()));

                        // Markers without a tag did not come from addTaskMarker, which tags each
                        // one. In server mode the tap zooms in one step and clears
                        // skipCameraRefresh, so that move reloads tasks; in client mode the road
                        // at the marker's position is selected and its card opens after 500 ms.
                        if (marker.getTag() == null) {
                            if (serverClusterMode == 1) {
                                map.moveCamera(CameraUpdateFactory.zoomIn());
                                // 强制刷新地图
                                skipCameraRefresh = false;
                                setCardVisibility(View.GONE);
                            } else {
                                selectedTask = findTaskByMarker(marker);
                                setCardVisibility(View.GONE);
                                selectionMode = 1;
                                handler.postDelayed(showCardRunnable, 500);
                                updateClusterItemHighlight(selectedTask);
                                drawHighlightPolyline(selectedTask);
                            }
                        } else {
                            // 单点的打包任务
                            selectMarkerTask(marker);
                        }
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });

        map.setOnMapClickListener(new TencentMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing skipCameraRefresh lets the next camera move reload; the direction line
                // is removed from the map, not just hidden.
                skipCameraRefresh = false;
                setCardVisibility(View.GONE);
                if (highlightPolyline != null) {
                    highlightPolyline.remove();
                    highlightPolyline = null;
                }
            }
        });
    }

    /**
     * 恢复上一次选择的更新图标，将其状态修正为未选中状态
     */
    private void resetClusterHighlights() {
        // Uses the same backwards walk and copy swap as updateClusterItemHighlight, turning every
        // selected item into an unselected copy.
        for (int i = clusterItems.size() - 1; i >= 0; i--) {
            ScanStreetClusterItem item = clusterItems.get(i);
            if (item.isSelected()) {
                // 之前处理过的
                ScanStreetClusterItem newItem = new ScanStreetClusterItem(item);
                newItem.setSelected(false);
                clusterItems.remove(item);
                clusterItems.add(newItem);
                try {
                    clusterManager.removeItem(item);
                    clusterManager.addItem(newItem);
                    clusterManager.cluster();
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * 设置过滤器
     */
    public void setFilterAndReload(int filter) {
        // Drops the pending toast and any selection, then queries at once with the new filter;
        // unlike refresh, it applies no zoom cut-off.
        filterType = filter;
        refreshPending = false;
        skipCameraRefresh = false;
        setCardVisibility(View.GONE);
        if (highlightPolyline != null) {
            highlightPolyline.remove();
            highlightPolyline = null;
        }
        if (map != null) {
            requestTasks(map.getCameraPosition().target);
        }
    }

    /**
     * 绑定模块
     */
    public void attach(ImoduleProxy moduleProxy) {
        // initMap runs before initCards, so if it throws, the cards are never built, cardContainer
        // stays null and setCardVisibility returns early.
        this.moduleProxy = moduleProxy;
        try {
            initMap();
            initCards();
        } catch (Exception e) {
        }
    }

    /**
     * 刷新地图上的街景数据
     *
     * @param refreshPending 是否在刷新结束之后显示消息
     */
    public void refresh(boolean refreshPending) {
        // At zoom 13 or below, nothing is requested and the overlays are cleared with a toast; for
        // example, 13.0 clears while 13.5 queries.
        if (map != null && map.getCameraPosition() != null) {
            if (map.getCameraPosition().zoom <= 13) {
                clearOverlays();
                ToastUtil.show(ContextHolder.getAppContext().getString(R.string.scanstreet_not_refresh_in_current_zoom_level));
            } else {
                this.refreshPending = refreshPending;
                requestTasks(map.getCameraPosition().target);
            }
        }
    }

    /**
     * 清除覆盖物
     */
    public void clearOverlays() {
        // Polylines and markers are removed from the map, but the direction line is only hidden,
        // so renderTasks can bring it back for a restored selection. Before initMap has run there
        // is no cluster manager, and the method stops there.
        try {
            for (int i = 0; i < polylines.size(); i++) {
                polylines.get(i).remove();
            }
            polylines.clear();
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
            markers.clear();
            if (highlightPolyline != null) {
                highlightPolyline.setVisible(false);
            }
            if (clusterManager == null) {
                return;
            }
            try {
                clusterManager.clearItems();
                clusterManager.cluster();
                // clusterItems is emptied only after the manager calls succeed.
                clusterItems.clear();
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any value other than View.GONE shows the card, and only when a task is selected. Hiding also
     * resets selectionMode to 0, removes the pack boundary, hides the direction line and unselects
     * cluster items, which is why callers set selectionMode after hiding.
     */
    public void setCardVisibility(int increase) {

        if (cardContainer == null) {
            return;
        }
        if (increase == View.GONE) {
            cardContainer.setVisibility(View.GONE);
            selectionMode = 0;
            // 移除多边形
            if (boundaryPolygon != null) {
                boundaryPolygon.remove();
            }
            // 移除高亮路线
            if (highlightPolyline != null) {
                highlightPolyline.setVisible(false);
            }
            resetClusterHighlights();
        } else if (selectedTask != null) {
            restoreCard();
            cardContainer.setVisibility(View.VISIBLE);
        }
    }
}
