/*
 * Runs one road-collection session: a camera preview beside a map that shows the task's route,
 * with photos and track points gathered into a track that is saved, encrypted, under a per-task
 * directory. onCreate reads the task from the intent and stops early if it is missing or was
 * started moments ago. Otherwise it prepares the directory, map, views, reporting, wake lock and
 * uploader in an order where later steps use earlier results. Location arrives through
 * LocationService, bound in onResume and unbound in onPause. The camera is opened lazily, released
 * in onStop and onDestroy, and trackLatLngs and track survive instance-state restores.
 */
package com.tencent.easyearn.route.activity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.location.LocationManager;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.component.analytics.AnalyticsTracker;
import com.component.event.EventType;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.main.task.BackgroundStarter;
import com.tencent.easyearn.route.model.RouteTaskDetailItem;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.easyearn.service.gps_manager.GpsListener;
import com.tencent.easyearn.service.gps_manager.GpsManager;
import com.tencent.easyearn.service.gps_manager.LocationService;
import com.tencent.easyearn.common.AppConfig;
import com.tencent.easyearn.util.CryptoUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.util.SizeUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.util.TaskLogger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.stat.StatService;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import iShare.Point;
import iShare.track;
import iShare.track_point;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * 拍照采集页面.
 */
public class RecordActivity extends Activity {
	// 顶部信息栏
	View topBar;
	// 小拍照按钮布局
	private LinearLayout shutterButton;
	LinearLayout recordLayout;
	// 小地图放大，缩小按钮
	private LinearLayout zoomInButton, zoomOutButton;
	// 全景小地图全图切换按钮
	private LinearLayout mapToggleButton;
	// 上下两个拍照界面组件
	private View cameraPanel, mapPanel;
	// 地图视图
	private MapView mapView = null;
	private UiSettings mapUiSettings;
	CameraPosition cameraPosition;
	// 拍照的照片预览
	private SurfaceView cameraPreview;
	private RelativeLayout mapFrame;
	// 浮层组件
	RelativeLayout overlayPanel;
	private LinearLayout overlayContainer;
	private TextView overlayItem1, overlayItem2, overlayItem3, overlayItem4, overlayItem5;
	TextView statusText;
	// 拍照相机
	Camera camera;
	// 腾讯地图
	TencentMap tencentMap;
	private final int baseValue = 0;
	// 腾讯地图的定位管理器
	private TencentLocationManager locationManager;
	TencentLocation currentLocation;
	LatLng currentPosition;
	String defaultStatus = "  未出现";
	/**
	 * Delay in milliseconds before message 5 reaches timerHandler, posted once in onCreate.
	 */
	private final int gpsTimeout = 6000;
	/**
	 * Delay of 15000 ms before message 0 reaches timerHandler, posted once in onCreate.
	 */
	private final int locationDelay = 15 * 1000;
	private final int maxRetries = 2;
	boolean gpsConnected = false;
	// 是否需要重新启动相机
	private boolean resumed = false;
	// 当前拍照模式是否为全屏显示模式
	private boolean fullscreen = false;
	// 拍照时的照片质量(1~100)
	public final int jpegQuality = 60;
	// 预览图宽高比
	private double previewAspectRatio = 0.75;
	int retryCount = 0;
	// GPS未开启的提示弹窗
	ConfirmDialog gpsDisabledDialog;
	// 退出页面的弹窗
	ConfirmDialog exitDialog;
	ConfirmDialog confirmStopDialog;
	/**
	 * Read and reset by takePhoto: when true, the next capture passes a PhotoTakenCallback as the
	 * raw callback, otherwise null is passed.
	 */
	boolean pendingCapture = false;
	/**
	 * Becomes true on the first takePhoto call that is not right after a resume; from then on each
	 * takePhoto reopens the camera before shooting.
	 */
	boolean previewStarted = false;
	/**
	 * Set when onCreate receives saved state; it stops initRecordDirectory from wiping an existing
	 * task folder, so data written before the restore is kept.
	 */
	private boolean restoredFromState = false;
	/**
	 * Bundle key that carries showStartSound through onSaveInstanceState and
	 * onRestoreInstanceState.
	 */
	private final String showStartSoundKey = "show_start_sound";
	// 采集数据轨迹
	private track track = new track(new ArrayList<track_point>());
	// GPS坐标集合
	ArrayList<LatLng> trackLatLngs = new ArrayList<LatLng>();
	double totalDistance = 0;
	// SharedPreferences文件
	SharedPreferences prefs;
	/**
	 * Null until initTrackUploader runs; abortRecording and finish stop it.
	 */
	TrackUploader trackUploader;
	/**
	 * Receives the delayed messages posted in onCreate and is handed to the TrackUploader, so it
	 * must exist before initTrackUploader.
	 */
	RecordTimerHandler timerHandler;
	Polyline routePolyline;
	long lastLocationTime = 0;
	int sessionCount;
	// 页面是否已结束
	boolean finishing = false;

	RouteTaskDetailItem taskInfo;
	RouteRetrieveData taskReporter;
	// 日志记录者
	TaskLogger logger;
	boolean recordingActive = true;
	/**
	 * Key passed to CryptoUtil.encrypt in saveRecordData; an empty value there leads to a toast
	 * and finish().
	 */
	String cipherKey;
	/**
	 * When true, onDestroy skips ending the "camera_process" statistics event begun in onCreate.
	 */
	boolean pageTracked = false;
	// 注册电量监听的时间
	long startTime = 0;
	int recordMode = 1;
	boolean photoEnabled = true;
	private boolean duplicateTask = false;
	int executingTaskId = -1;
	Context context;
	/**
	 * After initRecordDirectory this is the root directory plus "/" plus the task number;
	 * saveRecordData writes the "record" file inside it.
	 */
	String recordDir;
	IBinder serviceBinder;
	/**
	 * Created in initWakeLock, acquired in onResume only when not already held, and released in
	 * onStop.
	 */
	private PowerManager.WakeLock wakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen-on flag set next is applied in addition to this full-screen flag; each
		// setFlags call only touches its own mask.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_record);
		context = this;

		// The same preferences file gives the last known position to initMap and receives progress
		// counters in saveRecordData.
		prefs = getSharedPreferences("sharedperference_tecent", MODE_PRIVATE);

		Properties prop = new Properties();
		// Starts the "camera_process" timed event; onDestroy ends it unless pageTracked is set.
		prop.put("time", 0);
		StatService.trackCustomBeginKVEvent(this, "camera_process", prop);

		if (savedInstanceState != null) {
			restoredFromState = true;
		}
		// loadTaskInfo may call finish() on a bad intent; onCreate then stops here.
		loadTaskInfo();
		if (taskInfo == null) {
			return;
		}
		logger = new TaskLogger(context, taskInfo.getTaskNo());
		logger.log("---onCreate()");

		// A true result means finish() was already called, so none of the setup runs for a
		// duplicate start.
		if (!checkDuplicateTask()) {
			registerBatteryReceiver();
			timerHandler = new RecordTimerHandler(this);
			// Both delayed messages go to the handler created just above, so it must be built
			// before these posts and before initTrackUploader, which receives it.
			timerHandler.sendEmptyMessageDelayed(5, gpsTimeout);
			timerHandler.sendEmptyMessageDelayed(0, locationDelay);
			saveExecutingTask();
			initRecordDirectory();
			// initMap has to precede drawRoutePolyline, which adds the route to tencentMap, and
			// initCameraViews has to precede any applyLayoutMode call, which resizes those views.
			initMap();
			initCameraViews();
			initOverlayViews();
			startBackgroundService();
			reportTaskStart();
			drawRoutePolyline();
			initWakeLock();
			initTrackUploader();
		}
	}

	// 记录当前正在执行的任务
	private void saveExecutingTask() {
		// Stores order id, task id and task number as the executing task; clearExecutingTask
		// resets only the order id, to -1.
		PreferenceData.putLong(context, "executing_task_orderid", taskInfo.getOrderId());
		PreferenceData.putLong(context, "executing_task_taskid", taskInfo.getTaskId());
		PreferenceData.putString(context, "executing_task_taskno", taskInfo.getTaskNo());
	}

	final void clearExecutingTask() {
		PreferenceData.putLong(context, "executing_task_orderid", -1L);
	}

	/**
	 * A failed cast of the "task_info" extra is caught and leaves taskInfo null, which leads to
	 * the same toast and finish() as a missing extra.
	 */
	private void loadTaskInfo() {
		try {
			taskInfo = (RouteTaskDetailItem) getIntent().getSerializableExtra("task_info");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (taskInfo == null) {
			Toast.makeText(context, getString(R.string.desc_invalid_param), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private boolean checkDuplicateTask() {
		// Compares the current order id with the stored "last_execute_task" and the time since
		// "last_execute_time"; whole seconds come from integer division.
		boolean skipInitRecord = false;
		long lastTaskId = PreferenceData.getLong(context, "last_execute_task", -1L);
		long lastExecuteTime = PreferenceData.getLong(context, "last_execute_time", -1L);
		long time = System.currentTimeMillis();
		// Example: same order id and 9500 ms elapsed gives 9 < 10, a duplicate; 10999 ms gives 10,
		// not a duplicate. With the default time -1 the gap is huge, so nothing counts as a
		// duplicate.
		if (lastTaskId == taskInfo.getOrderId() && (time - lastExecuteTime) / 1000 < 10) {
			Toast.makeText(context, getString(R.string.desc_duplicate_task), Toast.LENGTH_SHORT).show();
			finish();
			skipInitRecord = true;
			duplicateTask = true;
		} else {
			duplicateTask = false;
		}
		return skipInitRecord;
	}

	private void reportTaskStart() {
		// taskReporter is created here, so reportTaskError can only be used after this method has
		// run.
		taskReporter = new RouteRetrieveData(context);
		// 如果是重复采集则不上报开始采集
		if (!checkDuplicateTask()) {
			Bundle bundle = new Bundle();
			bundle.putString("task_num", taskInfo.getTaskNo());
			bundle.putLong("task_id", taskInfo.getTaskId());
			bundle.putLong("order_id", taskInfo.getOrderId());
			bundle.putInt("type", 0);
			// Request code 27 with type 0 marks the start; its result arrives in reportCallback.
			taskReporter.sendRequest(27, reportCallback, bundle);
		}
	}

	// 上报采集异常
	private void reportTaskError(int errorType) {
		// Sends request code 41 with the error type and the task identifiers; it relies on
		// taskReporter from reportTaskStart.
		AnalyticsTracker.track(EventType.RECORD_ERROR);
		Bundle bundle = new Bundle();
		bundle.putString("task_num", taskInfo.getTaskNo());
		bundle.putLong("task_id", taskInfo.getTaskId());
		bundle.putLong("order_id", taskInfo.getOrderId());
		bundle.putInt("error_type", errorType);
		taskReporter.sendRequest(41, reportCallback, bundle);
	}

	// 初始化地图及相关组件
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);
		tencentMap = mapView.getMap();
		mapUiSettings = tencentMap.getUiSettings();
		cameraPosition = tencentMap.getCameraPosition();
		locationManager = TencentLocationManager.getInstance(context);
		locationManager.setCoordinateType(1);
		mapUiSettings.setZoomControlsEnabled(false);
		mapUiSettings.setMyLocationButtonEnabled(false);
		// 显示上次定位的位置
		double lat = prefs.getFloat("lastLat", 0);
		double lng = prefs.getFloat("lastLng", 0);
		if (lat == 0) {
			tencentMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		} else {
			tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
		}
		// drawRoutePolyline later moves the camera again, to the route bounds, so this position is
		// only shown until then.
		tencentMap.setMyLocationEnabled(true);
		tencentMap.setOnMapClickListener(new MapClickListener(this));
	}

	// 初始化拍照界面的各个控件
	private void initCameraViews() {
		topBar = findViewById(R.id.frame_topBar);
		mapFrame = (RelativeLayout) findViewById(R.id.frame);
		cameraPreview = (SurfaceView) findViewById(R.id.camera_pv);
		cameraPanel = findViewById(R.id.camera_panel);
		mapPanel = findViewById(R.id.map_panel);
		shutterButton = (LinearLayout) findViewById(R.id.shutter_btn);
		recordLayout = (LinearLayout) findViewById(R.id.record_layout);
		zoomInButton = (LinearLayout) findViewById(R.id.zoom_in_btn);
		zoomOutButton = (LinearLayout) findViewById(R.id.zoom_out_btn);
		mapToggleButton = (LinearLayout) findViewById(R.id.map_toggle_btn);
		statusText = (TextView) findViewById(R.id.record_status);

		shutterButton.setOnClickListener(new ShutterClickListener(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		mapToggleButton.setOnClickListener(new OverlayClickListener(this));
		recordLayout.setOnClickListener(new RecordLayoutClickListener(this));
		mapFrame.setOnClickListener(new MapFrameClickListener(this));
		// Puts the camera preview surface above the map's surface in the window so both stay
		// visible where they overlap.
		cameraPreview.setZOrderMediaOverlay(true);
		cameraPreview.getHolder().setKeepScreenOn(true);
		cameraPreview.getHolder().addCallback(new SurfaceHolderCallback(this));
	}

	/**
	 * Each overlay view gets its own listener bound to this activity; the outer panel's listener
	 * is separate from the five slot listeners.
	 */
	private void initOverlayViews() {
		// 初始化浮层面板及各个控件
		overlayPanel = (RelativeLayout) findViewById(R.id.overlay_outside_layout);
		LinearLayout overlayContainerFrame = (LinearLayout) findViewById(R.id.overlay_panel);
		overlayContainer = (LinearLayout) findViewById(R.id.overlay);
		overlayItem1 = (TextView) findViewById(R.id.overlay_slot_1);
		overlayItem2 = (TextView) findViewById(R.id.overlay_slot_2);
		overlayItem3 = (TextView) findViewById(R.id.overlay_slot_3);
		overlayItem4 = (TextView) findViewById(R.id.overlay_slot_4);
		overlayItem5 = (TextView) findViewById(R.id.overlay_slot_5);

		overlayPanel.setOnClickListener(new OverlayBackListener(this));
		overlayContainerFrame.setOnClickListener(new OverlayItemListener1(this));
		overlayItem1.setOnClickListener(new OverlayItemListener2(this));
		overlayItem2.setOnClickListener(new OverlayItemListener3(this));
		overlayItem3.setOnClickListener(new OverlayItemListener4(this));
		overlayItem4.setOnClickListener(new OverlayItemListener5(this));
		overlayItem5.setOnClickListener(new OverlayItemListener6(this));
	}

	final void showOverlay() {
		overlayContainer.setVisibility(View.VISIBLE);
		overlayPanel.setVisibility(View.VISIBLE);
	}

	final void hideOverlay() {
		overlayContainer.setVisibility(View.GONE);
		overlayPanel.setVisibility(View.GONE);
	}

	// 创建任务数据目录，非状态恢复时清空原有数据
	private void initRecordDirectory() {
		// The root folder is created first because mkdir only creates the last path component.
		recordDir = Utils.getRootDir(context);
		File dir = new File(recordDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		recordDir = recordDir + "/" + taskInfo.getTaskNo();
		dir = new File(recordDir);
		if (!dir.exists()) {
			dir.mkdir();
		} else if (!restoredFromState) {
			logger.log("****删除了原有数据，使之成为一个新文件夹");
			Utils.deleteFile(recordDir, false);
		}
	}

	/**
	 * BIND_AUTO_CREATE starts LocationService if needed; the connection object is the one onPause
	 * and rebindLocationService unbind.
	 */
	private void bindLocationService() {
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(context, LocationService.class);
		context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	// 重启并重新绑定定位服务
	final void rebindLocationService() {
		// The listener is cleared only while gpsManager is in record mode, so the old manager
		// stops delivering fixes during the restart.
		if (gpsManager != null) {
			if (gpsManager.activeMode == gpsManager.MODE_RECORD) {
				gpsManager.listener = null;
			}
		}
		Toast.makeText(context, getResources().getString(R.string.location_restarting), Toast.LENGTH_SHORT).show();
		try {
			// Unbinding throws when nothing is bound; the catch then skips the stop and rebind
			// steps below.
			unbindService(serviceConnection);
			stopService(new Intent(this, LocationService.class));
			bindLocationService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTrackUploader() {
		UploadFinishListener listener = new UploadFinishListener(this);
		trackUploader = new TrackUploader(context, timerHandler, listener);
	}

	/**
	 * startTime records when the battery receiver was registered.
	 */
	private void registerBatteryReceiver() {
		BatteryReceiver batteryReceiver = null;// 电量广播监听
		AnalyticsTracker.track(EventType.RECORD_START);
		IntentFilter intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver(this);
		registerReceiver(batteryReceiver, intentfilter);
		startTime = System.currentTimeMillis();
	}

	private void initWakeLock() {
		// 获取电源管理器对象
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// 保持屏幕常亮的唤醒锁
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "EasyEarn");
	}

	/**
	 * BackgroundStarter is started with mode argument 1.
	 */
	private void startBackgroundService() {
		new BackgroundStarter(context, 1).start();
	}

	// 在地图上画出任务路线
	private void drawRoutePolyline() {
		// Each route Point is read with y as latitude and x as longitude; the same points feed the
		// polyline and the bounds used to frame the camera.
		if (taskInfo == null) {
			Toast.makeText(context, getString(R.string.task_not_exist), Toast.LENGTH_SHORT).show();
		} else {
			List<LatLng> latLngPoints = new ArrayList<LatLng>();
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

			for (int i = 0; i < taskInfo.getTrack().size(); i++) {
				Point point = taskInfo.getTrack().get(i);
				latLngPoints.add(new LatLng(point.y, point.x));
				boundsBuilder.include(new LatLng(point.y, point.x));
			}

			int routeColor = getResources().getColor(R.color.color_green);
			// Arrows and width 11 are set on the options; for collect type 0 the arrow is set
			// again on the created polyline.
			Polyline polyline = tencentMap.addPolyline(new PolylineOptions().addAll(latLngPoints).color(routeColor).arrow(true).width(11));
			if (taskInfo.getCollectType() == 0) {
				polyline.setArrow(true);
			}
			// Padding of 50 keeps the route's ends off the map edges.
			tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));
		}
	}

	// 全屏和一般屏的切换
	final void toggleFullscreen() {
		// Flips the mode and resizes preview and map at once; previewAspectRatio from the last
		// camera setup sets the small-mode widths.
		fullscreen = !fullscreen;
		applyLayoutMode(fullscreen);
	}

	// 重启相机
	final void restartCamera() {
		// Order matters: the old camera must be released before Camera.open can succeed, and
		// parameters can only be applied to the newly opened camera.
		releaseCamera();
		openCamera();
		applyCameraPreview();
	}

	// 重新开始预览并恢复对焦参数
	final void resumePreview() {
		// Does nothing without a camera. Focus mode is set to auto then continuous-picture, and
		// JPEG quality is set only when continuous focus is supported; any failure releases the
		// camera and aborts the session.
		try {
			if (camera != null) {
				camera.startPreview();
				Camera.Parameters parameters = camera.getParameters();
				if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
					parameters.setFocusMode("auto");
					parameters.setFocusMode("continuous-picture");
					parameters.setJpegQuality(jpegQuality);
				}
				camera.cancelAutoFocus();
				camera.setDisplayOrientation(0);
				camera.setParameters(parameters);
			}
		} catch (Exception e) {
			releaseCamera();
			abortRecording();
			Toast.makeText(this, "相机功能异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	final void openCamera() {
		// Opens only when no camera is held; on failure the camera is released and a toast shown,
		// leaving camera null so later calls try again.
		logger.log("openCamera start");
		try {
			if (camera == null) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				int numberOfCameras = Camera.getNumberOfCameras();
				int cameraId = 0;
				// The loop keeps the last back-facing camera it finds; with none, camera 0 is
				// used.
				for (int i = 0; i < numberOfCameras; i++) {
					Camera.getCameraInfo(i, info);
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						// 选用后置摄像头
						cameraId = i;
					}
				}
				camera = Camera.open(cameraId);
				camera.setPreviewDisplay(cameraPreview.getHolder());
				logger.log("openCamera end");
			}
		} catch (Exception e) {
			logger.log("openCamera exception");
			releaseCamera();
			Toast.makeText(RecordActivity.this, "相机调整中！", Toast.LENGTH_SHORT).show();

		}
	}

	final void takePhoto() {
		// 页面恢复后首次拍照需要重启相机
		if (resumed) {
			releaseCamera();
			openCamera();
			applyCameraPreview();
			resumed = false;
		} else {
			// 已经预览拍照过则先重启相机
			if (previewStarted) {
				releaseCamera();
				openCamera();
				applyCameraPreview();
			}
			previewStarted = true;
			// If opening failed the camera is still null, so this tap only tries to open it and
			// takes no photo.
			if (camera == null) {
				openCamera();
			} else {
				try {
					if (camera != null) {
						// The same raw callback object, or null, is also handed to
						// JpegPictureCallback2, so both stages see the same instance.
						PhotoTakenCallback rawCallback = new PhotoTakenCallback(this);
						if (!pendingCapture) {
							rawCallback = null;
						}
						pendingCapture = false;
						camera.takePicture(rawCallback, null, new JpegPictureCallback2(this, rawCallback));
					}
				} catch (Exception e) {
					e.printStackTrace();
					releaseCamera();
				}
			}
		}
	}

	final void checkGpsEnabled() {
		// A visible dialog is dismissed first; it is shown again below only when the GPS provider
		// is still disabled.
		if (gpsDisabledDialog != null && gpsDisabledDialog.isShowing()) {
			gpsDisabledDialog.dismiss();
		}
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!gpsEnabled) {
			// The dialog is built once and reused; it cannot be cancelled by back or by touching
			// outside.
			if (gpsDisabledDialog == null) {
				gpsDisabledDialog = new ConfirmDialog(context);
				gpsDisabledDialog.setCancelable(false);
				gpsDisabledDialog.setCanceledOnTouchOutside(false);
				gpsDisabledDialog.setTexts(R.string.gps_disabled_cancel_text, R.string.gps_disabled_message, R.string.gps_disabled_ok_text);
				gpsDisabledDialog.setButtonListener(new GpsDisabledDialogListener(this));
			}
			gpsDisabledDialog.show();
		}
	}

	// 记录轨迹点
	final void addTrackPoint(LatLng point, track_point photoPoint) {
		// Both lists grow together, so index i refers to the same sample in trackLatLngs and
		// track.points.
		trackLatLngs.add(point);
		track.points.add(photoPoint);
	}

	// 保存采集数据
	public void saveRecordData() {
		// Writes the point total, a progress of 0 and the formatted folder size under keys
		// prefixed with AppConfig.PREF_PREFIX plus the task number, then encodes the track and
		// writes it encrypted. Exceptions are only logged.
		try {
			if (StringUtil.isEmpty(cipherKey)) {
				Toast.makeText(context, R.string.no_cipher_key, Toast.LENGTH_SHORT).show();
				finish();
			}

			if (!StringUtil.isEmpty(recordDir) && track != null) {
				// 将采集信息记录
				File dir = new File(recordDir);
				prefs.edit().putInt(AppConfig.PREF_PREFIX + taskInfo.getTaskNo() + "total", track.points.size()).commit();
				prefs.edit().putInt(AppConfig.PREF_PREFIX + taskInfo.getTaskNo() + "progress", 0).commit();
				// The size is measured before the record file is written, so it reflects the
				// folder as it was before this save.
				prefs.edit().putString(AppConfig.PREF_PREFIX + taskInfo.getTaskNo() + "size", SizeUtil.formatSize(Utils.getFileSize(dir))).commit();
				logger.log("save data : total:" + track.points.size() + " size: " + SizeUtil.formatSize(Utils.getFileSize(dir)));
				UniPacket uup = new UniPacket();
				uup.setServantName("ishare");
				uup.setFuncName("ishare");
				uup.put("track", track);
				// The track is packed in a UniPacket under key "track", with servant and function
				// name "ishare", then encrypted with cipherKey.
				byte[] data = uup.encode();
				// 加密保存
				byte[] encryptData = CryptoUtil.encrypt(cipherKey, data);
				// Each save overwrites the single "record" file with the whole current track.
				Utils.writeBytes(new File(recordDir + "/" + "record"), encryptData);
				logger.log("saveDataAndFinish 数据保存成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.log("saveDataAndFinish 数据出现异常");
		}
	}

	// 摄像机相关参数的设置
	public void setupCameraParameters(final Camera camera, int screenWidth, int screenHeight) {
		// Picks a picture size and a preview size, records the picture aspect ratio, resizes the
		// layout, then applies parameters and starts the preview. A null camera does nothing; any
		// exception aborts the session.
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				Camera.Size pictureSize = pickLargestPictureSize(parameters.getSupportedPictureSizes());
				if (pictureSize != null) {
					// use the largest supported picture size
					parameters.setPictureSize(pictureSize.width, pictureSize.height);
				} else {
					// use system default picture size
					pictureSize = parameters.getPictureSize();
					// With no supported sizes the current picture size is used; only if that is
					// null as well does setup stop with a toast.
					if (pictureSize == null) {
						Toast.makeText(context, "无法拍照", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				Camera.Size previewSize = pickBestPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);
				if (previewSize != null) {
					// adjust preview display frame to match picture aspect
					// ratio
					parameters.setPreviewSize(previewSize.width, previewSize.height);
					// Example: a 4000x3000 picture gives 1.333, which applyLayoutMode uses to size
					// the small preview and map.
					previewAspectRatio = (float) pictureSize.width / pictureSize.height;
					applyLayoutMode(fullscreen);
					parameters.setJpegQuality(jpegQuality);
					if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
						parameters.setFocusMode("auto");
						parameters.setFocusMode("continuous-picture");
					}
					camera.cancelAutoFocus();
					camera.setDisplayOrientation(0);
					camera.setParameters(parameters);
					camera.startPreview();
				} else {
					Toast.makeText(context, "无法预览拍照", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				abortRecording();
				Toast.makeText(this, "相机功能异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 按屏幕尺寸设置相机参数
	public void applyCameraPreview() {
		setupCameraParameters(camera, ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
	}

	// 按显示模式调整预览和地图的布局
	private void applyLayoutMode(boolean fullscreen) {
		// Layout params are cast to RelativeLayout.LayoutParams; a failure here, including a
		// failed cast, releases the camera.
		try {
			DisplayMetrics display = getResources().getDisplayMetrics();
			if (!fullscreen) {
				LayoutParams cameraPVParams = (LayoutParams) cameraPreview.getLayoutParams();
				// Example: heightPixels 1080 gives height 385, and a ratio of 1.333 gives width
				// 513; the map frame below gets the same size.
				cameraPVParams.height = (int) (display.heightPixels / 2.8);
				cameraPVParams.width = (int) (cameraPVParams.height * previewAspectRatio);
				cameraPreview.setLayoutParams(cameraPVParams);
				LayoutParams cameraPanelParams = (LayoutParams) cameraPanel.getLayoutParams();
				cameraPanelParams.width = LayoutParams.MATCH_PARENT;
				cameraPanelParams.setMargins(30, 30, 30, 30);
				cameraPanel.setLayoutParams(cameraPanelParams);
				LayoutParams mapPanelParams = (LayoutParams) mapPanel.getLayoutParams();
				mapPanelParams.height = LayoutParams.MATCH_PARENT;
				mapPanelParams.setMargins(30, 30, 30, 30);
				mapPanel.setLayoutParams(mapPanelParams);
				LayoutParams mapFrameParams = (LayoutParams) mapFrame.getLayoutParams();
				mapFrameParams.height = (int) (display.heightPixels / 2.8);
				mapFrameParams.width = (int) (mapFrameParams.height * previewAspectRatio);
				mapFrame.setLayoutParams(mapFrameParams);
				mapView.setVisibility(View.VISIBLE);
				mapView.setVisibility(View.VISIBLE);
				zoomInButton.setVisibility(View.VISIBLE);
				zoomOutButton.setVisibility(View.VISIBLE);
				mapToggleButton.setVisibility(View.VISIBLE);
			} else {
				LayoutParams cameraPVParams = (LayoutParams) cameraPreview.getLayoutParams();
				cameraPVParams.height = LayoutParams.MATCH_PARENT;
				cameraPVParams.width = LayoutParams.MATCH_PARENT;
				cameraPreview.setLayoutParams(cameraPVParams);
				LayoutParams cameraPanelParams = (LayoutParams) cameraPanel.getLayoutParams();
				cameraPanelParams.width = LayoutParams.MATCH_PARENT;
				cameraPanelParams.setMargins(120, 120, 120, 150);
				cameraPanel.setLayoutParams(cameraPanelParams);
				LayoutParams mapPanelParams = (LayoutParams) mapPanel.getLayoutParams();
				mapPanelParams.height = LayoutParams.MATCH_PARENT;
				mapPanelParams.setMargins(120, 120, 120, 120);
				mapPanel.setLayoutParams(mapPanelParams);
				LayoutParams mapFrameParams = (LayoutParams) mapFrame.getLayoutParams();
				mapFrameParams.height = LayoutParams.MATCH_PARENT;
				mapFrameParams.width = LayoutParams.MATCH_PARENT;
				mapFrame.setLayoutParams(mapFrameParams);
				// INVISIBLE keeps the map's space in the layout while hiding it; the toggle button
				// is GONE instead.
				mapView.setVisibility(View.INVISIBLE);
				zoomInButton.setVisibility(View.INVISIBLE);
				zoomOutButton.setVisibility(View.INVISIBLE);
				mapToggleButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			releaseCamera();
		}
	}

	// zoom是否能进一步放大或者缩小,若不能,放大缩小按钮不可点击
	private boolean updateZoomButtons(float zoom) {

		// A zoom outside the map's range returns false and leaves the buttons unchanged.
		if (zoom < tencentMap.getMinZoomLevel() || zoom > tencentMap.getMaxZoomLevel()) {
			return false;
		}
		// At the minimum only zoom-out is disabled and at the maximum only zoom-in, each leaving
		// the other button as it was.
		if (zoom == tencentMap.getMinZoomLevel()) {
			zoomOutButton.setEnabled(false);
		} else if (zoom == tencentMap.getMaxZoomLevel()) {
			zoomInButton.setEnabled(false);
		} else {
			zoomOutButton.setEnabled(true);
			zoomInButton.setEnabled(true);
		}
		return true;
	}

	public static Camera.Size pickLargestPictureSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.size() == 0) {
			return null;
		}
		Camera.Size largest = null;
		// Sorts the caller's list in place and returns the first element after sorting by
		// CameraSizeComparator; null or empty input gives null.
		Collections.sort(sizes, new CameraSizeComparator());
		largest = sizes.get(0);
		return largest;
	}

	public static Camera.Size pickBestPreviewSize(List<Camera.Size> sizes, int screenWidth, int screenHeight) {
		// Returns null when there are no sizes or either screen side is 0, which also avoids
		// dividing by zero below.
		if (sizes == null || sizes.size() == 0 || screenWidth == 0 || screenHeight == 0) {
			return null;
		}
		Camera.Size best = null;
		// Example: a 1920x1080 screen gives 1.778; 640x480 (1.333) is skipped, and between
		// 1280x720 (height off by 360) and 1920x1080 (off by 0) the latter wins.
		double targetRatio = (double) screenWidth / screenHeight;
		// Try to find a size that matches the aspect ratio and size
		double bestMatchRatio = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			if (size.height == 0) {
				continue;
			}
			double screenRatio = (double) size.width / size.height;
			if (Math.abs(screenRatio - targetRatio) > 0.1) {
				continue;
			}

			// The strict comparison keeps the first of several equally close sizes.
			if (Math.abs(size.height - screenHeight) < bestMatchRatio) {
				best = size;
				bestMatchRatio = Math.abs(size.height - screenHeight);
			}
		}
		// Cannot find the one match the aspect ratio, ignore the requirement
		if (best == null) {
			bestMatchRatio = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - screenHeight) < bestMatchRatio) {
					bestMatchRatio = Math.abs(size.height - screenHeight);
					best = size;
				}
			}
		}
		return best;
	}

	// 发生重大异常时停止采集
	public void abortRecording() {
		// Saves the track before releasing the camera and stopping the uploader; finishing is set
		// before finish(), which also sets it.
		saveRecordData();
		releaseCamera();
		trackUploader.stop();
		finishing = true;
		finish();
	}

	// 释放相机
	public void releaseCamera() {
		// Preview is stopped before release, and the field is cleared so openCamera will open a
		// new camera; exceptions are only logged.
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

	/**
	 * 展示确认停止对话框.
	 */
	final void showConfirmStopDialog() {
		// A new dialog is built each time unless one is already showing, so repeated taps do not
		// stack dialogs.
		if (confirmStopDialog != null && confirmStopDialog.isShowing()) {
		} else {

			confirmStopDialog = new ConfirmDialog(context);
			confirmStopDialog.setTexts(R.string.confirm_stop, R.string.confirm_stop_title, R.string.no_stop);
			confirmStopDialog.setButtonListener(new ConfirmStopDialogListener(this));
			confirmStopDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the exit dialog instead of finishing the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	final void showExitDialog() {
		// Same guard as the stop dialog: only one exit dialog at a time.
		if (exitDialog != null && exitDialog.isShowing()) {
		} else {

			exitDialog = new ConfirmDialog(context);
			exitDialog.setTexts(R.string.exit_cancel, R.string.exit_title, R.string.exit_ok);
			exitDialog.setButtonListener(new ExitDialogListener2(this));
			exitDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.log("RecordActivity", "--- onDestroy");
		if (logger != null) {
			logger.log("--- onDestroy");
		}

		// Each field is checked for null because onCreate may have returned before the map or
		// camera existed.
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}

		// 释放相机
		if (camera != null) {
			// The camera is released here without stopPreview, unlike releaseCamera.
			camera.release();
			camera = null;
		}

		if (gpsManager != null) {
			if (gpsManager.activeMode == gpsManager.MODE_RECORD) {
				gpsManager.listener = null;
			}
		}

		if (!pageTracked) {
			Properties properties = new Properties();
			properties.put("time", 0);
			StatService.trackCustomEndKVEvent(this, "camera_process", properties);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.log("RecordActivity", "--- onPause");
		logger.log("--- onPause");
		// Unbinding pairs with bindLocationService in onResume; when nothing is bound the
		// exception is only logged.
		try {
			unbindService(serviceConnection);

		} catch (Exception e) {
			Log.v("RecordActivity", e.toString());
		}

		if (mapView != null) {
			mapView.onPause();
		}

		StatService.trackEndPage(this, "道路采集");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.log("RecordActivity", "--- onResume");
		logger.log("--- onResume");

		logger.log("---重新绑定定位服务 onResume");
		bindLocationService();

		if (mapView != null) {
			mapView.onResume();
		}

		// The wake lock is taken only when not already held, and onStop releases it.
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}

		StatService.trackBeginPage(this, "道路采集");
		// Makes the next takePhoto reopen the camera instead of shooting.
		resumed = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.log("RecordActivity", "--- onReStart");
		if (mapView != null) {
			mapView.onRestart();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Missing lists fall back to empty ones, so later add calls always have a target.
		showStartSound = savedInstanceState.getBoolean(showStartSoundKey);
		trackLatLngs = (ArrayList<LatLng>) savedInstanceState.getSerializable(trackListKey);
		track = (iShare.track) savedInstanceState.getSerializable(gpsPhotoRelationKey);
		if (trackLatLngs == null) {
			trackLatLngs = new ArrayList<LatLng>();
		}
		if (track == null) {
			track = new track(new ArrayList<track_point>());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the lists under trackListKey and gpsPhotoRelationKey, the keys read back in
		// onRestoreInstanceState.
		outState.putSerializable(trackListKey, trackLatLngs);
		outState.putSerializable(gpsPhotoRelationKey, track);
		outState.putBoolean(showStartSoundKey, showStartSound);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.log("RecordActivity", "--- onStart");
		logger.log("--- onStart");
		if (mapView != null) {
			mapView.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.log("RecordActivity", "--- onStop");
		logger.log("--- onStop");
		if (mapView != null) {
			mapView.onStop();
		}
		// 释放相机
		if (camera != null) {
			camera.release();
			camera = null;
		}

		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	public void finish() {
		// The flag and uploader stop come after super.finish(), so every finish path, including
		// abortRecording, halts uploading.
		super.finish();
		finishing = true;
		// 重复任务或参数无效时页面在上传器创建前就已结束
		if (trackUploader != null) {
			trackUploader.stop();
		}
	}

	/**
	 * Kept across restores through showStartSoundKey.
	 */
	boolean showStartSound = true;
	/**
	 * Bundle keys for the saved track and the LatLng list; changing them breaks restoring state
	 * saved under the old keys.
	 */
	private final String gpsPhotoRelationKey = "gps_phonto_relation";
	private final String trackListKey = "gps_list";
	boolean useServiceChannel = true;
	/**
	 * Checked when detaching its listener in rebindLocationService and onDestroy; it may be null
	 * there.
	 */
	GpsManager gpsManager;

	/**
	 * The same connection instance is used to bind and to unbind, which unbindService requires in
	 * order to match the binding.
	 */
	ServiceConnection serviceConnection = new GpsServiceConnection(this);
	// 定位服务的回调
	GpsListener gpsServiceCallback = new GpsServiceListener(this);
	// 请求结果回调
	CBOfNetworkOperation reportCallback = new ReportResultListener(this);
}
