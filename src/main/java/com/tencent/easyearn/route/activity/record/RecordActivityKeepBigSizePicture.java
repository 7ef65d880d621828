/*
 * Runs one route-collection task on screen: it shows the task's planned track on a map, shows a
 * camera preview that can switch between a small card and fullscreen, takes pictures, and on save
 * encodes and encrypts the recorded track into the task's folder. onCreate reads the task from the
 * launching intent, then prepares the folder and sets up the map, views, bottom bar, store,
 * background session, upload request, planned track and wake lock, in that order. The camera is
 * opened by takePhoto, sized by onCameraPreviewReady, and released again by releaseCamera, onStop,
 * onDestroy or saveTrack. The GPS points and the track points are kept side by side and survive
 * recreation through the saved instance state. The location service is bound in onResume and
 * unbound in onPause.
 */
package com.tencent.easyearn.route.activity.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.AppConfig;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.util.CryptoUtil;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.route.activity.record.store.RecordStore;
import com.tencent.easyearn.service.gps_manager.LocationService;
import com.tencent.easyearn.util.SizeUtil;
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

public class RecordActivityKeepBigSizePicture extends Activity {

	/**
	 * The track that saveTrack encodes and encrypts. addTrackPoint appends to it, and
	 * onRestoreInstanceState replaces it with the saved copy.
	 */
	private track trackData = new track(new ArrayList<track_point>());
	/**
	 * Set only when onCreate receives a saved state. prepareSaveDir keeps an existing task folder
	 * only in that case.
	 */
	private boolean restored = false;
	com.tencent.easyearn.route.model.RouteTaskDetailItem taskInfo;
	/**
	 * Set by onResume. The next takePhoto then rebuilds the camera instead of shooting, because
	 * onStop released it, and clears this flag.
	 */
	private boolean resumed = false;
	/**
	 * JPEG quality that onCameraPreviewReady and restartPreview write into the camera parameters.
	 */
	public final int jpegQuality = 60;

	Polyline trackLine;
	LatLng lastLatLng;

	// 设置和属性
	SharedPreferences prefs;
	/**
	 * Keys under which the GPS list, the track and the start-sound flag are saved to and read from
	 * the instance state Bundle.
	 */
	private final String keyGpsList = "gps_list";
	private final String keyRelation = "gps_phonto_relation";
	private final String keyStartSound = "show_start_sound";
	/**
	 * Created in initWakeLock, acquired in onResume only when not already held, and released in
	 * onStop.
	 */
	private PowerManager.WakeLock wakeLock;
	Context appContext;
	private TencentLocationManager locationManager;
	com.tencent.easyearn.util.TaskLogger logger;
	private LinearLayout fullscreenButton;

	// 拍照
	private View cardFrame;
	private TextView labelDistance;
	private TextView labelTime;
	private TextView labelSpeed;
	private TextView labelCount;
	private TextView labelTotal;
	private RelativeLayout previewContainer;
	RelativeLayout bottomBar;
	LinearLayout stopButton;
	private LinearLayout photoButton;
	private LinearLayout zoomInButton;
	private LinearLayout zoomOutButton;
	private LinearLayout bottomPanel;
	boolean showStartSound = true;
	private UiSettings uiSettings;
	TencentMap tencentMap; // 腾讯地图

	com.tencent.easyearn.route.network.RouteRetrieveData uploader;
	private RecordStore recordStore;
	TextView statusText;
	boolean showStartSound2 = true;
	boolean locationEnabled = true;
	CameraPosition cameraPosition;
	String secretKey;
	String savePath;
	com.tencent.easyearn.route.view.ConfirmDialog saveDialog;
	com.tencent.easyearn.route.view.ConfirmDialog stopDialog;
	com.tencent.easyearn.route.view.ConfirmDialog exitDialog;
	/**
	 * ************************************************************************
	 * ************************************************************************
	 * ************************************************************************
	 * ******************************** 即拍部分
	 * ***************************************
	 * ************************************************************************
	 * ************************************************************************
	 * ************************************************************************
	 */
	private SurfaceView surfaceView;
	Camera camera;
	/**
	 * Width-to-height ratio used for the small preview. It starts at 0.75 and is replaced by the
	 * chosen picture size. Example: on a 1920 px high screen the small height is (int)(1920/2.8) =
	 * 685, and the width is (int)(685*0.75) = 513.
	 */
	private double aspectRatio = 3 / 4D;
	/**
	 * takePhoto clears this flag on every shot. A shutter callback is therefore passed only if the
	 * flag was set to true since the previous shot.
	 */
	boolean takePictureFlag = false;
	private boolean fullscreen = false;
	View rootView;
	private View previewCard;
	long startTime = 0;
	private MapView mapView = null;
	int retryCount = 0;
	TencentLocation tencentLocation;
	ServiceConnection serviceConnection = new LocationServiceConnection(this);
	boolean serviceBound = false;
	/**
	 * Map coordinates kept in step with trackData.points through addTrackPoint, and saved under
	 * keyGpsList.
	 */
	ArrayList<LatLng> points = new ArrayList<LatLng>();
	com.tencent.easyearn.service.gps_manager.GpsListener gpsListener = new GpsListenerImpl(
			this);
	private ArrayList<LatLng> pendingPoints = new ArrayList<LatLng>();
	IBinder locationBinder;
	com.tencent.easyearn.service.gps_manager.GpsManager gpsTracker;
	String noDataText = "  未出现";
	double totalDistance = 0;
	int pictureCount = 0;
	/**
	 * Becomes true on the first takePhoto. Later calls reopen and resize the camera before they
	 * shoot.
	 */
	boolean cameraStarted = false;
	/**
	 * onDestroy ends the "camera_process" stat event only while this flag is false.
	 */
	boolean statPaused;
	com.tencent.easyearn.common.util.CBOfNetworkOperation uploadCallback = new UploadCallbackImpl(
			this);

	/**
	 * Returns null for a null or empty list. Otherwise it returns the first size in SizeComparator
	 * order.
	 */
	public static Camera.Size pickPictureSize(List<Size> sizes) {
		Camera.Size optimalPicturSize = null;
		if (sizes != null && sizes.size() != 0) {
			// Collections.sort reorders the caller's list in place, which here is the list the
			// camera parameters returned.
			Collections.sort(sizes, new SizeComparator());
			for (Size size : sizes) {
				optimalPicturSize = size;
				break;
			}
		}
		return optimalPicturSize;
	}

	/**
	 * Picks the supported size whose height is closest to the target height, considering first
	 * only sizes whose ratio is within 0.1 of width/height. It returns null only for a null or
	 * empty list or a zero dimension.
	 */
	public static Camera.Size pickPreviewSize(List<Size> sizes, int width,
			int height) {

		Camera.Size optimalPreviewSize = null;

		if (sizes == null || sizes.size() == 0 || width == 0 || height == 0) {
			return optimalPreviewSize;
		}

		double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) width / height;
		double minDiff = Double.MAX_VALUE;

		for (Size size : sizes) {

		    // A zero height would give an infinite or NaN ratio. Such sizes are skipped here, but
		    // the fallback pass below can still choose them.
		    if (size.height == 0) {
		        continue;
		    }

			double ratio = (double) size.width / size.height;

			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
				continue;
			}

			// The strict comparison means that on equal distances the earlier size in the list is
			// kept.
			if (Math.abs(size.height - height) < minDiff) {
				optimalPreviewSize = size;
				minDiff = Math.abs(size.height - height);
			}
		}

		// No size passed the ratio test, so the nearest height is chosen regardless of ratio.
		// Example: target 1080x1920 (ratio 0.5625) with sizes 1920x1080 and 1280x720 (ratio about
		// 1.78) fails the first pass. The height distances are then 840 and 1200, so 1920x1080 is
		// returned.
		if (optimalPreviewSize == null) {

			minDiff = Double.MAX_VALUE;

			for (Size size : sizes) {
				if (Math.abs(size.height - height) < minDiff) {
					optimalPreviewSize = size;
					minDiff = Math.abs(size.height - height);
				}
			}
		}
		return optimalPreviewSize;
	}

	/**
	 * Sends request 41 carrying the task number, task id, order id and the given error type. The
	 * reply goes to uploadCallback, and uploader must already exist from initUpload.
	 */
	private void reportUploadStatus(int type) {
		Bundle b = new Bundle();
		b.putString("task_num", taskInfo.getTaskNo());
		b.putLong("task_id", taskInfo.getTaskId());
		b.putLong("order_id", taskInfo.getOrderId());
		b.putInt("error_type", type);
		uploader.sendRequest(41, uploadCallback, b);

	}

	/**
	 * Adds to both lists together so that points and trackData.points stay the same length.
	 */
	final void addTrackPoint(LatLng ll, track_point point) {

		points.add(ll);
		trackData.points.add(point);
	}

	/**
	 * Small mode gives the preview surface and its container a height of screen height / 2.8 and a
	 * width of height times aspectRatio, applies 30 px margins, and shows the map and its buttons.
	 * Fullscreen fills the parent, uses 120 px margins (150 at the card's bottom), hides the map
	 * and the zoom buttons, and removes the fullscreen button. Every view's params are cast to
	 * RelativeLayout params. Any exception, such as a failed cast, releases the camera.
	 */
	private void applyFullscreenLayout(boolean fullscreenStatus) {
		try {
			DisplayMetrics dm = getResources().getDisplayMetrics();

			if (!fullscreenStatus) {
				//缩小Surface
				RelativeLayout.LayoutParams surfaceLayout = (RelativeLayout.LayoutParams) surfaceView
						.getLayoutParams();
				surfaceLayout.height = (int) (dm.heightPixels / 2.8);
				surfaceLayout.width = (int) (surfaceLayout.height * aspectRatio);
				surfaceView.setLayoutParams(surfaceLayout);

				RelativeLayout.LayoutParams cardLayout = (RelativeLayout.LayoutParams) previewCard
						.getLayoutParams();
				cardLayout.width = LayoutParams.MATCH_PARENT;
				cardLayout.setMargins(30, 30, 30, 30);
				previewCard.setLayoutParams(cardLayout);

				RelativeLayout.LayoutParams borderLayout = (RelativeLayout.LayoutParams) cardFrame
						.getLayoutParams();
				borderLayout.height = LayoutParams.MATCH_PARENT;
				borderLayout.setMargins(30, 30, 30, 30);
				cardFrame.setLayoutParams(borderLayout);

				RelativeLayout.LayoutParams surfaceContainerParams = (RelativeLayout.LayoutParams) previewContainer
						.getLayoutParams();
				surfaceContainerParams.height = (int) (dm.heightPixels / 2.8);
				surfaceContainerParams.width = (int) (surfaceContainerParams.height * aspectRatio);
				previewContainer.setLayoutParams(surfaceContainerParams);

				mapView.setVisibility(View.VISIBLE);

				mapView.setVisibility(View.VISIBLE);
				zoomInButton.setVisibility(View.VISIBLE);
				zoomOutButton.setVisibility(View.VISIBLE);
				fullscreenButton.setVisibility(View.VISIBLE);

			} else {
				//放大Surface
				RelativeLayout.LayoutParams surfaceLayout = (RelativeLayout.LayoutParams) surfaceView
						.getLayoutParams();
				surfaceLayout.height = LayoutParams.MATCH_PARENT;
				surfaceLayout.width = LayoutParams.MATCH_PARENT;
				surfaceView.setLayoutParams(surfaceLayout);

				RelativeLayout.LayoutParams cardLayout = (RelativeLayout.LayoutParams) previewCard
						.getLayoutParams();
				cardLayout.width = LayoutParams.MATCH_PARENT;
				cardLayout.setMargins(120, 120, 120, 150);
				previewCard.setLayoutParams(cardLayout);

				RelativeLayout.LayoutParams borderLayout = (RelativeLayout.LayoutParams) cardFrame
						.getLayoutParams();
				borderLayout.height = LayoutParams.MATCH_PARENT;
				borderLayout.setMargins(120, 120, 120, 120);
				cardFrame.setLayoutParams(borderLayout);

				RelativeLayout.LayoutParams surfaceContainerParams = (RelativeLayout.LayoutParams) previewContainer
						.getLayoutParams();
				surfaceContainerParams.height = LayoutParams.MATCH_PARENT;
				surfaceContainerParams.width = LayoutParams.MATCH_PARENT;
				previewContainer.setLayoutParams(surfaceContainerParams);

				// INVISIBLE keeps the map's space in the layout, while the fullscreen button below
				// is set to GONE and gives its space up.
				mapView.setVisibility(View.INVISIBLE);

				zoomInButton.setVisibility(View.INVISIBLE);
				zoomOutButton.setVisibility(View.INVISIBLE);
				fullscreenButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			releaseCamera();
		}
	}


	/**
	 * Returns false, without touching any button, for a zoom outside the map's range. At exactly
	 * the minimum it disables only zoom-out, and at the maximum only zoom-in. Both buttons are
	 * enabled again only for a zoom strictly between the limits.
	 */
	private boolean updateZoomButtons(float zoom) {
		boolean result = true;
		if (zoom < tencentMap.getMinZoomLevel()
				|| zoom > tencentMap.getMaxZoomLevel()) {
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
	 * A missing extra makes the toast's getTaskNo call throw. That throw is caught, and the null
	 * check below then shows an error and calls finish. finish does not stop onCreate, which is
	 * why onCreate checks taskInfo again.
	 */
	private void loadTaskInfo() {

		try {
			Intent intent = getIntent();
			taskInfo = (com.tencent.easyearn.route.model.RouteTaskDetailItem) intent
					.getSerializableExtra("task_info");
			Toast.makeText(this, "任务号是：" + taskInfo.getTaskNo(),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (taskInfo == null) {
			Toast.makeText(appContext,
					this.getString(R.string.error_unknown_task),
					Toast.LENGTH_SHORT).show();
			this.finish();
		}

	}

	/**
	 * Root and task folders are created one at a time because mkdir makes only a single level. An
	 * existing task folder is passed to Utils.deleteFile unless the activity was restored, so a
	 * recreated activity keeps what it had already written.
	 */
	private void prepareSaveDir() {
		savePath = Utils.getRootPath(this.appContext);
		File file = new File(savePath);
		if (!file.exists())
			file.mkdir();
		savePath += "/" + taskInfo.getTaskNo();
		// 存储文件夹
		file = new File(savePath);
		if (!file.exists())
			file.mkdir();
		else if (!this.restored) {
			logger.log("****删除了原有数据，使之成为一个新文件夹");
			Utils.deleteFile(savePath, false);
		}
	}

	/**
	 * Binds the preview, the buttons and the status text. Each click listener receives this
	 * activity, and the surface callback is registered so that preview setup can follow the
	 * surface's lifecycle.
	 */
	private void initViews() {
		// 相机
		rootView = findViewById(R.id.layout_root);
		previewContainer = (RelativeLayout) findViewById(R.id.preview_container);
		surfaceView = (SurfaceView) findViewById(R.id.preview);
		previewCard = findViewById(R.id.rc_preview);
		cardFrame = findViewById(R.id.card_border);

		// 按钮
		photoButton = (LinearLayout) findViewById(R.id.bt_photo);
		stopButton = (LinearLayout) findViewById(R.id.bt_stop);
		zoomInButton = (LinearLayout) findViewById(R.id.bt_zoom_in);
		zoomOutButton = (LinearLayout) findViewById(R.id.bt_zoom_out);
		fullscreenButton = (LinearLayout) findViewById(R.id.bt_fullscreen);

		statusText = (TextView) findViewById(R.id.text_status);

		photoButton.setOnClickListener(new ToggleFullscreenClick(
				this));
		zoomInButton.setOnClickListener(new ZoomInClick(
				this));
		zoomOutButton.setOnClickListener(new ZoomOutClick(
				this));
		fullscreenButton.setOnClickListener(new FullscreenButtonClick(
				this));
		stopButton.setOnClickListener(new ExitClick(
				this));
		previewContainer.setOnClickListener(new TakePhotoClick(
				this));
		// SurfaceCallback
		surfaceView.setZOrderMediaOverlay(true);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(
				new PreviewSurfaceCallback(this));

	}

	/**
	 * prefs must already be set. A stored latitude of 0, which is also the default when nothing
	 * was saved, is treated as no saved position, and then only the zoom is set to 15.
	 */
	private void initMap() {
		mapView = (MapView) findViewById(R.id.map);
		tencentMap = mapView.getMap();// 初始化地图控制器对象
		uiSettings = tencentMap.getUiSettings();
		cameraPosition = tencentMap.getCameraPosition();

		locationManager = TencentLocationManager.getInstance(appContext);
		// Requests GCJ-02 coordinates from the location manager.
		locationManager
				.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		double lastLat = prefs.getFloat("lastLat", (float) 0);
		double lastLng = prefs.getFloat("lastLng", (float) 0);
		if (lastLat == 0) {
			tencentMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		} else {
			tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lastLat, lastLng), 15f));
		}
		tencentMap.setMyLocationEnabled(true);

		tencentMap.setOnMapClickListener(new MapClickListener2(
				this));
	}

	private void initStore() {
		this.recordStore = new RecordStore();
	}

	/**
	 * Starts a BackgroundStarter with this context and the argument 1.
	 */
	private void initSession() {
		com.tencent.easyearn.main.task.BackgroundStarter starter = new com.tencent.easyearn.main.task.BackgroundStarter(
				appContext, 1);
		starter.start();
	}

	/**
	 * Needs logger and taskInfo, so onCreate calls it only after both exist. It creates the
	 * uploader that reportUploadStatus also uses and sends request 10 with the task identifiers.
	 */
	private void initUpload() {

		logger.log("----初始化网络");
		this.uploader = new com.tencent.easyearn.route.network.RouteRetrieveData(appContext);
		Bundle b = new Bundle();
		b.putString("task_num", taskInfo.getTaskNo());
		b.putLong("task_id", taskInfo.getTaskId());
		b.putLong("order_id", taskInfo.getOrderId());
		uploader.sendRequest(10, uploadCallback, b);

	}

	/**
	 * Only creates the lock. Acquiring it is left to onResume, which runs after onCreate.
	 */
	private void initWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"EasyEarn");

	}

	private void initBottomBar() {
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		LinearLayout bottomArea = (LinearLayout) findViewById(R.id.bottom_area);
		bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);
		labelDistance = (TextView) findViewById(R.id.label_distance);
		labelTime = (TextView) findViewById(R.id.label_time);
		labelSpeed = (TextView) findViewById(R.id.label_speed);
		labelCount = (TextView) findViewById(R.id.label_count);
		labelTotal = (TextView) findViewById(R.id.label_total);
		bottomBar.setOnClickListener(new BottomBarClick(
				this));
		bottomArea.setOnClickListener(new ShowMoreClick(
				this));
		labelDistance.setOnClickListener(new SaveClick(
				this));
		labelTime.setOnClickListener(new StopClick(
				this));
		labelSpeed.setOnClickListener(new ResumeClick(
				this));
		labelCount.setOnClickListener(new ReportClick(
				this));
		labelTotal.setOnClickListener(new CancelClick(
				this));

	}

	final void showBottomBar() {
		bottomPanel.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
	}

	final void hideBottomBar() {
		bottomPanel.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
	}

	/**
	 * Task points store latitude in y and longitude in x. Each point goes both into the polyline
	 * and into the bounds that the camera is fitted to with 50 px padding. The toast then reports
	 * one-way collection when collect type is 0 and two-way collection otherwise.
	 */
	private void drawTrack() {
		if (taskInfo == null) {
			Toast.makeText(appContext,
					this.getString(R.string.track_is_empty), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		List<LatLng> latLngs = new ArrayList<LatLng>();
		LatLngBounds.Builder llb = new LatLngBounds.Builder();
		for (int i = 0; i < taskInfo.getTrack().size(); i++) {
			Point point = taskInfo.getTrack().get(i);
			latLngs.add(new LatLng(point.y, point.x));
			llb.include(new LatLng(point.y, point.x));
		}

		Polyline lineGOne = tencentMap
				.addPolyline(new PolylineOptions()
						.addAll(latLngs)
						.color(RecordActivityKeepBigSizePicture.this
								.getResources().getColor(R.color.orange))
						.arrow(true).width(11));

		if (taskInfo.getCollectType() == 0) {
			lineGOne.setArrow(true);
		}
		tencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(llb.build(),
				50));
		String noticeText = "";
		if (taskInfo.getCollectType() == 0) {
			noticeText = "单向采集";
		} else {
			noticeText = "双向采集";
		}
		Toast.makeText(appContext, noticeText, Toast.LENGTH_LONG).show();
	}

	final void toggleFullscreen() {
		fullscreen = !fullscreen;
		applyFullscreenLayout(fullscreen);
	}

	/**
	 * After a resume it only reopens and resizes the camera. Otherwise, once a first call has been
	 * made, it reopens and resizes the camera before each shot. If no camera is open, it opens one
	 * without shooting, so that call takes no picture. A shot passes a shutter callback only when
	 * takePictureFlag was set, and any failure releases the camera.
	 */
	final void takePhoto() {
		if (this.resumed) {
			this.releaseCamera();
			this.openCamera();
			applyCameraSize();
			resumed = false;
		} else {
			if (cameraStarted) {
				this.releaseCamera();
				this.openCamera();
				applyCameraSize();
			}

			cameraStarted = true;
			if (camera == null) {
				this.openCamera();
			} else {
				try {
					if (camera != null) {
						PhotoShutterCallback shutterCallback = new PhotoShutterCallback(
								this);
						if (!takePictureFlag) {
							shutterCallback = null;
						}
						takePictureFlag = false;
						camera.takePicture(shutterCallback, null,
								new JpegPictureCallback(
										this, shutterCallback));

					}
				} catch (Exception e) {
					e.printStackTrace();
					this.releaseCamera();
				}
			}

		}
	}

	/**
	 * Restarts the preview and reapplies focus and JPEG quality. Quality is written only when
	 * continuous-picture focus is supported. On failure it releases the camera and calls
	 * saveTrack, which also finishes the activity.
	 */
	final void restartPreview() {
		try {
			if (camera != null) {
				camera.startPreview();
				Camera.Parameters parameters = camera.getParameters();
				if (parameters.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					// Of the two focus modes set here, the later call wins, leaving
					// continuous-picture focus.
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					parameters.setJpegQuality(jpegQuality);
				}
				camera.cancelAutoFocus();
				camera.setDisplayOrientation(0);
				camera.setParameters(parameters);
			}
		} catch (Exception e) {
			this.releaseCamera();
			this.saveTrack();
			Toast.makeText(this, "相机功能异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Does nothing while a camera is held. The loop keeps the last back-facing index and falls
	 * back to camera 0. Attaching the preview display needs the surface to exist; failure releases
	 * the camera and shows a toast.
	 */
	final void openCamera() {
		logger.log("openCamera start");
		try {
			if (camera == null) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				int cameraCount = Camera.getNumberOfCameras();
				int cameraId = 0;
				for (int i = 0; i < cameraCount; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						cameraId = i;
					}
				}
				camera = Camera.open(cameraId);

				camera.setPreviewDisplay(surfaceView.getHolder());
				logger.log("openCamera end");
			}
		} catch (Exception e) {
			logger.log("openCamera exception");
			releaseCamera();
			Toast.makeText(this, "相机调整中！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Detaches the GPS listener only while the manager is running. It then unbinds and stops the
	 * location service and binds it again. An exception, such as unbinding while not bound, is
	 * caught, and the rebind is skipped in that case.
	 */
	final void stopLocationService() {
		if (gpsTracker != null
				&& com.tencent.easyearn.service.gps_manager.GpsManager.state == gpsTracker.STATE_RUNNING) {
			gpsTracker.listener = null;
		}
		// 【停止服务】
		try {
			unbindService(serviceConnection);
			stopService(new Intent(this, LocationService.class));
			// 【重新绑定服务】
			bindLocationService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定定位服务
	 */
	private void bindLocationService() {
		Intent intent = new Intent();
		intent.setClass(appContext, LocationService.class);
		appContext.bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * A new dialog is built only when none is showing, so repeated calls never stack dialogs. This
	 * one ignores back presses and touches outside it.
	 */
	final void showStopDialog() {

		if (stopDialog == null || !stopDialog.isShowing()) {

			stopDialog = new com.tencent.easyearn.route.view.ConfirmDialog(
					RecordActivityKeepBigSizePicture.this.appContext);
			stopDialog.setContent(R.string.msg_answer_stop_props,
					R.string.noticetext_answer_stop,
					R.string.button_answer_stop);
			stopDialog.setCancelable(false);
			stopDialog.setCanceledOnTouchOutside(false);

			stopDialog.setDialogListener(new StopDialogListener(
					RecordActivityKeepBigSizePicture.this));
			stopDialog.show();
		}
	}

	final void showExitDialog() {
		if (exitDialog == null || !exitDialog.isShowing()) {

			exitDialog = new com.tencent.easyearn.route.view.ConfirmDialog(
					RecordActivityKeepBigSizePicture.this.appContext);
			// The three resource ids are passed as raw numbers rather than as R constants.
			exitDialog.setContent(2131493146, 2131492932, 2131492916);

			exitDialog.setDialogListener(new ExitDialogListener(
					RecordActivityKeepBigSizePicture.this));
			exitDialog.show();
		}
	}

	final void showSaveDialog() {
		if (saveDialog == null || !saveDialog.isShowing()) {
			saveDialog = new com.tencent.easyearn.route.view.ConfirmDialog(appContext);
			saveDialog.setContent(R.string.title_saving_dialog,
					R.string.noticetext_ask_before_saving,
					R.string.button_ask_before_saving);
			saveDialog
					.setDialogListener(new SaveDialogListener(
							this));
			saveDialog.show();
		}

	}


	/**
	 * The point count, a zero progress value and the folder size are stored under keys prefixed
	 * with the task number. The track is then encoded as a UniPacket, encrypted with secretKey,
	 * and written to the "record" file in the task folder. The camera is released and the activity
	 * finishes even when saving throws; the user is then told that saving failed.
	 */
	public void saveTrack() {

		try {
			File trackFile = new File(savePath);
			// Each preference is committed synchronously and on its own. Keys are PREF_PREFIX plus
			// the task number plus "total", "progress" or "size".
			prefs.edit()
					.putInt(AppConfig.PREF_PREFIX + taskInfo.getTaskNo()
							+ "total", this.trackData.points.size())
					.commit();
			prefs.edit()
					.putInt(AppConfig.PREF_PREFIX + taskInfo.getTaskNo()
							+ "progress", 0).commit();
			prefs.edit()
					.putString(AppConfig.PREF_PREFIX + taskInfo.getTaskNo()
							+ "size",
							SizeUtil.formatSize(Utils.getFileSize(trackFile)))
					.commit();
			logger.log("save data : total:"
					+ this.trackData.points.size()
					+ " size: "
					+ SizeUtil.formatSize(Utils.getFileSize(trackFile)));

			// 生成数据包
			UniPacket packet = new UniPacket();
			packet.setServantName("ishare");
			packet.setFuncName("ishare");
			packet.put("track", this.trackData);
			byte[] data = packet.encode();

			data = CryptoUtil.encrypt(secretKey, data);
			File file = new File(savePath + "/" + "record");
			Utils.writeBytes(file, data);

			Toast.makeText(appContext,
					getResources().getString(R.string.msg_saving_succ),
					Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(appContext, "记录文件保存失败，请稍后再试！", Toast.LENGTH_SHORT).show();
		} finally {
			releaseCamera();
		}

		// Runs after the finally block, so the activity closes whether the save succeeded or
		// threw.
		this.finish();
	}


	/**
	 * Uses the size from pickPictureSize, or the current picture size if none is picked, and a
	 * preview size fitted to the zone. It takes aspectRatio from the picture size; for example,
	 * 4000x3000 gives 1.333. It then relays out the views and starts the preview. A missing size
	 * aborts with a toast, and an exception calls saveTrack, which finishes the activity.
	 */
	public void onCameraPreviewReady(Camera camera, int zoneWidth,
			int zoneHeight) {

		if (camera == null) {
			return;
		}

		try {

			Camera.Parameters parameters = camera.getParameters();

			Camera.Size optimalPicturSize = pickPictureSize(parameters
					.getSupportedPictureSizes());

			if (optimalPicturSize != null) {
				parameters.setPictureSize(optimalPicturSize.width,
						optimalPicturSize.height);
			} else {
				optimalPicturSize = parameters.getPictureSize();
				if (optimalPicturSize == null) {
					Toast.makeText(this.appContext, "无法拍照", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}

			Camera.Size optimalPreviewSize = pickPreviewSize(
					parameters.getSupportedPreviewSizes(),
					zoneWidth,
					zoneHeight);

			if (optimalPreviewSize != null) {
				parameters.setPreviewSize(optimalPreviewSize.width,
						optimalPreviewSize.height);

				aspectRatio = (float) optimalPicturSize.width
						/ (float) optimalPicturSize.height;
			} else {
				Toast.makeText(this.appContext, "无法预览拍照", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Relays out the views so the small preview picks up the new aspectRatio before the
			// preview starts.
			applyFullscreenLayout(fullscreen);

			parameters.setJpegQuality(jpegQuality);
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			camera.cancelAutoFocus();
			camera.setDisplayOrientation(0);
			camera.setParameters(parameters);
			camera.startPreview();
		} catch (Exception e) {

			saveTrack();
			Toast.makeText(this, "相机功能异常，请稍后再试！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Uses the full screen size as the target zone for preview sizing.
	 */
	public void applyCameraSize() {
		onCameraPreviewReady(camera,
				ScreenUtil.getScreenWidth(this),
				ScreenUtil.getScreenHeight(this));
	}

	/**
	 * Stops the preview before releasing the camera, then clears the field so a later openCamera
	 * opens a new one.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_keepsizepicture);
		// appContext must be set before loadTaskInfo, because its error toast uses it.
		appContext = this;
		prefs = getSharedPreferences("sharedperference_tecent",
				0);
		Properties properties = new Properties();
		properties.put("time", 0);
		// Begins the stat event that onDestroy ends.
		StatService.trackCustomBeginKVEvent(this, "camera_process", properties);

		if (savedInstanceState != null) {
			this.restored = true;
		}

		// Order matters here: restored and prefs are set first, logger is needed by prepareSaveDir
		// and initUpload, and initMap must create tencentMap before drawTrack uses it.
		loadTaskInfo();
		// 没有任务信息时 Activity 已结束
		if (taskInfo == null) {
			return;
		}
		logger = new com.tencent.easyearn.util.TaskLogger(appContext, taskInfo.getTaskNo());
		logger.log("进入RecordActivity");

		prepareSaveDir();

		initMap();
		initViews();
		initBottomBar();
		initStore();
		initSession();
		initUpload();
		drawTrack();
		initWakeLock();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.log("RecordActivity", "--- onDestroy");
		if (this.mapView != null) {
			this.mapView.onDestroy();
			this.mapView = null;
		}

		if (camera != null) {
			camera.release();
			camera = null;
		}

		if (gpsTracker != null
				&& com.tencent.easyearn.service.gps_manager.GpsManager.state == gpsTracker.STATE_RUNNING) {
			gpsTracker.listener = null;
		}
		if (!statPaused) {
			Properties properties = new Properties();
			properties.put("time", 0);
			StatService.trackCustomEndKVEvent(this, "camera_process",
					properties);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens the exit dialog instead of closing the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 弹出对话框
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.log("RecordActivity", "--- onPause");
		try {
			unbindService(this.serviceConnection);
		} catch (Exception e) {
			Log.v("RecordActivity", e.toString());
		}
		if (this.mapView != null) {
			this.mapView.onPause();
		}

		StatService.trackEndPage(this, "道路采集");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.log("RecordActivity", "--- onReStart");

		if (this.mapView != null) {
			this.mapView.onRestart();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		showStartSound = savedInstanceState.getBoolean(keyStartSound);

		// 恢复GPS和拍照的轨迹
		this.points = (ArrayList) savedInstanceState.getSerializable(keyGpsList);
		this.trackData = (track) savedInstanceState
				.getSerializable(keyRelation);
		if (this.points == null) {
			this.points = new ArrayList<LatLng>();
		}
		if (trackData == null) {
			trackData = new track(new ArrayList<track_point>());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		LogUtils.log("RecordActivity", "--- onResume");

		logger.log("---重新绑定定位服务 onResume");
		bindLocationService();

		if (this.mapView != null) {
			this.mapView.onResume();
		}

		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		StatService.trackBeginPage(this, "道路采集");
		this.resumed = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable(keyGpsList,
				this.points);
		savedInstanceState.putSerializable(keyRelation,
				this.trackData);
		savedInstanceState
				.putBoolean(keyStartSound, showStartSound);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.log("RecordActivity", "--- onStart");

		if (this.mapView != null) {
			this.mapView.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.log("RecordActivity","--- onStop");

		if (this.mapView != null) {
			this.mapView.onStop();
		}

		// 释放资源
		if (this.camera != null) {
			this.camera.release();
			this.camera = null;
		}

		if (wakeLock != null) {
			wakeLock.release();
		}
	}

}
