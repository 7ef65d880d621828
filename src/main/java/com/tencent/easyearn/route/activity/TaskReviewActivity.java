/*
 * Shows one task's route on a map and reports back to the calling screen what changed about the
 * task. onCreate reads the serialized TaskInfo from the launching intent into taskState, sets up
 * the buttons and map, and sends an asynchronous detail request. The response, location updates,
 * camera events and button clicks arrive through helper listener objects that each hold this
 * activity. taskState is the shared state read by the info view, the route colour and the result
 * that finish() returns. The location service is bound in onResume and unbound in onPause, so the
 * two calls stay paired across the lifecycle.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.component.taskinfoview.DisplayMode;
import com.component.taskinfoview.SourcePage;
import com.component.taskinfoview.TaskInfoView;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.model.TaskInfo;
import com.tencent.easyearn.model.TaskState;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.easyearn.service.gps_manager.GpsListener;
import com.tencent.easyearn.service.gps_manager.GpsManager;
import com.tencent.easyearn.service.gps_manager.LocationService;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.fragment.MapTaskCallback;
import com.tencent.easyearn.util.CryptoUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.util.RequestCallback;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.stat.StatService;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import iShare.Point;
import iShare.taskGetInfoByTaskNo_Rsp;
import iShare.track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class TaskReviewActivity extends Activity implements View.OnClickListener, TencentMap.OnCameraChangeListener {

	/**
	 * Holds this activity itself, assigned in onCreate, and is the context used for toasts, the
	 * dialog, the loader and the service binding.
	 */
	static Context appContext;
	private UiSettings uiSettings;
	private Projection projection;
	TencentMap map = null;
	private MapView mapView = null;
	TencentLocation myLocation;
	TextView statusText;
	CameraPosition cameraPosition;
	TaskInfoView taskInfoView;
	taskGetInfoByTaskNo_Rsp taskDetail;
	private TaskInfo taskInfo;
	TaskState taskState = new TaskState();
	GpsManager gpsState;
	ConfirmDialog loadingDialog;
	private LinearLayout zoomInButton, zoomOutButton, locateButton;
	private TencentLocationManager locationManager;
	private Polyline routePolyline;
	private boolean finishRequested = false;

	/**
	 * These helpers are built at field initialisation with this activity, so each one can reach
	 * the fields below once callbacks start.
	 */
	ServiceConnection serviceConnection = new TaskServiceConnection(this);
	GpsListener locationListener = new LocationListenerImpl(this);
	private Handler handler = new MapHandler(this);
	RequestCallback responseListener = new TaskResponseListener(this);

	/** 显示线路 */
	private void drawRoute(ArrayList<Point> routeArray) {
		// The old line is removed before any early return, so a null or empty list clears the
		// route instead of keeping a stale one.
		if (routePolyline != null) {
			routePolyline.remove();
		}
		if (routeArray == null || routeArray.size() == 0)
			return;
		List<LatLng> points = new ArrayList<LatLng>();
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (int i = 0; i < routeArray.size(); i++) {
			Point point = routeArray.get(i);
			// Point.y is used as latitude and Point.x as longitude.
			points.add(new LatLng(point.y, point.x));
			bounds.include(new LatLng(point.y, point.x));
		}
		routePolyline = map.addPolyline(new PolylineOptions().addAll(points)
				.color(taskState.getAccept() == 0 ? getResources()
						.getColor(R.color.route) : getResources().getColor(
						R.color.route_not_accepted)).arrow(true).width(11));
		if (taskState.getDirectionType() == 0)
			routePolyline.setArrow(true);
		// Fits the camera to every route point with 50 pixels of padding.
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
	}

	/**
	 * Returns false, leaving the camera alone, when the target is outside the map's zoom range,
	 * and otherwise updates the buttons. For example, with a range of 3 to 19 and a current zoom
	 * of 18, zoom-in targets 19, which is allowed and disables the zoom-in button.
	 */
	private boolean checkZoomLevel(float targetZoomLevel) {
		if (targetZoomLevel < map.getMinZoomLevel()
				|| targetZoomLevel > map.getMaxZoomLevel()) {
			return false;
		}
		Log.v("MapFragment", targetZoomLevel + " " + map.getMinZoomLevel()
				+ " " + map.getMaxZoomLevel());
		// Exact float equality is what disables a button, so only a target that lands exactly on a
		// limit does so.
		if (targetZoomLevel == map.getMinZoomLevel())
			zoomOutButton.setEnabled(false);
		else if (targetZoomLevel == map.getMaxZoomLevel())
			zoomInButton.setEnabled(false);
		else {
			zoomOutButton.setEnabled(true);
			zoomInButton.setEnabled(true);
		}
		return true;
	}

	private void loadTaskInfo() {
		try {
			Intent intent = this.getIntent();
			// Any exception here leaves taskInfo null, which the check below treats the same as a
			// missing task number.
			taskInfo = (TaskInfo) intent.getSerializableExtra("task_info");
			taskState.setFrom(taskInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (taskInfo == null || StringUtil.isEmpty(taskInfo.getTaskNo())) {
			Toast.makeText(appContext, getString(R.string.inform_task_not_exist), Toast.LENGTH_SHORT)
					.show();
			// finish() does not stop onCreate by itself, so onCreate checks isFinishing()
			// afterwards.
			this.finish();
		}
	}

	private void bindBackButton() {
		((ImageView) findViewById(R.id.back_button))
				.setOnClickListener(new BackClickListener(this));
	}

	private void initZoomButtons() {
		zoomInButton = (LinearLayout) findViewById(R.id.zoom_in);
		zoomOutButton = (LinearLayout) findViewById(R.id.zoom_out);
		locateButton = (LinearLayout) findViewById(R.id.locate_button);
		statusText = (TextView) findViewById(R.id.status_text);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);
	}

	private void initTaskInfoView() {
		TaskOperateListener taskOperateListener = new TaskOperateListener(this);
		taskInfoView = (TaskInfoView) findViewById(R.id.task_info_view);
		taskInfoView.setType(DisplayMode.BRIEF);
		taskInfoView.setSourcePage(SourcePage.TASK_REVIEW_ACTIVITY);
		taskInfoView.setOnTaskOperateListener(taskOperateListener);
		taskInfoView.setTaskInfo(taskState);
	}

	private void initMap() {
		locationManager = TencentLocationManager.getInstance(appContext);
		// Asks for GCJ-02 coordinates, the system the map SDK uses.
		locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
		mapView = (MapView) findViewById(R.id.mapview);
		map = mapView.getMap();
		uiSettings = map.getUiSettings();
		projection = map.getProjection();
		cameraPosition = map.getCameraPosition();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		SharedPreferences location = this.getSharedPreferences(
				"sharedperference_tecent", MODE_PRIVATE);
		// A stored latitude of 0, which is also the default when nothing was saved, means there is
		// no last position. In that case only the zoom is set to 13, otherwise the camera centres
		// on the saved point at zoom 11.
		double lastLat = location.getFloat("lastLat", 0);
		double lastLng = location.getFloat("lastLng", 0);
		if (lastLat == 0)
			map.moveCamera(CameraUpdateFactory.zoomTo(13));
		else
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLat,lastLng), 11));
	}

	private void requestTaskDetail() {
		RouteRetrieveData loader = new RouteRetrieveData(appContext);
		Bundle queryBundle = new Bundle();
		// The task number is sent as a string and the id as a long. The reply reaches
		// responseListener through MapTaskCallback.
		queryBundle.putString("task_num", String.valueOf(taskInfo.getTaskNo()));
		queryBundle.putLong("task_id", taskInfo.getTaskId());
		loader.sendRequest(5, new MapTaskCallback(responseListener),
				queryBundle);
	}

	/**
	 * The dialog is created once and reused on later calls. It cannot be dismissed by the back key
	 * or an outside touch, so only its confirm listener can act on it.
	 */
	final void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ConfirmDialog(appContext);
			loadingDialog.setTexts(R.string.dialog_loading_title,
					R.string.dialog_loading_msg, R.string.dialog_loading_btn);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnConfirmListener(new LoadingDialogListener(this));
		}
		loadingDialog.show();
	}

	private void bindLocationService() {
		Log.v("MapFragment", "bindServiceHere");
		Intent intent = new Intent();
		intent.setClass(appContext, LocationService.class);
		// Binds with appContext, which is this activity, so the unbindService call in onPause
		// releases the same connection.
		appContext.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Uses the same colour rule as drawRoute. If no route has been drawn yet, the null polyline
	 * throws, and the exception is caught and printed.
	 */
	public void refreshRouteColor() {
		try {
			if (taskState.getAccept() == 0) {
				routePolyline.setColor(appContext.getResources().getColor(
						R.color.route));
			} else
				routePolyline.setColor(appContext.getResources().getColor(
						R.color.route_not_accepted));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    /**
     * 显示路线
     */
	private void drawRecordedTrack(String taskno) {
		taskInfoView.setTaskInfo(taskState);
		try {
			String root = Utils.getRootPath(appContext);
			if (!new File(root).exists()) {
				Toast.makeText(appContext, "本地记录文件不存在！", Toast.LENGTH_SHORT).show();
			}
			String filePath = root + "/" + taskState.getTaskNo() + "/record";
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			byte[] data = Utils.readBytes(fis);
			if (data == null) {
				Toast.makeText(appContext, "本地记录文件不存在！", Toast.LENGTH_SHORT).show();
				return;
			} else if (data.length == 0) {
				Toast.makeText(appContext, "本地记录文件不存在 ！", Toast.LENGTH_SHORT).show();
				return;
			}
			byte[] result = CryptoUtil.decrypt(taskno, data);
			if (result == null || result.length == 0) {
				return;
			}
			UniPacket packet = new UniPacket();
			packet.decode(result);
			track record = (track) packet.get("track");
			record.getPoints().size();
			List<LatLng> points = new ArrayList<LatLng>();
			for (int i = 0; i < record.getPoints().size(); i++) {
				points.add(new LatLng(record.getPoints().get(i).getLat(),
						record.getPoints().get(i).getLng()));
			}
			map.addPolyline(new PolylineOptions().addAll(
					points).color(getResources().getColor(R.color.record_track)).arrow(true).width(11));
		} catch (FileNotFoundException e) {
			Toast.makeText(appContext, "本地记录文件不存在！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {

	}

	@Override
	public void onCameraChangeFinished(CameraPosition position) {
		// Only posts message 1000 to the handler; the work for a finished camera move is done
		// there.
		Message msg = handler.obtainMessage();
		msg.what = 1000;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zoom_in : {
				cameraPosition = map.getCameraPosition();
				// The target is the current zoom plus or minus one, checked before the SDK's
				// single-step zoom is applied.
				if (checkZoomLevel(cameraPosition.zoom + 1))
					map.moveCamera(CameraUpdateFactory.zoomIn());
			}
				break;
			case R.id.zoom_out : {
				cameraPosition = map.getCameraPosition();
				if (checkZoomLevel(cameraPosition.zoom - 1))
					map.moveCamera(CameraUpdateFactory.zoomOut());
			}
				break;
			case R.id.locate_button : {
				// Does nothing until the location listener has stored a fix in myLocation.
				if (myLocation != null)
					map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
			}
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_page);
		appContext = TaskReviewActivity.this;
		loadTaskInfo();
		// If loadTaskInfo rejected the intent, none of the views or map are set up, and every
		// later lifecycle call skips the null mapView.
		if (isFinishing())
			return;
		bindBackButton();
		initZoomButtons();
		initMap();
		requestTaskDetail();
		// Runs after loadTaskInfo so that taskState is already filled when the view receives it.
		initTaskInfoView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		// The static GpsManager.listener is cleared only when this screen obtained a GpsManager
		// and tracking is idle.
		if (gpsState != null && GpsManager.state == GpsManager.STATE_IDLE) {
			GpsManager.listener = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unbindService(serviceConnection);
		if (mapView != null)
			mapView.onPause();
		// Ends the statistics page that onResume began under the same name.
		StatService.trackEndPage(this, "位置详情");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mapView != null)
			mapView.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindLocationService();
		if (mapView != null)
			mapView.onResume();
		StatService.trackBeginPage(this, "位置详情");
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mapView != null)
			mapView.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mapView != null)
			mapView.onStop();
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("task_id", taskState.getTaskId());
		intent.putExtra("lock", taskState.getLock());
		intent.putExtra("accept", taskState.getAccept());
		// Picks one of three results. If execution was reported, it returns TASK_EXECUTE_OK. If
		// the info view exists and is operable, it returns TASK_ACCEPT_OR_CANCEL with id, lock and
		// accept. Otherwise it returns TASK_NO_CHANGE. When loadTaskInfo fails, taskInfoView is
		// still null, so the result is TASK_NO_CHANGE.
		if (finishRequested)
			this.setResult(Constants.TASK_EXECUTE_OK, intent);
		else if (taskInfoView != null && taskInfoView.isOperable()) {
			this.setResult(Constants.TASK_ACCEPT_OR_CANCEL, intent);
		} else {
			this.setResult(Constants.TASK_NO_CHANGE);
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case Constants.TASK_EXECUTE_REQUEST :
				if (resultCode == Constants.TASK_EXECUTE_OK) {
					// Setting the flag before finish() makes the overridden finish report
					// TASK_EXECUTE_OK.
					finishRequested = true;
					finish();
				}
				break;
			case 1 :
				switch (resultCode) {
					case Constants.TASK_ACCEPT_OR_CANCEL :
						if (data != null) {
							// The missing accept and lock extras default to 0. The view and route
							// colour are then refreshed from the updated taskState.
							taskState.setAccept(data.getIntExtra("accept",
									0));
							taskState.setLock(data.getIntExtra("lock",
									0));
							taskInfoView.setTaskInfo(taskState);
							refreshRouteColor();
						}
						break;
					case Constants.TASK_EXECUTE_OK :
						finishRequested = true;
						finish();
						break;

				}
				break;
		}
	}

}
