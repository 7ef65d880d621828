/*
 * Keeps the Tencent map's POI task markers in step with the camera, through one shared instance.
 * init wires up the map, the cluster manager, the bottom card and the listeners, so it must run
 * before the other calls. When a camera move finishes, reloadPoi runs. Above zoom 11 it asks
 * PoiMapModel for nearby tasks, and showTasks turns the reply into PoiClusterItems. A marker tap
 * opens a contest page, zooms in when the server reports clustering, or picks the matching task
 * and shows the card after 500 ms. clusterItems and taskList line up by index, and suppressRefresh
 * carries a one-shot flag from a tap to the next camera-finish event.
 */
package com.tencent.easyearn.poi.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.controller.map.DistanceStrategy;
import com.tencent.easyearn.poi.controller.old.Utils;
import com.tencent.easyearn.poi.model.PoiMapHelper;
import com.tencent.easyearn.poi.model.PoiMapModel;
import com.tencent.easyearn.poi.ui.challenge.ChallengeCompetitionActivity;
import com.tencent.easyearn.poi.ui.indoor.IndoorTaskInfoCardView;
import com.tencent.easyearn.poi.ui.map.cluster.PoiClusterItem;
import com.tencent.easyearn.poi.ui.map.cluster.PoiIconClusterRenderer;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskListByLocation;

import java.util.ArrayList;
import java.util.List;

public class RefreshPoiDataOnMap {
    /**
     * Set in initMap from moduleProxy; stays null if init never reached it, and reloadPoi checks
     * for that.
     */
    TencentMap tencentMap;
    ImoduleProxy moduleProxy;

    /**
     * Draws whatever is in clusterItems; showTasks empties and refills it on every reply.
     */
    private ClusterManager<PoiClusterItem> clusterManager;
    /**
     * Sent as the state argument of every fetchTasksNearby request.
     */
    private final int fixedState = 1;
    /**
     * Parallel to taskList by index; findTaskByMarker and getContestId match a marker to an entry
     * here by position.
     */
    private List<PoiClusterItem> clusterItems = new ArrayList<>();
    private List<poirsqTaskByLocation> taskList = new ArrayList<>();
    private View cardView;
    private IndoorTaskInfoCardView taskInfoCard;
    private RelativeLayout cardContainer;
    private TextView nameView;
    private TextView moneyView;
    private TextView posDetailView;
    private TextView typeView;
    private TextView distanceView;
    private ToastHandler toastHandler = new ToastHandler();
    private PoiMapModel mapModel;
    /**
     * Set by reloadPoi(true) and cleared once showTasks has drawn markers while the task map is
     * visible, so the "refresh finished" toast shows once per manual refresh; refreshPoiData
     * clears it, so a filter change shows no toast.
     */
    private boolean isRefreshing;
    private boolean suppressRefresh = false;  // 此次CameraChange不用获取Poi数据

    /**
     * Stays -1 until refreshPoiData sets it; every request sends it.
     */
    private int filterType = -1;

    /**
     * The camera centres on the last known location only once; if no location was known yet, the
     * flag stays true and the next initMap tries again.
     */
    private boolean firstLocate = true;
    public static String POI_ITEM_INFO_KEY = "poi_item_infor";

    private Handler handler = new Handler();
    private poirsqTaskByLocation selectedTask;
    /**
     * Reads selectedTask when it runs, not when it is posted, so the card shows whichever task the
     * latest marker tap picked.
     */
    private Runnable deferredSelect = new Runnable() {
        @Override
        public void run() {
            updateCard(View.VISIBLE, selectedTask);
        }
    };

    /**
     * Static and taken from the first task of each successful reply; it decides how showTasks
     * builds items and what a marker tap does.
     */
    public static boolean isClustered = false;
    TencentLocation myLocation;
    /**
     * Stamped with wall-clock milliseconds at each finished camera move.
     */
    long lastCameraChangeTime = 0L;

    private static RefreshPoiDataOnMap instance = null;

    private RefreshPoiDataOnMap() {
    }

    /**
     * Creates the shared instance lazily; all the map and card state below lives in this one
     * object.
     */
    public static RefreshPoiDataOnMap getInstance() {
        if (instance == null) {
            synchronized (RefreshPoiDataOnMap.class) {
                instance = new RefreshPoiDataOnMap();
            }
        }
        return instance;
    }

    // 根据Marker查询对应的Task
    private poirsqTaskByLocation findTaskByMarker(Marker marker) {
        // Returns the task at the index of the first cluster item sitting at the marker's
        // position, or null when nothing matches or the list is empty; this relies on showTasks
        // filling clusterItems in the same order as taskList.
        int size = clusterItems != null ? clusterItems.size() : 0;
        for (int i = 0; i < size; i++) {
            if (DistanceUtils.isSamePoint(marker.getPosition(),
                    clusterItems.get(i).getPosition())) {
                return taskList.get(i);
            }
        }
        return null;
    }


    /**
     * Distance is shown in metres, and the amount is rounded to one decimal before the exact
     * comparison: with minprice 3.0 and amount 5.26, the text is "3.0-5.3元", but with minprice 5.3
     * it is only "5.3元".
     */
    private void bindCard(poirsqTaskByLocation task) {
        nameView.setText(task.getName());
        posDetailView.setText(task.getAddress());
        distanceView.setText(task.getDistance() + "米");
        // A null or empty description is shown as "无".
        String type = Utils.describeLocation(ContextHolder.getAppContext(), task);
        if (!TextUtils.isEmpty(type)) {
            typeView.setText("可拍项：" + type);
        } else {
            typeView.setText("可拍项：无");
        }
        double amount = DigitUtils.round(task.getAmount(), 1);
        if (task.getMinprice() != amount) {
            moneyView.setText(task.getMinprice() + "-" + amount + "元");
        } else {
            moneyView.setText(amount + "元");
        }
    }

    // 获取Marker对应的ContestId
    private int getContestId(Marker marker) {
        // 0 means "not a contest". Only an item of type 4 at the marker's position counts, and its
        // stage holds the contest id: such an item with stage 12 gives 12.
        int contestId = 0;
        for (int i = 0; i < clusterItems.size(); i++) {
            if (DistanceUtils.isSamePoint(marker.getPosition(), clusterItems.get(i).getPosition())
                    && clusterItems.get(i).getType() == 4) {
                contestId = clusterItems.get(i).getStage();
                break;
            }
        }
        return contestId;
    }

    // 卡片正在显示的Task不在返回数据列表中时，将其加入列表
    private void appendSelectedTask(List<poirsqTaskByLocation> taskList) {
        // Runs only while the card is visible for a selected task. The match is by exact latitude
        // and longitude equality, and the task is appended to the list passed in, so the tapped
        // task keeps its marker after a refresh.
        boolean shouldAdd = true;
        if (selectedTask != null && cardContainer != null && cardContainer.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).getLatitude() == selectedTask.getLatitude() && taskList.get(i).getLongitude() == selectedTask.getLongitude()) {
                    shouldAdd = false;
                    break;
                }
            }
            if (shouldAdd) {
                taskList.add(selectedTask);
            }
        }
    }

    /**
     * The card is inflated with the application context and no parent. If moduleProxy gives no
     * container, no click listener is set and updateCard returns early on every call.
     */
    private void initCard() {
        cardView = ((LayoutInflater) ContextHolder.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bottom_card_layout, null);
        taskInfoCard = new IndoorTaskInfoCardView(moduleProxy.getCurrentActivity());
        nameView = (TextView) cardView.findViewById(R.id.name);
        moneyView = (TextView) cardView.findViewById(R.id.money);
        posDetailView = (TextView) cardView.findViewById(R.id.pos_detail);
        typeView = (TextView) cardView.findViewById(R.id.type);
        distanceView = (TextView) cardView.findViewById(R.id.distance);
        cardContainer = moduleProxy.getTaskMapBottomCard();
        if (cardContainer != null) {
            cardContainer.addView(cardView);
            cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The range check comes first. Appearance types 5 and 6 use the indoor card,
                    // and a tap on the container does nothing for them; other types open the
                    // review page, and an out-of-range task shows the distance error instead.
                    if (DistanceStrategy.isWithinRange(selectedTask)) {
                        if (selectedTask.getAppearance_type() != 5 && selectedTask.getAppearance_type() != 6) {
                            openTaskReview();
                        }else{
                            noOp();
                        }

                    } else {
                        ToastUtil.show(DistanceStrategy.getDistanceRangeError(ContextHolder.getAppContext()));
                    }
                }
            });
        }
    }

    // 打开任务预览界面
    private void openTaskReview() {
        // Passes selectedTask as a Serializable under POI_ITEM_INFO_KEY with from_page 0, and
        // starts the activity from the current activity.
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getAppContext(), PoiTaskReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(POI_ITEM_INFO_KEY, selectedTask);
        bundle.putInt("from_page", 0);
        intent.putExtras(bundle);
        moduleProxy.getCurrentActivity().startActivity(intent);
    }
    private void noOp(){

    }

    /**
     * The cluster manager and its renderer are built before the listeners are set up. The initial
     * zoom of 13 is above the threshold of 11 in reloadPoi, so the first finished camera move
     * requests data.
     */
    private void initMap() {
        tencentMap = moduleProxy.getTencentMap();
        clusterManager = new ClusterManager<>(ContextHolder.getAppContext(), tencentMap);
        clusterManager.setRenderer(new PoiIconClusterRenderer(ContextHolder.getAppContext(), tencentMap, clusterManager));
        tencentMap.setOnCameraChangeListener(clusterManager);
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        clusterManager.setClusterEnabled(false);
        setupCameraListener();
        setupMarkerListener();

        if (firstLocate) {
            TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
            if (location != null) {
                tencentMap.moveCamera(CameraUpdateFactory
                        .newLatLng(new LatLng(location.getLatitude(), location
                                .getLongitude())));
                firstLocate = false;
            }
        }
    }

    /**
     * 刷新地图数据
     */
    public void refreshPoiData(int filterType) {
        // Requests at the current camera centre, so tencentMap must already be set; clearing
        // isRefreshing keeps the refresh toast from showing.
        this.filterType = filterType;
        isRefreshing = false;
        requestPoiData(tencentMap.getCameraPosition().target);
    }

    public void updateCard(int visibility, poirsqTaskByLocation task) {
        // GONE empties and hides the container. VISIBLE swaps in the indoor card for appearance
        // types 5 and 6, or the bound bottom card for the rest. VISIBLE with a null task leaves
        // the container empty without changing its visibility, and other values do nothing.
        // removeAllViews comes first because Android throws IllegalStateException when a view that
        // already has a parent is added again.
        try {
            if (nameView == null || posDetailView == null
                    || distanceView == null || typeView == null
                    || moneyView == null || cardContainer == null)
                return;
            if (visibility == View.GONE) {
                cardContainer.removeAllViews();
                cardContainer.setVisibility(View.GONE);
            } else if (visibility == View.VISIBLE) {
                cardContainer.removeAllViews();
                if (task != null) {
                    if (task.getAppearance_type() == 5 || task.getAppearance_type() == 6) {
                        taskInfoCard.setData(task);
                        cardContainer.addView(taskInfoCard);
                    } else {
                        bindCard(task);
                        cardContainer.addView(cardView);
                    }

                    cardContainer.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化地图
    public void init(ImoduleProxy moduleProxy) {
        this.moduleProxy = moduleProxy;
        mapModel = new PoiMapModel(this.moduleProxy.getCurrentActivity());
        // A failure in initMap is swallowed so the card is still built; initCard only needs
        // moduleProxy.
        try {
            initMap();
        } catch (Exception ignored) {

        }
        initCard();
    }

    /** The centre of the task map, where the task list is asked for. */
    public LatLng getMapCenter() {
        // Requires tencentMap to be set by initMap.
        return tencentMap.getCameraPosition().target;
    }

    /**
     * 请求地图范围内的poi数据
     */
    public void requestPoiData(LatLng center) {
        // center only gates the call; the query position and zoom are read from the camera again
        // below.
        if (ContextHolder.getAppContext() == null || center == null) {
            return;
        }
        // The radius is the map distance from the point under screen pixel (0,0), the top-left
        // corner, to the camera target, so it covers the visible area from the centre outward.
        Point point = new Point(0, 0);
        LatLng pos = tencentMap.getProjection().fromScreenLocation(point);
        double radius = DistanceUtils.distance(pos,
                tencentMap.getCameraPosition().target);
        // Zoom is truncated to an int (13.7 becomes 13), and longitude is passed before latitude.
        mapModel.fetchTasksNearby(radius, -1, filterType, 50, fixedState, (int) tencentMap.getCameraPosition()
                        .zoom, tencentMap.getCameraPosition().target.longitude,
                tencentMap.getCameraPosition().target.latitude,
                new NetHandler<poirsqTaskListByLocation>() {

                    @Override
                    public void onSuccess(poirsqTaskListByLocation t) {
                        // The server's two ranges are copied into static fields of PoiConstants on
                        // every successful reply.
                        PoiConstants.roadInterval = t.getChallenge_collect_range();
                        PoiConstants.shineiInterval = t.getSave_or_submit_range();

                        if (t.getToast() != null && !t.getToast().equals("")){
                            ToastUtil.show(t.getToast());
                        }
                        // taskList is replaced by the server list only when the markers are
                        // redrawn, and showTasks may append the selected task to this same list,
                        // which keeps indexes aligned with clusterItems.
                        List<poirsqTaskByLocation> tasks = t.getVtasklist();
                        // Clustering mode comes from the first task only; an empty list, or a flag
                        // other than 0 or 1, leaves isClustered unchanged.
                        if (tasks != null && tasks.size() > 0) {
                            if (tasks.get(0).getIs_clustered() == 1) {
                                isClustered = true;
                                clusterManager.setClusterEnabled(false);
                            } else if (tasks.get(0).getIs_clustered() == 0) {
                                isClustered = false;
                            }
                        }
                        // Markers are redrawn only when the current module is named "地点";
                        // otherwise a reply only updates the ranges and the clustering flag.
                        if (moduleProxy != null  && moduleProxy.getMapTaskCurrentModule() != null && moduleProxy.getMapTaskCurrentModule().getModuleName().equals("地点")) {
                            taskList = tasks;
                            showTasks(taskList);
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        ToastUtil.show(s);
                    }

                    @Override
                    public boolean isCancelled() {
                        // The request counts as cancelled whenever no network is available.
                        return !NetworkUtil.isNetworkAvailable();
                    }
                });
    }

    /**
     * 根据任务，组装PoiClusterItem并展示其在地图上
     */
    public void showTasks(List<poirsqTaskByLocation> tasks) {
        // An empty or null list still clears the old markers after the empty-data toast.
        if (tasks == null || tasks.size() == 0) {
            ToastUtil.show(ContextHolder.getAppContext().getString(R.string.get_empty_data_from_server));
            clearMarkers();
        } else {
            clearMarkers();
            appendSelectedTask(tasks);
            int size = tasks.size();
            for (int i = 0; i < size; ++i) {
                poirsqTaskByLocation item = tasks.get(i);
                PoiClusterItem clusterItem;
                // In clustered mode, tasks other than appearance types 4 to 7 get the red cluster
                // icon with their valid count and rounded amount; those types, and every task when
                // not clustered, go through PoiMapHelper.
                if (isClustered && item.getAppearance_type() != 4 && item.getAppearance_type() != 5 && item.getAppearance_type() != 6 && item.getAppearance_type() != 7) {
                    clusterItem = new PoiClusterItem(item.getLatitude(), item.getLongitude(),
                            R.mipmap.red_cluster_item,
                            item.getIsvalidnum(),
                            DigitUtils.round(item.getAmount(), 1), item.getName(), item.getAppearance_type());
                } else {
                    clusterItem = PoiMapHelper.createClusterItem(item);
                }
                clusterManager.addItem(clusterItem);
                // Added in the same order as tasks, which keeps the index match with taskList used
                // by findTaskByMarker.
                clusterItems.add(clusterItem);
            }
            try {
                // An exception while clustering is only printed, so the refresh toast below still
                // runs.
                clusterManager.cluster();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isRefreshing && moduleProxy.isTaskMapModuleVisible()) {
                ToastUtil.show(ContextHolder.getAppContext().getString(R.string.reflesh_finished));
                isRefreshing = false;
            }
        }
    }

    /**
     * 刷新地图
     */
    public void reloadPoi(boolean isRefresh) {
        if (tencentMap != null) {
            // Zoom 11.5 requests data; 11.0 or lower clears the drawn items and posts the zoom-in
            // hint instead.
            if (tencentMap.getCameraPosition().zoom > 11) {
                isRefreshing = isRefresh;
                requestPoiData(tencentMap.getCameraPosition().target);
            } else if (tencentMap.getCameraPosition().zoom <= 11) {
                clusterManager.clearItems();
                clusterManager.cluster();
                toastHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the instance; only
     * message 1 is handled.
     */
    private class ToastHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.show(ContextHolder.getAppContext().getString(R.string.zoom_in_map_to_view_task_distribution));
                    break;
            }
        }

    }

    // 地图的CameraChanged需要重新刷新地图数据
    public void setupCameraListener() {
        if (moduleProxy != null) {
            // Each finished move reloads without a toast, unless a marker tap suppressed it; a
            // suppressed or non-"地点" event only resets the flag, so suppression lasts for a single
            // camera event.
            moduleProxy.getTencentMap().setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinished(CameraPosition cameraPosition) {
                    lastCameraChangeTime = System.currentTimeMillis();
                    if (moduleProxy != null && moduleProxy.getMapTaskCurrentModule() != null) {
                        if (moduleProxy.getMapTaskCurrentModule().getModuleName().equals("地点") && !suppressRefresh) {
                            reloadPoi(false);
                        } else {
                            suppressRefresh = false;
                        }
                    }
                }
            });
        }
    }

    // 监听地图Marker的点击
    public void setupMarkerListener() {
        // Any listener previously set on the map is replaced, with the map set in initMap.
        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // 如果点击的是自己，不显示而且不要刷新地图
                    myLocation = EasyEarnLocationManager.getInstance().getLastLocation();
                    // Set before the camera moves so the animation caused by this tap does not
                    // refetch tasks.
                    suppressRefresh = true;
                    if (myLocation != null
                            && DistanceUtils.isSamePoint(
                            new LatLng(myLocation.getLatitude(), myLocation.getLongitude()),
                            marker.getPosition())) {
                        // Returning false leaves a tap on the user's own position to the map's
                        // default handling.
                        return false;
                    }
                    // 点击赛事类型的Marker，进赛事页面
                    if (getContestId(marker) != 0) {
                        Intent intent = new Intent();
                        intent.setClass(moduleProxy.getCurrentActivity(), ChallengeCompetitionActivity.class);
                        Bundle bundle = new Bundle();
                        // getContestId is looked up again here, giving the same first-match value
                        // as the check above.
                        bundle.putInt("contest_id", getContestId(marker));
                        intent.putExtras(bundle);
                        moduleProxy.getCurrentActivity().startActivity(intent);
                        return false;
                    }
                    // 动画移动并聚焦到Marker上
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    if (isClustered) {
                        // 如果是聚合：放大地图
                        tencentMap.moveCamera(CameraUpdateFactory.zoomIn());
                        // Clearing the flag lets the zoom-in reload the data at the new scale.
                        suppressRefresh = false;
                    } else {
                        // 非聚合地图下拍摄任务，显示卡片
                        selectedTask = findTaskByMarker(marker);
                        updateCard(View.GONE, null);
                        // Hiding the card first and showing it 500 ms later lets the camera
                        // animation start before the card content is swapped.
                        handler.postDelayed(deferredSelect, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // true marks the tap as handled, even when an exception was caught above.
                return true;
            }
        });

        // 监听Map的Click
        tencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap closes the card and re-enables reloads for the next camera move.
                suppressRefresh = false;
                updateCard(View.GONE, null);
            }
        });

    }

    // 清除地图上所有的Marker
    public void clearMarkers() {
        // Empties both clusterItems and the manager, then re-clusters so the markers disappear;
        // taskList is left for showTasks to replace.
        try {
            if (clusterItems != null) {
                clusterItems.clear();
            }
            if (clusterManager != null) {
                clusterManager.clearItems();
                clusterManager.cluster();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LatLng getCameraTarget() {
        // Same value as getMapCenter, with the same need for initMap to have set tencentMap.
        return tencentMap.getCameraPosition().target;
    }
}
