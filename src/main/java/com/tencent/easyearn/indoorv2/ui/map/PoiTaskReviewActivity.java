/*
 * Shows one task place on a map with its name, price and type, and lets the user say whether they
 * are at the place before moving on to the collect page. onCreate must call initView, initData,
 * initMap and initMark in that order. The text fields must exist before initData fills them, and
 * initMap and initMark read the task item that initData takes from the launching intent. Either
 * choice records the flag, restyles the two options, starts the collect page and closes this
 * activity. The back paths hide the shared bottom card through RefreshPoiDataOnMap before
 * finishing, and the map view and location listener follow the activity's lifecycle callbacks.
 */
package com.tencent.easyearn.indoorv2.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.controller.map.OrientationManager;
import com.tencent.easyearn.indoorbase.widget.CommonProgressDialog;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.model.PoiTaskModel;
import com.tencent.easyearn.indoorv2.ui.map.cluster.PoiClusterItem;
import com.tencent.easyearn.indoorv2.ui.map.cluster.PoiIconClusterRenderer;
import com.tencent.easyearn.indoorv2.ui.singlepoi.PoiCollectActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.utils.RouteUtil;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

import java.io.Serializable;

public class PoiTaskReviewActivity extends Activity implements
		View.OnClickListener {

	public final static String FROM_PAGE = "from_page";
	public static final int FROM_POI_MAP = 0;// 从地图页进入。
	public final static int FROM_TASK_LIST = 1;// 从任务列表进入。
	public final static int FROM_TASK_LIST_SEARCH_RESULT = 2;// 从任务列表搜索结果进入。
	public final static int FROM_CHALLENGE_MAP = 4;

	private CommonProgressDialog mDialog;

	private LinearLayout bgPoiTask;
	private LinearLayout mLayoutTaskInfo;
	private LinearLayout mLayoutHere;
	private LinearLayout mLayoutNotHere;

	private ImageView mIvHere;
	private ImageView mIvNotHere;
	private ImageView ivExample;// 示例图片按钮
	private TextView mTvHere;
	private TextView mTvNotHere;

	private TextView poiName;
	private TextView money;
	private TextView addressDetail;
	private TextView type;

	/**
	 * Extra key under which goToCollect passes the here/not-here choice to the collect page.
	 */
	public static String IS_NOT_HERE = "is_not_here";
	private static final int REQUESTCODE_COLLECT = 7;

	private ImageView backBtn;
	private ImageView userHelpBtn;

	// 是否在本地，false (在本地) ；true (不在本地)
	private boolean mIsNotHere;

	private LinearLayout zoomOutBtn;
	private LinearLayout zoomInBtn;

	private LinearLayout locateBtn;

	private CameraPosition cPosition;
	private Bundle data;

	// 地图定位相关
	private ClusterManager<PoiClusterItem> mClusterManager;
	/**
	 * Holds the latest fix from the location listener; it stays null until the first fix arrives,
	 * and until then the locate button does nothing.
	 */
	private TencentLocation mCurrentLocation;
	private TencentMap mTencentMap;
	private OrientationManager mOrientationManager;
	private MapView mMapView;
	private IndoorDetailItem mPoiInfo;

	private PoiTaskModel mModel;

	/**
	 * Keeps the map's direction display and the last location up to date. It is registered in
	 * onResume and removed in onPause, so updates arrive only between those two calls.
	 */
	private LocationListener mLocationListener = new LocationListener() {

		@Override
		public void onLocationChange(TencentLocation location) {
			mOrientationManager.refreshOrientation(mTencentMap, location);
			mCurrentLocation = location;
		}

		@Override
		public void onLocationStateChange(int state) {
			switch (state) {
			case 14: // 用户禁止定位
				ToastUtil.toastStr(getResources().getString(
						R.string.GPS_not_allowed));
				break;
			default:
				break;
			}
		}

		@Override
		public void onLocationGetError(int errorCode) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indoor_activity_poi_task_review);

		mModel = new PoiTaskModel(this);

		initView();
		initData();
		initMap();
		initMark();
	}

	/**
	 * 加标点
	 */
	private void initMark() {
		// Places one marker at the task's position, with the price passed through
		// DigitUtils.getDoubleValue with argument 2. cluster() then runs the clustering so the
		// renderer draws the added item.
		PoiClusterItem item = new PoiClusterItem(mPoiInfo.getVectorPos().latitude,
				mPoiInfo.getVectorPos().longitude, R.mipmap.indoor_poi_ic_marker, mPoiInfo.getName(),
				mPoiInfo.getDeadTime(), DigitUtils.getDoubleValue(mPoiInfo.getPrice(), 2));
		mClusterManager.addItem(item);
		mClusterManager.cluster();
	}

	private void initData() {
		data = getIntent().getExtras();
		// The task item comes from the launch extras under RefreshPoiDataOnMap.POI_ITEM_INFOR;
		// both initMap and initMark dereference it.
		mPoiInfo = (IndoorDetailItem) data.get(RefreshPoiDataOnMap.POI_ITEM_INFOR);
		setPoiTaskInfo();
	}

	private void initView() {
		zoomInBtn = (LinearLayout) findViewById(R.id.zoomIn_Btn);
		zoomInBtn.setOnClickListener(this);
		zoomOutBtn = (LinearLayout) findViewById(R.id.zoomOut_Btn);
		zoomOutBtn.setOnClickListener(this);
		locateBtn = (LinearLayout) findViewById(R.id.locate_Btn);
		locateBtn.setOnClickListener(this);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		userHelpBtn = (ImageView) findViewById(R.id.user_help_Btn);
		userHelpBtn.setOnClickListener(this);

		mLayoutTaskInfo = (LinearLayout) findViewById(R.id.poi_task_info);

		poiName = (TextView) findViewById(R.id.name);
		money = (TextView) findViewById(R.id.money);
		addressDetail = (TextView) findViewById(R.id.pos_detail);
		type = (TextView) findViewById(R.id.type);

		bgPoiTask = (LinearLayout) findViewById(R.id.poi_radiogroup);

		mLayoutHere = (LinearLayout) findViewById(R.id.radiobtn_here_layout);
		mLayoutHere.setOnClickListener(this);
		mLayoutNotHere = (LinearLayout) findViewById(R.id.ll_nocheck);
		mLayoutNotHere.setOnClickListener(this);
		mIvHere = (ImageView) findViewById(R.id.radiobtn_outdoor);
		mIvNotHere = (ImageView) findViewById(R.id.radiobtn_noexist);
		mTvHere = (TextView) findViewById(R.id.tv_poi_here);
		mTvNotHere = (TextView) findViewById(R.id.not_exist_tv);

		// 初始化示例图片按钮
		ivExample = (ImageView) findViewById(R.id.iv_poi);
	}

	private void setPoiTaskInfo() {
		if (mPoiInfo != null) {
			poiName.setText(mPoiInfo.getName());

			// Awards below 0.001 count as none. An award of 0 leaves only the estimated price,
			// while an award of 3 appends a "+奖励…元" part.
			String moneyValue = "预估" + RouteUtil.getString(mPoiInfo.getPrice()) + "元"
					+ (mPoiInfo.getAwardPrice() < 0.001 ? "" : "+" + "奖励" + RouteUtil.getString(mPoiInfo.getAwardPrice()) + "元");
			money.setText(moneyValue);

			// The type and subtype names are both looked up from the item's type code by
			// WalkFilterParams and joined with a space.
			type.setText("类型：" + WalkFilterParams.getTypeName(mPoiInfo.getType()) + " "
					+ WalkFilterParams.getSubTypeName(mPoiInfo.getType(), mPoiInfo.getSubType()));
		}

	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.poi_mapview);
		mTencentMap = mMapView.getMap();
		cPosition = mTencentMap.getCameraPosition();
		final UiSettings uiSettings = mTencentMap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);// 隐藏自带的缩放图标
		uiSettings.setMyLocationButtonEnabled(false);// 隐藏自带的定位图标
		uiSettings.setLogoSize(-3);
		uiSettings.setLogoPosition(0);
		uiSettings.setIndoorLevelPickerEnabled(false);

		// 方向管理
		mOrientationManager = new OrientationManager(this, OrientationManager.ScreenOrientation.VERTICAL);

		// The last position is stored as floats that default to 0. A saved latitude of exactly 0
		// is therefore read as no saved position, and only the zoom is set to 15; otherwise the
		// camera jumps to the saved point at zoom 15.
		SharedPreferences shareMes = getSharedPreferences(
				"sharedperference_tecent", 0);
		// 读取上一次退出时候的要迁移的位置
		float oldLat = shareMes.getFloat("lastLat", 0);
		float oldlng = shareMes.getFloat("lastLng", 0);
		// 地图缩放
		double lastLat = oldLat;
		double lastLng = oldlng;
		if (lastLat == 0) {
			mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		} else {
			// 恢复上一次显示的部分
			mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(lastLat, lastLng), 15));
		}
		mClusterManager = new ClusterManager<>(Constants.APP, mTencentMap);
		mClusterManager
				.setRenderer(new PoiIconClusterRenderer(Constants.APP, mTencentMap, mClusterManager));
		// Whatever position was restored, the camera is then animated to the task's position.
		mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
				mPoiInfo.getVectorPos().latitude, mPoiInfo.getVectorPos().longitude)));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both zoom branches test the target level against cPosition, the camera position read in
		// initMap. checkZoom both gates the step and updates the enabled state of the zoom buttons
		// before the camera moves.
		if (id == R.id.zoomIn_Btn) {
			// 放大地图
			if (checkZoom(cPosition.zoom + 1)) {
				mTencentMap.moveCamera(CameraUpdateFactory.zoomIn());
			}
		} else if (id == R.id.zoomOut_Btn) {
			// 缩小地图
			if (checkZoom(cPosition.zoom - 1)) {
				mTencentMap.moveCamera(CameraUpdateFactory.zoomOut());
			}
		} else if (id == R.id.locate_Btn) {
			if (mCurrentLocation != null) {
				mTencentMap.animateCamera(CameraUpdateFactory
						.newLatLng(new LatLng(mCurrentLocation.getLatitude(),
								mCurrentLocation.getLongitude())));
			}
		} else if (id == R.id.backBtn) {
			// Hides the shared bottom card with a null item before finishing; the hardware back
			// key in onKeyDown does the same.
			RefreshPoiDataOnMap.getInstance().showOrHideBottomCard(View.GONE, null);
			finish();
		} else if (id == R.id.user_help_Btn) {
			Intent intent = new Intent();
			intent.setClass(this, WebHelpCenterActivity.class);
			intent.putExtra(WebHelpCenterActivity.URL,
					"/helper/poiCollectionOperation.html");
			startActivity(intent);
		} else if (id == R.id.radiobtn_here_layout) {
			// 在本地
			mIsNotHere = false;
			// The options are restyled before goToCollect starts the next page and finishes this
			// one.
			updatePoiTaskInfoView();
			goToCollect();
		} else if (id == R.id.ll_nocheck) {
			// 不在本地
			mIsNotHere = true;
			updatePoiTaskInfoView();
			goToCollect();
		}
	}

	/*
	 * 跳转采集页
	 */
	private void goToCollect() {
		Intent intent = new Intent();
		intent.setClass(this, PoiCollectActivity.class);
		// The collect page gets a false task-list flag, the task item under "poi_item_infor" and
		// the choice under IS_NOT_HERE. The cast needs the item to be Serializable at run time, or
		// it throws ClassCastException.
		intent.putExtra("EXTRAKYE_IF_FROM_TASKLIST", false);
		intent.putExtra("poi_item_infor", (Serializable) mPoiInfo);
		intent.putExtra(IS_NOT_HERE, mIsNotHere);
		// This activity closes right away, so the collect page's result goes straight on to this
		// activity's caller.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}

	/**
	 * Gives the chosen option the pressed radio icon and blue text, and gives the other the
	 * unpressed icon and gray text.
	 */
	private void updatePoiTaskInfoView() {
		if (mIsNotHere) {
			mIvHere.setImageResource(R.drawable.unpress_radiobutton);
			mTvHere.setTextColor(getResources().getColor(R.color.new_gray));

			mIvNotHere.setImageResource(R.drawable.radiobutton_press);
			mTvNotHere.setTextColor(getResources().getColor(R.color.task_list_font_blue));
		} else {
			mIvHere.setImageResource(R.drawable.radiobutton_press);
			mTvHere.setTextColor(getResources().getColor(R.color.task_list_font_blue));

			mIvNotHere.setImageResource(R.drawable.unpress_radiobutton);
			mTvNotHere.setTextColor(getResources().getColor(R.color.new_gray));
		}
	}

	/**
	 * 检查缩放级别是否在地图允许范围内，并更新缩放按钮的可用状态
	 */
	private boolean checkZoom(float flagZ) {
		try {
			// Out-of-range levels return false, so no step is applied. At exactly a limit only the
			// button for that direction is disabled, and between the limits both are enabled. With
			// a maximum of 20 and a zoom of 19, zooming in checks 20, disables zoom-in and still
			// allows the step.
			if (flagZ < mTencentMap.getMinZoomLevel() || flagZ > mTencentMap.getMaxZoomLevel()) {
				return false;
			} else {
				if (flagZ == mTencentMap.getMinZoomLevel()) {
					zoomOutBtn.setEnabled(false);
				} else if (flagZ == mTencentMap.getMaxZoomLevel()) {
					zoomInBtn.setEnabled(false);
				} else {
					zoomOutBtn.setEnabled(true);
					zoomInBtn.setEnabled(true);
				}
			}
		} catch (Exception e) {
			// Any exception from the map is only logged; control then falls through to return
			// true, so the step is still allowed.
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 地图生命周期管理
		if (mMapView != null) {
			mMapView.onStart();
		}
	}

	@Override
	protected void onResume() {
		// 地图生命周期管理
		if (mMapView != null) {
			// The map view resumes and the listener is registered before super.onResume; onPause
			// undoes both before super.onPause.
			mMapView.onResume();
		}
		EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 地图生命周期管理
		if (mMapView != null) {
			mMapView.onPause();
		}
		EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 地图生命周期管理
		if (mMapView != null) {
			mMapView.onStop();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 地图生命周期管理
		if (mMapView != null) {
			mMapView.onRestart();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 地图生命周期管理
		if (mMapView != null) {
			mMapView.onDestroy();
			// Nulling the view makes any later lifecycle call skip the map, since each of them
			// checks for null.
			mMapView = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The bottom card is hidden for every result, before the request code is checked.
		RefreshPoiDataOnMap.getInstance().showOrHideBottomCard(View.GONE, null);
		// Only a Constants.RETURN_POI_OK result for REQUESTCODE_COLLECT is passed back to this
		// activity's caller, and then this activity closes.
		if (requestCode == REQUESTCODE_COLLECT
				&& resultCode == Constants.RETURN_POI_OK) {
			setResult(Constants.RETURN_POI_OK);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides the shared card and finishes, then runs the default handling; other keys go
		// straight to the default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RefreshPoiDataOnMap.getInstance().showOrHideBottomCard(View.GONE, null);
			finish();
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Creates the dialog on first use and reuses it afterwards, only changing its text;
	 * dismissProgress does nothing if no dialog was ever created.
	 */
	public void showProgress(String wait) {
		if (mDialog == null) {
			mDialog = new CommonProgressDialog(this);
		}
		mDialog.setDialogText(wait);
		mDialog.show();
	}

	public void dismissProgress() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

}
