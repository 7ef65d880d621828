/*
 * Shows the POI tasks of one contest on a Tencent map and lets the user open a task from a tapped
 * marker. The launching intent supplies the contest id, filter type and title. sendNetworkRequest
 * runs on each resume, on each refresh tap and after each finished camera move that is not locked.
 * A successful response replaces mResponsePoiList and mBoundary, then refreshMarkerOnMap rebuilds
 * the markers and refreshPolylineOnMap redraws the contest boundary. A marker tap looks up its
 * task by position in mPoiClusterItems, reads mResponsePoiList at the same index and fills the
 * bottom card; a card tap opens PoiTaskReviewActivity when the distance check passes. The lock
 * flag makes the camera animation started by a marker tap skip one fetch, and the move flag stops
 * responses from recentering the map once the user has moved it.
 */
package com.tencent.easyearn.indoorv2.ui.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.DistanceUtils;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.controller.map.OrientationManager;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.map.DistanceStrategy;
import com.tencent.easyearn.indoorv2.controller.old.Utils;
import com.tencent.easyearn.indoorv2.model.PoiMapHelper;
import com.tencent.easyearn.indoorv2.model.PoiTaskModel;
import com.tencent.easyearn.indoorv2.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.indoorv2.ui.map.RefreshPoiDataOnMap;
import com.tencent.easyearn.indoorv2.ui.map.cluster.PoiClusterItem;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import ralsaRix.Point;
import ralsaRix.contestPOIList;
import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * this activity show the map that contains poi challenge data
 */
public class ChallengeMapActivity extends Activity implements View.OnClickListener {

    private ImageView backBtn; // back button in the left top corner
    private LinearLayout zoomInBtn; // zoom in
    private LinearLayout zoomOutBtn; // zoom out
    private RelativeLayout refreshBtn; // refresh the map
    private LinearLayout locateBtn; // locate
    private View bottomCardView; // bottom card
    private TextView challengeTitle; // title of this contest
    private TextView poiName;
    private TextView money;
    private TextView addressDetail;
    private TextView typeTextView;
    private TextView distance;
    private RelativeLayout mBottomCardLayout; // the parent of bottom card
    /**
     * Starting zoom, applied once in initMap; the zoom buttons move the camera directly and never
     * update this value.
     */
    int zoomLevel = 17;
    private TencentLocation mCurrentLocation;
    private CameraPosition mCameraPosition;
    private MapView mMapView = null; // map view
    private TencentMap mTencentMap;
    private UiSettings mUiSettings; // set map message
    private String challengeName = "";
    /**
     * Replaced wholesale by each successful response. Index i here must line up with index i of
     * mPoiClusterItems for getClickMarkerData to return the right task.
     */
    private List<poirsqTaskByLocation> mResponsePoiList = new ArrayList<>(); // poi list obtain from the server
    private List<Marker> mMarkerContainer = new ArrayList<>(); // container of marker
    /**
     * Set by a marker tap so that the camera animation it starts does not fetch.
     * onCameraChangeFinished clears it after skipping one request, and a plain map click clears it
     * too.
     */
    private boolean isLockGetPoiDataFromServer = false; // is current lock to get data from server
    private Handler mHandler = new Handler(); // handler
    /**
     * Task shown on the bottom card. clickMarker sets it, and the card's click handler reads it
     * for the distance check and as the extra passed to the review activity. It is null when the
     * tapped marker matched no entry.
     */
    private poirsqTaskByLocation mCurrentClickMarkerData;
    private OrientationManager mOrientationManager; // orientation manager
    /**
     * Positions of the placed markers, added in the same order as mMarkerContainer and cleared
     * together with it.
     */
    private List<PoiClusterItem> mPoiClusterItems = new ArrayList<>();
    private PoiTaskModel mModel;
    private ArrayList<Point> mBoundary;
    private Polygon mBoundPolygon; // boundary polygon currently on the map
    private Projection mProjection;
    /**
     * Set by the refresh button so that the next refreshMarkerOnMap shows the
     * indoor_reflesh_finished toast once, after which the flag is cleared.
     */
    private boolean mIsRefreshClick = false;
    private int contestID = 0;
    private int filterType = 0;
    /**
     * Reset to false on each resume, so the first response afterwards centers the camera on the
     * contest coordinates. It becomes true once a camera move finishes, and from then on responses
     * leave the camera where it is.
     */
    private boolean isRequestDataByMoveMap = false;

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            // Keeps the map's orientation indicator in step with each fix; the stored fix is what
            // the locate button centers on.
            mOrientationManager.refreshOrientation(mTencentMap, tencentLocation);
            mCurrentLocation = tencentLocation;
        }

        @Override
        public void onLocationStateChange(int newState) {
            switch (newState) {
                // GPS permission denied
                case 14:
                    ToastUtil.toastStr(getResources().getString(R.string.indoor_poi_GPS_not_allowed));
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
        // initData must run before the views and the map are set up so that the contest fields are
        // ready. mModel is created last and is needed by sendNetworkRequest, which onResume calls
        // after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indoor_activity_challenge_map);
        initData();
        initView();
        initMap();
        mModel = new PoiTaskModel(ChallengeMapActivity.this);
    }

    /**
     * init tencent map
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.challenge_map_view);
        mTencentMap = mMapView.getMap();
        mUiSettings = mTencentMap.getUiSettings();
        mProjection = mTencentMap.getProjection();
        // The camera position is read once here, and the zoom buttons check their target level
        // against this stored snapshot.
        mCameraPosition = mTencentMap.getCameraPosition();
        // set tencent map, hide built-in component
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setLogoSize(-3);
        mUiSettings.setLogoPosition(0);
        // init orientation manager, only support vertical screen
        mOrientationManager = new OrientationManager(ChallengeMapActivity.this,
                OrientationManager.ScreenOrientation.VERTICAL);
        // set map zoom level
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        // set camera change listener
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // pull from backend server
                if (!isLockGetPoiDataFromServer) {
                    sendNetworkRequest();
                }
                // Clearing the lock after the check means a marker tap suppresses only the fetch
                // for the camera move it started. Marking the move makes later responses keep the
                // user's view.
                isLockGetPoiDataFromServer = false;
                isRequestDataByMoveMap = true;
            }
        });
        // 添加Map地图的点击事件
        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map click cancels any pending lock, for example one left set when the tapped
                // marker sat at the current location and no animation followed.
                isLockGetPoiDataFromServer = false;
                // hid bottom card
                showOrHideBottomCard(View.GONE, null);
            }
        });
        mTencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                ChallengeMapActivity.this.clickMarker(marker);
                return true;
            }
        });
    }

    /**
     * 点击marker的响应事件
     *
     * @param marker 地图上的标志
     */
    private void clickMarker(Marker marker) {
        // Any exception while handling the tap is printed and the tap is otherwise ignored.
        try {
            // Reads the latest fix from the location manager rather than the listener's last
            // update. The lock is set first so the camera animation below will not trigger a
            // fetch. A marker at the user's own position returns early with the lock still set and
            // the card untouched.
            mCurrentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
            isLockGetPoiDataFromServer = true;
            if (mCurrentLocation != null) {
                LatLng currentPosition = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                if (DistanceUtils.isSamePosition(currentPosition, marker.getPosition())) {
                    LogUtils.v("dsx0321", "点到了当前位置的marker");
                    return;
                }
            }
            //把当前点击的marker的中心点，移动到屏幕的中间点上
            mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            //获取当前点击的marker的数据存在poirsqTaskByLocation里面
            mCurrentClickMarkerData = getClickMarkerData(marker);
            LogUtils.i("challenge", mCurrentClickMarkerData == null ? "null" : "not null");
            //先隐藏弹出卡片，再显示出来，确保地址显示正确
            showOrHideBottomCard(View.GONE, null);
            showOrHideBottomCard(View.VISIBLE, mCurrentClickMarkerData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 由当前点击的marker的中心点和我们从服务器得到的数据中的中心点相比较，得到当前marker数据
     *
     * @param marker 当前点击的marker
     * @return marker对应的数据
     */
    private poirsqTaskByLocation getClickMarkerData(Marker marker) {
        // Scans linearly and returns the task at the index of the first cluster item whose
        // position matches the marker. It returns null when mPoiClusterItems is null or no
        // position matches. Example: tapping the third placed marker matches j = 2 and returns the
        // third task, provided every addMarker call returned a marker so that the lists stayed
        // aligned.
        int poiListCount = 0;
        poirsqTaskByLocation responsePoi;
        if (mPoiClusterItems != null) {
            poiListCount = mPoiClusterItems.size();
        }
        for (int j = 0; j < poiListCount; j++) {
            LatLng markerLatLng = marker.getPosition();
            LatLng poiLatLng = mPoiClusterItems.get(j).getPosition();
            if (DistanceUtils.isSamePosition(markerLatLng, poiLatLng)) {
                responsePoi = mResponsePoiList.get(j);
                return responsePoi;
            }
        }
        return null;
    }

    /**
     * init view
     */
    private void initView() {
        backBtn = (ImageView) findViewById(R.id.challenge_map_back);
        backBtn.setOnClickListener(this);
        zoomInBtn = (LinearLayout) findViewById(R.id.challenge_zoom_in);
        zoomInBtn.setOnClickListener(this);
        zoomOutBtn = (LinearLayout) findViewById(R.id.challenge_zoom_out);
        zoomOutBtn.setOnClickListener(this);
        refreshBtn = (RelativeLayout) findViewById(R.id.challenge_refresh);
        refreshBtn.setOnClickListener(this);
        locateBtn = (LinearLayout) findViewById(R.id.challenge_locate);
        locateBtn.setOnClickListener(this);
        challengeTitle = (TextView) findViewById(R.id.challenge_title);
        // create bottom card
        initBottomCardView();
    }

    /**
     * init bottom card view
     */
    private void initBottomCardView() {
        // Inflated with the application context and a null parent, so the layout params are set by
        // hand: full size and placed above bottom_line. The card is then added into
        // challenge_bottom_card, whose visibility showOrHideBottomCard toggles.
        LayoutInflater layoutInflater = (LayoutInflater) Constants.APP.getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.bottom_line);
        bottomCardView = layoutInflater.inflate(R.layout.indoor_bottom_card_layout, null);
        bottomCardView.setLayoutParams(params);
        poiName = (TextView) bottomCardView.findViewById(R.id.name);
        money = (TextView) bottomCardView.findViewById(R.id.money);
        addressDetail = (TextView) bottomCardView.findViewById(R.id.pos_detail);
        typeTextView = (TextView) bottomCardView.findViewById(R.id.type);
        distance = (TextView) bottomCardView.findViewById(R.id.distance);
        mBottomCardLayout = (RelativeLayout) findViewById(R.id.challenge_bottom_card);
        mBottomCardLayout.addView(bottomCardView);
        // 卡片的点击事件
        bottomCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断距离
                if (DistanceStrategy.checkLocationRangeByDistance(mCurrentClickMarkerData, PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION)) {
                    Intent intent = new Intent();
                    intent.setClass(Constants.APP, PoiTaskReviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFOR, mCurrentClickMarkerData);
                    bundle.putInt("from_page", 4);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastStr(DistanceStrategy.getDistacneErrorStrByDistance(Constants.APP, PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION));
                }
            }
        });
    }

    private void initData() {
        // Missing extras fall back to 0 for the contest id and filter type. A missing
        // challenge_name leaves challengeName null, which updateTitle passes straight to setText.
        Intent intent = getIntent();
        challengeName = intent.getStringExtra("challenge_name");
        contestID = intent.getIntExtra("contest_id", 0);
        filterType = intent.getIntExtra("filter_type", 0);
    }

    private void updateTitle() {
        challengeTitle.setText(challengeName);
    }

    /**
     * 显示或者隐藏底部卡片
     *
     * @param visibleOrGone    隐藏或者显示标志位
     * @param clickedMarkerObj 点击了的maker对象
     */
    public void showOrHideBottomCard(int visibleOrGone, poirsqTaskByLocation clickedMarkerObj) {
        // Does nothing until all card views exist. GONE clears every text and hides the container.
        // VISIBLE with a null task returns early, so the card stays hidden after clickMarker's
        // preceding GONE call. Any other flag value is ignored.
        if (poiName != null && addressDetail != null && distance != null && typeTextView != null && money != null
                && mBottomCardLayout != null) {

            if (visibleOrGone == View.GONE) {
                poiName.setText("");
                addressDetail.setText("");
                distance.setText("");
                typeTextView.setText("");
                money.setText("");
                mBottomCardLayout.setVisibility(View.GONE);
            } else if (visibleOrGone == View.VISIBLE) {
                if (clickedMarkerObj == null) {
                    return;
                }
                mBottomCardLayout.setVisibility(View.VISIBLE);
                poiName.setText(clickedMarkerObj.getName());
                addressDetail.setText(clickedMarkerObj.getAddress());
                // Distance is the server value followed by the metre suffix. The item line uses
                // Utils.decodePOIitem and falls back to the "none" label when that is empty.
                distance.setText(clickedMarkerObj.getDistance() + "米");
                String item = Utils.decodePOIitem(Constants.APP, clickedMarkerObj);
                if (!TextUtils.isEmpty(item)) {
                    typeTextView.setText("可拍项：" + item);
                } else {
                    typeTextView.setText("可拍项：无");
                }
                // Shows a range from minprice to the two-digit amount when the two differ, and a
                // single price when they are equal. For example, minprice 5 with amount 5 gives
                // one figure, while minprice 2 with amount 5 gives a 2-to-5 range.
                double amount = DigitUtils.getDoubleValue(clickedMarkerObj.getAmount(), 2);
                if (clickedMarkerObj.getMinprice() != amount) {
                    money.setText(clickedMarkerObj.getMinprice() + "-" + amount + "元");
                } else {
                    money.setText(amount + "元");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity, and the zoom buttons move only if checkZoom accepts the
        // target level. Refresh flags the request for a completion toast. Locate animates to the
        // last fix and does nothing before the first fix arrives.
        int id = v.getId();
        if (id == R.id.challenge_map_back) {
            finish();
        } else if (id == R.id.challenge_zoom_in) {
            if (checkZoom(mCameraPosition.zoom + 1f, mTencentMap)) {
                mTencentMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        } else if (id == R.id.challenge_zoom_out) {
            if (checkZoom(mCameraPosition.zoom - 1f, mTencentMap)) {
                mTencentMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        } else if (id == R.id.challenge_refresh) {
            refresh(true);
        } else if (id == R.id.challenge_locate) {
            if (mCurrentLocation != null) {
                mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(
                        new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())));
            }
        }
    }

    /**
     * 检查缩放级别是否在地图允许的范围内
     *
     * @param zoom 目标缩放级别
     * @param aMap 地图
     * @return 在范围内或检查失败时返回true
     */
    public boolean checkZoom(float zoom, TencentMap aMap) {
        // Any exception from reading the map's limits falls through to true, so the zoom proceeds.
        // Example: with limits 3 to 20 and a stored zoom of 17, zoom in checks 18 and is allowed,
        // while a stored zoom of 20 checks 21 and is blocked.
        try {
            if (zoom < aMap.getMinZoomLevel()) {
                return false;
            }
            if (zoom > aMap.getMaxZoomLevel()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void refresh(boolean isRefreshButtonClick) {
        // The flag must be set before the request so that the markers refreshed from its response
        // can show the toast.
        mIsRefreshClick = isRefreshButtonClick;
        sendNetworkRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        // The listener registered here is removed in onPause, so it is registered only between
        // resume and pause. Resetting the move flag lets the first response after resume recenter
        // on the contest. The title and the data are refreshed on every resume.
        if (mMapView != null) {
            mMapView.onResume();
        }
        // resume request location
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
        isRequestDataByMoveMap = false;
        updateTitle();
        sendNetworkRequest();
        super.onResume();
    }

    private void sendNetworkRequest() {
        // Requests the contest's POIs using contestID and filterType; the remaining arguments are
        // fixed. onStart returns the network availability check, and on failure the error message
        // is toasted.
        mModel.getChallengeList(contestID, -1, filterType, null, 1, new NetHandler<contestPOIList>() {
            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailableShowToast();
            }

            @Override
            public void onSuccess(contestPOIList contestPOIlist) {
                // The task list and the boundary replace the previous values before the map is
                // redrawn, so later marker taps look up tasks from this response.
                mResponsePoiList = contestPOIlist.getVtasklist();
                mBoundary = contestPOIlist.getBoundary();
                // Centers the camera on the contest's coordinates only until a camera move has
                // finished since the last resume.
                if (!isRequestDataByMoveMap) {
                    mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(contestPOIlist.getContest_latitude(), contestPOIlist.getContest_longitude())));
                }
                refreshMarkerOnMap(mResponsePoiList);
                // Each success replaces the boundary polygon drawn by the previous one.
                refreshPolylineOnMap();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.toastStr(errorMsg);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }

        // Pairs with the registration in onResume.
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            // Nulling the view after destroying it makes any later lifecycle call skip it.
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mMapView != null) {
            mMapView.onRestart();
        }
    }

    /**
     * 从地图上移除所有的marks
     */
    public void removeAllMarksOnTencentMap() {
        // Removes every marker from the map and empties both the marker list and the cluster
        // positions, so the next batch starts at index 0 in each. An exception stops the cleanup
        // part way and is printed.
        try {
            if (mMarkerContainer == null) {
                return;
            }
            for (int i = 0; i < mMarkerContainer.size(); i++) {
                mMarkerContainer.get(i).remove();
            }
            mMarkerContainer.clear();
            if (mPoiClusterItems != null) {
                mPoiClusterItems.clear();
                LogUtils.v("dsx99", "after clear, mPoiClusterItems size is:" + mPoiClusterItems.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将返回的POI数据显示在地图上
     *
     * @param poiList data from server
     */
    public void refreshMarkerOnMap(List<poirsqTaskByLocation> poiList) {

        // Old markers are cleared before the empty check, so an empty or null response leaves the
        // map with no markers and shows a long toast.
        removeAllMarksOnTencentMap();
        if (poiList == null || poiList.size() == 0) {
            ToastUtil.toastStr(getResources().getString(R.string.indoor_get_empty_data_from_server), Toast.LENGTH_LONG);
            return;
        }
        final int size = poiList.size();
        for (int i = 0; i < size; i++) {
            // get marker
            Marker marker = mTencentMap.addMarker(PoiMapHelper.createChallengeMarker(poiList.get(i).getAppearance_type(), poiList.get(i).latitude,
                    poiList.get(i).getLongitude()));
            if (marker != null) {
                mMarkerContainer.add(marker);
                mPoiClusterItems.add(new PoiClusterItem(poiList.get(i).getLatitude(), poiList.get(i).getLongitude()));
            }
            // 网络刷新友好提示
            if (mIsRefreshClick) {
                ToastUtil.toastStr(getString(R.string.indoor_reflesh_finished));
                mIsRefreshClick = false;
            }
        }
    }

    public void refreshPolylineOnMap() {
        // A null or empty boundary returns early and leaves any polygon from an earlier response
        // on the map. Each Point maps y to latitude and x to longitude.
        if (ListUtil.isEmpty(mBoundary)) return;
        ArrayList<LatLng> mBoundList = new ArrayList<>();
        for (Point point : mBoundary) {
            mBoundList.add(new LatLng(point.getY(), point.getX()));
        }
        PolygonOptions polygonOptions = PoiMapHelper.createChallengeBound(ChallengeMapActivity.this, mBoundList);
        if (mTencentMap != null) {
            try {
                //将画多边形边界线显示在地图上
                if (mBoundPolygon != null) {
                    mBoundPolygon.remove();
                    mBoundPolygon = null;
                }
                mBoundPolygon = mTencentMap.addPolygon(polygonOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
