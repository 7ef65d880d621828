/*
 * Runs one route-collection session: it draws the task's tracks on a map, follows location fixes
 * and takes photos, and records every fix and saved photo against a per-order record id. Each fix
 * goes through locationListener into a newest-first trackPoints buffer and the database, and it
 * also extends the travelled distance. TimeHandler receives the camera timer and photo-save
 * messages (it is handed to CameraTimer and CameraCommon), decides in takePhotoIfNeeded whether to
 * send a photo request, and appends each saved photo to the parallel photoRelation and latLngList
 * lists. Stopping sends request type 11 through RouteRetrieveData, and networkCallback either
 * rolls the stop back or waits for the worker ThreadPool to drain before it opens the photo
 * preview. The lifecycle callbacks start and stop the location listener, the camera timer and the
 * handler loops, and routeState with previousRouteState decides whether the camera is cleared now,
 * cleared later or reopened.
 */
package com.tencent.easyearn.route.ui.record;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.logic.location.LocationConstant;
import com.tencent.easyearn.common.logic.location.TrackPoint;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.ui.record.CameraManager;
import com.tencent.easyearn.confirm.ui.record.CameraView;
import com.tencent.easyearn.confirm.ui.record.ConfirmCameraWatcher;
import com.tencent.easyearn.confirm.ui.record.ErrorReportView;
import com.tencent.easyearn.confirm.ui.record.OrientationManager;
import com.tencent.easyearn.confirm.ui.record.RouteRecordResultChecker;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.LocationErrorManager;
import com.tencent.easyearn.route.logic.RouteGuideController;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.TaskExecutorManager;
import com.tencent.easyearn.route.logic.record.ExecuteStatusManager;
import com.tencent.easyearn.route.logic.record.RecordManager;
import com.tencent.easyearn.route.model.RouteTask;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.component.RouteLoadingDialog;
import com.tencent.easyearn.route.ui.component.hintbar.RecordHintBar;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.easyearn.util.PolyLineColors;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.camera.CameraCommon;
import com.tencent.routebase.camera.CameraConst;
import com.tencent.routebase.camera.CameraTimer;
import com.tencent.routebase.camera.MyCameraManager;
import com.tencent.routebase.camera.PictureAndLocation;
import com.tencent.routebase.camera.RecordSetting;
import com.tencent.routebase.camera.ThreadPool;
import com.tencent.routebase.camera.onRecordRecoverListener;
import com.tencent.routebase.component.image_view.ImageViewActivity;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.routebase.dao.dbdao.inteface.manager.Progresser;
import com.tencent.routebase.monitor.BatteryMonitor;
import com.tencent.routebase.monitor.SysStatusMonitorActivity;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.utils.RouteFileLogUtil;
import com.tencent.routebase.utils.SpeedWarning;
import com.tencent.routebase.utils.TimeFormatUtils;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import iShare.Point;
import iShare.track;
import iShare.track_point;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 轨迹采集Activity
 */
public class RouteRecordActivity extends BaseActivity {

    /**
     * Created in initSysStatusMonitor, started in onResume and stopped in onPause. Its callback
     * either finishes the activity or pauses location updates and photo taking.
     */
    private SysStatusMonitorActivity sysStatusMonitor;
    private static final String TAG = RouteRecordActivity.class.getSimpleName();

    /**
     * Photo type written into each track_point: MANUAL_PHOTO_TYPE while manualPhotoRequested is
     * set by a tap on the manual button, NORMAL_PHOTO_TYPE otherwise.
     */
    private short NORMAL_PHOTO_TYPE = 1;
    private short MANUAL_PHOTO_TYPE = 2;
    /**
     * Shared singleton that takes the photos. takePicListener is registered on it in onStart and
     * removed in onStop, and onDestroy sets this field to null.
     */
    private MyCameraManager cameraManager = MyCameraManager.getInstance();
    /**
     * Evaluates to 40 (100 * 2 = 200, 200 / 5 = 40), the cap on the newest-first trackPoints
     * buffer kept by saveTrackPoint.
     */
    private static int MAX_TRACK_POINTS = 100 * 2 / 5;

    private static int MAX_RETRY_COUNT = 3;
    private static int FRAME_DELAY_MS = 500;
    private String photoDirPath;
    private FileManager fileManager;
    /**
     * Group id that ties this session's database records to the order. initRecordId reuses the id
     * stored for the order, or generates and stores a new one.
     */
    private String recordId;
    private RouteRetrieveData retrieveData;
    private TextView statusText;
    private View rightLine;
    private View bottomLine;
    private SurfaceView surfaceView;
    private CameraView cameraView;
    /**
     * Set by a tap on the camera view so that the next surfaceChanged skips
     * cameraManager.initCamera once; surfaceChanged then clears it.
     */
    private boolean surfaceRestarting = false;
    private boolean cameraReleased = false;
    /**
     * Counts photos saved through MSG_SAVE_PHOTO. takePhotoIfNeeded consults checkCameraTimeout
     * only once this exceeds 10, and onStop resets it to 0.
     */
    private int photoCount = 0;
    /**
     * Set to the resume time in onResume. takePhotoIfNeeded sends no photo request until
     * CAMERA_TIMEOUT_MS has passed since then.
     */
    private long lastPhotoTime = 0;
    private MyCameraManager.CameraStrategy cameraStrategy;
    private CameraCommon cameraCommon;
    /**
     * ROUTE_STATE_PAUSE here means onPause deferred the camera clean-up because worker threads
     * were still running; ROUTE_STATE_STOP means the camera was already cleared.
     */
    private ROUTE_ACTIVITY_STATE routeState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_INIT;
    private ROUTE_ACTIVITY_STATE previousRouteState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_INIT;
    private MapView mapView;
    private Context context;
    private TencentLocationManager locationManager;
    private ErrorReportView errorReportView;
    private TencentMap tencentMap;
    private UiSettings uiSettings;
    private CameraPosition cameraPosition;
    private TencentLocation lastLocation;
    private RecordSetting recordSetting;
    private TimeHandler timeHandler;
    private RouteTaskDetailItem taskDetail;
    private LinearLayout zoomInLayout;
    private LinearLayout zoomOutLayout;
    private RouteFileLogUtil fileLogger;
    private RelativeLayout manualBgLayout;
    private LinearLayout locationButtonLayout;
    private String aesSeed;
    private OrientationManager orientationManager;

    private Polyline currentPolyline;
    private LatLng currentLatLng;
    /**
     * photoRelation.points and latLngList grow together in addTrackPoint, one entry per saved
     * photo, and survive activity recreation through onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private track photoRelation = new track(new ArrayList<track_point>());
    private ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
    /**
     * Newest fix at index 0, capped at MAX_TRACK_POINTS; getLatestPoint and getTrackPoint read
     * from it.
     */
    private ArrayList<TrackPoint> trackPoints = new ArrayList<TrackPoint>();
    private TextView stopButton;
    private TextView pauseButton;
    private RouteRecordResultChecker resultChecker;

    RouteLoadingDialog loadingDialog;
    private CommonDialog errorDialog;
    private RecordHintBar hintBar;
    private CommonDialog stopDialog;
    private CommonDialog pauseDialog;
    private NotificationDialog gpsDialog;
    private com.tencent.routebase.camera.GPSTimer gpsTimer;
    private Boolean isTakingPhoto = false;
    private final int CAMERA_TIMEOUT_MS = 3000; //拍照最大允许的响应时间
    private int cameraRetryCount = 0; //拍照超时重启相机的次数
    private long lastCameraResetTime = 0; //上一次相机重启的时间
    /**
     * Accumulated in onLocationChange, mirrored to PreferenceData, and sent as tasklength with the
     * stop request.
     */
    private double totalDistance = 0;
    private boolean isResumed = false;

    private boolean isRunning = false;
    /**
     * True while a stop request is pending. The stop dialog's confirm button sets it, and
     * resumeAfterStopFailure clears it when the request fails.
     */
    private Boolean isStopping = false;
    /**
     * Set by reportRecordStart in onCreate. The stop button and the back key refuse to stop within
     * 15 s of it, and the stop request reports the elapsed seconds.
     */
    private long recordStartTime = 0;
    /**
     * When true, each fix re-centres the map. Map scroll and fling turn it off for 10 s, and the
     * locate button turns it back on.
     */
    private boolean followMyLocation = true;
    /**
     * Set by the manual button. The next MSG_SAVE_PHOTO consumes it, marks that photo manual and
     * plays the shutter sound; saveTrackPoint also tags fixes manual while it is set.
     */
    boolean manualPhotoRequested = false;
    /**
     * Starts at -1 so that the first fix saved by saveTrackPoint gets index 0; it rises by one per
     * fix, not per photo.
     */
    private int photoIndex = -1;
    /**
     * Lets the camera manager ask for the position to attach to a photo; it answers with the
     * newest buffered fix, or null before the first fix.
     */
    private MyCameraManager.OnTakePicListener takePicListener = new MyCameraManager.OnTakePicListener() {
        @Override
        public TrackPoint getTrackPoint() {
            return getLatestPoint();
        }
    };
    private final String GPS_LIST_KEY = "gps_list";
    private final String GPS_PHOTO_RELATION_KEY = "gps_photo_relation";
    /**
     * Only shown in the debug status text, where it is divided by 1000 to give seconds.
     */
    private long photoCompressMs = 0l;
    private int gpsSignalBadCount = 0;
    private int gpsClosedCount = 0;

    /**
     * Registered in onResume and by the pause dialog's continue button. Removed in onPause, by the
     * pause button and by the status monitor callback.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationGetError(int reason) {//位置错误
            Log.v("LocationChange", "定位错误" + reason);

            // Counts consecutive errors. The first 10 errors only raise the counter; the 11th
            // shows the toast, reports the error with the last known position and restarts the
            // count. A good fix in onLocationChange also resets it.
            if (locationErrorCount < 10) { //提示10次
                locationErrorCount++;
            } else {
                Toast.makeText(context, "检测到定位环境存在问题，请检查", Toast.LENGTH_SHORT).show();
                LocationErrorManager.reportLocationError(context, reason, currentLatLng);
                locationErrorCount = 0;
            }
            statusText.setText("无法成功定位");
        }

        @Override
        public void onLocationChange(TencentLocation location) {
            // Null fixes are ignored entirely and leave the error streak unchanged.
            if (location != null) {

                // Stores the fix before anything else, so takePhotoIfNeeded sees it at once
                // through getLatestPoint.
                saveTrackPoint(location);

                locationErrorCount = 0;
                orientationManager.refreshOrientation(tencentMap, location);
                if (followMyLocation) {
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                }
                // The previous position is captured before currentLatLng is overwritten, because
                // the distance below is measured between the two.
                LatLng previousLatLng = currentLatLng;
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                updateLocationInfo(location);  //更新UI上的Location信息

                lastLocation = location;


                // Until two photos have been saved, no progress line is drawn and no distance is
                // added to totalDistance.
                if (latLngList.size() >= 2) {
                    if (currentPolyline != null) {
                        currentPolyline.remove();
                    }
                    // The distance is measured from the previous fix to the new fix. latLngList
                    // only grows when a photo is saved in addTrackPoint, not on every fix.
                    double distance = previousLatLng == null ? 0 : Utils.getDistance(previousLatLng, currentLatLng);
                    totalDistance += distance;
                    // The key joins the user id, the task number and the word distance, so each
                    // user and task keeps its own running total.
                    PreferenceData.putFloat(context, AccountInfo.getUserId() + taskDetail.getTaskNo() + "distance", (float) totalDistance);
                    // The old line was removed just above and a new one is built from every
                    // saved-photo position, so only one gray progress line exists at a time.
                    currentPolyline = tencentMap.addPolyline(new PolylineOptions().addAll(latLngList).color(0xffc8c7c8).width(20));
                }
            }
        }

        @Override
        public void onLocationStateChange(int state) {
            if (!isFinishing()) {
                switch (state) {
                    case LocationConstant.GPS_SIG_AVAILABLE: //信号好
                        gpsSignalBadCount = 0;
                        break;
                    case LocationConstant.GPS_SIG_UNAVAILABLE: //信号弱
                        gpsSignalBadCount++;
                        // With signal bad on every report, toasts come at counts 10, 20, 30 and
                        // 40. At 45 the count restarts, so a long outage repeats that pattern
                        // every 45 reports. A GPS_SIG_AVAILABLE report also restarts it.
                        if (gpsSignalBadCount % 10 == 0) { //每10次提示一次
                            Toast.makeText(context, getResources().getString(R.string.GPS_sig_bad), Toast.LENGTH_SHORT).show();
                        }
                        if (gpsSignalBadCount >= 3*15) { //重新循环弱提示
                            gpsSignalBadCount = 0;
                        }
                        break;
                    case LocationConstant.GPS_CLOSED:
                        Log.v(TAG, "onStateChange GPS_CLOSED");
                        // Both GPS_CLOSED and GPS_OPEN re-run checkGpsEnabled, which dismisses any
                        // GPS dialog and shows it again only if the GPS provider is off.
                        checkGpsEnabled();
                        break;
                    case 15: //GPS模块被关闭
                        // Toasts on every tenth such report and then restarts the count.
                        gpsClosedCount++;
                        if (gpsClosedCount >= 10) { //每10次提示一次
                            Toast.makeText(context, "GPS模块被关闭", Toast.LENGTH_SHORT).show();
                            gpsClosedCount = 0;
                        }
                        break;
                    case LocationConstant.GPS_OPEN:
                        Log.v(TAG, "onStateChange GPS_OPEN");
                        checkGpsEnabled();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private int locationErrorCount = 0;

    /**
     * Handles the outcome of request type 11, which is sent by the stop dialog and the error
     * dialog. A failure rolls the stop back, and success schedules the finish.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {

        @Override
        public Boolean onParse(UniPacket pResponse, int requestType) {
            Boolean success = false;
            try {
                // A missing or non-Integer value throws; the exception is caught and the method
                // returns false.
                int responseCode = (Integer) pResponse.get("");
                if (responseCode != 0) {
                    switch (requestType) {
                        case 11:
                            BeaconReporter.report(RouteReportConstants.record_acitivity.reportRecord5);
                            break;
                        default:
                            break;
                    }
                } else {
                    success = true;
                    switch (requestType) {
                        case 11:
                            BeaconReporter.report(RouteReportConstants.record_acitivity.reportRecord4);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        public void onNetworkError(int requestType) {
            // A network failure of the stop request closes every dialog tied to it and lets
            // collection continue.
            switch (requestType) {
                case 11:
                    if (stopDialog != null) {
                        stopDialog.dismiss();
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    if (errorDialog != null) {
                        errorDialog.dismiss();
                    }
                    // Restores the timer and clears the pending-stop flag so that the user can try
                    // stopping again.
                    resumeAfterStopFailure();
                    break;
                default:
                    break;
            }
            // This toast is shown for every request type, not only 11.
            Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(boolean retCode, int requestType) {
            // A false result for request 11 undoes the stop the same way a network error does.
            if (!retCode) {
                switch (requestType) {
                    case 11:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        resumeAfterStopFailure();
                        if (stopDialog != null && stopDialog.isShowing()) {
                            stopDialog.dismiss();
                        }
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
            switch (requestType) {
                case 11:
                    Progresser.setOrderGroupId(taskDetail.getOrderId(), "");
                    if (stopDialog != null && stopDialog.isShowing()) {
                        stopDialog.dismiss();
                    }
                    if (errorDialog != null && errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                    // Releases the camera held by the CameraManager singleton, which is a separate
                    // object from the MyCameraManager used for photos.
                    CameraManager.getInstance().releaseCamera();
                    setResult(Constants.TASK_EXECUTE_OK);

                    RecordManager.getInstance().setOrderId(taskDetail.getOrderId());
                    // RecordManager keeps this order id and finish time; checkTaskFrequency asks
                    // RecordManager whether an order is being recorded.
                    RecordManager.getInstance().setLastRecordTime(System.currentTimeMillis());

                    // MSG_FINISH_RECORD then re-posts itself every 100 ms until no worker thread
                    // runs, and only then closes the loading dialog and leaves.
                    timeHandler.sendEmptyMessageDelayed(MSG_FINISH_RECORD, 200);

                    TaskExecutorManager.clearExecutingTask(context);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * What-codes handled by TimeHandler. The handler matches 0, 3 and 1001 as literals equal to
     * MSG_CHECK_RESULT, MSG_UPDATE_TIME and MSG_TAKE_PHOTO.
     */
    private final int MSG_CHECK_RESULT = 0;
    /**
     * 15 * 1000 = 15000 ms between result checks. The same value is the first delay posted in
     * onStart.
     */
    private final int CHECK_INTERVAL_MS = 15 * 1000;
    private final int MSG_UPDATE_TIME = 3;
    private final int MSG_TAKE_PHOTO = 1001;
    private final int MSG_FINISH_RECORD = 1002;
    private final int MSG_SAVE_PHOTO = 1003;
    private final int MSG_PAUSE_TASK = 1304;
    /**
     * Its records are cleared when the pause dialog opens and when collection continues.
     * MSG_SAVE_PHOTO plays a slow-camera voice prompt whenever it is not watching.
     */
    private ConfirmCameraWatcher cameraWatcher = new ConfirmCameraWatcher();
    /**
     * Maps a sound name to the id SoundPool returned when the sound was loaded in initSounds.
     */
    private Map<String, Integer> soundIds = new HashMap<>();
    private SoundPool soundPool;

    BatteryMonitor batteryMonitor = new BatteryMonitor(this);
    /**
     * -1 means no battery reading yet. The first reading becomes the baseline that batteryCost is
     * measured from.
     */
    private int initialBattery = -1;
    private int batteryCost = 0;

    private BatteryMonitor.IBatteryChangeListener batteryListener = new BatteryMonitor.IBatteryChangeListener() {
        @Override
        public void onChanged(int level, int scale, int voltage) {
            Log.d(TAG, "battery total:" + scale + ",current:" + level);

            // Example: level 45 of scale 50 gives 45 * 100 / 50 = 90 percent. If the first reading
            // was 95, batteryCost becomes 95 - 90 = 5.
            int percentage=level*100/scale;
            if (initialBattery == -1) {
                initialBattery = percentage;
            }
            batteryCost = initialBattery - percentage;
            hintBar.setBattery(percentage);
        }
    };
    private PowerManager.WakeLock wakeLock;
    private CameraTimer cameraTimer = null;
    private boolean isFirstResume = true;
    private TakePhotoState takePhotoState = TakePhotoState.IDLE;

    private void initSounds() {
        // Up to 3 simultaneous streams on the system audio stream. Of the two sounds loaded, only
        // manualCamera is played in this class.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
        soundIds.put("background", soundPool.load(this, R.raw.recording_tips, 1));
        soundIds.put("manualCamera", soundPool.load(this, R.raw.camera_shot, 1));
    }

    private void playShutterSound() {
        // Full volume on both channels, priority 0, no loop and normal playback rate.
        soundPool.play(soundIds.get("manualCamera"), 1, 1, 0, 0, 1);
    }

    /**
     * Clears, pauses and releases the photo camera. Exceptions are logged and swallowed so that
     * lifecycle callbacks continue.
     */
    private void clearCamera() {
        try {
            if(cameraManager != null){
                fileLogger.writeLog("clearCamera");
                cameraManager.clearCamera();
                cameraManager.pause();
                cameraManager.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate, onRestart and the non-paused branch of onResume. cameraCommon and
     * cameraTimer are created only once; later calls re-initialise and restart them.
     */
    private void initCamera() {
        initCameraStrategy();
        initCameraCommon();
        startCameraTimer();
    }

    private void initCameraStrategy() {
        // The video extra selects the strategy: 0 means single pictures, any other value means
        // frame capture.
        int isReportVideoInfo = getIntent().getExtras().getInt("video");
        if (isReportVideoInfo == 0) {
            cameraStrategy = MyCameraManager.CameraStrategy.TAKE_PICTURE_STRATEGY;
        } else {
            cameraStrategy = MyCameraManager.CameraStrategy.CAPTURE_FRAME_STRATEGY;
        }
        cameraManager.setStrategy(cameraStrategy);
    }

    private void initCameraCommon() {
        if (cameraCommon == null) {
            cameraCommon = new CameraCommon();
        }
        // Gives CameraCommon the handler, the photo directory and the file logger, so photoDirPath
        // must already be set when this runs.
        cameraCommon.init(timeHandler, context, photoDirPath, false, fileLogger);
        cameraManager.setCameraCommon(cameraCommon);
        // The strategy reported back by the manager replaces the one chosen in initCameraStrategy.
        cameraStrategy = cameraManager.resolveStrategy();
        cameraManager.getCameraStrategy();
    }

    /**
     * 启动拍照定时器
     **/
    private void startCameraTimer() {
        // The timer is built once and bound to timeHandler; later calls only start it again.
        if(cameraTimer == null){
            cameraTimer = new CameraTimer();
            cameraTimer.setHandler(timeHandler);
        }
        cameraTimer.start();
    }

    private void stopCameraTimer(){
        // Relies on cameraTimer having been created by initCamera, which onCreate calls before any
        // button or lifecycle path can stop the timer.
        cameraTimer.stop();
    }

    /**
     * Undoes the stop attempt after a failed request. The flags are checked before isStopping is
     * cleared at the end.
     */
    private void resumeAfterStopFailure() {
        if (isStopping && cameraCommon != null)
            cameraCommon.recording = false;
        // The timer restarts only while the activity is in the started state; when it is not,
        // onResume starts the timer again.
        if (isStopping && routeState == ROUTE_ACTIVITY_STATE.ROUTE_STATE_START) {
            startCameraTimer();
        }
        isStopping = false;
    }

    private void openCamera() {
        try {
            fileLogger.writeLog("loadCamra: open and init camera\n");

            // An invalid surface is skipped; the surface callback in initCameraView opens the
            // camera once the surface is created.
            if (surfaceView.getHolder().getSurface().isValid()) {
                cameraManager.openCamera(surfaceView.getHolder());
                cameraManager.initCamera();
            } else {
                fileLogger.writeLog("error:SurfaceView is invalid\n");
            }
        } catch (
                Exception e
                )

        {
            fileLogger.writeLog("loadCamera failed");
            e.printStackTrace();
        }
    }

    /**
     * Used by the recover listener's type 2 action. It clears the camera, then opens and
     * initialises it on the current holder.
     */
    private void reopenCamera() {
        cameraManager.clearCamera();
        cameraManager.openCamera(surfaceView.getHolder());
        cameraManager.initCamera();
    }

    /**
     * 如果符合拍照条件，进行拍照
     * 1. 距离上次拍照间隔足够且相机未超时
     * 2. 线程池有空闲
     */
    private void takePhotoIfNeeded() {
        // Gates each photo request on a fix, a pause since resume, camera health, movement and a
        // free worker thread, in that order.
        long currentTime = System.currentTimeMillis();

        TrackPoint latest = getLatestPoint();
        // Without a fix there is no position to tag the photo with, so nothing is sent.
        if (latest == null) {
            Log.d(TAG, "定位无效,等待定位返回");
            return;
        }

        // Because lastPhotoTime is set only in onResume, this holds back photo requests for 3000
        // ms after each resume.
        if (currentTime - lastPhotoTime < CAMERA_TIMEOUT_MS) {
            return;
        }

        // Skipped for the first 11 photos after start or onStop, since photoCount resets in
        // onStop. When the check resets the camera, this call sends nothing.
        if (photoCount > 10 && checkCameraTimeout()) {
            fileLogger.writeLog("拍照超时：不进行拍照和对焦请求");
            return;
        }

        // trackPoints is newest first, so index 5 is the fifth most recent fix. With fewer than
        // five fixes, previous is null and the movement test is skipped.
        TrackPoint previous = getTrackPoint(5);
        boolean containsTwo = false;
        double distance = 0.0;
        if(previous != null){
            containsTwo = true;
            distance = Utils.getDistance(latest.mLatLngs,previous.mLatLngs);
        }

        /**
         * 移动距离不超过2米时不拍照
         */
        if (containsTwo && distance <= 2) {
            return;
        }

        //线程池有空闲时才发送拍照请求
        if (ThreadPool.getInstance().hasFreeSlot()) {
            // A free worker slot is required; otherwise this call only logs and sends nothing.
            if (cameraManager != null) {
                Log.d(TAG, "发送拍照请求");
                fileLogger.writeLog("发送拍照请求");
                // Hands the newest fix to the camera manager together with the photo request.
                cameraManager.dispatchTrackPoint(latest);
            }
        } else {
            fileLogger.writeLog(" 工作线程太多，等待一下....");
        }
    }

    /**
     * Returns true only when it has cleared and reopened the camera. An errorType 2 timeout
     * resumes the camera but returns false, so the photo request still goes ahead.
     */
    private boolean checkCameraTimeout() {
        long now = System.currentTimeMillis();
        long photoTimeMs = 0l;
        long focusTimeMs = 0l;
        long duration = 0l;
        long intevalTime = 0l;
        if (cameraManager != null) {
            // The values are read under the names used here: getDistance and getTime form the
            // errorType 1 pair, getInterval and getDuration the errorType 2 pair. All stay 0 when
            // the manager is null.
            focusTimeMs = cameraManager.getDistance();
            photoTimeMs = cameraManager.getTime();
            intevalTime = cameraManager.getInterval();
            duration = cameraManager.getDuration();
        }

        int errorType = 0;
        long anchorTime = 0;

        // When both comparisons hold, the second one wins, so errorType becomes 2 and the interval
        // time becomes the anchor.
        if (focusTimeMs > photoTimeMs) {
            errorType = 1;
            anchorTime = focusTimeMs;
        }

        if (intevalTime > duration) {
            errorType = 2;
            anchorTime = intevalTime;
        }

        // Without an anchor, as when neither comparison holds or the manager is null, there is no
        // timeout.
        if (anchorTime <= 0) {
            return false;
        }
        long diff = now - anchorTime;
        // Example: an anchor 3500 ms old gives diff 3500 > 3000 and triggers a reset; an anchor
        // 2500 ms old returns false.
        if (diff > CAMERA_TIMEOUT_MS) {
            Log.d(TAG, "take photo time out, restart camera , time:" + CAMERA_TIMEOUT_MS);
            if (errorType == 2) {
                fileLogger.writeLog("对焦超时，重置相机状态，直接拍照: mCameraManager.resetCameraState()");
                Log.d(TAG, "对焦超时，重置相机状态，直接拍照: mCameraManager.resetCameraState()");
                cameraManager.resume();
                cameraRetryCount++;
                return false;
            } else if (cameraManager != null) {
                Log.d(TAG, "clear camera，重试 " + cameraRetryCount + "次");
                fileLogger.writeLog(" 拍照超时，第" + cameraRetryCount + "次清理相机");
                try {
                    cameraManager.clearCamera();
                    cameraManager.pause();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // For errorType 1 the camera is cleared and paused above, then opened again here.
            openCamera();
            cameraRetryCount++;
            // Every fifth reset shows a long centred warning and restarts the count. Example:
            // resets 1 to 4 are silent, and the 5th warns and sets the count back to 0.
            if (cameraRetryCount % 5 == 0) {
                try {
                    Toast toast = Toast.makeText(getApplicationContext(), "Warnning：相机异常，请退出重试", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    fileLogger.writeLog("拍照重试次数:" + cameraRetryCount);
                    cameraRetryCount = 0;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            lastCameraResetTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * index is 1-based against the newest-first buffer, so getTrackPoint(1) equals getLatestPoint.
     * A list shorter than index yields null.
     */
    private TrackPoint getTrackPoint(int index) {
        TrackPoint latest = null;
        try {
            if (trackPoints.size() >= index) {
                latest = trackPoints.get(index - 1);
            }
        } catch (Exception e) {
        }
        return latest;
    }

    /**
     * Builds the debug status line from the fix, the GPS timer index and the last compression
     * time.
     */
    private void updateLocationInfo(TencentLocation location) {
        StringBuilder result = new StringBuilder();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        result.append("Time:  ").append(time).append("\n");
        result.append("精度:  ").append(location.getAccuracy()).append(", 定位类型:  ").append(location.getProvider()).append(
                "   GPS: " + gpsTimer.getIndex() + "   照片压缩: " + (double) photoCompressMs / 1000.0 + "秒  "
                        + "未出现  obj: " + location.hashCode() + location.getAddress()
        );
        statusText.setText(result.toString());

        // The text is built for every fix but shown only when Constants.DEBUG is set.
        statusText.setVisibility(Constants.DEBUG ? View.VISIBLE : View.GONE);
    }

    /**
     * Called once per saved photo. The two lists must stay the same length, since both are saved
     * and restored together.
     */
    private void addTrackPoint(final LatLng latlng, final track_point point) {

        photoRelation.points.add(point);
        latLngList.add(latlng);
        // On every 300th photo (300, 600 and so on) both lists are handed to RecordManager.
        if (photoRelation.points.size() % 300 == 0) {
            RecordManager.getInstance().loadTrackPoints(latLngList, photoRelation.points);
        }
    }

    /**
     * 更新缩放按钮的状态,控制按钮是否能够点击
     */
    private boolean updateZoomButtons(float zoom) {
        // Out-of-range targets return false without touching the buttons, so the zoom click
        // handlers skip the camera move. onCameraChangeFinished also calls this to keep the
        // buttons in step with gestures.
        if (zoom < tencentMap.getMinZoomLevel()) {
            return false;
        }

        if (zoom > tencentMap.getMaxZoomLevel()) {
            return false;
        }
        // At the minimum zoom only zoom-out is disabled and at the maximum only zoom-in; anywhere
        // between, both are enabled.
        if (zoom == tencentMap.getMinZoomLevel()) {
            zoomOutLayout.setEnabled(false);
        } else if (zoom == tencentMap.getMaxZoomLevel()) {
            zoomInLayout.setEnabled(false);
        } else {
            zoomOutLayout.setEnabled(true);
            zoomInLayout.setEnabled(true);
        }
        return true;
    }

    /**
     * Adds the fix to the in-memory buffer and writes it to the database. Any exception is logged
     * and swallowed so that the location callback keeps going.
     */
    private void saveTrackPoint(TencentLocation location) {

        Log.d("database", "saveTrackPoint to database");
        try {
            TrackPoint trackPoint = new TrackPoint();
            trackPoint.mAccuary = location.getAccuracy();
            trackPoint.mMode = location.getProvider();
            trackPoint.mLatLngs = new LatLng(location.getLatitude(), location.getLongitude());
            trackPoint.mTime = System.currentTimeMillis();
            trackPoint.timeStamp = TimeFormatUtils.getTimeString("yyyy-MM-dd HH:mm:ss.SSS");
            trackPoint.mSpeed = location.getSpeed();
            // Example: with 40 points held, index 39 (the oldest) is removed and the new fix is
            // inserted at 0, so the size stays 40.
            if (trackPoints.size() < MAX_TRACK_POINTS) {
                trackPoints.add(0, trackPoint);
            } else {
                trackPoints.remove(MAX_TRACK_POINTS - 1);
                trackPoints.add(0, trackPoint);
            }
            photoIndex++;
            // Every fix is written under recordId with the next index and an empty file path.
            // MSG_SAVE_PHOTO later calls updateImage with the record id, a timestamp and the
            // photo's file path.
            Master.getInstance().saveRecord(recordId, photoIndex, new track_point(trackPoint.mLatLngs.longitude, trackPoint.mLatLngs.latitude, "", 0,
                    trackPoint.timeStamp, location.getAccuracy(),
                    manualPhotoRequested ? MANUAL_PHOTO_TYPE : NORMAL_PHOTO_TYPE
            ));
            Log.d(TAG, "gps ==== point num:" + trackPoints.size() + ",mode: " + trackPoint.mMode + ",accuary: " + trackPoint.mAccuary + ",time:" + trackPoint.mTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the positions already recorded for this order by earlier links of a multi-link task,
     * once the asynchronous database query returns.
     */
    private void loadLinkedPolylines() {
        // With one link or fewer there is nothing earlier to show.
        if (taskDetail.getLinkNum() <= 1) {
            return;
        }

        Master.getInstance().queryRecordsAsync(String.valueOf(taskDetail.getOrderId())).subscribe(new Action1<List<RecordItem>>() {
            @Override
            public void call(List<RecordItem> recordItems) {
                // This local list hides the trackPoints field; it holds the order's stored
                // records, not the live buffer.
                ArrayList<LatLng> trackPoints = new ArrayList<LatLng>();
                for (RecordItem record : recordItems) {
                    trackPoints.add(new LatLng(record.lat, record.lng));
                }
                // The list is passed through RecordManager.sampleRoutePoints before the polyline
                // is built from it.
                RecordManager.sampleRoutePoints(trackPoints);
                tencentMap.addPolyline(new PolylineOptions().addAll(trackPoints).color(0xffc8c7c8).width(20));
            }
        });
    }

    /**
     * Must run before onResume registers the location listener, because saveTrackPoint writes
     * every fix under recordId.
     */
    private void initRecordId() {
        recordId = Progresser.getOrderGroupId(taskDetail.getOrderId());
        if (StringUtil.isEmpty(recordId)) {
            recordId = Master.getInstance().generateUuid();
            Progresser.setOrderGroupId(taskDetail.getOrderId(), recordId);
        }
        // Links the order to the record id in the database on every start, whether the id is
        // reused or new.
        Master.getInstance().savePackage(String.valueOf(taskDetail.getOrderId()), recordId);
    }

    private void initMapDisplayConfig() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen metrics go into static CameraConst fields, so they apply to every user of that
        // class.
        CameraConst.density = dm.density;
        CameraConst.screenHeight = dm.heightPixels;
        CameraConst.screenWidth = dm.widthPixels;
    }

    /**
     * Sizes the camera preview to 1/2.8 of the screen height at 16:9. Example: 1080 px gives a
     * height of 385 and a width of 684 (385 * 16 / 9 = 684.4, truncated), with the divider lines
     * placed along the bottom and right edges.
     */
    private void initCameraView() {
        cameraView = (CameraView) findViewById(R.id.camera_view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.height = (int) (dm.heightPixels / 2.8);
        layoutParams.width = (int) (layoutParams.height * (16.0 / 9.0));
        layoutParams.topMargin = DensityUtil.dip2px(40);
        cameraView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        // The bottom line sits just under the preview: the preview height plus the 40 dp top
        // margin, summed in double and truncated once.
        par.topMargin = (int) (dm.heightPixels / 2.8 + DensityUtil.dip2px(40));
        par.width = (int) (layoutParams.height * (16.0 / 9.0) + DensityUtil.dip2px(1));
        bottomLine.setLayoutParams(par);

        RelativeLayout.LayoutParams par2 = (RelativeLayout.LayoutParams) rightLine.getLayoutParams();
        par2.height = (int) (dm.heightPixels / 2.8);
        par2.leftMargin = (int) (layoutParams.height * (16.0 / 9.0));
        rightLine.setLayoutParams(par2);

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the resize so that the resulting surfaceChanged does not initialise
                // the camera again.
                surfaceRestarting = true;
                DisplayMetrics dm = getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
                // Whether the view is recording before the toggle decides the layout: not
                // recording expands it to full screen and hides the lines, recording shrinks it
                // back and shows them.
                if (!cameraView.isRecording()) {
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    cameraView.setLayoutParams(layoutParams);
                    bottomLine.setVisibility(View.INVISIBLE);
                    rightLine.setVisibility(View.INVISIBLE);
                } else {
                    layoutParams.height = (int) (dm.heightPixels / 2.8);
                    layoutParams.width = (int) (layoutParams.height * (16.0 / 9.0));
                    layoutParams.topMargin = DensityUtil.dip2px(40);
                    cameraView.setLayoutParams(layoutParams);
                    bottomLine.setVisibility(View.VISIBLE);
                    rightLine.setVisibility(View.VISIBLE);
                }
                cameraView.toggleRecording();
            }
        });
        surfaceView = cameraView.getSurfaceView();
        //设置surfaceView显示的层级，TRUE表示显示在播放层之上
        surfaceView.setZOrderMediaOverlay(true);
        SurfaceHolder holder = surfaceView.getHolder();
        // Keeps the screen on for as long as this surface is showing, in addition to the window
        // flag set in onCreate.
        holder.setKeepScreenOn(true);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The camera opens as soon as the surface exists; openCamera skips opening while
                // the surface is not yet valid.
                if (cameraManager != null) {
                    cameraManager.openCamera(surfaceView.getHolder());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                fileLogger.writeLog("surfaceChanged");
                // Skipped once after a tap on the camera view resized it; the flag is cleared
                // right after.
                if ((cameraManager != null) & !surfaceRestarting){
                    cameraManager.initCamera();
                }

                if (surfaceRestarting) {
                    surfaceRestarting = false;
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                fileLogger.writeLog("surfaceDestroyed");
                // The camera is cleared whenever the surface goes away, as when the activity stops
                // or the view is resized.
                if (cameraManager != null) {
                    cameraManager.clearCamera();
                    fileLogger.writeLog("clearCamera");
                }
            }
        });
    }

    /**
     * Reports the start event and stamps recordStartTime, which the 15-second stop guard and the
     * reported record time both use.
     */
    private void reportRecordStart() {
        BeaconReporter.report(RouteReportConstants.record_acitivity.reportRecord1);
        recordStartTime = System.currentTimeMillis();
    }

    /**
     * Builds the listener that RouteRecordResultChecker calls. The checker is fed the GPS index
     * and photo directory every 15 s by handler case 0.
     */
    private void initRecoverListener() {
        //恢复采集监听器
        onRecordRecoverListener recoverListener = new onRecordRecoverListener() {
            @Override
            public void onRecover() {
            }

            @Override
            public void onRecoverAction(int type) {
                // Type 1 shows a dialog that cannot be dismissed; its button clears the executing
                // task and closes the activity. Type 2 reopens the camera without asking. Other
                // types are ignored.
                switch (type) {
                    case 1:
                        final NotificationDialog dialog = new NotificationDialog(context);
                        dialog.setText("相机模块无法正常启动，\n请重新执行", "确认");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnConfirmBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TaskExecutorManager.clearExecutingTask(context);
                                finish();
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        //重启相机
                        RouteRecordActivity.this.reopenCamera();
                        break;
                    default:
                        break;
                }
            }
        };
        resultChecker = new RouteRecordResultChecker(recoverListener);
    }

    private void readIntentExtras() {
        try {
            // A wrong type in a serializable extra throws ClassCastException, which is caught and
            // leaves that field null.
            taskDetail = (RouteTaskDetailItem) getIntent().getSerializableExtra("task_info");
            aesSeed = getIntent().getStringExtra("aesseed");
            recordSetting = (RecordSetting) getIntent().getSerializableExtra("record_set");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing task data or an empty seed closes the activity. onCreate returns after this
        // finish().
        if (taskDetail == null || StringUtil.isEmpty(aesSeed)) {
            Toast.makeText(context, getString(R.string.wrong_data), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    /**
     * Binds the controls and their click actions. It runs after readIntentExtras has ensured that
     * taskDetail is set.
     */
    private void initViews() {
        stopButton = (TextView) findViewById(R.id.stopBtn);
        pauseButton = (TextView) findViewById(R.id.pauseBtn);
        manualBgLayout = (RelativeLayout) findViewById(R.id.mannual_bg);
        zoomInLayout = (LinearLayout) findViewById(R.id.add_btn_bg);
        zoomOutLayout = (LinearLayout) findViewById(R.id.delete_btn_bg);
        locationButtonLayout = (LinearLayout) findViewById(R.id.locationBtn);
        statusText = (TextView) findViewById(R.id.status);
        hintBar = (RecordHintBar) findViewById(R.id.hb_top);
        bottomLine = findViewById(R.id.line_bottom);
        rightLine = findViewById(R.id.line_right);
        // Created here and shown by the stop and error dialogs while the stop request is pending.
        loadingDialog = new RouteLoadingDialog(context);
        //只有一条轨迹时隐藏暂停按钮
        if (taskDetail.getTracks().size() > 1) {
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            pauseButton.setVisibility(View.GONE);
        }

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap 10 s after start (10000 < 15000 ms) only shows a toast; at 20 s
                // the stop dialog opens.
                if (System.currentTimeMillis() - recordStartTime < 15 * 1000)  { //防止采集开始没多久就点击停止按钮
                    Toast.makeText(context, R.string.execute_too_short, Toast.LENGTH_SHORT).show();
                } else {
                    showStopDialog();
                }
            }

        });
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //停止定位
                EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
                // The speed warning is paused together with location and resumed by the pause
                // dialog's continue button.
                SpeedWarning.getInstance().disable();
                //停止拍照
                stopCameraTimer();
                showPauseDialog();
                cameraWatcher.clearRecords();
            }

        });

        // 点击地图放大(+1)
        zoomInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPosition = tencentMap.getCameraPosition();
                float after = cameraPosition.zoom + 1;

                boolean isValid = updateZoomButtons(after);
                if (!isValid) {
                    return;
                }

                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
                tencentMap.moveCamera(cameraUpdate);
            }

        });

        // 点击地图缩小(-1)
        zoomOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraPosition = tencentMap.getCameraPosition();
                float after = cameraPosition.zoom - 1;
                boolean isValid = updateZoomButtons(after);
                if (!isValid) {
                    return;
                }
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
                tencentMap.moveCamera(cameraUpdate);
            }
        });

        // 点击回到当前位置
        locationButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastLocation == null) {
                    return;
                }
                followMyLocation = true;
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
            }
        });

        manualBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only raises a flag; the next saved photo and the next stored fix pick it up.
                manualPhotoRequested = true;
                BeaconReporter.report(RouteReportConstants.record_acitivity.reportRecord2);
            }
        });
    }

    /**
     * Sets up the map and its controls and centres it on the last known fix at zoom 15.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapview);
        tencentMap = mapView.getMap();

        uiSettings = tencentMap.getUiSettings();
        cameraPosition = tencentMap.getCameraPosition();

        //初始化定位sdk
        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(1);

        //不显示缩放控件
        uiSettings.setZoomControlsEnabled(false);
        //不显示定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //不显示指南针
        uiSettings.setCompassEnabled(false);
        //设置logo大小
        uiSettings.setLogoSize(-3);
        //设置logo位置
        uiSettings.setLogoPosition(0);

        // Taken from the shared location manager, so it may be null before the first fix.
        lastLocation = EasyEarnLocationManager.getInstance().getLastLocation();

        double latitude = lastLocation == null ? 0.0 : lastLocation.getLatitude();
        double longtitude = lastLocation == null ? 0.0 : lastLocation.getLongitude();

        // A latitude of exactly 0, including a missing fix, is treated as no position, so the map
        // only zooms to level 15 without moving.
        if (latitude == 0.0) {
            tencentMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        } else {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longtitude), 15));
        }

        tencentMap.setTencentMapGestureListener(new TencentMapGestureListener() {
            @Override
            public void onMapStable() {
            }

            @Override
            public boolean onDoubleTap(float x, float y) {
                return false;
            }

            @Override
            public boolean onSingleTap(float x, float y) {
                return false;
            }

            @Override
            public boolean onLongPress(float x, float y) {
                return false;
            }

            @Override
            public boolean onDown(float x, float y) {
                return false;
            }

            @Override
            public boolean onUp(float x, float y) {
                return false;
            }

            @Override
            public boolean onScroll(float x, float y) {
                // Scrolling stops the map from following fixes for 10 s. Each gesture posts its
                // own runnable, so following resumes 10 s after the first gesture of a burst, not
                // the last.
                followMyLocation = false;
                timeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        followMyLocation = true;
                    }
                }, 10 * 1000l);
                return false;
            }

            @Override
            public boolean onFling(float x, float y) {
                followMyLocation = false;
                timeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        followMyLocation = true;
                    }
                }, 10 * 1000l);
                return false;
            }
        });

        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // Keeps the zoom buttons' enabled state in step with pinch and double-tap zooms.
                updateZoomButtons(cameraPosition.zoom);
            }
        });


    }


    private void startRouteGuide() {
        new RouteGuideController(context, 1).showGuide();
    }

    /**
     * Creates retrieveData, which the stop and error dialogs use to send request 11. onCreate does
     * not return after the finish() here, so the rest of its setup still runs.
     */
    private void checkTaskFrequency() {
        retrieveData = new RouteRetrieveData(context);
        if (RecordManager.getInstance().isRecordingOrder(taskDetail)) {
            Toast.makeText(context, getString(R.string.too_frequency_execute), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initSysStatusMonitor() {
        //启动设备状态监听
        sysStatusMonitor = new SysStatusMonitorActivity(context);
        sysStatusMonitor.setOneModuleMonitorRestart(SysStatusMonitorActivity.MonitorEventType.SCREEN_PORTRAIT_MODULE);
        sysStatusMonitor.setOneModuleMonitorRestart(SysStatusMonitorActivity.MonitorEventType.SCREEN_LANDSCAPE_MODULE);
        // Closes the activity when a dialog button press is the monitored event; any other event
        // pauses location, speed warning and the photo timer, and onResume resumes them.
        sysStatusMonitor.setCallback(new SysStatusMonitorActivity.Callback() {
            @Override
            public void work() {
                // 如果屏幕状态是弹出对话框状态
                if (sysStatusMonitor.getMonitorEventType() == SysStatusMonitorActivity.MonitorEventType.DIALOG_BUTTON_PRESS_MODULE) {
                    finish();
                    return;
                }
                // 暂停定位sdk和关闭拍照线程
                EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
                SpeedWarning.getInstance().disable();
                stopCameraTimer();
            }
        });
    }

    private void stopSysStatusMonitor() {
        if (sysStatusMonitor != null) {
            sysStatusMonitor.stopMonitor();
        }
    }


    /**
     * Tapping the wrong_bg area opens the error panel. A successful report stores the error
     * message under recordId and offers to go on or stop.
     */
    private void initErrorReport() {


        //错误上报监听器
        RelativeLayout wrongLayout = (RelativeLayout) findViewById(R.id.wrong_bg);
        wrongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorReportView.setVisibility(View.VISIBLE);
            }
        });


        errorReportView = (ErrorReportView) findViewById(R.id.error_report_view);
        errorReportView.setOnErrorReportSuccessListener(new ErrorReportView.onErrorReportSuccessListener() {
            @Override
            public void onSuccess(String errorMessage) {
                Master.getInstance().saveErrorCount(recordId, errorMessage);
                showErrorDialog();
            }
        });

    }

    private void showTrackIfAvailable() {
        if (taskDetail == null) {
            Toast.makeText(context, getString(R.string.has_no_track), Toast.LENGTH_SHORT).show();
        } else {
            drawTracks();
        }
    }

    private void drawTracks() {
        drawTrackLines();
    }

    /**
     * Draws each planned track of the task as a green polyline, with arrows when the collection
     * type is 0.
     */
    private void drawTrackLines() {
        int routeColor;
        int isAccept = taskDetail.getAccept();
        if (isAccept == 0) {
            // 可接
            routeColor = getResources().getColor(R.color.task_noaccept);
        } else {
            // 已接
            routeColor = getResources().getColor(R.color.task_accept);
        }
        for (int i = 0; i < taskDetail.getTracks().size(); i++) {
            List<LatLng> latLngs = new ArrayList<LatLng>();
            // Each track is a list of Point objects, with y used as latitude and x as longitude.
            List<Point> pointLists = (List<Point>) taskDetail.getTracks().get(i);
            for (int j = 0; j < pointLists.size(); j++) {
                Point mPoint = pointLists.get(j);
                LatLng latLng = new LatLng(mPoint.y, mPoint.x);
                latLngs.add(latLng);
            }
            if (taskDetail.getCollectType() == 0) {
                //有向
                tencentMap.addPolyline(new PolylineOptions().addAll(latLngs).color(0xff00a14b).arrowTexture(BitmapDescriptorFactory.fromResource(PolyLineColors.ARROW_TEXTURE)).arrow(true).width(20));
            } else {
                tencentMap.addPolyline(new PolylineOptions().addAll(latLngs).color(0xff00a14b).width(20));
            }
        }
    }

    /**
     * Walks the photo directory on a new thread and stores its total size for the task as a
     * string. Nothing is done when photoDirPath is empty.
     */
    private void uploadPhotoSize(){
        try {
            if(!StringUtil.isEmpty(photoDirPath)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long photoSize = Utils.getFolderSize(new File(photoDirPath));
                        RouteTask.saveSize(taskDetail.getTaskNo(), String.valueOf(photoSize));
                    }
                }).start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Runs once the worker pool is idle: it records the photo size, then waits for the loading
     * dialog's success dismissal before leaving.
     */
    private void finishRecordWithDialog() {
        uploadPhotoSize();
        //关闭上传动画后进入下一页面
        loadingDialog.dismissWithSuccess(new RouteLoadingDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                resultChecker.clearListener();
                TNTtsPlayer.getInstance().play("采集完成", true);

                // The preview is started before finish(), so the user lands on the photos taken in
                // this session.
                openPhotoPreview();
                finish();
            }
        });
    }

    private void openPhotoPreview(){
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtra("photoFilesPath",photoDirPath);
        startActivity(intent);
    }

    /**
     * Any showing GPS dialog is dismissed first, so a repeated state change never stacks dialogs;
     * an enabled provider simply leaves it dismissed.
     */
    private void checkGpsEnabled() {
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSEnabled) {
            // The dialog is built once and reused on later calls.
            if (gpsDialog == null) {
                gpsDialog = new NotificationDialog(context);
                gpsDialog.setCancelable(false);
                gpsDialog.setCanceledOnTouchOutside(false);
                gpsDialog.setText(R.string.gps_disable, R.string.goto_setting, R.string.leave_task);
                gpsDialog.setOnBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.confirm) {
                            try {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Utils.showToast(context, "您没有GPS功能！");
                                finish();
                            }

                            gpsDialog.dismiss();
                        } else if (id == R.id.cancel) {
                            gpsDialog.dismiss();
                            finish();
                        }

                    }
                });

                gpsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Back on this dialog ends the session instead of dismissing the dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                            return true;
                        }
                        return false;
                    }
                });

            }
            gpsDialog.show();
        }
    }


    /**
     * 停止采集弹框
     */
    private void showStopDialog() {
        // A dialog that is already showing is left alone; otherwise a new one replaces the
        // reference, so the listeners below always act on the current dialog.
        if (stopDialog == null || !stopDialog.isShowing()) {
            stopDialog = new CommonDialog(context, getString(R.string.stop_title));
            stopDialog.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
            stopDialog.setButtonListeners(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    stopDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isStopping is reset only when the stop request fails, so a second confirm
                    // tap does not send a second stop request while one is pending.
                    if (isStopping)
                        return;
                    stopCameraTimer();//先停止拍照
                    isStopping = true;
                    // cameraCommon.recording is true while the stop request is pending;
                    // resumeAfterStopFailure sets it back to false.
                    if (cameraCommon != null)
                        cameraCommon.recording = true;
                    //1.提交结束采集  并取数据

                    Bundle bundle = new Bundle();
                    bundle.putString("task_num", taskDetail.getTaskNo());
                    bundle.putLong("task_id", taskDetail.getTaskId());
                    bundle.putLong("order_id", taskDetail.getOrderId());

                    // Whole seconds since start. Example: 125400 ms gives 125.
                    int recordTime = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                    // Folder size in KB. Example: 3145728 bytes / 1024 = 3072.
                    long photoSize = Utils.getFolderSize(new File(photoDirPath))/1024;

                    bundle.putDouble("tasklength", totalDistance);
                    bundle.putDouble("batterycost", batteryCost);
                    bundle.putLong("photosize", photoSize);
                    bundle.putInt("recordtime", recordTime);

                    // The outcome arrives in networkCallback: success finishes the session, and
                    // failure calls resumeAfterStopFailure.
                    retrieveData.sendRequest(11, networkCallback, bundle);

                    BeaconReporter.reportDoubleValue(RouteReportConstants.record_acitivity.reportRecord6, "task_distance", totalDistance);
                    BeaconReporter.reportIntValue(RouteReportConstants.record_acitivity.reportRecord6, "battery_cost", batteryCost);
                    BeaconReporter.reportLongValue(RouteReportConstants.record_acitivity.reportRecord6, "photo_size", photoSize);
                    BeaconReporter.reportIntValue(RouteReportConstants.record_acitivity.reportRecord6, "task_time", recordTime);
                    stopDialog.dismiss();
                    loadingDialog.show();

                }
            });
            stopDialog.show();
        }
    }

    /**
     * 采集途中退出弹框
     */
    private void showPauseDialog() {
        // Same reuse rule as the stop dialog. The pause button has already stopped location and
        // the timer before this opens.
        if (pauseDialog == null || !pauseDialog.isShowing()) {
            pauseDialog = new CommonDialog(context, getString(R.string.pause_content));
            pauseDialog.setButtonText("继续", "返回首页");
            pauseDialog.setButtonListeners(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //继续采集
                    startCameraTimer();

                    // Continue restores exactly what the pause button stopped: the timer, the
                    // location listener and the speed warning.
                    EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
                    SpeedWarning.getInstance().enable();
                    pauseDialog.dismiss();
                    cameraWatcher.clearRecords();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Marks the task as paused so that onCreate's removePausedPackage can clear
                    // the mark when it runs again, then broadcasts the RoutePause action and
                    // closes every activity.
                    ExecuteStatusManager.addPausedPackage(taskDetail.getTaskId());
                    TaskExecutorManager.clearExecutingTask(context);
                    pauseDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("RoutePause");
                    sendBroadcast(intent);

                    ActivityHelper.finishAll();
                }
            });
            pauseDialog.show();
        }
    }

    /**
     * 采集途中报错弹框
     */
    private void showErrorDialog() {
        // Opened after a successful error report. Stopping from here sends request 11 with only
        // the task number, task id and order id, without the distance, battery, photo-size and
        // time values.
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = new CommonDialog(context, getString(R.string.error_title));
            errorDialog.setButtonText(getString(R.string.go_on_record), getString(R.string.stop_record));
            errorDialog.setButtonListeners(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraTimer.stop();//先停止拍照
                    isStopping = true;
                    if (cameraCommon != null)
                        cameraCommon.recording = true;
                    //1.提交结束采集  并取数据

                    Bundle bundle = new Bundle();

                    bundle.putString("task_num", taskDetail.getTaskNo());
                    bundle.putLong("task_id", taskDetail.getTaskId());
                    bundle.putLong("order_id", taskDetail.getOrderId());

                    retrieveData.sendRequest(11,
                            networkCallback, bundle);

                    errorDialog.dismiss();
                    loadingDialog.show();

                }
            });
            errorDialog.show();
        }
    }

    enum TakePhotoState {
        IDLE,
        SET,
        RESULT
    }

    /**
     * Newest buffered fix, or null before the first fix. takePicListener and takePhotoIfNeeded
     * both use it.
     */
    public TrackPoint getLatestPoint(){
        if(trackPoints.size() >0){
            return trackPoints.get(0);
        }else{
            return null;
        }

    }


    /**
     * Runs on the thread that created it in onCreate. The periodic cases re-post themselves until
     * onStop removes all messages.
     */
    private class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Hands the GPS timer index and photo directory to the result checker every 15
                    // s.
                    resultChecker.onGpsUpdate(gpsTimer.getIndex(), photoDirPath);
                    timeHandler.sendEmptyMessageDelayed(0, CHECK_INTERVAL_MS);
                    break;
                case 3:
                    // Refreshes the clock in the hint bar every 10 s.
                    hintBar.setTime(DateFormat.format("HH:mm", System.currentTimeMillis()).toString());

                    timeHandler.sendEmptyMessageDelayed(3, 10 * 1000);
                    break;
                case 1001: //拍照，拍照将被转到工作线程池中执行
                    takePhotoIfNeeded();
                    break;
                case MSG_FINISH_RECORD://完成采集
                    // Re-checks every 100 ms until no worker thread runs, so no photo is still
                    // being written when the preview opens.
                    if (ThreadPool.getInstance().getRunningCount() > 0) {
                        Log.d(TAG, "还有线程在执行，继续等待线程执行完毕");
                        timeHandler.sendEmptyMessageDelayed(MSG_FINISH_RECORD, 100);
                    } else {
                        finishRecordWithDialog();
                    }
                    break;
                case MSG_SAVE_PHOTO:
                    // The voice prompt plays on every save while the watcher is not watching.
                    if (!cameraWatcher.isWatching()) {
                        TNTtsPlayer.getInstance().play("当前手机拍照过慢", true);
                    }
                    Bundle recordData = msg.getData();
                    String mFilePath = null;
                    cameraView.blinkRedPoint();
                    PictureAndLocation entity = (PictureAndLocation) recordData.getSerializable("PicAndLoc");
                    mFilePath = recordData.getString("FilePath");
                    // Coordinates come from the photo's own fix, while the accuracy is taken from
                    // the latest location.
                    track_point point = new track_point(entity.mLatLngs.longitude, entity.mLatLngs.latitude, mFilePath, 0,
                            TimeFormatUtils.getTimeString("yyyy-MM-dd HH:mm:ss"),
                            lastLocation.getAccuracy(),
                            manualPhotoRequested ? MANUAL_PHOTO_TYPE : NORMAL_PHOTO_TYPE
                    );
                    if (manualPhotoRequested) {
                        playShutterSound();
                        Log.d(TAG, "take photo manually success");
                    }
                    // Cleared after every save, so a manual request covers exactly one photo.
                    manualPhotoRequested = false;
                    // The map line uses the latest position, not the photo's fix, while the stored
                    // point keeps the photo's coordinates.
                    addTrackPoint(currentLatLng, point);
                    Master.getInstance().updateImage(recordId, entity.timeStamp, mFilePath);
                    photoCount++;
                    break;
                case MSG_PAUSE_TASK:
                    try {
                        Log.d(TAG, "pause task");
                        if (routeState == ROUTE_ACTIVITY_STATE.ROUTE_STATE_PAUSE) {
                            fileLogger.writeLog("onResume生命周期执行太快，跳过清理相机");
                            return;
                        }
                        // The camera is cleared only when no worker thread runs; while any does,
                        // the message re-posts itself every 100 ms.
                        if (ThreadPool.getInstance().getRunningCount() <= 0) {
                            fileLogger.writeLog("PAUSE_TASK => 开始清理相机");
                            Log.d(TAG, "pause task，清理相机");
                            clearCamera();
                            routeState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_STOP;
                        } else {
                            Log.d(TAG, "pause task，线程未来结束继续等待");
                            fileLogger.writeLog("PAUSE_TASK => 任务未完成，继续等待");
                            timeHandler.sendEmptyMessageDelayed(MSG_PAUSE_TASK, 100);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    private long lastSaveTime = 0l;

    /**
     * Lifecycle phases used to decide whether the camera needs clearing in onStop or reopening in
     * onResume.
     */
    enum ROUTE_ACTIVITY_STATE {
        ROUTE_STATE_INIT,
        ROUTE_STATE_START,
        ROUTE_STATE_RESUME,
        ROUTE_STATE_PAUSE,
        ROUTE_STATE_STOP
    }

    @Override
    public void finish() {
        // The result checker's listener is dropped on every finish path, so no recover dialog or
        // camera reopen fires after the user leaves.
        super.finish();
        if (resultChecker != null) {
            resultChecker.clearListener();
        }
    }

    /**
     * Setup order matters: extras first, then the handler before initCamera, and the record id
     * before onResume starts location updates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.route_activity_record);

        context = this;

        readIntentExtras();
        // readIntentExtras finishes the activity on bad data; returning here keeps taskDetail from
        // being used while null.
        if (isFinishing()) {
            return;
        }

        fileLogger = new RouteFileLogUtil(context, taskDetail.getTaskNo());

        // This value is replaced a few lines below by the directory RecordManager prepares.
        photoDirPath = SDcardUtil.getRootDir(ContextHolder.getInstance().getContext());

        reportRecordStart();

        // Must exist before initCamera, which hands it to CameraCommon and CameraTimer.
        timeHandler = new TimeHandler();

        TaskExecutorManager.saveExecutingTask(context, taskDetail.getOrderId(), taskDetail.getTaskId(), taskDetail.getTaskNo());

        // The existing record directory is reused when the activity is recreated from saved state
        // or the record setting asks for recover mode.
        photoDirPath = RecordManager.getInstance().prepareRecordDir(taskDetail, savedInstanceState != null || (recordSetting != null && recordSetting.isRecoverMode()));
        fileManager = new FileManager(context, String.valueOf(taskDetail.getOrderId()), aesSeed, photoDirPath);
        ExecuteStatusManager.removePausedPackage(taskDetail.getTaskId());


        initMap();

        initViews();

        initCameraView();

        checkTaskFrequency();

        showTrackIfAvailable();

        initRecoverListener();

        startRouteGuide();

        // Created before onResume adds the location listener, because updateLocationInfo reads its
        // index on every fix.
        gpsTimer = new com.tencent.routebase.camera.GPSTimer();

        TNTtsPlayer.getInstance().play("开始采集", true);
        initSounds();

        orientationManager = new OrientationManager(context, BaseOrientationManager.ScreenOrientation.HORIZONTAL);

        initCamera();

        initMapDisplayConfig();

        // Runs after initCamera and before the first fix can arrive, since fixes are written under
        // recordId.
        initRecordId();

        initErrorReport();

        initSysStatusMonitor();

        routeState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_INIT;

        loadLinkedPolylines();
    }

    /**
     * Destroys the map and releases the photo camera. cameraManager is set to null, so no later
     * callback can use it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "--- onDestroy");
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        try {
            fileLogger.writeLog("clearCamera");
            cameraManager.clearCamera();
            cameraManager.release();
            cameraManager = null;

            if (trackPoints.size() > 0) {
                trackPoints.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key always returns true: it hides the error panel or starts the guarded stop flow,
     * and it never closes the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isResolved = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //若错误上报面板在显示，则隐藏
                if (errorReportView.getVisibility() == View.VISIBLE) {
                    errorReportView.setVisibility(View.GONE);
                } else {
                    if (System.currentTimeMillis() - recordStartTime < 15 * 1000) { //防止采集开始没多久就点击停止按钮
                        Toast.makeText(context, R.string.execute_too_short, Toast.LENGTH_SHORT).show();
                    } else {
                        showStopDialog();
                    }
                }
                break;
            default:
                isResolved = super.onKeyDown(keyCode, event);
                break;
        }
        return isResolved;
    }

    /**
     * Stops photo taking and location first, then clears the camera now or later depending on
     * whether worker threads are still running.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "--- onPause");
        fileLogger.writeLog("onPause");
        if (mapView != null) {
            mapView.onPause();
        }

        fileLogger.writeLog("关闭定时器");
        stopCameraTimer();

        EasyEarnLocationManager.getInstance().removeLocationListener(locationListener);
        SpeedWarning.getInstance().disable();

        batteryMonitor.removeBatteryChangeListener(batteryListener);

        try {
            Log.d(TAG, "thread num:" + ThreadPool.getInstance().getRunningCount());
            // With workers still running, clean-up is handed to MSG_PAUSE_TASK and the state
            // becomes PAUSE; otherwise the camera is cleared at once and the state becomes STOP.
            if (ThreadPool.getInstance().getRunningCount() > 0) {
                Log.d(TAG, "等待线程处理完毕，发送延迟消息");
                timeHandler.sendEmptyMessageDelayed(MSG_PAUSE_TASK, 100);
                routeState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_PAUSE;
            } else {//显式主动调用清理一次
                clearCamera();
                routeState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_STOP;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopSysStatusMonitor();
        // Tells onResume that a pause happened, so it reopens the camera if that pause ended in a
        // clear.
        previousRouteState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_PAUSE;
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug(TAG, "--- onReStart");
        fileLogger.writeLog("onRestart");
        if (mapView != null) {
            mapView.onRestart();
        }
        LogUtils.debug(TAG, "--- onReStart => init camera config");

        // Re-initialises the camera strategy, CameraCommon and the timer after the activity comes
        // back from stopped.
        initCamera();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复 onSaveInstanceState 保存的 信息
        latLngList = (ArrayList<LatLng>) savedInstanceState.getSerializable(GPS_LIST_KEY);
        photoRelation = (track) savedInstanceState.getSerializable(GPS_PHOTO_RELATION_KEY);

        if (latLngList == null)
            latLngList = new ArrayList<LatLng>();
        if (photoRelation == null)
            photoRelation = new track(new ArrayList<track_point>());

    }

    /**
     * Restarts location and battery monitoring, then resumes the camera according to what onPause
     * left behind.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "--- onResume");
        fileLogger.writeLog("onResume");
        if (mapView != null) {
            mapView.onResume();
        }

        if (wakeLock != null) {
            wakeLock.acquire();
        }
        isResumed = true;

        // 重新启动定位
        EasyEarnLocationManager.getInstance().addLocationListener(locationListener);
        SpeedWarning.getInstance().enable();

        // A deferred clean-up that has not yet run is cancelled, so the still-open camera is
        // reused and only the timer restarts.
        if (routeState == ROUTE_ACTIVITY_STATE.ROUTE_STATE_PAUSE) {
            fileLogger.writeLog("remove callback and message");
            // Only the pending MSG_PAUSE_TASK is removed; the MSG_CHECK_RESULT and MSG_UPDATE_TIME
            // loops keep running.
            timeHandler.removeMessages(MSG_PAUSE_TASK);
            fileLogger.writeLog("startTakePhotoTimer");
            startCameraTimer();
        } else {
            fileLogger.writeLog("initCameraConfig");
            initCamera();
            // After a pause the camera was cleared, so it is opened again on the existing surface.
            if (previousRouteState == ROUTE_ACTIVITY_STATE.ROUTE_STATE_PAUSE) {
                openCamera();
            }
        }

        batteryMonitor.addBatteryChangeListener(batteryListener);

        //启用设备状态监听
        sysStatusMonitor.startMonitor();

        super.onResume();
        isFirstResume = false;
        // Stamps the resume time, which holds back photo requests for 3000 ms.
        lastPhotoTime = System.currentTimeMillis();

        routeState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_START;

        if (taskDetail != null) {
            LogUtils.i(TAG, "onResume() called with: ");
            // The speed limit follows the task's road level each time the activity resumes.
            SpeedWarning.getInstance().updateSpeedLimitWithLinkLevel(taskDetail.getRoad_level());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存数据
        outState.putSerializable(GPS_LIST_KEY, latLngList);
        outState.putSerializable(GPS_PHOTO_RELATION_KEY, photoRelation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "--- onStart");
        if (mapView != null) {
            mapView.onStart();
        }

        // Starts the 15 s result-check loop and an immediate clock update; onStop removes both.
        routeState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_START;

        timeHandler.sendEmptyMessageDelayed(0, CHECK_INTERVAL_MS);
        timeHandler.sendEmptyMessage(MSG_UPDATE_TIME);

        // Paired with removeListener in onStop.
        cameraManager.addListener(takePicListener);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "--- onStop");
        if (mapView != null) {
            mapView.onStop();
        }

        // Releases the CameraManager singleton's camera and any wake lock before the photo camera
        // is cleaned up.
        CameraManager.getInstance().releaseCamera();
        if(wakeLock != null){
            wakeLock.release();
        }

        cameraManager.removeListener(takePicListener);

        // Restarting the count delays camera timeout checks until 11 new photos after the next
        // start.
        photoCount = 0;
        if (routeState != ROUTE_ACTIVITY_STATE.ROUTE_STATE_STOP) {//如果onPause已清理相机，这里不要重复释放
            clearCamera();
        }
        cameraReleased = false;
        routeState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_STOP;
        previousRouteState = ROUTE_ACTIVITY_STATE.ROUTE_STATE_STOP;
        // Drops every pending message, which ends the result-check and clock loops and any
        // deferred pause clean-up; onStart starts the loops again.
        timeHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }


}
