/*
 * Shows one route task on a map for review. It reads the brief task from the intent, asks the
 * server for the full task by its number, then draws the task's contour polygon and its track
 * polylines. When the returned task has state 5 it also requests an AES key (request 27) and
 * overlays the track recorded on the device, loaded with that key. A bottom info view lets the
 * user accept or cancel the task, and each choice redraws the map. finish() then tells the caller
 * whether the task was executed, accepted or cancelled, or left unchanged. Location updates arrive
 * only between onResume and onPause, and the map view receives each lifecycle call the activity
 * gets.
 */
package com.tencent.easyearn.route.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.logic.location.LocationConstant;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.RouteSDcardUtil;
import com.tencent.easyearn.route.model.RouteTask;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.model.RouteTaskListBriefItem;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.component.task_info_view.OnTaskOperateListener;
import com.tencent.easyearn.route.ui.component.task_info_view.RouteTaskInfoView;
import com.tencent.easyearn.route.ui.ex.NewlyRecordControl;
import com.tencent.easyearn.route.ui.record.FileManager;
import com.tencent.easyearn.confirm.ui.record.OrientationManager;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.component.image_view.ImageViewActivity;
import com.tencent.routebase.storage.GroupFileManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import iShare.Point;
import iShare.rspTaskGetAesKey;
import iShare.taskGetInfoByTaskNo_Rsp;
import iShare.track;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for the zoom, locate and review-image buttons. It also
 * implements the camera-change callbacks.
 */
public class RouteTaskReviewActivity extends BaseActivity implements View.OnClickListener, TencentMap.OnCameraChangeListener {

    public enum INFO_TYPE {
        BRIEF,
        DETAIL
    }

    /**
     * Comes from the "page_type" extra. SCANNABLE hides the bottom info view and draws tracks in
     * grey. Any other value shows the view and draws tracks in green.
     */
    public enum OPERATE_TYPE {
        OPERATABLE,
        SCANNABLE
    }

    private INFO_TYPE infoType = INFO_TYPE.BRIEF;
    private MapView mapView = null;
    private TencentMap tencentMap;
    /**
     * Replaced in loadIntentData by whatever the "page_type" extra holds.
     */
    private OPERATE_TYPE operateType = OPERATE_TYPE.OPERATABLE;
    private TencentLocationManager locationManager;
    private Context context;

    private TextView titleText;
    private UiSettings uiSettings;
    private TextView runInfoText;
    private LinearLayout reviewImageLayout;

    private LinearLayout addBtnLayout;
    private LinearLayout deleteBtnLayout;
    private LinearLayout locationBtnLayout;
    private RelativeLayout handleLayout;

    /**
     * Last fix delivered to locationListener, used by the location button to recenter the map.
     * While it is null the button does nothing.
     */
    private TencentLocation currentLocation;
    private OrientationManager orientationManager;
    private RouteTaskListBriefItem taskBrief;
    /**
     * Starts empty. loadIntentData fills it from the brief, and the request-5 response then fills
     * it from the server. Drawing, the help link, the bottom view and finish() all read it.
     */
    private RouteTaskDetailItem taskDetail = new RouteTaskDetailItem();
    /**
     * Set only in onActivityResult, and it picks the result code that finish() sends.
     */
    private boolean taskFinished = false;
    private RouteTaskInfoView bottomView;
    private ImageView helpButton;
    private NotificationDialog gpsDialog;

    /**
     * Written in parseResponse for request 5 and read in onResponse for the same request, so it is
     * valid only after a successful parse.
     */
    private taskGetInfoByTaskNo_Rsp taskDetailResponse;

    /**
     * Request code passed to requestPermissions for the phone-state permission.
     */
    private final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * Added to the shared location manager in onResume and removed in onPause, so these callbacks
     * run only while the screen is in front.
     */
    private LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChange(TencentLocation tencentLocation) {
                // orientationManager is created at the end of onCreate, which always runs before
                // onResume registers this listener, so it is set by the first fix.
                orientationManager.refreshOrientation(tencentMap, tencentLocation);
                // Builds a trace text from the current time, plus the fix's accuracy and provider
                // when the fix is not null.
                StringBuilder traceInfo = new StringBuilder();
                String time = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss").format(new Date());
                traceInfo.append("Time:  ").append(time).append("\n");
                if (tencentLocation != null) {
                    traceInfo.append("\u7cbe\u5ea6:  ").append(tencentLocation.getAccuracy()).append(", \u5b9a\u4f4d\u7c7b\u578b:  ").append(tencentLocation.getProvider());
                }
                runInfoText.setText(traceInfo.toString());
                // The text is stored but the view is hidden, so the trace is kept without being
                // shown.
                runInfoText.setVisibility(View.GONE);
                // Stored even when null. A null fix therefore stops the location button from
                // recentering.
                currentLocation = tencentLocation;
            }

            @Override
            public void onLocationGetError(int error) {
                // The error code is not used. The view's visibility is not changed here, so the
                // message only appears if the view is already visible.
                runInfoText.setText("\u65e0\u6cd5\u6210\u529f\u5b9a\u4f4d");
            }

            @Override
            public void onLocationStateChange(int state) {
                // GPS turned off opens the reusable settings dialog, and a denied location
                // permission shows a short toast. Any other state is ignored.
                switch (state){
                    case LocationConstant.GPS_CLOSED:
                        showGpsDialog();
                        break;
                    case LocationConstant.GPS_PERMIT_NOT_ALLOWED:
                        Toast.makeText(context, getResources().getString(R.string.GPS_not_allowed), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

    /**
     * Created on the main thread, so the delayed collapse animation posted by onDetailCollapsed
     * runs on the UI thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * Called once the AES key arrives for a task in state 5. The track file is read from the user
     * data directory plus the task number, using the order id and the key. Its points become one
     * arrowed polyline in the record colour, laid over what refreshMap drew.
     */
    private void drawLocalTrack(String aesKey){
        bottomView.setTaskInfo(taskDetail);
        String myTaskDir = RouteSDcardUtil.getUserDataDir(context);
        // Warns the user when the user data directory is missing.
        if (!new File(myTaskDir).exists()) {
            Toast.makeText(context, "本地记录文件不存在！", Toast.LENGTH_SHORT).show();
        }
        // Each task has its own subdirectory. For a base of "/d" and task number "T1" the path
        // becomes "/d/T1".
        myTaskDir = myTaskDir + "/" + taskDetail.getTaskNo();
        track myTrack = new FileManager(context, String.valueOf(taskDetail.getOrderId()), aesKey, myTaskDir).loadTrack();
        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < myTrack.getPoints().size(); i++) {
            // Recorded points give latitude and longitude directly. Server track points in
            // drawTracks use y as latitude and x as longitude.
            latLngs.add(new LatLng(myTrack.getPoints().get(i).getLat(), myTrack.getPoints().get(i).getLng()));
        }
        tencentMap.addPolyline(new PolylineOptions().addAll(latLngs)
                .color(getResources().getColor(R.color.record_color))
                .arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE)).arrow(true).width(20));
    }

    /**
     * One callback serves both request 5 (task info) and request 27 (AES key). parseResponse runs
     * first and stores the result in a field; onResponse then acts on it for the same seqNo.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // Holds the key between parsing request 27 and drawing the local track.
        private String aesKey;
        @Override
        public Boolean parseResponse(UniPacket uniPacket, int seqNo) {
            try {
                // A non-zero return code in the packet fails the parse. Any exception, such as a
                // missing entry or a failed cast, is printed and also returns false.
                if (((Integer) uniPacket.get("")).intValue() != 0) {
                    return false;
                } else {
                    // Request 5 copies the server's task detail into taskDetail, and request 27
                    // keeps the AES key. Any other seqNo with a zero return code still returns
                    // true without storing anything.
                    switch (seqNo) {
                        case 5:
                            taskDetailResponse = (taskGetInfoByTaskNo_Rsp) uniPacket.get("respond");
                            taskDetail.updateRouteTaskDetailItem(taskDetailResponse.getTask_detail_info());
                            break;
                        case 27:
                            aesKey = ((rspTaskGetAesKey)uniPacket.get("respond")).getAes_key();
                            break;
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onResponse(boolean success, int seqNo) {
            // A failed parse on any request shows the same no-data toast.
            if (!success){
                Toast.makeText(context, R.string.has_no_data, Toast.LENGTH_SHORT).show();
            }else {
                switch (seqNo) {
                    case 5:
                        // Collect type is copied here before redrawing because drawTracks reads it
                        // to choose arrowed or plain lines.
                        taskDetail.setCollectType(taskDetailResponse.getTask_detail_info().getCollect_type());
                        bottomView.setTaskInfo(taskDetail);
                        refreshMap();
                        // Only state 5 chains request 27. It sends the task number, task id, order
                        // id and type 1, using this same callback.
                        if (taskDetail.getState()==5){
                            Bundle bundle = new Bundle();
                            bundle.putString("task_num", taskDetail.getTaskNo());
                            bundle.putLong("task_id", taskDetail.getTaskId());
                            bundle.putLong("order_id", taskDetail.getOrderId());
                            bundle.putInt("type",1);
                            RouteRetrieveData routeRetrieveData = new RouteRetrieveData(context);
                            routeRetrieveData.sendRequest(27,networkCallback, bundle);
                        }
                        break;
                    case 27:
                        // State is checked again because onAccept and onCancel set it to 1 or 2. A
                        // tap between the two responses therefore skips the overlay.
                        if (taskDetail.getState()==5){
                            drawLocalTrack(aesKey);
                        }
                            break;
                    }
                }
            }

        @Override
        public void onNetworkError(int retCode) {
            // Network errors only show a toast; nothing is retried.
            Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A failed cast or lookup is printed and swallowed. The null and empty-number check below then
     * finishes the activity, which onCreate notices through isFinishing().
     */
    private void loadIntentData() {
        try {
            operateType = (OPERATE_TYPE) this.getIntent().getSerializableExtra("page_type");
            taskBrief = (RouteTaskListBriefItem) this.getIntent().getSerializableExtra("task_info");
            taskDetail.updateInfor(taskBrief);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (taskBrief == null || StringUtil.isEmpty(taskBrief.getTaskNo())) {
            Toast.makeText(context, getString(R.string.wrong_data), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The help button picks its page from the task's lock value when tapped: 0 gives the
     * flow-diagram page and anything else the road-collection-photo page. The back button goes
     * through the overridden finish() so the caller gets a result.
     */
    private void initTopBar() {
        ImageView backButton = (ImageView) findViewById(R.id.backBtn);
        helpButton = (ImageView) findViewById(R.id.userBtn);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data="/helper/flowDiagram.html";
                if (taskDetail.getLock() == 0) {
                    data = "/helper/flowDiagram.html";
                }
                else{
                    data = "/helper/roadCollectionPhoto.html";
                }

                Intent iexpert = new Intent();
                iexpert.setClass(context, WebHelpCenterActivity.class);
                iexpert.putExtra(WebHelpCenterActivity.EXTRA_URL, data);
                startActivity(iexpert);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Needs a non-null taskBrief for the title, so it must run after loadIntentData has passed its
     * check.
     */
    private void initViews(){
        reviewImageLayout = (LinearLayout) findViewById(R.id.reviewImage);
        addBtnLayout = (LinearLayout) findViewById(R.id.addBtn);
        deleteBtnLayout = (LinearLayout) findViewById(R.id.deleteBtn);
        locationBtnLayout = (LinearLayout) findViewById(R.id.locationBtn);
        runInfoText = (TextView) findViewById(R.id.run_infor);
        titleText = (TextView) findViewById(R.id.title);
        handleLayout = (RelativeLayout) findViewById(R.id.rl_handle);

        reviewImageLayout.setOnClickListener(this);
        addBtnLayout.setOnClickListener(this);
        deleteBtnLayout.setOnClickListener(this);
        locationBtnLayout.setOnClickListener(this);
        titleText.setText(taskBrief.getTaskName());
        // The review-image button is hidden when the task's lock or accept value is 0.
        if (taskDetail.getLock() == 0 || taskDetail.getAccept() == 0 || (taskDetail.getAccept() == 1 && taskDetail.getAccept() == 5)) {
            reviewImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom-view callbacks change taskDetail.state and redraw. The detail-change callbacks move
     * handleLayout so the map buttons stay above the expanded or collapsed panel.
     */
    private void initBottomView(){
        OnTaskOperateListener onTaskOperateListener = new OnTaskOperateListener() {
            @Override
            public void onAccept() {
                // Accepting sets state 1 and redraws. The redraw clears the map, which removes any
                // local-track overlay.
                taskDetail.setState(1);
                refreshMap();
            }

            @Override
            public void onCancel() {
                // Cancelling sets state 2, redraws, hides the review-image button and deletes the
                // task by order id, task id and task number.
                taskDetail.setState(2);
                refreshMap();
                if (reviewImageLayout.getVisibility() == View.VISIBLE) {
                    reviewImageLayout.setVisibility(View.GONE);
                }
                RouteTask.deleteTask(new TaskBasicItem(taskDetail.getOrderId(), taskDetail.getTaskId(), taskDetail.getTaskNo()));
            }

            @Override
            public void onOperate() {

            }
        };

        RouteTaskInfoView.DetailChangeListener detailChangeListener = new RouteTaskInfoView.DetailChangeListener() {
            @Override
            public void onDetailExpanded() {
                // Raises handleLayout's bottom margin by 130 dp over 300 ms unless it already
                // equals 287 dp. From the collapsed 157 dp this gives 157 + 130 = 287, and the
                // guard keeps a second expand from reaching 417.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) handleLayout.getLayoutParams();
                if (layoutParams.bottomMargin != DensityUtil.dip2px(287)) {
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.bottomMargin, layoutParams.bottomMargin + DensityUtil.dip2px(130));
                    animator.setDuration(300);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame writes the animated value into the shared layout params
                            // and reapplies them, so the view is laid out again with the new
                            // margin.
                            int marginBottom = (int) animation.getAnimatedValue();
                            layoutParams.bottomMargin = marginBottom;
                            handleLayout.setLayoutParams(layoutParams);
                        }
                    });
                    animator.start();
                }
            }

            @Override
            public void onDetailCollapsed() {
                // Waits 600 ms, then lowers the margin by 130 dp unless it equals 157 dp, for
                // example from 287 back to 157. The margin is read after the delay, not when the
                // callback fires.
                final int delayTime = 600;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) handleLayout.getLayoutParams();
                        if (layoutParams.bottomMargin != DensityUtil.dip2px(157)) {
                            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.bottomMargin, layoutParams.bottomMargin - DensityUtil.dip2px(130));
                            animator.setDuration(300);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int marginBottom = (int) animation.getAnimatedValue();
                                    layoutParams.bottomMargin = marginBottom;
                                    handleLayout.setLayoutParams(layoutParams);
                                }
                            });
                            animator.start();
                        }
                    }
                }, delayTime);
            }
        };

        bottomView = (RouteTaskInfoView) findViewById(R.id.bottom_view);
        // Only SCANNABLE hides the view; any other value, including null, shows it.
        bottomView.setVisibility(operateType == OPERATE_TYPE.SCANNABLE?View.GONE:View.VISIBLE);
        bottomView.setOnTaskOperateListener(onTaskOperateListener);
        bottomView.setDetailChangeListener(detailChangeListener);
        bottomView.setTaskInfo(taskDetail);
    }

    /**
     * Zoom and my-location controls are turned off because the layout's own add, delete and
     * location buttons drive the camera through onClick.
     */
    private void initMap(){
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);
        mapView = (MapView) findViewById(R.id.mapview);
        tencentMap = mapView.getMap();
        uiSettings = tencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        getSharedPreferences("sharedperference_tecent",
                Context.MODE_PRIVATE);
        TencentLocation location = EasyEarnLocationManager.getInstance().getLastLocation();
        double lastLocationLat = (location == null ? 0 : location.getLatitude());
        double lastLocationLng =  (location == null ? 0 : location.getLongitude());
        // Only latitude is tested. A missing location gives 0, so the camera just zooms to 13 and
        // keeps its target; otherwise it centres on the last fix at zoom 11.
        if (lastLocationLat == 0 ){
            tencentMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        }else{
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocationLat, lastLocationLng),11));
        }
    }

    /**
     * Sends request 5 with the task number as a string and the task id. The reply goes through
     * networkCallback to onResponse, which fills taskDetail and redraws.
     */
    private void requestTaskInfo(){
        RouteRetrieveData routeRetrieveData = new RouteRetrieveData(context);
        Bundle data = new Bundle();
        data.putString("task_num",taskBrief.getTaskNo() + "");
        data.putLong("task_id", taskBrief.getTaskId());
        routeRetrieveData.sendRequest(5, networkCallback,data);
    }

    private void drawTracks() {
        int acceptColor;
        if (taskDetail.getAccept() == 0)
            acceptColor = getResources().getColor(R.color.task_noaccept);
        else
            acceptColor = getResources().getColor(R.color.task_accept);
        if (operateType.equals(OPERATE_TYPE.SCANNABLE))
            acceptColor = getResources().getColor(R.color.task_disable);

        // Grey in SCANNABLE mode and green otherwise. The colours are opaque ARGB values.
        int lineColor = operateType.equals(OPERATE_TYPE.SCANNABLE)?0xffc8c8c8:0xff00a14b;
        // A single track fits the camera to its points with padding of 15, 15, 45 and 120 dp,
        // overriding the contour fit made just before. Several tracks are drawn without moving the
        // camera, so the contour fit remains.
        if (taskDetail.getTracks().size() <= 1) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            List<LatLng> latLngs = new ArrayList<>();
            List<Point> points = taskDetail.getTracks().get(0);
            for (int i = 0; i < points.size(); i++) {
                Point point = points.get(i);
                // Server points store latitude in y and longitude in x.
                boundsBuilder.include(new LatLng(point.y, point.x));
                latLngs.add(new LatLng(point.y, point.x));
            }
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                    DensityUtil.dip2px(15), DensityUtil.dip2px(15), DensityUtil.dip2px(45), DensityUtil.dip2px(120)));
            // Collect type 0 draws arrowed lines, and any other type draws plain lines of the same
            // width.
            if (taskDetail.getCollectType() == 0) {
                tencentMap.addPolyline(new PolylineOptions().addAll(latLngs).color(lineColor)
                        .arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE)).arrow(true).width(20));
            }else{
                tencentMap.addPolyline(new PolylineOptions().addAll(latLngs).color(lineColor).width(20));
            }
        } else {
            for (int k = 0; k < taskDetail.getTracks().size(); k++) {
                List<LatLng> latLngs = new ArrayList<>();
                List<Point> points = taskDetail.getTracks().get(k);
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    latLngs.add(new LatLng(point.y, point.x));
                }

                if (taskDetail.getCollectType() == 0) {
                    tencentMap.addPolyline(new PolylineOptions().addAll(latLngs).color(lineColor)
                            .arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE)).arrow(true).width(20));
                }else{
                    tencentMap.addPolyline(new PolylineOptions().addAll(latLngs).color(lineColor).width(20));
                }
            }
        }
    }

    /**
     * Draws the contour as a filled polygon at z-index 0 with a stroke width of 5, then fits the
     * camera to its points with padding. A null or empty contour draws nothing and leaves the
     * camera as it was.
     */
    private void drawContour(){
        LogUtils.d("MapFragment", "drawEdge() called with: ");
        if (taskDetail.getContour() != null && taskDetail.getContour().size() > 0) {
            LatLng[] latLngs = new LatLng[taskDetail.getContour().size()];
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < taskDetail.getContour().size(); i++) {
                Point point = taskDetail.getContour().get(i);
                latLngs[i] = new LatLng(point.getY(), point.getX());
                boundsBuilder.include(latLngs[i]);
            }
            tencentMap.addPolygon(new PolygonOptions().zIndex(0).add(latLngs).fillColor(0x337DBBFF).strokeColor(0xff0079FF).strokeWidth(5));
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                    DensityUtil.dip2px(15), DensityUtil.dip2px(45), DensityUtil.dip2px(15), DensityUtil.dip2px(140)));
        }
    }

    /**
     * The dialog is built once and reused. Back presses and outside taps cannot close it, so the
     * user must press a button. Confirm opens the system location settings and cancel only
     * dismisses the dialog.
     */
    private void showGpsDialog(){
        if (gpsDialog == null) {
            gpsDialog = new NotificationDialog(context);
            gpsDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
            gpsDialog.setCancelable(false);
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.setOnBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.confirm) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        gpsDialog.dismiss();
                    } else if (id == R.id.cancel) {
                        gpsDialog.dismiss();
                    }
                }
            });
        }
        gpsDialog.show();
    }

    /**
     * Runtime permissions exist only from API 23, so older versions skip the request. The answer
     * arrives in onRequestPermissionsResult with code 1.
     */
    private void requestPhonePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);
            }
        }
    }

    /**
     * clear() removes every overlay, including the local track. The contour is drawn before the
     * tracks so a single track's camera fit wins. It needs tencentMap from initMap and the
     * orientationManager from onCreate.
     */
    public void refreshMap(){
        tencentMap.clear();
        orientationManager.unregisterMapListeners();
        drawContour();
        drawTracks();
    }

    /**
     * An executed task returns TASK_EXECUTE_OK, and a task accepted or cancelled in the bottom
     * view returns TASK_ACCEPT_OR_CANCEL. Both carry the task id, lock and accept. Otherwise
     * TASK_NO_CHANGE is returned without data, which includes finishing from loadIntentData before
     * bottomView exists.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("task_id", taskDetail.getTaskId());
        intent.putExtra("lock", taskDetail.getLock());
        intent.putExtra("accept", taskDetail.getAccept());
        if (taskFinished) {
            setResult(Constants.TASK_EXECUTE_OK, intent);
        } else {
            if (bottomView != null && bottomView.isTaskHandled()) {
                setResult(Constants.TASK_ACCEPT_OR_CANCEL, intent);
            } else {
                setResult(Constants.TASK_NO_CHANGE);
            }
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only TASK_EXECUTE_REQUEST with TASK_EXECUTE_OK marks the task finished. Every result
            // delivered here closes this screen through finish().
            case Constants.TASK_EXECUTE_REQUEST:
                Log.d("MapFragment", "task finish,resultCode is " + resultCode);
                if (resultCode == Constants.TASK_EXECUTE_OK) {
                    taskFinished = true;
                }
                break;
        }
        finish();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        // Every finished camera move posts message 1000 to handler.
        Message mess = handler.obtainMessage();
        mess.what = 1000;
        handler.sendMessage(mess);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Zoom buttons animate one zoom step. The location button recenters on the last fix. The
        // review-image button opens the photo viewer on the directory from GroupFileManager, keyed
        // by task id and NewlyRecordControl.taskGroupId.
        if (id == R.id.addBtn) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (id == R.id.deleteBtn) {
            tencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (id == R.id.locationBtn) {
            if (currentLocation != null) {
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
            }
        } else if (id == R.id.reviewImage) {
            Intent intent = new Intent(RouteTaskReviewActivity.this, ImageViewActivity.class);
            GroupFileManager groupFileManager = new GroupFileManager(String.valueOf(taskDetail.getTaskId()), NewlyRecordControl.taskGroupId);
            intent.putExtra("photoFilesPath", groupFileManager.getDir());
            startActivity(intent);
        }
    }

    /**
     * Setup order matters. loadIntentData must run before initViews and requestTaskInfo, because
     * both read taskBrief; when it has finished the screen, setup stops there. initMap must run
     * before any refreshMap call, since refreshMap draws on tencentMap.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity_review);
        // Must be set before loadIntentData, whose error toast uses it.
        context = this;
        loadIntentData();
        if (isFinishing()) {
            return;
        }
        initTopBar();
        initViews();
        initMap();
        requestTaskInfo();
        initBottomView();
        // Created before onResume adds locationListener, which calls into it on every fix.
        orientationManager = new OrientationManager(context, BaseOrientationManager.ScreenOrientation.VERTICAL);
        requestPhonePermission();
    }

    protected void onDestroy() {
        super.onDestroy();
        // mapView is nulled after being destroyed, so the guarded lifecycle calls skip it
        // afterwards.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        // Removing the listener here stops fixes, and with them text updates, while the screen is
        // paused.
        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        } else {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mapView != null) {
            mapView.onRestart();
        }
    }

    /**
     * The map view resumes before the listener is added, so the first fix is handled on a running
     * map.
     */
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }
}
