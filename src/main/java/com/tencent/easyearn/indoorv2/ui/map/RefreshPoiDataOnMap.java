/*
 * Shows location-based tasks as markers on a Tencent map and drives the bottom card that describes
 * a tapped marker. When the camera settles at zoom 12 or more, it asks PoiMapModel for tasks
 * around the camera target and turns each returned task into a PoiClusterItem on a ClusterManager.
 * mResponsePoiList and mPoiClusterItems are parallel lists, so a tapped marker's position finds
 * its task by index. A marker tap sets isLockGetPoiDataFromServer so the camera move it causes
 * does not reload the data. initOperation must run first, because it sets the proxy, model, map
 * listeners and card views that the other methods use.
 */
package com.tencent.easyearn.indoorv2.ui.map;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.controller.beacon.PoiNewBury;
import com.tencent.easyearn.indoorv2.model.PoiMapHelper;
import com.tencent.easyearn.indoorv2.model.PoiMapModel;
import com.tencent.easyearn.indoorv2.ui.challenge.ChallengeCompetitionActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.IndoorTaskInfoCardView;
import com.tencent.easyearn.indoorv2.ui.map.cluster.PoiClusterItem;
import com.tencent.easyearn.indoorv2.ui.map.cluster.PoiIconClusterRenderer;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import ralsaRix.poirspgetDetail;
import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskListByLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance holds the map, the cluster manager, the marker lists and the current
 * selection for every caller of getInstance.
 */
public class RefreshPoiDataOnMap {
    /**
     * Bundle key under which the selected task is passed to PoiTaskReviewActivity.
     */
    public static String POI_ITEM_INFOR = "poi_item_infor";
    private static final int ZOOM_IN_MAP_TOAST = 1;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that first builds this instance.
     */
    private ToastHandler toastHandler = new ToastHandler();
    private static RefreshPoiDataOnMap singleTon;
    private ImoduleProxy mModuleProxy;

    private TencentMap mTencentMap;
    private ClusterManager<PoiClusterItem> mClusterManager;
    /**
     * Holds the items drawn on the map; index i pairs with index i of mResponsePoiList.
     */
    private List<PoiClusterItem> mPoiClusterItems = new ArrayList<>();
    private List<poirsqTaskByLocation> mResponsePoiList = new ArrayList<>();
    private TencentLocation mCurrentLocation;
    /**
     * Set on a marker tap so that the next settled camera change only clears it instead of
     * reloading tasks.
     */
    private boolean isLockGetPoiDataFromServer = false;
    /**
     * Filter value sent with each task request; -1 until filter() is called.
     */
    private int mProperty = -1;
    /**
     * Stays true until a device location is known, so the camera is centred on the user at most
     * once.
     */
    private boolean isFirstLoading = true;
    /**
     * True only for a refresh the user asked for, so the "refreshed" toast is not shown for
     * camera-driven reloads.
     */
    private boolean  mIsRefreshClick = false;
    /**
     * Task behind the last tapped marker; replaced by the fuller item once getPoiTaskDetail
     * succeeds for the same rawid.
     */
    private poirsqTaskByLocation mCurrentClickMarkerData;

    private RelativeLayout mBottomCardLayout;
    private PoiTaskCardView mBottomPoiTaskCardView;
    /**
     * Set from the is_clustered value of the first task in each response; it decides both how
     * items are drawn and what a marker tap does.
     */
    public static boolean isServerCluster;
    private IndoorTaskInfoCardView mBottomIndoorTaskCardView;
    private PoiMapModel mModel;
    /**
     * Tells clickPoiTaskCard whether mCurrentClickMarkerData already holds the detail response.
     */
    private boolean mGotPoiTaskDetail = false;

    private Handler mHandler = new Handler();
    /**
     * Posted 500 ms after a tap. It shows whatever mCurrentClickMarkerData holds when it runs, not
     * what it held when it was posted.
     */
    private Runnable mShowCardRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHideBottomCard(0, mCurrentClickMarkerData);
        }
    };

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static RefreshPoiDataOnMap getInstance() {
        if (singleTon == null) {
            synchronized (RefreshPoiDataOnMap.class) {
                singleTon = new RefreshPoiDataOnMap();
            }
        }
        return singleTon;
    }

    private RefreshPoiDataOnMap() {

    }

    /**
     * The model is built before init() because the click and camera handlers use it. Errors from
     * init() are caught, so the card views are still built.
     */
    public void initOperation(ImoduleProxy moduleProxy) {
        mModuleProxy = moduleProxy;
        mModel = new PoiMapModel(mModuleProxy.getCurrentActivity());
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }

    /**
     * The task card is added to the layout once here; showOrHideBottomCard later swaps the
     * layout's content. The empty click listener makes the layout clickable, so taps on it are
     * consumed and do not reach the views behind it.
     */
    private void initViews() {
        mBottomPoiTaskCardView = new PoiTaskCardView(mModuleProxy.getCurrentActivity());
        ViewGroup.LayoutParams  params = new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomPoiTaskCardView.setLayoutParams(params);
        mBottomPoiTaskCardView.setListener(new PoiTaskCardView.PoiTaskCardViewListener() {
            @Override
            public void onToCollect() {
                clickPoiTaskCard();
            }

            @Override
            public void onDial(String phoneNum) {
                clickPhoneNumber(phoneNum);
            }

            @Override
            public void onShowExample() {
                clickExampleImage();
            }
        });
        mBottomIndoorTaskCardView = new IndoorTaskInfoCardView(mModuleProxy.getCurrentActivity());
        mBottomCardLayout = mModuleProxy.getTaskMapBottomCard();
        if (null != mBottomCardLayout) {
            mBottomCardLayout.addView(mBottomPoiTaskCardView);
            mBottomCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * If the details are not loaded yet, they are fetched with isNeedToCollect true, and onSuccess
     * then opens the review screen itself. Otherwise the screen opens at once.
     */
    private void clickPoiTaskCard() {
        if (!mGotPoiTaskDetail) {
            getPoiTaskDetail(mCurrentClickMarkerData, true);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(Constants.APP, PoiTaskReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(POI_ITEM_INFOR, mCurrentClickMarkerData);
        bundle.putInt("from_page", 0);
        intent.putExtras(bundle);
        mModuleProxy.getCurrentActivity().startActivity(intent);
    }

    /**
     * The dialer opens only when the selected task has a check phone. The number dialed is the one
     * passed in from the card.
     */
    private void clickPhoneNumber(String phoneNum) {
        if (mCurrentClickMarkerData != null && !TextUtils.isEmpty(mCurrentClickMarkerData.getCheck_phone())) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            mModuleProxy.getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * Opens the camera screen in preview mode on the selected task's example image URL.
     */
    private void clickExampleImage() {
        Intent intent = new Intent(Constants.APP, PoiCameraActivity.class);
        intent.putExtra("from", "preview");
        intent.putExtra("url", true);
        intent.putExtra("file", mCurrentClickMarkerData.getExampleUrl());
        intent.putExtra("fromwaitsend", true);
        mModuleProxy.getCurrentActivity().startActivity(intent);
    }

    /**
     * The map starts at zoom 13, above the threshold of 12 used in refreshMapData, and client-side
     * clustering starts off. requestPoiDataByMoveMap then installs its own camera listener through
     * the same setter used for the cluster manager.
     */
    private void init() {
        mTencentMap = mModuleProxy.getTencentMap();
        mTencentMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        mClusterManager = new ClusterManager<>(mModuleProxy.getCurrentActivity(), mTencentMap);
        mClusterManager.setRenderer(new PoiIconClusterRenderer(mModuleProxy.getCurrentActivity(), mTencentMap, mClusterManager));
        mTencentMap.setOnCameraChangeListener(mClusterManager);
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
        mClusterManager.setClusterEnabled(false);
        requestPoiDataByMoveMap();
        clusterItemClick();
        // Centring on the user needs a known location; without one, the flag stays set for the
        // next init.
        if(isFirstLoading) {
            TencentLocation mLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
            if (mLocation != null){
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
                isFirstLoading = false;
            }
        }
    }

    public void refresh(boolean isClick) {
        refreshMapData(isClick);
    }

    /**
     * Clears mIsRefreshClick so that a filter change does not show the "refreshed" toast.
     */
    public void filter(int property) {
        mProperty = property;
        mIsRefreshClick = false;
        refreshMapData(false);
    }

    /**
     * Tasks are requested only at zoom 12 or more. For example, at zoom 11.5 every marker is
     * cleared and a zoom-in hint toast is posted, while at zoom 12.0 the camera target is sent to
     * the server.
     */
    private void refreshMapData(boolean isClick) {
        if (mTencentMap == null) {
            return;
        }
        if (mTencentMap.getCameraPosition().zoom >= 12) {
            mIsRefreshClick = isClick;
            getCameraPositionData(mTencentMap.getCameraPosition().target);
            mModuleProxy.refreshScanStreetWaitEditTaskStatus();
        } else {
            mClusterManager.clearItems();
            mClusterManager.cluster();
            toastHandler.sendEmptyMessage(ZOOM_IN_MAP_TOAST);
        }
    }

    /**
     * Static nested class, so it holds no reference to the singleton; it only turns
     * ZOOM_IN_MAP_TOAST messages into a fixed toast.
     */
    private static class ToastHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ZOOM_IN_MAP_TOAST) {
                ToastUtil.toastStr("放大地图可查看地点采集任务分布!");
            }
        }
    }

    /**
     * Reloads tasks each time the camera settles, but only while the current map module has the
     * name checked below and no marker tap has locked the reload.
     */
    private void requestPoiDataByMoveMap() {
        if (mModuleProxy != null) {
            mModuleProxy.getTencentMap().setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinished(CameraPosition cameraPosition) {
                    if(mModuleProxy == null) {
                        return;
                    }
                    if (mModuleProxy.getMapTaskCurrentModule() == null) {
                        return;
                    }
                    // Either this branch reloads or the else branch clears the lock, so a lock
                    // from one tap blocks exactly one settled camera change.
                    if (mModuleProxy.getMapTaskCurrentModule().getModuleName().equals("地点") &&
                            !isLockGetPoiDataFromServer) {
                        refresh(false);
                    } else {
                        isLockGetPoiDataFromServer = false;
                    }
                }
            });
        }
    }

    /**
     * status is compared with View.GONE and View.VISIBLE, and any other value does nothing. When
     * hiding, the bottom tab comes back only if taskByLocation is null, so hiding the card just
     * before the delayed show keeps the tab hidden. Appearance types 5, 6 and 8 to 11 get the
     * indoor card, and every other type gets the task card. The task card gets the extra details
     * only when mCurrentClickMarkerData has the same rawid as the task shown.
     */
    public void showOrHideBottomCard(int status, poirsqTaskByLocation taskByLocation) {
        try {
            if ( (status == View.GONE) || (!mModuleProxy.isTaskMapModuleUserVisible())) {
                mBottomCardLayout.removeAllViews();
                mBottomCardLayout.setVisibility(View.GONE);
                if (taskByLocation == null){
                    mModuleProxy.setBottomTabVisibility(View.VISIBLE);
                }
                return;
            }
            if (status == View.VISIBLE) {
                mBottomCardLayout.removeAllViews();
                if (taskByLocation == null){
                    mModuleProxy.setBottomTabVisibility(View.VISIBLE);
                    return;
                }
                if (taskByLocation.getAppearance_type() == 5 || taskByLocation.getAppearance_type() == 6 || taskByLocation.getAppearance_type() == 8
                        || taskByLocation.getAppearance_type() == 9 || taskByLocation.getAppearance_type() == 10 || taskByLocation.getAppearance_type() == 11) {
                    mBottomIndoorTaskCardView.setData(taskByLocation);
                    mBottomCardLayout.addView(mBottomIndoorTaskCardView);
                    if (taskByLocation.getAppearance_type() == 5) {
                        BeaconReporter.report(IndoorBury.IndoorTask.UNACCEPT_INDOOR_BOTTOMCARD_SHOW);
                    } else {
                        BeaconReporter.report(IndoorBury.IndoorTask.ACCEPTED_INDOOR_BOTTOMCARD_SHOW);
                    }
                } else {
                    mBottomPoiTaskCardView.setData(taskByLocation);
                    if (mCurrentClickMarkerData != null && mCurrentClickMarkerData.getRawid().equals(taskByLocation.getRawid())) {
                        mBottomPoiTaskCardView.setExtraData(mCurrentClickMarkerData);
                    }
                    mBottomCardLayout.addView(mBottomPoiTaskCardView);
                    BeaconReporter.report(PoiNewBury.PoiSelect.POI_BOTTOMCARD_SHOW);
                }
                mBottomCardLayout.setVisibility(View.VISIBLE);
                mModuleProxy.setBottomTabVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the marker and map click handlers. A true return from onMarkerClick marks the tap
     * as handled, and a false return leaves it to the map's default handling.
     */
    private void clusterItemClick() {
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // The lock is set before any branch, because the camera moves below would
                    // otherwise trigger a reload that replaces the markers.
                    mCurrentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
                    isLockGetPoiDataFromServer = true;
                    if (mCurrentLocation != null) {
                        // A marker at the device's own position is not handled here.
                        if(DistanceUtils.isSamePosition(new LatLng(mCurrentLocation.getLatitude(),
                                mCurrentLocation.getLongitude()), marker.getPosition())){
                            return false;
                        }
                    }
                    // A non-zero contest id means a challenge item was tapped, and its screen
                    // opens with that id.
                    if (isClickChallengeItem(marker) != 0) {
                        Intent intent = new Intent();
                        intent.setClass(mModuleProxy.getCurrentActivity(), ChallengeCompetitionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("contest_id", isClickChallengeItem(marker));
                        intent.putExtras(bundle);
                        mModuleProxy.getCurrentActivity().startActivity(intent);
                        return false;
                    }
                    mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    poirsqTaskByLocation taskByLocation = getClickMarkerData(marker);
                    // Indoor-type tasks hide the card and show it again after 500 ms, without a
                    // detail request.
                    if (taskByLocation.getAppearance_type() == 5 || taskByLocation.getAppearance_type() == 6 || taskByLocation.getAppearance_type() == 8
                            || taskByLocation.getAppearance_type() == 9 || taskByLocation.getAppearance_type() == 10 || taskByLocation.getAppearance_type() == 11) {
                        mCurrentClickMarkerData = taskByLocation;
                        showOrHideBottomCard(View.GONE, mCurrentClickMarkerData);
                        mHandler.postDelayed(mShowCardRunnable, 500);
                        return true;
                    }
                    // A server-built cluster zooms in one level and clears the lock, so the next
                    // settled camera position reloads tasks at the finer zoom.
                    if(isServerCluster) {
                        mTencentMap.moveCamera(CameraUpdateFactory.zoomIn());
                        isLockGetPoiDataFromServer = false;
                        showOrHideBottomCard(View.GONE, null);
                        return true;
                    } else {
                        // An ordinary task hides the card, schedules it to show again, and starts
                        // the detail request in parallel. The reply may arrive before or after the
                        // card appears.
                        mCurrentClickMarkerData = taskByLocation;
                        showOrHideBottomCard(View.GONE, mCurrentClickMarkerData);
                        mHandler.postDelayed(mShowCardRunnable, 500);
                        getPoiTaskDetail(taskByLocation, false);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Tapping empty map clears the lock, hides the card and brings back the bottom tab.
        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                isLockGetPoiDataFromServer = false;
                showOrHideBottomCard(View.GONE, null);
            }
        });
    }

    /**
     * The request sends the task's batchid, rawid and name together with the camera centre.
     * onStart returns false when the network is unavailable. A reply is applied only if its rawid
     * still matches the current selection, so a late reply for an earlier tap is dropped.
     */
    private void getPoiTaskDetail(poirsqTaskByLocation taskByLocation, final boolean isNeedToCollect) {
        mGotPoiTaskDetail = false;
        LatLng center = mTencentMap.getCameraPosition().target;
        mModel.getPoiTaskDetail(taskByLocation.batchid, taskByLocation.rawid, taskByLocation.name, center.longitude, center.latitude, new NetHandler<poirspgetDetail>() {
            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailableShowToast();
            }

            @Override
            public void onFailure(String errorMsg) {
                if (!mModuleProxy.isTaskMapModuleUserVisible()) {
                    return;
                }
                ToastUtil.toastStr(errorMsg);
            }

            @Override
            public void onSuccess(poirspgetDetail response) {
                if (response != null && response.getItem() != null) {
                    if (mCurrentClickMarkerData != null && response.getItem().rawid.equals(mCurrentClickMarkerData.getRawid())) {
                        mGotPoiTaskDetail = true;
                        mCurrentClickMarkerData = response.getItem();
                        LogUtils.d("dev111:", JsonUtil.objectToJson(mCurrentClickMarkerData));
                        // The card gets the details only if it is showing; otherwise
                        // showOrHideBottomCard adds them when it next shows the same rawid.
                        if (mBottomCardLayout.getVisibility() == View.VISIBLE) {
                            mBottomPoiTaskCardView.setExtraData(response.getItem());
                        }
                        if (isNeedToCollect) {
                            Intent intent = new Intent();
                            intent.setClass(Constants.APP, PoiTaskReviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(POI_ITEM_INFOR, mCurrentClickMarkerData);
                            bundle.putInt("from_page", 0);
                            intent.putExtras(bundle);
                            mModuleProxy.getCurrentActivity().startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Scans the drawn items for the first one at the marker's position and returns the task at the
     * same index in mResponsePoiList. Returns null when nothing matches.
     */
    private poirsqTaskByLocation getClickMarkerData(Marker marker) {
        int poiClusterItemsLength = 0;
        if (mPoiClusterItems != null) {
            poiClusterItemsLength = mPoiClusterItems.size();
        }
        for (int i = 0; i < poiClusterItemsLength; i++) {
            if (DistanceUtils.isSamePosition(marker.getPosition(), mPoiClusterItems.get(i).getPosition())) {
                return mResponsePoiList.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the contest id of the first type-4 item at the marker's position, or 0 when there is
     * none. A contest id of 0 is therefore treated as not being a challenge.
     */
    private int isClickChallengeItem(Marker marker) {
        for (int i = 0; i < mPoiClusterItems.size(); i++) {
            if(DistanceUtils.isSamePosition(marker.getPosition(), mPoiClusterItems.get(i).getPosition())) {
                if (mPoiClusterItems.get(i).getClusterItemType() == 4) {
                    return mPoiClusterItems.get(i).getContestId();
                }
            }
        }
        return 0;
    }

    /**
     * The search radius is the distance in metres from the screen's top-left corner to the camera
     * target. The zoom is cast to int, so 13.7 is sent as 13.
     */
    private void getCameraPositionData(LatLng centerPoint) {
        if (mModuleProxy.getCurrentActivity() == null || centerPoint == null) {
            return;
        }
        double leftupDistanceInM = Utils.gps2m(mTencentMap.getProjection().fromScreenLocation(new Point(0, 0)), mTencentMap.getCameraPosition().target);
        mModel.getPoiTaskMapData(
                leftupDistanceInM,
                -1,
                mProperty,
                50,
                true,
                (int) mTencentMap.getCameraPosition().zoom,
                mTencentMap.getCameraPosition().target.longitude,
                mTencentMap.getCameraPosition().target.latitude,
                new NetHandler<poirsqTaskListByLocation>() {
                    @Override
                    public boolean onStart() {
                        return NetworkUtil.isNetworkAvailableShowToast();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (!mModuleProxy.isTaskMapModuleUserVisible()) {
                            return;
                        }
                        ToastUtil.toastStr(errorMsg);
                    }

                    @Override
                    public void onSuccess(poirsqTaskListByLocation response) {
                        // The two distance limits are stored in PoiConstants before the visibility
                        // check, so they update even when the map module is hidden.
                        PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION =
                                response.getChallenge_collect_range();
                        PoiConstants.SAVE_OR_SUBMIT_DISTANCE_RESTRICTION = response.getSave_or_submit_range();

                        if (!mModuleProxy.isTaskMapModuleUserVisible()) {
                            return;
                        }

                        if (null != response.getToast() && !response.getToast().equals("")) {
                            ToastUtil.toastStr(response.getToast());
                        }

                        // The same list object is passed to refreshPOIListDisplay, so its removals
                        // and additions there keep it aligned with mPoiClusterItems.
                        mResponsePoiList = response.getVtasklist();

                        // An empty list, or an is_clustered value other than 0 or 1, leaves
                        // isServerCluster as it was.
                        if (mResponsePoiList != null && mResponsePoiList.size() > 0) {
                            if (mResponsePoiList.get(0).getIs_clustered() == 1) {
                                isServerCluster = true;
                                mClusterManager.setClusterEnabled(false);
                            } else if (mResponsePoiList.get(0).getIs_clustered() == 0) {
                                isServerCluster = false;
                            }
                        }
                        refreshPOIListDisplay(mResponsePoiList);
                    }
                });
    }

    /**
     * Clears the map and rebuilds it from poiList. Before the rebuild, refreshResponseList may
     * append the selected task so that its marker survives while its card is open.
     */
    public void refreshPOIListDisplay(List<poirsqTaskByLocation> poiList) {
        if (poiList == null || poiList.size() == 0) {
            ToastUtil.toastStr("刷新成功，当前范围无任务");
            removeAllMarksOnTencentMap();
            return;
        }
        removeAllMarksOnTencentMap();
        refreshResponseList(poiList);
        int poiListSize = poiList.size();
        for (int i = 0; i < poiListSize; i++) {
            PoiClusterItem clusterItem;
            poirsqTaskByLocation poiItem = poiList.get(i);
            // In server-cluster mode, tasks of appearance type 4 to 11 still get their own icons
            // from PoiMapHelper; every other type is drawn with the red cluster icon and its valid
            // count and amount. The amount is passed through DigitUtils.getDoubleValue with 2.
            if(isServerCluster && poiItem.getAppearance_type() != 4 && poiItem.getAppearance_type() != 5 && poiItem.getAppearance_type() != 6
                    && poiItem.getAppearance_type() != 7 && poiItem.getAppearance_type() != 8 && poiItem.getAppearance_type() != 9
                    && poiItem.getAppearance_type() != 10 && poiItem.getAppearance_type() != 11) {
                clusterItem = new PoiClusterItem(poiItem.getLatitude(),
                        poiItem.getLongitude(),
                        R.mipmap.indoor_red_cluster_item,
                        poiItem.getIsvalidnum(),
                        DigitUtils.getDoubleValue(poiItem.getAmount(), 2),
                        poiItem.getName(),
                        poiItem.getAppearance_type());
            } else {
                clusterItem = PoiMapHelper.createPoiClusterItem(poiItem);
            }
            // A null item from the factory is not drawn and is not added to mPoiClusterItems.
            // Its task is also taken out of the list, so both lists keep the same indexes.
            if (clusterItem != null) {
                mClusterManager.addItem(clusterItem);
                mPoiClusterItems.add(clusterItem);
            } else {
                poiList.remove(i);
                i--;
                poiListSize--;
            }
        }
        try {
            mClusterManager.cluster();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast is shown once per user-triggered refresh, and the flag is then cleared.
        if (mIsRefreshClick && mModuleProxy.isTaskMapModuleVisible()) {
            ToastUtil.toastStr("已为您刷新至最新数据");
            mIsRefreshClick = false;
        }
    }

    /**
     * Appends the selected task only while its card is visible and no task in the list has exactly
     * the same latitude and longitude. Doubles are compared with ==, so a coordinate that differs
     * in the last digit counts as a different task.
     */
    private void refreshResponseList(List<poirsqTaskByLocation> responseList) {
        if (mCurrentClickMarkerData == null){
            return;
        }
        if (mBottomCardLayout == null || mBottomCardLayout.getVisibility() != View.VISIBLE){
            return;
        }

        boolean needAddToList = true;
        for (int i = 0; i < responseList.size(); i++) {
            if (responseList.get(i).getLatitude() == mCurrentClickMarkerData.getLatitude() &&
                    responseList.get(i).getLongitude() == mCurrentClickMarkerData.getLongitude()) {
                needAddToList = false;
                break;
            }
        }
        if (needAddToList){
            responseList.add(mCurrentClickMarkerData);
        }
    }


    /**
     * Empties mPoiClusterItems and the cluster manager, then calls cluster() so the cleared state
     * is applied to the map. mResponsePoiList is left unchanged.
     */
    public void removeAllMarksOnTencentMap() {
        try {
            if (mPoiClusterItems != null) {
                mPoiClusterItems.clear();
            }
            if (mClusterManager != null) {
                mClusterManager.clearItems();
                mClusterManager.cluster();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the camera target if a map can be obtained, otherwise the device location, and
     * otherwise LatLng(0, 0).
     */
    public LatLng getCameraPosition() {
        if(mTencentMap == null && mModuleProxy != null) {
            mTencentMap = mModuleProxy.getTencentMap();
        }
        if(mTencentMap != null) {
            return mTencentMap.getCameraPosition().target;
        }

        TencentLocation mLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if(mLocation != null) {
            return new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        }
        return new LatLng(0, 0);
    }

}
