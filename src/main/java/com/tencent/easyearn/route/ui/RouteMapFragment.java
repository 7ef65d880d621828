/*
 * Shows nearby route tasks as coloured polylines on a Tencent map and lets the user inspect,
 * accept, cancel or resume them. onCreateView wires the views, map and detail dialog, sends the
 * initial requests and offers to resume an interrupted task. Task lists for the visible box arrive
 * through taskCallback into taskList, and drawTaskPolylines mirrors them into taskPolylines, so
 * both lists share indices and selectedTaskIndex points into both. Tapping a polyline selects it,
 * blocks redraws through polylineClickable and requests its detail. The resume flow chains request
 * types 5, 10 and 27 before launching NewlyConfirmedActivity. Lifecycle callbacks forward to the
 * MapView and attach the location listener only between onResume and onPause.
 */
package com.tencent.easyearn.route.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.logic.location.LocationConstant;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.LocationErrorManager;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.TaskExecutorManager;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.easyearn.route.network.RetrieveDataUserServer;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.component.hintbar.RouteHintItem;
import com.tencent.easyearn.route.ui.component.task_info_view.OnTaskOperateListener;
import com.tencent.easyearn.route.ui.component.task_info_view.RouteTaskInfoDialog;
import com.tencent.easyearn.route.ui.component.task_info_view.RouteTaskInfoGuideDialog;
import com.tencent.easyearn.route.ui.component.task_info_view.RouteTaskInfoView;
import com.tencent.easyearn.route.ui.ex.NewlyConfirmedActivity;
import com.tencent.easyearn.route.ui.has_accept_task.RouteTaskActivity;
import com.tencent.easyearn.confirm.ui.record.OrientationManager;
import com.tencent.easyearn.route.ui.route_list.RoutelistActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.camera.RecordSetting;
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

import iShare.GetExpiringTaskNumRsp;
import iShare.Point;
import iShare.getUpdates_Rsp;
import iShare.rspInfo;
import iShare.rspRoadFirstOpen;
import iShare.rspTaskGetAesKey;
import iShare.taskGetInfoByTaskNo_Rsp;
import iShare.taskGetListByLocation_Rsp;
import iShare.taskGetListByLocation_TaskBriefInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered with the map in initMap as camera, map-click and polyline-click listener; these
 * callbacks drive selection changes and re-requests of the task box.
 */
public class RouteMapFragment extends Fragment implements TencentMap.OnCameraChangeListener, TencentMap.OnMapClickListener, TencentMap.OnPolylineClickListener {

    /**
     * Actions passed to onTaskDetailAction: ACCEPT_TASK and CANCEL_TASK rewrite the selected
     * task's lock and accept flags and recolour its polyline, while VIEW_DISAPPEAR only restores
     * the unselected colour.
     */
    public static enum TASK_DETAIL_VIEW_ACTION {ACCEPT_TASK, CANCEL_TASK, VIEW_DISAPPEAR}

    private static enum BUSINESS_TYPE {ROUTE_MODE, BLOCK_MODE}

    private MapView mapView = null;
    private View rootView;
    private TencentMap tencentMap;
    private UiSettings uiSettings;
    private Projection projection;
    private CameraPosition cameraPosition;

    /**
     * Latest fix from locationListener; it stays null until the first fix, and
     * onCameraChangeFinished requests nothing while it is null.
     */
    public TencentLocation location;
    private TencentLocationManager locationManager;

    private LinearLayout addBtn;
    private LinearLayout deleteBtn;
    private LinearLayout locationBtn;
    private RelativeLayout leftTaskListBtn;
    private LinearLayout rightTaskListBtn;

    /**
     * Brief info for the tasks in the last requested box, replaced as a whole by each accepted
     * type-1 response; drawTaskPolylines drops entries without a track so that index i here
     * matches index i in taskPolylines.
     */
    private ArrayList<taskGetListByLocation_TaskBriefInfo> taskList;
    /**
     * One polyline per remaining taskList entry, in the same order; cleared and rebuilt on each
     * redraw and shortened together with taskList in removeSelectedTask.
     */
    private ArrayList<Polyline> taskPolylines;

    private RouteTaskInfoDialog routeTaskInfoDialog;
    private RouteTaskInfoView routeTaskInfoView;

    private BUSINESS_TYPE businessType;
    /**
     * Corners of the last requested box, set in requestTasksInView; while visibleMinLatLng is
     * still null, onCameraChangeFinished always sends a request instead of comparing against the
     * box.
     */
    private LatLng visibleMinLatLng;
    private LatLng visibleMaxLatLng;
    private LatLng cameraCenterLatLng;
    /**
     * Index into both taskList and taskPolylines, or -1 for no selection; reset to -1 when
     * polylines are redrawn or the selected task is removed.
     */
    private int selectedTaskIndex;
    private TextView gpsInfoView;
    private SharedPreferences sharedPreferences;
    /**
     * The first onResume skips requestTasksInView; the first type-1 request comes instead from
     * onCameraChangeFinished once a location is known.
     */
    private boolean firstResume;

    /**
     * False while a task is selected: type-1 responses are then rejected in parseResponse and
     * drawTaskPolylines does nothing, so indices cannot shift under an open detail dialog. Map
     * clicks, dialog clicks and the list buttons set it back to true.
     */
    private boolean polylineClickable = true;
    private RouteRetrieveData routeRetrieveData;
    /**
     * Set to the hosting activity in onCreateView and used for dialogs, toasts and system
     * services, and cast to Activity to start the task activity for a result.
     */
    private static Context context;

    private NotificationDialog taskNotificationDialog;
    private NotificationDialog gpsDialog;

    private TextView redPointView;
    private OrientationManager orientationManager;

    /**
     * Starts with empty lists, no selected task and route mode; the map and views are built later
     * in onCreateView.
     */
    public RouteMapFragment() {
        taskList = new ArrayList<taskGetListByLocation_TaskBriefInfo>();
        taskPolylines = new ArrayList<Polyline>();
        businessType = BUSINESS_TYPE.ROUTE_MODE;
        selectedTaskIndex = -1;
        firstResume = true;
    }

    Marker marker = null;

    private void initRedPointView(View rootView) {
        redPointView = (TextView) rootView.findViewById(R.id.head_right_red_point);
    }

    /**
     * The dialog is created only once, guarded by the null check, but a fresh operate listener is
     * attached to its info view on every call. The window sits at the bottom with its own
     * animation style.
     */
    private void initTaskInfoDialog(View rootView) {
        if (routeTaskInfoDialog == null) {
            routeTaskInfoDialog = new RouteTaskInfoDialog(context);
            Window dialogWindow = routeTaskInfoDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.task_infor_animation_style);

            routeTaskInfoView = routeTaskInfoDialog.getInfoView();

            routeTaskInfoDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dismissTaskInfoDialog reports VIEW_DISAPPEAR only if the dialog was showing;
                    // the explicit refresh afterwards restores the colour either way, and redraws
                    // are re-enabled in between.
                    RouteMapFragment.this.dismissTaskInfoDialog();
                    polylineClickable = true;
                    refreshPolylineColor(selectedTaskIndex);
                }
            });

        }
        // Cancel dismisses the dialog and then reverts the selected task; accept leaves the dialog
        // open and marks the task accepted; any other operation just closes the dialog.
        OnTaskOperateListener listener = new OnTaskOperateListener() {
            @Override
            public void onCancel() {
                routeTaskInfoDialog.dismiss();
                // The task number is read from the info view, so onTaskDetailAction changes the
                // selected entry only if it is still the task the dialog shows.
                onTaskDetailAction(routeTaskInfoView.getTaskInfo().getTaskNo(), TASK_DETAIL_VIEW_ACTION.CANCEL_TASK);
            }

            @Override
            public void onAccept() {
                onTaskDetailAction(routeTaskInfoView.getTaskInfo().getTaskNo(), TASK_DETAIL_VIEW_ACTION.ACCEPT_TASK);
            }

            @Override
            public void onOperate() {
                if (routeTaskInfoDialog.isShowing()) {
                    routeTaskInfoDialog.dismiss();
                }
            }

        };
        routeTaskInfoView.setOnTaskOperateListener(listener);
    }

    private void initViews(View rootView) {
        gpsInfoView = (TextView) rootView.findViewById(R.id.gps_infor);
        addBtn = (LinearLayout) rootView.findViewById(R.id.addBtn);
        deleteBtn = (LinearLayout) rootView.findViewById(R.id.deleteBtn);
        locationBtn = (LinearLayout) rootView.findViewById(R.id.locationBtn);
        leftTaskListBtn = (RelativeLayout) rootView.findViewById(R.id.left_task_list_Btn);
        rightTaskListBtn = (LinearLayout) rootView.findViewById(R.id.right_task_list_Btn);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both zoom buttons save the camera position, change zoom by one step, and then
                // request tasks for the area the map view now covers.
                cameraPosition = tencentMap.getCameraPosition();
                tencentMap.moveCamera(CameraUpdateFactory.zoomIn());
                requestTasksInView();

            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPosition = tencentMap.getCameraPosition();
                tencentMap.moveCamera(CameraUpdateFactory.zoomOut());
                requestTasksInView();

            }
        });

        locationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a fix the camera stays put, but the tasks for the current view are
                // requested either way.
                if (location != null) {
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                }
                requestTasksInView();
            }
        });

        leftTaskListBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both list buttons report an event, open their activity with a slide transition,
                // close the detail dialog and re-enable redraws; dismiss is called directly, so no
                // VIEW_DISAPPEAR recolouring happens here.
                BeaconReporter.report(RouteReportConstants.route_map.reportRouteMap1);
                Intent intent = new Intent();
                intent.setClass(context, RoutelistActivity.class);
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // Opening the task list hides the red-point badge until networkCallback sets it
                // again on a later resume.
                redPointView.setVisibility(View.INVISIBLE);
                routeTaskInfoDialog.dismiss();
                polylineClickable = true;
            }
        });

        rightTaskListBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                BeaconReporter.report(RouteReportConstants.route_map.reportRouteMap2);
                Intent intent = new Intent();
                intent.setClass(context, RouteTaskActivity.class);
                context.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                routeTaskInfoDialog.dismiss();
                polylineClickable = true;
            }
        });
    }

    /**
     * True from confirming the resume dialog until the type-27 result launches the task activity;
     * while set, a type-5 result continues the resume chain instead of opening the detail dialog.
     */
    private boolean waitingTaskDetail = false;

    /**
     * Runs only when TaskExecutorManager reports an executing task and no resume dialog is already
     * showing. Confirm starts the resume chain with a type-5 request carrying task number, task id
     * and order id; cancel closes the dialog and clears the stored task. Any exception is printed
     * and swallowed.
     */
    private void showUnfinishedTaskDialog() {
        try {
            if (TaskExecutorManager.hasExecutingTask(context)
                    && (taskNotificationDialog == null || !taskNotificationDialog.isShowing())) {
                final TaskBasicItem taskItem = TaskExecutorManager.getExecutingTask(context);
                taskNotificationDialog = new NotificationDialog(context);
                taskNotificationDialog.setText("检测到上次任务" + taskItem.getTaskNo() + "执行中断，是否继续执行该任务", "确认", "取消");
                taskNotificationDialog.setOnBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        if (id == R.id.confirm) {
                            // Made non-cancelable so the dialog stays up while requests 5, 10 and
                            // 27 run; it is hidden in the type-27 success branch.
                            taskNotificationDialog.setCancelable(false);
                            waitingTaskDetail = true;
                            // 请求任务详情
                            Bundle reqBundle = new Bundle();
                            reqBundle.putString("task_num", taskItem.getTaskNo());
                            reqBundle.putLong("task_id", taskItem.getTaskId());
                            reqBundle.putLong("order_id", taskItem.getOrderId());
                            routeRetrieveData.sendRequest(5, taskCallback, reqBundle);
                        } else if (id == R.id.cancel) {
                            taskNotificationDialog.setCancelable(true);
                            taskNotificationDialog.dismiss();
                            TaskExecutorManager.clearExecutingTask(context);
                        }
                    }
                });
                taskNotificationDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called on every resume and on each GPS state change. Any showing dialog is closed first and
     * shown again only if the GPS provider is off, so enabling GPS makes the dialog go away on the
     * next check. The dialog is built once and cannot be dismissed by touch or cancel.
     */
    private void checkGpsState() {
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (gpsDialog == null) {
                gpsDialog = new NotificationDialog(context);
                gpsDialog.setCancelable(false);
                gpsDialog.setCanceledOnTouchOutside(false);
                gpsDialog.setText(R.string.gps_disable, R.string.goto_setting,
                        R.string.leave_task);
                gpsDialog.setOnBtnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.confirm) {
                            try {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // If no activity handles the location settings intent, a toast is
                                // shown and the host activity finishes.
                                startActivity(intent);
                            } catch (android.content.ActivityNotFoundException e) {
                                Utils.showToast(context, "您没有GPS功能！");
                                getActivity().finish();
                            }
                            gpsDialog.dismiss();

                        } else if (id == R.id.cancel) {
                            gpsDialog.dismiss();
                            getActivity().finish();
                        }
                    }
                });
                // Back while the GPS dialog is up consumes the key and finishes the host activity
                // rather than just closing the dialog.
                gpsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        boolean bRet = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            bRet = true;
                            getActivity().finish();
                        }
                        return bRet;
                    }
                });
            }
            gpsDialog.show();

        }
    }

    /**
     * Needs rootView and sharedPreferences, so onCreateView calls it after setting both. The last
     * position is read as floats with 0 as the default when a key is absent.
     */
    private void initMap() {
        //定位初始化
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);
        mapView = (MapView) rootView.findViewById(R.id.mapview);
        tencentMap = mapView.getMap();
        tencentMap.setOnPolylineClickListener(this);
        uiSettings = tencentMap.getUiSettings();
        projection = tencentMap.getProjection();
        cameraPosition = tencentMap.getCameraPosition();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        double lastLat = sharedPreferences.getFloat("lastLat", 0);
        double lastLng = sharedPreferences.getFloat("lastLng", 0);
        // Only latitude is checked: with 0 the camera just zooms to 17 without moving, otherwise
        // it centres on the stored point at zoom 17.
        if (lastLat == 0) {
            tencentMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        } else {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLat, lastLng), 17));
        }
        // The camera and click listeners are registered after the initial camera move.
        tencentMap.setOnCameraChangeListener(this);
        tencentMap.setOnMapClickListener(this);
    }

    /**
     * Serves only the red-point request (type 64): parseResponse stores redPointCount and onResult
     * then shows the badge when the count is non-zero. The type-64 branch in onResult runs even
     * after a failure, using the previous count.
     */
    CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {

        @Override
        public void onResult(boolean isSuccess, int type) {
            if (!isSuccess) {
                Toast.makeText(context, "Exception now", Toast.LENGTH_SHORT)
                        .show();
            }
            switch (type) {
                case 64:
                    redPointView.setVisibility(redPointCount == 0 ? View.INVISIBLE : View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public Boolean parseResponse(UniPacket uniPacket, int type) {
            try {
                // The result code stored under the empty key must be 0; any other value makes the
                // parse fail and yields false.
                int resultCode = (Integer) uniPacket.get("");
                if (resultCode != 0) {
                    return false;
                }
                switch (type) {
                    case 64:
                        getUpdates_Rsp response = (getUpdates_Rsp) uniPacket.get("respond");
                        // The value returned by get(1) on the updates collection becomes the badge
                        // count; any exception here is caught and the parse reports failure.
                        redPointCount = response.getUpdates().get(1);
                        break;
                    default:
                        break;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onNetworkFail(int type) {

        }
    };
    /**
     * Attached in onResume and removed in onPause, so location updates only reach the map while
     * the fragment is resumed.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChange(TencentLocation locat) {
            orientationManager.refreshOrientation(tencentMap, locat);
            // A successful fix resets the counter used by onLocationGetError, so only unbroken
            // runs of errors are reported.
            locationErrorCount = 0;
            // clear error count
            StringBuilder sb = new StringBuilder();
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy年MM月dd日    HH:mm:ss");
            String DateStr = formatter.format(new Date());
            sb.append("Time:  ").append(DateStr).append("\n");

            if (locat != null) {
                sb.append("精度:  ").append(locat.getAccuracy()).append(", 定位类型:  ").append(locat.getProvider()).append(locat.getAddress())
                        .append("\n");
            }

            // Only the very first fix, while location is still null, centres the camera; later
            // fixes update location without moving the map.
            if (location == null) {
                tencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(
                        locat.getLatitude(), locat.getLongitude())));
            }
            // Kept so that onLocationGetError can report the last known position.
            lastLatLng = new LatLng(locat.getLatitude(), locat.getLongitude());
            location = locat;
        }

        @Override
        public void onLocationStateChange(int state) {
            // GPS opening and closing both go through checkGpsState, which decides from the
            // provider state whether the dialog is needed.
            switch (state) {
                case LocationConstant.GPS_OPEN:
                    Log.v("RouteMapFragment", "onStateChange GPS_OPEN");
                    checkGpsState();
                    break;
                case LocationConstant.GPS_CLOSED:
                    Log.v("RouteMapFragment", "onStateChange GPS_CLOSED");
                    checkGpsState();
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onLocationGetError(int error) {
            Log.v("LocationChange", "定位错误" + error);
            // Errors raise the counter from 0 up to 10; the next error, at count 10, reports the
            // error with lastLatLng, shows a toast and resets to 0. So one report goes out for
            // every 11 consecutive errors.
            if (locationErrorCount < 10) {
                ++locationErrorCount;
            } else {
                LocationErrorManager.reportLocationError(context, error, lastLatLng);
                Toast.makeText(context, "检测到定位环境存在问题，请检查", Toast.LENGTH_SHORT).show();
                locationErrorCount = 0;
            }
        }
    };
    private int locationErrorCount = 0;
    LatLng lastLatLng;

    /**
     * Both startup requests go through taskCallback: type 51 with task_state 5, whose response is
     * parsed into expiringRsp, and type 45 with no bundle, whose range flag is read in
     * parseResponse.
     */
    private void requestInitialData() {
        // 获取失效任务
        Bundle bundle = new Bundle();
        bundle.putInt("task_state", 5);
        routeRetrieveData.sendRequest(51, taskCallback, bundle);

        // 进入应用时请求附近的任务信息
        routeRetrieveData.sendRequest(45, taskCallback, null);
    }

    /**
     * Does nothing while a task is selected. Otherwise it clears the selection, removes every old
     * polyline from the map and rebuilds one per task: lock 0 gives task_noaccept, otherwise
     * accept 0 gives task_disable and anything else task_accept, all at width 11.
     */
    private void drawTaskPolylines() {
        if (polylineClickable) {
            selectedTaskIndex = -1;
            for (Polyline polyline : taskPolylines) {
                polyline.remove();
            }
            taskPolylines.clear();

            for (int i = 0; i < taskList.size(); i++) {
                // 获取折线点坐标
                List<LatLng> trackPoints = convertTrackToLatLngs(taskList.get(i).getTrack());
                // 画折线并保存引用
                if (trackPoints.size() != 0) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.setLatLngs(trackPoints);
                    if (taskList.get(i).getLock() == 0) {
                        polylineOptions.color(this.getResources().getColor(R.color.task_noaccept));
                    } else {
                        polylineOptions.color(this.getResources().getColor(taskList.get(i).getAccept() == 0 ? R.color.task_disable : R.color.task_accept));
                    }
                    polylineOptions.width(11);
                    Polyline trackPolyline = tencentMap.addPolyline(polylineOptions);
                    // collect_type 为 0 时显示带箭头的折线
                    if (taskList.get(i).getCollect_type() == 0) {
                        trackPolyline.setArrow(true);
                    }
                    taskPolylines.add(trackPolyline);
                } else {
                    // 无轨迹的任务不显示，移除以保持与折线下标对应
                    taskList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Called on each resume. The type list 2, 3, 1 is sent under the key red_points as request
     * type 64 through RetrieveDataUserServer, and networkCallback handles the result.
     */
    private void requestRedPoints() {
        // 显示红点
        RetrieveDataUserServer dataUserServer = new RetrieveDataUserServer(context);
        ArrayList types = new ArrayList();
        types.add(2);
        types.add(3);
        types.add(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("red_points", types);
        dataUserServer.fetchData(64, networkCallback, bundle);
    }

    /**
     * Shared by every task request in this fragment. parseResponse stores the decoded data in the
     * fields below, and onResult for the same type reads them. detailItem from the latest type-5
     * response is reused by the type-10 and type-27 steps of the resume chain.
     */
    private CBOfNetworkOperation taskCallback = new CBOfNetworkOperation() {
        private boolean rangeTaskFlag;
        rspInfo info;
        String aesKey;
        RouteTaskDetailItem detailItem;
        taskGetInfoByTaskNo_Rsp taskInfoRsp;
        GetExpiringTaskNumRsp expiringRsp;

        @SuppressWarnings("unchecked")
        @Override
        public Boolean parseResponse(UniPacket uniPacket, int type) {
            try {
                int retCode = (Integer) uniPacket.get("");
                // A non-zero result code makes the parse fail; only the type-1 task list request
                // also shows a toast for it.
                if (retCode != 0) {
                    switch (type) {
                        case 1:
                            Toast.makeText(context, getString(R.string.get_task_fail),
                                    Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
                switch (type) {
                    case 45:
                        rspRoadFirstOpen roadFirstRsp = (rspRoadFirstOpen) uniPacket.get("respond");
                        rangeTaskFlag = roadFirstRsp.getRange_task_num();
                        break;
                    case 51:
                        expiringRsp = (GetExpiringTaskNumRsp) uniPacket.get("respond");
                        break;
                    case 1:
                        // While a task is selected the new list is discarded and the parse reports
                        // failure, so taskList and the drawn polylines stay as they were.
                        if (!polylineClickable) {
                            return false;
                        }
                        taskGetListByLocation_Rsp rsp = (taskGetListByLocation_Rsp) uniPacket
                                .get("respond");
                        info = rsp.getRspMsg();
                        // The list from the response replaces taskList as a whole;
                        // drawTaskPolylines later removes entries that have no track.
                        taskList = rsp.getTasklist();
                        break;
                    case 27:
                        rspTaskGetAesKey rspAesKey = (rspTaskGetAesKey) uniPacket
                                .get("respond");
                        aesKey = rspAesKey.getAes_key();
                        break;
                    case 5:
                        taskInfoRsp = (taskGetInfoByTaskNo_Rsp) uniPacket
                                .get("respond");
                        info = taskInfoRsp.getRspMsg();
                        detailItem = new RouteTaskDetailItem(taskInfoRsp.task_detail_info);
                        break;
                    default:
                        break;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Only the task list request shows a toast on network failure; the other request types
        // fail silently here.
        @Override
        public void onNetworkFail(int type) {
            switch (type) {
                case 1:
                    Toast.makeText(context,
                            R.string.network_fail,
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onResult(boolean isSuccess, int type) {
            // Failed results show a toast for types 27, 5 and 10; a failed type 1 leaves the
            // current polylines in place.
            if (!isSuccess) {
                switch (type) {
                    case 27:
                        Toast.makeText(context,
                                "无法获取到文件密码，请稍后执行",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(context,
                                        getString(R.string.cant_get_detail),
                                        Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 10:
                        Toast.makeText(context,
                                "任务状态异常，请稍后再试",
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

            } else {
                switch (type) {
                    case 1:
                        // drawTaskPolylines reads colours through getResources, which needs the
                        // fragment to be attached, so a late response after detaching is ignored.
                        if (RouteMapFragment.this.isAdded()) {
                            drawTaskPolylines();
                        }
                        break;
                    case 45:
                        if (!rangeTaskFlag) {
                            RouteHintItem routeHintItem = new RouteHintItem(RouteHintItem.Status.DURATION_VISIBLE, "80公里内暂时没有任务，进入列表查询更多任务", null);
                        }

                        break;
                    case 5:
                        /*
                         * If waiting for the task info to resume a task, continue
                         * the resume flow; otherwise show the detail as normal.
                         */
                        if (waitingTaskDetail) {
                            // 校验任务状态
                            Bundle bundle1 = new Bundle();
                            // Resume step two: the detail's task number, task id and order id are
                            // sent as request type 10, whose success triggers request 27.
                            bundle1.putString("task_num", detailItem.getTaskNo());
                            bundle1.putLong("task_id", detailItem.getTaskId());
                            bundle1.putLong("order_id", detailItem.getOrderId());
                            routeRetrieveData.sendRequest(10, RouteMapFragment.this.taskCallback, bundle1);
                        } else {
                            showTaskDetail(detailItem);
                        }
                        break;
                    case 10:
                        // 请求文件密码
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("task_num", detailItem.getTaskNo());
                        bundle2.putLong("task_id", detailItem.getTaskId());
                        bundle2.putLong("order_id", detailItem.getOrderId());
                        bundle2.putInt("type", 0);
                        routeRetrieveData.sendRequest(27, RouteMapFragment.this.taskCallback, bundle2);
                        break;
                    case 11:
                        Toast.makeText(context, R.string.exception_task_resume,
                                Toast.LENGTH_LONG).show();
                        break;
                    case 27:
                        // Final resume step: the task activity receives the detail, the key and a
                        // RecordSetting, and is started for result through the hosting activity.
                        // Hiding the resume dialog and clearing waitingTaskDetail lets later
                        // type-5 results open the detail dialog again.
                        Intent intent = new Intent(RouteMapFragment.context, NewlyConfirmedActivity.class);
                        intent.putExtra("task_info", detailItem);
                        intent.putExtra("aesseed", aesKey);
                        intent.putExtra("record_set", new RecordSetting(true));
                        ((Activity) RouteMapFragment.context).startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
                        taskNotificationDialog.hide();
                        waitingTaskDetail = false;
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Each track Point's y becomes latitude and x becomes longitude, so a point with x=113.9 and
     * y=22.5 becomes LatLng(22.5, 113.9). A null or empty track gives an empty list, which makes
     * drawTaskPolylines drop the task.
     */
    public List<LatLng> convertTrackToLatLngs(List<Point> trackPoints) {
        List<LatLng> latLngs = new ArrayList<>();
        if (trackPoints == null || trackPoints.size() == 0) {
            return latLngs;
        }
        for (int i = 0; i < trackPoints.size(); i++) {
            Point trackPoint = trackPoints.get(i);
            LatLng latLng = new LatLng(trackPoint.y, trackPoint.x);
            latLngs.add(latLng);
        }
        return latLngs;
    }

    /**
     * Acts only when the dialog is showing; it then reports VIEW_DISAPPEAR for the task in the
     * info view, which restores the selected polyline's unselected colour.
     */
    public void dismissTaskInfoDialog() {
        if (routeTaskInfoDialog.isShowing()) {
            routeTaskInfoDialog.dismiss();
            onTaskDetailAction(routeTaskInfoView.getTaskInfo().getTaskNo(), TASK_DETAIL_VIEW_ACTION.VIEW_DISAPPEAR);
        }
    }

    /**
     * Ignores -1. Otherwise the polyline at that index gets task_noaccept when the task's accept
     * flag is 0 and task_accept otherwise; an index outside either list throws, and the exception
     * is printed and swallowed.
     */
    public void refreshPolylineColor(int task_Index) {
        if (task_Index != -1)
            try {
                if (taskList.get(task_Index).getAccept() == 0) {
                    taskPolylines.get(task_Index).setColor(context.getResources().getColor(R.color.task_noaccept));
                } else {
                    taskPolylines.get(task_Index).setColor(context.getResources().getColor(R.color.task_accept));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    /**
     * Does nothing until initTaskInfoDialog has created the info view. The guide dialog appears
     * once, 500 ms after the detail, and the preference flag is cleared only when that delayed
     * runnable actually runs.
     */
    public void showTaskDetail(RouteTaskDetailItem taskDetailInfo) {
        if (routeTaskInfoView != null) {
            routeTaskInfoView.setTaskInfo(taskDetailInfo);
            if (!routeTaskInfoDialog.isShowing()) {
                routeTaskInfoDialog.show();
            }
            if (PreferenceData.getBoolean(context, "show_guide_route_task_detail_view", true)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        RouteTaskInfoGuideDialog routeTaskInfoGuideDialog = new RouteTaskInfoGuideDialog(context);
                        PreferenceData.putBoolean(context, "show_guide_route_task_detail_view", false);
                        routeTaskInfoGuideDialog.show();

                    }
                }, 500);
            }

        }
    }

    /**
     * Needs a selection. ACCEPT_TASK and CANCEL_TASK change the selected entry only if its task
     * number equals taskNo: accept sets lock and accept to 1 with the selected-accepted colour,
     * cancel sets both to 0 with task_noaccept.
     */
    public void onTaskDetailAction(String taskNo, TASK_DETAIL_VIEW_ACTION taskdetailAction) {
        if (selectedTaskIndex != -1) {
            switch (taskdetailAction) {
                case ACCEPT_TASK:
                    if (taskList.get(selectedTaskIndex).getTaskno().equals(taskNo)) {
                        taskList.get(selectedTaskIndex).setAccept(1);
                        taskList.get(selectedTaskIndex).setLock(1);
                        taskPolylines.get(selectedTaskIndex).setColor(context.getResources().getColor(R.color.task_accept_select));
                    }
                    break;
                case CANCEL_TASK:
                    if (taskList.get(selectedTaskIndex).getTaskno().equals(taskNo)) {
                        taskList.get(selectedTaskIndex).setLock(0);
                        taskList.get(selectedTaskIndex).setAccept(0);
                        taskPolylines.get(selectedTaskIndex).setColor(context.getResources().getColor(R.color.task_noaccept));
                    }
                    break;
                case VIEW_DISAPPEAR:
                    refreshPolylineColor(selectedTaskIndex);
                    break;
                default:
                    break;
            }
        }
    }

    public void requestTasksInView() {
        Rect mapviewRect = new Rect();
        mapView.getGlobalVisibleRect(mapviewRect);
        projection = tencentMap.getProjection();
        // The corners come from the map view's on-screen rectangle. Converting its bottom-left and
        // top-right pixels gives the geographic box sent with request type 1.
        visibleMinLatLng = projection.fromScreenLocation(new android.graphics.Point(mapviewRect.left, mapviewRect.bottom));
        visibleMaxLatLng = projection.fromScreenLocation(new android.graphics.Point(mapviewRect.right, mapviewRect.top));
        // The box goes out as minla/minlg/maxla/maxlg in request type 1; its response replaces
        // taskList unless a task is selected at that time.
        Bundle bundle = new Bundle();
        bundle.putDouble("minla", visibleMinLatLng.latitude);
        bundle.putDouble("minlg", visibleMinLatLng.longitude);
        bundle.putDouble("maxla", visibleMaxLatLng.latitude);
        bundle.putDouble("maxlg", visibleMaxLatLng.longitude);
        routeRetrieveData.sendRequest(1, taskCallback, bundle);
    }

    /**
     * Closes the dialog without reporting VIEW_DISAPPEAR. The bounds checks guard both lists, and
     * the polyline and task are removed at the same index, so later entries shift down by one
     * together and stay aligned.
     */
    public void removeSelectedTask() {
        if (routeTaskInfoDialog.isShowing()) {
            routeTaskInfoDialog.dismiss();
        }
        if (selectedTaskIndex != -1
                && selectedTaskIndex < taskPolylines.size()
                && selectedTaskIndex < taskList.size()) {
            taskPolylines.get(selectedTaskIndex).remove();
            taskPolylines.remove(selectedTaskIndex);
            taskList.remove(selectedTaskIndex);
            selectedTaskIndex = -1;
        }
    }

    /**
     * Written by networkCallback.parseResponse and read in its onResult; 0 hides the red-point
     * badge.
     */
    private int redPointCount = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code only; TASK_EXECUTE_OK removes the currently selected task
        // from the map and both lists.
        switch (resultCode) {
            case Constants.TASK_EXECUTE_OK:
                removeSelectedTask();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinished(CameraPosition position) {
        try {
            // Nothing is requested until the first location fix; after that, the first finished
            // camera change always requests because no box exists yet. Exceptions are printed and
            // swallowed.
            if (location != null) {
                cameraPosition = tencentMap.getCameraPosition();
                cameraCenterLatLng = cameraPosition.target;
                if (visibleMinLatLng == null) {
                    requestTasksInView();
                } else {
                    // visibleMinLatLng holds the southern edge and visibleMaxLatLng the northern
                    // edge of the last requested area. A new request goes out only once the camera
                    // centre leaves that box. For example, with a box from 22.50 (south) to 22.60
                    // (north), a centre at 22.55 causes no request, while 22.45 does.
                    if (cameraCenterLatLng.latitude < visibleMinLatLng.latitude
                            || cameraCenterLatLng.latitude > visibleMaxLatLng.latitude
                            || cameraCenterLatLng.longitude > visibleMaxLatLng.longitude
                            || cameraCenterLatLng.longitude < visibleMinLatLng.longitude
                            ) {
                        requestTasksInView();
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters here: context must be set first, routeRetrieveData before the initial
        // requests and the resume dialog, and sharedPreferences before initMap. redPointView and
        // orientationManager only need to exist before onResume, which triggers the red-point
        // request and attaches the location listener.
        context = getActivity();
        rootView = inflater.inflate(R.layout.route_fragment_map, container, false);
        routeRetrieveData = new RouteRetrieveData(context);
        sharedPreferences = context.getSharedPreferences("sharedperference_tecent", 0);
        initViews(rootView);
        initMap();
        initTaskInfoDialog(rootView);
        requestInitialData();
        showUnfinishedTaskDialog();
        initRedPointView(rootView);
        orientationManager = new OrientationManager(context, BaseOrientationManager.ScreenOrientation.VERTICAL);
        return rootView;
    }

    @Override
    public void onDestroy() {
        LogUtils.log("RouteMapFragment", "--onDestroy");
        // The MapView gets its own destroy call; rootView is dropped afterwards.
        if (mapView != null) {
            mapView.onDestroy();
        }
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtils.log("RouteMapFragment", "--onDestroyView");
        super.onDestroyView();
    }

    /**
     * Tapping empty map closes the detail dialog, re-enables redraws and restores the selected
     * polyline's colour; selectedTaskIndex itself keeps its value.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        dismissTaskInfoDialog();
        polylineClickable = true;
        refreshPolylineColor(selectedTaskIndex);
    }

    @Override
    public void onPause() {
        LogUtils.log("RouteMapFragment", "--onPause");
        if (mapView != null) {
            mapView.onPause();
        }
        // Detaching the listener stops location updates from moving the map or raising GPS dialogs
        // while paused.
        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
        super.onPause();
    }

    /**
     * Redraws are blocked before the search. Each polyline is compared by equals; on a match, any
     * other previously selected polyline is restored, the new one is coloured by its accept flag,
     * and its detail is requested as type 5 with task number and task id. Exceptions are printed
     * and swallowed.
     */
    @Override
    public void onPolylineClick(Polyline polyline, LatLng latLng) {
        if (polyline != null && latLng != null) {
            if (taskPolylines != null && taskPolylines.size() > 0) {
                try {
                    polylineClickable = false;
                    int i;
                    for (i = 0; i < taskPolylines.size(); i++) {
                        if (polyline.equals(taskPolylines.get(i))) {

                            if (i != selectedTaskIndex && selectedTaskIndex != -1) {
                                refreshPolylineColor(selectedTaskIndex);
                            }
                            selectedTaskIndex = i;

                            if (taskList.get(selectedTaskIndex).getAccept() == 0) {
                                taskPolylines.get(selectedTaskIndex).setColor(context.getResources().getColor(R.color.task_noaccept_select));
                            } else {
                                taskPolylines.get(selectedTaskIndex).setColor(context.getResources().getColor(R.color.task_accept_select));
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("task_num", taskList.get(selectedTaskIndex).getTaskno());
                            bundle.putLong("task_id", taskList.get(selectedTaskIndex).getTaskid());
                            routeRetrieveData.sendRequest(5, taskCallback, bundle);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports an event, restarts and resumes the MapView, and attaches the location listener. It
     * re-requests the visible tasks on every resume except the first, then re-checks GPS and
     * fetches the red-point count.
     */
    @Override
    public void onResume() {
        super.onResume();
        BeaconReporter.report(RouteReportConstants.route_map.reportRouteMap3);
        if (mapView != null) {
            mapView.onRestart();
            mapView.onResume();
        }
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
        if (!firstResume) {
            requestTasksInView();
        }
        firstResume = false;
        checkGpsState();
        requestRedPoints();
    }

    /**
     * The MapView is started after the fragment's own onStart.
     */
    @Override
    public void onStart() {
        LogUtils.log("RouteMapFragment", "--onStart");
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }

    }

    /**
     * The MapView is stopped before the fragment's own onStop.
     */
    @Override
    public void onStop() {
        LogUtils.log("RouteMapFragment", "--onStop");
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
        return;
    }


}
