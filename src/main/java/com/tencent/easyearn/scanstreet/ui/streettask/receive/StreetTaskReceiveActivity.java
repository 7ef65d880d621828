/*
 * Shows one street-scanning task on a Tencent map. It reads a task id from the launching intent.
 * On each resume it either redraws cached task info or fetches the order detail over the network,
 * then binds the task to the info card and draws the route, picture markers and a direction line.
 * All task state sits in the StreetTaskReceiveData taken from the base activity's mUIData and is
 * shared by the load, draw, card-callback and activity-result paths. Map view lifecycle calls are
 * forwarded from the activity callbacks, and location updates are listened to only between
 * onResume and onPause.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.receive;

import com.tencent.easyearn.common.logic.ContextHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.ui.map.OrientationManager;
import com.tencent.easyearn.poi.utils.LatlngUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.ScanStreetBury;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.model.StreetMapHelper;
import com.tencent.easyearn.scanstreet.model.streettask.StreetTaskReceiveModel;
import com.tencent.easyearn.scanstreet.ui.map.cluster.ScanStreetClusterItem;
import com.tencent.easyearn.scanstreet.ui.map.cluster.ScanStreetClusterRenderer;
import com.tencent.easyearn.scanstreet.ui.streettask.StreetTaskInfoCardView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import ralsaRix.roadOrderDetail;
import ralsaRix.roadPicture;
import ralsaRix.roadrsqTaskByLocation;

/**
 * 功能描述:领取扫街任务
 * 特殊逻辑描述:无
 */
public class StreetTaskReceiveActivity extends StreetBaseActivity
{
    private MapView mapView = null;

    private TencentMap tencentMap;
    private UiSettings uiSettings;
    private Projection projection;
    private CameraPosition cameraPosition;

    private TextView titleView;
    private LinearLayout zoomInBtn;
    private LinearLayout zoomOutBtn;
    private LinearLayout locateBtn;
    private Polyline routePolyline;

    private TencentLocationManager locationManager;
    private TencentLocation currentLocation;

    private ImageView backBtn;
    private ImageView userHelpBtn;
    private StreetTaskInfoCardView taskInfoCard;

    private OrientationManager orientationManager;
    private ClusterManager<ScanStreetClusterItem> clusterManager;

    private StreetTaskReceiveModel taskModel;
    private StreetTaskReceiveData taskData;

    /**
     * Single listener for all buttons, dispatching on the clicked view's id; it is attached to
     * each button in initViews.
     */
    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if (id == R.id.zoomIn_Btn)
            {
                // The zoom is applied only when updateZoomButtons accepts the level one step away
                // from the cached camera zoom, so a step past the map's limits does nothing.
                if (updateZoomButtons(cameraPosition.zoom + 1))
                {
                    tencentMap.moveCamera(CameraUpdateFactory.zoomIn());

                }
            }
            else if (id == R.id.zoomOut_Btn)
            {
                if (updateZoomButtons(cameraPosition.zoom - 1))
                {
                    tencentMap.moveCamera(CameraUpdateFactory.zoomOut());
                }
            }
            else if (id == R.id.locate_Btn)
            {
                // Does nothing until the location listener has delivered at least one fix into
                // currentLocation.
                if (currentLocation != null)
                {
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLng
                            (new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                }
            }
            else if (id == R.id.backBtn)
            {
                finish();
            }
            else if (id == R.id.user_help_Btn)
            {
                Intent intent = new Intent();
                intent.setClass(StreetTaskReceiveActivity.this, WebHelpCenterActivity.class);
                intent.putExtra(WebHelpCenterActivity.EXTRA_URL, "/helper/saojieCollection.html");

                // The help beacon depends on the submit state: -1, 0 and any positive value each
                // map to their own event, while other negative values or missing task info report
                // nothing but still open the help page.
                if (taskData.mTaskInfo != null)
                {
                    if(taskData.mTaskInfo.getIsCanSubmit() == -1)
                    {
                        BeaconReporter.report(ScanStreetBury.TaskMap.street011Item2);
                    }
                    else if(taskData.mTaskInfo.getIsCanSubmit() == 0)
                    {
                        BeaconReporter.report(ScanStreetBury.TaskMap.street012Item3);

                    }
                    else if(taskData.mTaskInfo.getIsCanSubmit() > 0)
                    {
                        BeaconReporter.report(ScanStreetBury.TaskMap.street013Item3);
                    }
                }
                startActivity(intent);
            }
        }
    };

    /**
     * Returns false only when the level lies outside [min, max]; for example, with min 3 and max
     * 20, a request for 21 returns false and leaves the buttons unchanged. Exactly min disables
     * zoom-out, exactly max disables zoom-in, and anything in between re-enables both. Exceptions
     * from the map are printed, and the method still returns true.
     */
    private boolean updateZoomButtons(float newZoomLevel)
    {
        try
        {
            if (newZoomLevel < tencentMap.getMinZoomLevel() || newZoomLevel > tencentMap.getMaxZoomLevel())
            {
                return false;
            }

            if (newZoomLevel == tencentMap.getMinZoomLevel())
            {
                zoomOutBtn.setEnabled(false);
            }
            else if (newZoomLevel == tencentMap.getMaxZoomLevel())
            {
                zoomInBtn.setEnabled(false);
            }
            else
            {
                zoomOutBtn.setEnabled(true);
                zoomInBtn.setEnabled(true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;

    }

    /**
     * Registered in onResume and removed in onPause; each fix moves the orientation marker and is
     * cached for the locate button.
     */
    private LocationListener locationListener = new LocationListener()
    {
        @Override
        public void onLocationStateChange(int status)
        {
        }

        @Override
        public void onLocationChange(TencentLocation location)
        {
            orientationManager.updateMarker(tencentMap, location);
            currentLocation = location;
        }

        @Override
        public void onLocationGetError(int error)
        {
            switch (error)
            {
                // Only error code 14 produces user feedback, a GPS-not-allowed toast; every other
                // code is ignored.
                case 14:
                    ToastUtil.show(getResources().getString(R.string.scanstreet_GPS_not_allowed));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports the page beacon for the current submit state (-1, 0 or positive); it dereferences
     * mTaskInfo, so it is only called after a successful order-detail load has filled it.
     */
    private void reportTaskBeacon()
    {
        if(taskData.mTaskInfo.getIsCanSubmit() == -1)
        {
            BeaconReporter.report(ScanStreetBury.TaskMap.street011);
        }
        else if(taskData.mTaskInfo.getIsCanSubmit() == 0)
        {
            BeaconReporter.report(ScanStreetBury.TaskMap.street012);

        }
        else if(taskData.mTaskInfo.getIsCanSubmit() > 0)
        {
            BeaconReporter.report(ScanStreetBury.TaskMap.street013);
        }
    }

    /**
     * Copies the id only when the extra is present; otherwise mTaskId keeps whatever value the UI
     * data already has.
     */
    private void readIntentTaskId()
    {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null)
        {
            if (bundle.containsKey("KEY_TASKID_FROM_LIST"))
            {
                taskData.mTaskId = bundle.getString("KEY_TASKID_FROM_LIST");
            }

        }
    }

    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.scan_street_title);

        zoomInBtn = (LinearLayout) findViewById(R.id.zoomIn_Btn);
        zoomInBtn.setOnClickListener(clickListener);

        zoomOutBtn = (LinearLayout) findViewById(R.id.zoomOut_Btn);
        zoomOutBtn.setOnClickListener(clickListener);

        locateBtn = (LinearLayout) findViewById(R.id.locate_Btn);
        locateBtn.setOnClickListener(clickListener);

        backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(clickListener);

        userHelpBtn = (ImageView) findViewById(R.id.user_help_Btn);
        userHelpBtn.setOnClickListener(clickListener);

        taskInfoCard = (StreetTaskInfoCardView) findViewById(R.id.taskInfo_card);
        // Card callbacks update local state so later redraws and beacons see the new status
        // without reloading.
        taskInfoCard.setTaskStatusChangeListener(new StreetTaskInfoCardView.TaskStatusChangeListener()
        {
            @Override
            public void onTaskReceived(roadrsqTaskByLocation task, String orderID)
            {
                // Accepting the task recolours the existing route orange and moves the local state
                // to 0 with the order id returned by the card.
                routePolyline.setColor(getResources().getColor(R.color.street_polyline_orange));
                taskData.mTaskInfo.setIsCanSubmit(0);
                taskData.mTaskInfo.setOrderid(orderID);
            }

            @Override
            public void onTaskCancelled()
            {
                finish();
            }
        });
    }

    /**
     * Must run before initViews and before any drawing, since tencentMap, the orientation manager
     * and the cluster manager are created here.
     */
    private void initMap()
    {
        // get a reference to the location manager
        locationManager = TencentLocationManager.getInstance(this);
        // GCJ-02 is requested so location fixes share the map's coordinate system and line up with
        // the drawn route.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02); // 设置坐标系为地图坐标系

        // create a map object and initialize references
        mapView = (MapView) findViewById(R.id.scan_street_mapview);
        tencentMap = mapView.getMap();
        uiSettings = tencentMap.getUiSettings();
        projection = tencentMap.getProjection();
        cameraPosition = tencentMap.getCameraPosition();
        // set initial visibility state for UI settings
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);

        orientationManager = new OrientationManager(this, OrientationManager.SCREEN_ORIENTATION.VERTICAL);
        // Default view is zoom level 17.
        tencentMap.moveCamera(CameraUpdateFactory.zoomTo(17));// 默认显示17级地图

        // 创建聚散点管理器
        clusterManager = new ClusterManager<>(ContextHolder.getAppContext(), tencentMap);
        // 创建自定义绘制管理类
        clusterManager.setRenderer(new ScanStreetClusterRenderer(ContextHolder.getAppContext(), tencentMap, clusterManager));

    }

    /**
     * Called on every onResume. Cached task info is redrawn without a network call. Otherwise the
     * detail for mTaskId is requested, and the progress dialog appears only when the network is
     * available.
     */
    private void loadTask()
    {
        if (taskData != null)
        {
            if (taskData.mTaskInfo != null)
            {
                showTaskInfo();
            }
            else
            {
                taskModel.loadOrderDetail(taskData.mTaskId, new NetHandler<roadOrderDetail>()
                {
                    @Override
                    public boolean onStart()
                    {
                        if (NetworkUtil.isNetworkAvailable())
                        {
                            showProgress();
                            return true;
                        }

                        // Returning false here also means no progress dialog is shown.
                        return false;
                    }

                    @Override
                    public void onFailure(String errMsg)
                    {
                        ToastUtil.show(errMsg);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(roadOrderDetail orderDetail)
                    {
                        // A null detail leaves mTaskInfo null, so the next resume requests it
                        // again; the progress dialog is dismissed in both cases.
                        if (orderDetail != null)
                        {
                            // Copies the order detail field by field into the same task type the
                            // card and map code use, so both entry paths share one model.
                            taskData.mTaskInfo = new roadrsqTaskByLocation();
                            taskData.mTaskInfo.setCitycode(orderDetail.getCitycode());
                            taskData.mTaskInfo.setOrderid(orderDetail.getOrderid());
                            taskData.mTaskInfo.setRoadid(orderDetail.getRoadid());
                            taskData.mTaskInfo.setName(orderDetail.getRoad_name());

                            taskData.mTaskInfo.setAmount_string(orderDetail.getAmount_string());
                            taskData.mTaskInfo.setAmount(orderDetail.getAmount());
                            taskData.mTaskInfo.setPrice_string(orderDetail.getPrice_string());
                            taskData.mTaskInfo.setPrice(orderDetail.getPrice());

                            taskData.mTaskInfo.setVpointlist(orderDetail.getVpointlist());
                            taskData.mTaskInfo.setDirection_mark(orderDetail.getDirection_mark());
                            taskData.mTaskInfo.setDuration(orderDetail.getDuration());
                            // Loaded orders are always stored with islock set to 1.
                            taskData.mTaskInfo.setIslock(1);
                            taskData.mTaskInfo.setValid_time(orderDetail.getValid_time());
                            taskData.mTaskInfo.setVdirection_pointlist(orderDetail.getVdirection_pointlist());

                            taskData.mTaskInfo.setIsCanSubmit(orderDetail.getIsCanSubmit());

                            taskData.mTaskInfo.setNoNeedEdit(orderDetail.getNoNeedEdit());

                            showTaskInfo();
                            reportTaskBeacon();
                        }
                        dismissProgress();
                    }
                });
            }

        }
    }

    /**
     * Reloads the order's locally stored pictures each time, then overrides the state to 4 when
     * the upload record shows progress above 0. For example, progress 30 yields state 4, which is
     * positive, so drawRoute also adds picture markers. Then the card, title and route are
     * refreshed.
     */
    private void showTaskInfo()
    {
        taskData.mRoadPicList = StreetPictureDAL.listPicsByOrderId(taskData.mTaskInfo.getOrderid());

        if (TaskUploadRecordDAL.getProgress(taskData.mTaskInfo.getOrderid()) > 0)
        {
            taskData.mTaskInfo.setIsCanSubmit(4);
        }

        taskInfoCard.bindTask(taskData.mTaskInfo, taskData.mRoadPicList);
        titleView.setText(taskData.mTaskInfo.getName());
        drawRoute();
    }

    /**
     * Clears the map first so repeated calls (resume, activity results) do not stack overlays.
     * With no route points it stops after clearing and draws nothing.
     */
    private void drawRoute()
    {
        clearMap();

        if (taskData.mTaskInfo == null || ListUtil.isEmpty(taskData.mTaskInfo.getVpointlist()))
        {
            return;
        }

        // The direction mark stores longitude in X and latitude in Y, hence LatLng(y, x).
        LatLng mark = new LatLng(taskData.mTaskInfo.getDirection_mark().getY(), taskData.mTaskInfo.getDirection_mark().getX());
        tencentMap.moveCamera(CameraUpdateFactory.newLatLng(mark));

        // The route colour is chosen by StreetMapHelper from the submit state.
        PolylineOptions polylineOptions = StreetMapHelper.createColoredPolyline(taskData.mTaskInfo.getIsCanSubmit(),
                LatlngUtil.toLatLngList(taskData.mTaskInfo.getVpointlist()));

        routePolyline = tencentMap.addPolyline(polylineOptions);

        // Picture markers are drawn only for positive submit states.
        if (taskData.mTaskInfo.getIsCanSubmit() > 0)
        {
            addPicMarkers();
        }

        drawVdirectionLine();
    }

    /**
     * Adds one marker per locally stored picture at its recorded position, with info windows
     * turned off.
     */
    private void addPicMarkers()
    {
        if (!ListUtil.isEmpty(taskData.mRoadPicList))
        {
            for (int i = 0; i < taskData.mRoadPicList.size(); i++)
            {
                roadPicture pictureInfo = taskData.mRoadPicList.get(i).getEntity();
                Marker marker = tencentMap.addMarker(StreetMapHelper.createPositionMarker
                        (new LatLng(pictureInfo.latitude, pictureInfo.longitude)));
                marker.setInfoWindowEnable(false);
            }
        }
    }

    private void drawVdirectionLine()
    {
        PolylineOptions vdirectionLineOption = StreetMapHelper.
                createArrowPolyline(LatlngUtil.toLatLngList(taskData.mTaskInfo.getVdirection_pointlist()));

        tencentMap.addPolyline(vdirectionLineOption);
    }

    /**
     * tencentMap.clear removes every overlay, including the orientation marker, so its reference
     * is nulled first to avoid pointing at a removed overlay.
     */
    private void clearMap()
    {
        orientationManager.marker = null;
        tencentMap.clear();
    }

    /**
     * Factory used by the base activity to create the mUIData that onCreate casts back into
     * taskData.
     */
    @Override
    protected UIData initUIData()
    {
        return new StreetTaskReceiveData();
    }


    /**
     * Result codes: 571 closes the screen. 407 applies the returned status and auto-edit flag
     * (defaulting to 0 and false) and redraws. 574 marks the task as needing no edit and redraws.
     * Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 571)
        {
            finish();
        }
        else if (resultCode == 407)
        {
            taskData.mTaskInfo.setIsCanSubmit(data.getIntExtra("EXTRA_KEY_TASK_STATUS", 0));
            taskData.mTaskInfo.setNoNeedEdit(data.getBooleanExtra("EXTRA_KEY_IS_AUTO_EDIT", false));
            showTaskInfo();
        }
        else if (resultCode == 574)
        {
            taskData.mTaskInfo.setNoNeedEdit(true);
            showTaskInfo();
        }
    }

    /**
     * mUIData must already be set by super.onCreate before the cast. The intent id is read only on
     * a fresh start, not when restoring from saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_street_task_preview);
        taskModel = new StreetTaskReceiveModel(this);
        taskData = (StreetTaskReceiveData) mUIData;

        if (savedInstanceState == null)
        {
            readIntentTaskId();
        }

        // initMap runs before initViews, and both run before onResume triggers loadTask, which
        // needs the map and the card.
        initMap();
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mapView != null)
        {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * Removing the listener here stops location updates from reaching the map while the screen is
     * not in the foreground.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (mapView != null)
        {
            mapView.onPause();
        }
        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (mapView != null)
        {
            mapView.onRestart();
        }
    }

    /**
     * The map is resumed and the listener added before loadTask draws on the map; super.onResume
     * is called last.
     */
    @Override
    protected void onResume()
    {
        if (mapView != null)
        {
            mapView.onResume();
        }
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
        loadTask();
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (mapView != null)
        {
            mapView.onStart();
        }
    }


    @Override
    protected void onStop()
    {
        super.onStop();
        if (mapView != null)
        {
            mapView.onStop();
        }
    }
}
