/*
 * Runs a road-capture screen that shows a rear-camera preview beside a Tencent map, with shutter,
 * zoom, stop and switch buttons and a five-item overlay menu. onCreate reads the task number from
 * the intent, prepares a per-task folder under the app data path, and then sets up the map, the
 * views, the overlay, a background starter and a request loader. onResume binds the location
 * service and takes a wake lock, onPause unbinds the service, and onStop releases the camera and
 * the wake lock. openCamera, applyCameraPreview (through setupCameraParameters) and releaseCamera
 * share the single camera field, and applyLayoutMode sizes the preview from previewAspectRatio and
 * the fullscreen flag. finish encodes recordedTrack into a UniPacket, encrypts it with cipherKey,
 * writes it to recordDir/record and stores per-task counters in shared preferences.
 */
package com.tencent.easyearn.route.activity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.common.AppConfig;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.util.CryptoUtil;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.util.SizeUtil;
import com.tencent.easyearn.util.TaskLogger;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.main.task.BackgroundStarter;
import com.tencent.easyearn.route.activity.record.store.RecordStore;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.easyearn.service.gps_manager.GpsListener;
import com.tencent.easyearn.service.gps_manager.GpsManager;
import com.tencent.easyearn.service.gps_manager.LocationService;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.stat.StatService;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import iShare.track;
import iShare.track_point;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The package-private fields are visible to the listener and callback classes in this package, and
 * each of those classes is constructed with this activity.
 */
public class RecordEmulatorActivity extends Activity {
    RelativeLayout overlayContainer;
    private LinearLayout overlayPanel;
    private TextView overlayItem1;
    private TextView overlayItem2;
    private TextView overlayItem3;
    private TextView overlayItem4;
    private TextView overlayItem5;
    /**
     * Flipped by toggleFullscreen and passed to applyLayoutMode; false gives the split layout with
     * the map visible, true gives a full-size preview with the map hidden.
     */
    private boolean fullscreen = false;
    /**
     * 预览布局宽高比
     */
    private double previewAspectRatio = (double) 3 / 4;
    /**
     * 当前GPS位置
     */
    TencentLocation currentLocation;
    /**
     * qq地图
     */
    private MapView mapView = null;
    TencentMap tencentMap;
    private UiSettings mapUiSettings;
    private TencentLocationManager locationManager;
    /**
     * 地图当前的视角
     */
    CameraPosition cameraPosition;
    /**
     * 当前拍照的位置
     */
    LatLng currentLatLng;
    int retryCount = 0;
    /**
     * Read and cleared in takePhoto. When it is false, the shot is taken with a null
     * PictureCallback.
     */
    boolean pendingCapture = false;
    /**
     * 相机对象
     */
    Camera camera;
    /**
     * 拍摄开始标志，再次拍摄前会重新打开相机
     */
    boolean captureStarted = false;
    /**
     * Starts with an empty point list. finish stores its point count under the "total" key and
     * encodes the whole object. It is kept across recreation under trackRelationKey.
     */
    track recordedTrack = new track(new ArrayList<track_point>());
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState. Both methods must use
     * the same keys or the restore yields null.
     */
    private final String trackListKey = "gps_list";
    private final String trackRelationKey = "gps_phonto_relation";

    /**
     * 地图路径线
     */
    Polyline trackPolyline;
    /**
     * 路径经纬度
     */
    ArrayList<LatLng> trackLatLngs = new ArrayList<LatLng>();
    ArrayList<LatLng> routeLatLngs = new ArrayList<LatLng>();
    Polyline routePolyline;
    /**
     * 总里程
     */
    double totalDistance = 0;
    int recordMode = 0;

    ConfirmDialog stopDialog;
    /**
     * While false, onDestroy sends the end of the "camera_process" stat event that onCreate began.
     */
    boolean eventEnded;

    boolean showStartSound = true;
    /**
     * 拍摄截图的质量
     */
    public final int jpegQuality = 60;

    /**
     * Comes from the "taskNo" intent extra. It names the per-task folder and forms part of the
     * preference keys written in finish.
     */
    String taskNo;

    ConfirmDialog exitDialog;
    ConfirmDialog saveDialog;

    TextView statusText;

    /**
     * Opened in onCreate. initMap reads lastLat and lastLng from it, and finish writes the
     * per-task total, progress and size keys.
     */
    SharedPreferences prefs;
    long startTime = 0;
    boolean gpsEnabled = true;
    GpsManager gpsManager;
    /**
     * Bound in onResume and unbound in onPause, so the binding exists only while the activity is
     * in the foreground.
     */
    ServiceConnection gpsServiceConnection = new LocationConnection(this);
    Context context;

    /**
     * 加密的秘钥
     */
    String cipherKey;
    private TaskLogger logger;
    RouteRetrieveData activityLevelLoader;
    RecordStore recordStore;

    // 是否重启的标志，如重新打开相机界面、横竖屏切换等，当应用真正关闭重开为false，其他为true
    private boolean restoredFromState = false;
    // 预览容器
    private RelativeLayout previewFrame;
    // 相机SurfaceView
    private SurfaceView cameraPreview;
    // 截图拍摄界面
    private View cameraPanel;
    // 底部按钮界面
    private View bottomPanel;
    private LinearLayout shutterButton;
    private LinearLayout zoomInButton;
    private LinearLayout zoomOutButton;
    private LinearLayout stopButton;
    LinearLayout switchButton;
    View topBar;

    String recordDir;
    private PowerManager.WakeLock wakeLock;
    IBinder serviceBinder;
    RecordHelper helper;
    boolean resumed = false;
    GpsListener gpsListener = new LocationCallbackImpl(this);
    String gpsStatusText = "未出现";

    /**
     * Receives the network result of each request sent by reportError.
     */
    CBOfNetworkOperation errorCallback = new UploadHandler(this);
    // 上报异常
    private void reportError(int errorType) {
        // activityLevelLoader must already exist; initLevelLoader creates it in onCreate. The task
        // number is read from the intent again rather than from the taskNo field, and the request
        // code is always 41.
        Bundle errorInfo = new Bundle();
        errorInfo.putString("taskNo", getIntent().getStringExtra("taskNo"));
        errorInfo.putInt("error_type", errorType);
        activityLevelLoader.sendRequest(41, errorCallback, errorInfo);
    }

    /**
     * 返回支持列表中的第一个拍照尺寸，列表为空时返回null
     *
     * @param pictureSizes
     * @return
     */
    public static Camera.Size pickLargestPictureSize(List<Camera.Size> pictureSizes) {
        // Returns the first entry in list order and does not compare sizes. For [640x480,
        // 4000x3000] the result is 640x480.
        if (pictureSizes == null || pictureSizes.size() == 0) {
            return null;
        } else {
            return pictureSizes.get(0);
        }
    }

    /**
     * 选取与目标比例接近且高度最接近的预览尺寸
     *
     * @return
     */
    public static Camera.Size pickBestPreviewSize(List<Camera.Size> previewSizes, int width, int height) {
        // The target ratio is width divided by height. For a 1080x1920 target this is 0.5625, so
        // only sizes whose own width/height ratio lies within 0.1 of that value pass the first
        // loop.
        double aspectRatio = (double) width / (double) height;
        if (previewSizes == null || previewSizes.size() == 0) {
            return null;
        } else {
            // 选出所有符合比例的预览大小
            double delta = Double.MAX_VALUE;
            Camera.Size bestSize = null;
            for (Camera.Size size : previewSizes) {
                // Example with a 1920x1080 target (ratio 1.777): 1280x720 gives 1.777 and is kept,
                // while 640x480 gives 1.333, a gap of 0.44, and is skipped.
                if (Math.abs((double) size.width / (double) size.height - aspectRatio) > 0.1d) {
                    continue;
                }
                // The comparison is strict, so when two sizes are equally close in height the
                // earlier one in the list wins.
                if (Math.abs(size.height - height) < delta) {
                    bestSize = size;
                    delta = Math.abs(size.height - height);
                }
            }
            // 未找到符合比例的大小，那么就选出尺寸最佳的大小来用
            if (bestSize == null) {
                delta = Double.MAX_VALUE;
                for (Camera.Size size : previewSizes) {
                    if (Math.abs(size.height - height) < delta) {
                        bestSize = size;
                        delta = Math.abs(size.height - height);
                    }
                }
            }
            return bestSize;
        }
    }

    /**
     * In split mode the preview and its container get height heightPixels/2.8 and width height ×
     * previewAspectRatio. In fullscreen both fill their parent and the map and zoom buttons are
     * hidden. Any exception while laying out releases the camera.
     */
    private void applyLayoutMode(boolean fullscreen) {
        try {
            int height;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (!fullscreen) {
                // 预览布局调整
                height = displayMetrics.heightPixels;

                RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) cameraPreview.getLayoutParams();
                // The int cast truncates. For heightPixels 1920 the height is 685 (from 685.71),
                // and with a ratio of 1.333 the width is 913.
                previewParams.height = (int) (height / 2.8);
                previewParams.width = (int) (previewParams.height * previewAspectRatio);
                cameraPreview.setLayoutParams(previewParams);
                // 相机面板调整
                RelativeLayout.LayoutParams cameraPanelParams = (RelativeLayout.LayoutParams) cameraPanel.getLayoutParams();
                cameraPanelParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                // Margins are raw pixels, not dp, so the visual gap varies with screen density.
                cameraPanelParams.setMargins(30, 30, 30, 30);
                cameraPanel.setLayoutParams(cameraPanelParams);
                // 底部按钮面板调整
                RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
                bottomParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                bottomParams.setMargins(30, 30, 30, 30);
                bottomPanel.setLayoutParams(bottomParams);
                // 预览容器调整
                RelativeLayout.LayoutParams previewContainerParams = (RelativeLayout.LayoutParams) previewFrame.getLayoutParams();
                previewContainerParams.height = (int) (height / 2.8);
                previewContainerParams.width = (int) (previewContainerParams.height * previewAspectRatio);
                previewFrame.setLayoutParams(previewContainerParams);

                mapView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
                zoomInButton.setVisibility(View.VISIBLE);
                zoomOutButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) cameraPreview.getLayoutParams();
                previewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                previewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                cameraPreview.setLayoutParams(previewParams);

                RelativeLayout.LayoutParams cameraPanelParams = (RelativeLayout.LayoutParams) cameraPanel.getLayoutParams();
                cameraPanelParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                cameraPanelParams.setMargins(120, 120, 120, 150);
                cameraPanel.setLayoutParams(cameraPanelParams);

                RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomPanel.getLayoutParams();
                bottomParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                bottomParams.setMargins(120, 120, 120, 120);
                bottomPanel.setLayoutParams(bottomParams);
                // 预览容器调整
                RelativeLayout.LayoutParams previewContainerParams = (RelativeLayout.LayoutParams) previewFrame.getLayoutParams();
                previewContainerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                previewContainerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                previewFrame.setLayoutParams(previewContainerParams);

                mapView.setVisibility(View.INVISIBLE);

                zoomInButton.setVisibility(View.INVISIBLE);
                zoomOutButton.setVisibility(View.INVISIBLE);
                // The zoom buttons turn INVISIBLE and keep their space, while the stop button
                // turns GONE and is removed from the layout.
                stopButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            releaseCamera();
        }
    }

    /**
     * Returns false and leaves both buttons alone when zoom is outside the map's range. At exactly
     * the minimum only zoom-out is disabled, and at exactly the maximum only zoom-in is disabled;
     * the other button keeps its previous state. Any level strictly between re-enables both. The
     * comparisons use exact float equality.
     */
    private boolean updateZoomButtons(float zoom) {
        boolean result = true;
        if (zoom < tencentMap.getMinZoomLevel() || zoom > tencentMap.getMaxZoomLevel()) {
            result = false;
        } else if (zoom == tencentMap.getMinZoomLevel()) {
            zoomOutButton.setEnabled(false);
        } else if (zoom == tencentMap.getMaxZoomLevel()) {
            zoomInButton.setEnabled(false);
        } else {
            zoomOutButton.setEnabled(true);
            zoomInButton.setEnabled(true);
        }
        return result;
    }

    /**
     * Must run before initRecordDirectory, because the task folder path is built from taskNo.
     */
    private void loadTaskNo() {
        taskNo = getIntent().getStringExtra("taskNo");

        // 显示任务号
        Toast.makeText(this, "任务号是：" + getIntent().getStringExtra("taskNo"), Toast.LENGTH_SHORT).show();
    }

    /**
     * The folder is created as dataPath/taskNo, one level per mkdir call. An existing task folder
     * is cleared on a fresh start and kept when the activity is recreated from saved state.
     */
    private void initRecordDirectory() {
        recordDir = Utils.getDataPath(context);
        // 创建数据文件夹
        File cameraPathFile = new File(recordDir);
        if (!cameraPathFile.exists()) {
            cameraPathFile.mkdir();
        }
        // 创建该采集任务数据文件夹
        recordDir += "/" + taskNo;
        cameraPathFile = new File(recordDir);
        if (!cameraPathFile.exists()) {
            cameraPathFile.mkdir();
        } else {
            // 如果是重新打开相机界面，不要删除文件夹
            if (!restoredFromState) {
                Utils.deleteDir(recordDir, false);
            }
        }
    }

    /**
     * Finds the views, attaches a click listener to each button and to the preview frame, and
     * registers the surface callback on the camera preview's holder.
     */
    private void initViews() {
        topBar = findViewById(R.id.top_bar);
        // 预览布局容器
        previewFrame = (RelativeLayout) findViewById(R.id.camera_preview_container);
        // 相机预览
        cameraPreview = (SurfaceView) findViewById(R.id.camera_preview);
        // 相机操作面板容器
        cameraPanel = findViewById(R.id.camera_panel);
        // 地图与底部倍率放大缩小的容器
        bottomPanel = findViewById(R.id.bottom_panel);
        // 拍摄按钮
        shutterButton = (LinearLayout) findViewById(R.id.shutter_button);
        switchButton = (LinearLayout) findViewById(R.id.switch_button);
        // 放大按钮
        zoomInButton = (LinearLayout) findViewById(R.id.zoom_in);
        // 缩小按钮
        zoomOutButton = (LinearLayout) findViewById(R.id.zoom_out);
        // 停止按钮
        stopButton = (LinearLayout) findViewById(R.id.finish);
        statusText = (TextView) findViewById(R.id.notice);

        shutterButton.setOnClickListener(new CaptureClickListener(this));
        zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
        switchButton.setOnClickListener(new SwitchClickListener(this));
        previewFrame.setOnClickListener(new PreviewClickListener(this));

        // Media-overlay Z order places this surface above other ordinary SurfaceViews in the
        // window, such as the map, while keeping it behind the window's own views.
        cameraPreview.setZOrderMediaOverlay(true);
        cameraPreview.getHolder().setKeepScreenOn(true);
        cameraPreview.getHolder().addCallback(new SurfaceCallback(this));

        // The preview starts GONE, and no method in this class makes it visible again.
        cameraPreview.setVisibility(View.GONE);
    }

    /**
     * Sets the location manager to GCJ-02 coordinates, turns off the built-in zoom and my-location
     * controls, and opens the map at zoom 15, centred on the last saved position when there is
     * one.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.map_view);
        tencentMap = mapView.getMap();
        mapUiSettings = tencentMap.getUiSettings();
        cameraPosition = tencentMap.getCameraPosition();

        locationManager = TencentLocationManager.getInstance(context);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        mapUiSettings.setZoomControlsEnabled(false);
        mapUiSettings.setMyLocationButtonEnabled(false);

        // The coordinates are stored as floats and widened to double, so they carry only float
        // precision.
        double lastLat = prefs.getFloat("lastLat", 0);
        double lastLng = prefs.getFloat("lastLng", 0);

        // 如果之前没有记录过GPS坐标，那么启动地图默认地放大到15级
        if (lastLat == 0) {
            tencentMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
        } else {
            // 根据上次记录的位置进入采集界面
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLat, lastLng), 15f));
        }
        tencentMap.setMyLocationEnabled(true);
        tencentMap.setOnMapClickListener(new MapClickListener(this));
    }

    private void initRecordStore() {
        recordStore = new RecordStore();
    }

    private void startBackgroundTask() {
        // 启动后台模块
        BackgroundStarter bManager = new BackgroundStarter(context, 1);
        bManager.start();
    }

    /**
     * Creates the loader that reportError uses to send its requests.
     */
    private void initLevelLoader() {
        activityLevelLoader = new RouteRetrieveData(context);
        Bundle messageBundle = new Bundle();
        // 任务号
        messageBundle.putString("taskNo", taskNo);
    }

    /**
     * Creates the wake lock without acquiring it. onResume acquires it and onStop releases it.
     */
    private void initWakeLock() {
        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = manager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "EasyEarn");
    }

    /**
     * Each of the five overlay items and the two background layers gets its own listener class
     * constructed with this activity.
     */
    private void initOverlayViews() {
        overlayContainer = (RelativeLayout) findViewById(R.id.overlay_container);
        LinearLayout overlayBackground = (LinearLayout) findViewById(R.id.overlay_background);
        overlayPanel = (LinearLayout) findViewById(R.id.overlay_panel);
        overlayItem1 = (TextView) findViewById(R.id.overlay_item_1);
        overlayItem2 = (TextView) findViewById(R.id.overlay_item_2);
        overlayItem3 = (TextView) findViewById(R.id.overlay_item_3);
        overlayItem4 = (TextView) findViewById(R.id.overlay_item_4);
        overlayItem5 = (TextView) findViewById(R.id.overlay_item_5);

        overlayContainer.setOnClickListener(new ContainerClickListener(this));
        overlayBackground.setOnClickListener(new PanelClickListener(this));
        overlayItem1.setOnClickListener(new ConfirmClickListener2(this));
        overlayItem2.setOnClickListener(new DiscardClickListener(this));
        overlayItem3.setOnClickListener(new OpenMapClickListener(this));
        overlayItem4.setOnClickListener(new SettingsClickListener(this));
        overlayItem5.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * The panel and its container are always shown and hidden together.
     */
    final void showOverlay() {
        overlayPanel.setVisibility(View.VISIBLE);
        overlayContainer.setVisibility(View.VISIBLE);
    }

    final void hideOverlay() {
        overlayPanel.setVisibility(View.GONE);
        overlayContainer.setVisibility(View.GONE);
    }

    /**
     * Flips the flag and lays the screen out again at once, with the current previewAspectRatio.
     */
    final void toggleFullscreen() {
        fullscreen = !fullscreen;
        applyLayoutMode(fullscreen);
    }

    /**
     * 拍照；再次拍摄前先重新打开相机
     */
    final void takePhoto() {
        if (captureStarted) {
            releaseCamera();
            openCamera();
            applyCameraPreview();
        }
        captureStarted = true;

        if (camera == null) {
            // 相机可能已被释放，需要重新打开
            openCamera();
        } else {
            try {
                if (camera != null) {
                    PictureCallback callback = new PictureCallback(this);
                    if (!pendingCapture) {
                        callback = null;
                    }
                    // Cleared after each shot, so a PictureCallback is supplied only for the shot
                    // that immediately follows setting pendingCapture.
                    pendingCapture = false;
                    // In the shutter, raw and JPEG order, the raw slot is null. The JPEG data goes
                    // to PictureCallbackHandler, which also receives the same callback or null.
                    camera.takePicture(callback, null, new PictureCallbackHandler(this, callback));
                }
            } catch (Exception e) {
                e.printStackTrace();
                releaseCamera();
            }
        }
    }

    /**
     * 重新开始预览
     */
    final void restartPreview() {
        try {
            if (camera != null) {
                camera.startPreview();

                Camera.Parameters mParams = camera.getParameters();
                // Here the JPEG quality is set only inside this branch, whereas
                // setupCameraParameters sets it for every camera.
                if (mParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    mParams.setJpegQuality(jpegQuality);
                }
                camera.cancelAutoFocus();
                camera.setDisplayOrientation(0);
                camera.setParameters(mParams);
            }
        } catch (Exception e) {
            releaseCamera();
            finish();
            Toast.makeText(RecordEmulatorActivity.this, "相机功能异常，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开后置相机并设置预览界面
     */
    final void openCamera() {
        logger.log("openCamera start");
        try {
            // 只在相机未打开时打开
            if (camera == null) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int cameraCount = Camera.getNumberOfCameras();
                int cameraID = 0;
                int defaultCameraId = 0;
                // The loop keeps the last back-facing id it finds and defaults to 0. With camera 0
                // back and camera 1 front it opens 0; with back cameras at 0 and 2 it opens 2.
                for (cameraID = 0; cameraID < cameraCount; cameraID++) {
                    Camera.getCameraInfo(cameraID, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        defaultCameraId = cameraID;
                    }
                }
                camera = Camera.open(defaultCameraId);
                camera.setPreviewDisplay(cameraPreview.getHolder());
                logger.log("openCamera end");
            }
        } catch (Exception e) {
            logger.log("openCamera exception");
            // An open failure, for example Camera.open throwing because another client holds the
            // camera, leaves camera null. A later takePhoto then tries to open it again.
            releaseCamera();
            Toast.makeText(RecordEmulatorActivity.this, "相机调整中！", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindLocationService() {
        Intent intent = new Intent();
        intent.setClass(context, LocationService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running. onPause undoes this
        // binding.
        context.bindService(intent, gpsServiceConnection, BIND_AUTO_CREATE);
    }


    /**
     * A new dialog is built only when none exists or the previous one has closed, so repeated taps
     * never stack dialogs. This dialog cannot be dismissed by back or by touching outside it.
     */
    final void showStopDialog() {
        //判断前一个窗口是否还存在
        if ((stopDialog == null) || (!stopDialog.isShowing())) {
            stopDialog = new ConfirmDialog(context);
            stopDialog.setTexts(R.string.title_notice, R.string.msg_confirm_stop, R.string.btn_stop_cancel);
            stopDialog.setCancelable(false);
            stopDialog.setCanceledOnTouchOutside(false);
            stopDialog.setListener(new StopDialogListener(this));
            stopDialog.show();
        }
    }

    /**
     * Shown by the back key through onKeyDown. It keeps the default cancelable behaviour, unlike
     * the stop dialog.
     */
    final void showExitDialog() {
        //判断前一个窗口是否还存在
        if ((exitDialog == null) || (!exitDialog.isShowing())) {
            exitDialog = new ConfirmDialog(context);
            exitDialog.setTexts(R.string.tip_exit_confirm, R.string.btn_exit, R.string.btn_cancel);
            exitDialog.setListener(new ExitDialogListener(this));
            exitDialog.show();
        }
    }

    final void showSaveDialog() {
        //判断前一个窗口是否还存在
        if ((saveDialog == null) || (!saveDialog.isShowing())) {
            saveDialog = new ConfirmDialog(context);
            saveDialog.setTexts(R.string.msg_confirm_save, R.string.domain_directory_silent, R.string.btn_save_cancel);
            saveDialog.setListener(new SaveDialogListener(this));
            saveDialog.show();
        }
    }

    /**
     * 按屏幕尺寸设置相机参数并开始预览
     */
    public void applyCameraPreview() {
        Camera mCamera = camera;
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        setupCameraParameters(mCamera, screenWidth, screenHeight);
    }

    /**
     * 设置拍照与预览尺寸、对焦模式，并开始预览
     *
     * @param mCamera
     * @param objectWidth  目标宽度
     * @param objectHeight 目标高度
     */
    public void setupCameraParameters(Camera mCamera, int objectWidth, int objectHeight) {
        if (mCamera != null) {
            try {
                Camera.Parameters mParams = mCamera.getParameters();

                Camera.Size mCameraSize = pickLargestPictureSize(mParams.getSupportedPictureSizes());
                if (mCameraSize != null) {
                    mParams.setPictureSize(mCameraSize.width, mCameraSize.height);
                } else {
                    // With no supported sizes listed, the camera's current picture size is used
                    // for the aspect ratio instead.
                    mCameraSize = mParams.getPictureSize();
                }

                // 此处可能出现预览尺寸为null的情况
                Camera.Size mPreviewCameraSize = pickBestPreviewSize(mParams.getSupportedPreviewSizes(), objectWidth, objectHeight);
                if (mPreviewCameraSize != null) {
                    mParams.setPreviewSize(mPreviewCameraSize.width, mPreviewCameraSize.height);
                }

                // 更新预览窗口尺寸
                previewAspectRatio = (float) mCameraSize.width / mCameraSize.height;
                applyLayoutMode(fullscreen);

                mParams.setJpegQuality(jpegQuality);

                if (mParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    // The second call overrides the first, so continuous-picture focus is the mode
                    // applied whenever it is supported.
                    mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                mCamera.cancelAutoFocus();
                mCamera.setDisplayOrientation(0);
                mCamera.setParameters(mParams);

                mCamera.startPreview();
            } catch (Exception e) {
                // Finishing here also writes the record file through the overridden finish.
                finish();
                Toast.makeText(RecordEmulatorActivity.this, "相机功能异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 停止预览、释放相机并置空
     */
    public void releaseCamera() {
        try {
            logger.log("clearCamera begin");
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            logger.log("clearCamera end");
        } catch (Exception e) {
            logger.log("clearCamera Exception happens");
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            File recordFile = new File(recordDir);
            // Keys are AppConfig.TASK_KEY_PREFIX followed by the task number and a suffix. For
            // task "T1" the keys end in "T1total", "T1progress" and "T1size"; progress always
            // starts at 0.
            prefs.edit().putInt(AppConfig.TASK_KEY_PREFIX + taskNo + "total", recordedTrack.points.size()).commit();
            prefs.edit().putInt(AppConfig.TASK_KEY_PREFIX + taskNo + "progress", 0).commit();
            // The folder size is measured before the record file is written, so it does not
            // include the new record file.
            prefs.edit().putString(AppConfig.TASK_KEY_PREFIX + taskNo + "size", SizeUtil.formatSize(Utils.getFileSize(recordFile))).commit();

            // 生成记录文件
            UniPacket up = new UniPacket();
            up.setServantName("ishare");
            up.setFuncName("ishare");
            up.put("track", recordedTrack);
            byte[] record = up.encode();
            // 加密后写入文件
            record = CryptoUtil.encrypt(cipherKey, record);
            File recordJceFile = new File(recordDir + "/record");
            Utils.writeFile(recordJceFile, record);
            Toast.makeText(context, getResources().getString(R.string.tip_record_finished), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "记录文件保存失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        } finally {
            releaseCamera();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //界面初始化
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_record);

        context = this;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences("sharedperference_tecent", 0);
        // 记录日志
        logger = new TaskLogger(context, taskNo);
        // 记录活动时间:打点计数事件，上报事件的时长、key-value 等属性
        Properties properties = new Properties();
        properties.put("time", 0);
        // Begins the "camera_process" key-value event that onDestroy ends unless eventEnded is
        // set.
        StatService.trackCustomBeginKVEvent(this, "camera_process", properties);

        if (savedInstanceState != null) {
            restoredFromState = true;
        } else {
            restoredFromState = false;
        }

        loadTaskNo();
        initRecordDirectory();
        initMap();
        initViews();
        initOverlayViews();
        initRecordStore();

        startBackgroundTask();
        initLevelLoader();
        // 屏幕唤醒锁
        initWakeLock();
        helper = new RecordHelper(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("RecordActivity", "--- onDestroy");
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (gpsManager != null) {
            if (GpsManager.state == GpsManager.STATE_RUNNING) {
                GpsManager.listener = null;
            }
        }
        if (!eventEnded) {
            // 通知事件的结束
            Properties p = new Properties();
            p.put("time", 0);
            StatService.trackCustomEndKVEvent(this, "camera_process", p);
        }
    }

    /**
     * 按返回键时弹出退出确认对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 在onPause中解绑定位服务
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("RecordActivity", "--- onPause");
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example if the bind in onResume failed; the exception is caught and logged.
            unbindService(gpsServiceConnection);
        } catch (Exception e) {
            Log.v("RecordActivity", e.toString());
        }
        if (mapView != null) {
            mapView.onPause();
        }
        // 结束页面统计
        StatService.trackEndPage(this, "道路采集");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("RecordActivity", "--- onReStart");
        if (mapView != null) {
            mapView.onRestart();
        }
    }

    /**
     * Runs after onCreate and onStart when a saved bundle exists. It replaces the track and path
     * lists with the saved copies, and onCreate has already set restoredFromState from the same
     * bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        trackLatLngs = (ArrayList<LatLng>) savedInstanceState.getSerializable(trackListKey);
        recordedTrack = (track) savedInstanceState.getSerializable(trackRelationKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("RecordActivity", "--- onResume");
        bindLocationService();
        if (mapView != null) {
            mapView.onResume();
        }
        // 获取唤醒锁
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // 页面统计
        StatService.trackBeginPage(this, "道路采集");
    }

    /**
     * Both values go in as Serializable, so track and the LatLng list must be serializable for the
     * save to succeed.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(outState);
        outState.putSerializable(trackListKey, trackLatLngs);
        outState.putSerializable(trackRelationKey, recordedTrack);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug("RecordActivity", "--- onStart");
        if (mapView != null) {
            mapView.onStart();
        }
    }

    /**
     * Releases the camera without calling stopPreview and releases the wake lock taken in
     * onResume. After a stop and restart, takePhoto or openCamera must open the camera again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("RecordActivity", "--- onStop");
        if (mapView != null) {
            mapView.onStop();
        }

        // 释放相机
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // 释放唤醒锁
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
