/*
 * Full-screen page showing one road's track, its direction line and its photo points. On a fresh
 * start, onCreate reads the ContShotsData sent by CameraMapView and reloads its photos from
 * StreetPictureDAL. When the activity is recreated, it reuses the base activity's mUIData instead.
 * Every onResume clears the map and redraws all overlays through initMap, then registers for
 * location fixes, which onPause stops. The zoom buttons are bounded by checkZoom, and the locate
 * button animates to the last fix.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.model.StreetMapHelper;
import com.tencent.easyearn.streetbasev2.controller.map.OrientationManager;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.streetbasev2.utils.LatlngUtil;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * 车道采集轨迹页面
 */
public class CameraTrackActivity extends StreetBaseActivity {
    /**
     * Intent extra key under which CameraMapView puts the copied ContShotsData.
     */
    public static final String EXTRA_KEY_DATA = "EXTRA_KEY_DATA";
    /**
     * This is the streetbasev2 OrientationManager; initMap resets its public mDirection field.
     */
    private OrientationManager mOrientationManager;

    private ImageView mBackView;
    private TextView mTitle;
    private MapView mMapView;
    private ImageView mZoomIn;
    private ImageView mZoomOut;
    private ImageView mRefresh;
    private ImageView mLocate;

    private TencentMap mTencentMap;
    /**
     * Captured once in initViews; both zoom buttons compute their target from its zoom value.
     */
    private CameraPosition mCameraPosition;

    /**
     * Null until the first fix, so the locate button does nothing before then.
     */
    private TencentLocation mCurrentLocation;

    private ContShotsData mContShotsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_activity_camera_track);
        initViews();
        // A null bundle means a fresh start, so the data comes from the intent and the database;
        // otherwise the base activity's mUIData is cast back to ContShotsData.
        if (savedInstanceState == null) {
            bindData();
        } else {
            mContShotsData = (ContShotsData) mUIData;
        }
    }

    @Override
    protected UIData initUIData() {
        // An empty instance, so the cast on recreation always finds a ContShotsData.
        return new ContShotsData();
    }

    private void initViews(){
        mMapView = (MapView) findViewById(R.id.scan_street_mapview);
        mTencentMap = mMapView.getMap();
        mCameraPosition = mTencentMap.getCameraPosition();
        mBackView = (ImageView) findViewById(R.id.backBtn);
        mTitle = (TextView) findViewById(R.id.scan_street_title);
        mZoomIn = (ImageView) findViewById(R.id.zoom_in);
        mZoomOut = (ImageView) findViewById(R.id.zoom_out);
        mRefresh = (ImageView) findViewById(R.id.refresh);
        mLocate = (ImageView) findViewById(R.id.location);

        // One listener handles all five buttons and dispatches on the view id.
        mBackView.setOnClickListener(mOnClickListener);
        mZoomIn.setOnClickListener(mOnClickListener);
        mZoomOut.setOnClickListener(mOnClickListener);
        mRefresh.setOnClickListener(mOnClickListener);
        mLocate.setOnClickListener(mOnClickListener);


        mOrientationManager = new OrientationManager(this, OrientationManager.ScreenOrientation.VERTICAL);

        // 交互设置
        UiSettings uiSettings = mTencentMap.getUiSettings();
        // 缩放控件
        uiSettings.setZoomControlsEnabled(false);
        // 定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // 腾讯logo
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
    }

    private TencentLocation mPreviousLocation = null;
    /**
     * Only the first fix moves the camera. Later fixes just update the orientation and
     * mCurrentLocation, so the map does not follow the user.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            mOrientationManager.refreshOrientation(mTencentMap, tencentLocation);
            if (mCurrentLocation == null) {
                mPreviousLocation = tencentLocation;
                mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude())));
            }
            mCurrentLocation = tencentLocation;
        }

        @Override
        public void onLocationGetError(int i) {
        }

        @Override
        public void onLocationStateChange(int i) {
            switch (i) {
                // State code 14 shows the GPS_not_allowed toast; every other code is ignored.
                case 14:
                    ToastUtil.toastStr(getResources().getString(R.string.GPS_not_allowed));
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.backBtn) {
                finish();
            } else if (id == R.id.zoom_in) {
                // Zooms only if the target level passes checkZoom. For example, with a snapshot
                // zoom of 16 and a maximum of 20, the target 17 passes and both buttons stay
                // enabled.
                if (checkZoom(mCameraPosition.zoom + 1)) {
                    mTencentMap.moveCamera(CameraUpdateFactory.zoomIn());
                }

            } else if (id == R.id.zoom_out) {
                if (checkZoom(mCameraPosition.zoom - 1)) {
                    mTencentMap.moveCamera(CameraUpdateFactory.zoomOut());
                }
            } else if (id == R.id.location) {
                if (mCurrentLocation != null) {
                    // Animates rather than jumps to the last known fix.
                    mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())));
                }
            }
        }
    };

    private void bindData() {
        // The intent must carry EXTRA_KEY_DATA. The photo list, which CameraMapView cleared, is
        // refilled from StreetPictureDAL for mOrderId.
        mContShotsData = (ContShotsData) getIntent().getSerializableExtra(EXTRA_KEY_DATA);
        mContShotsData.mCollectPics = StreetPictureDAL.getAllRecords(mContShotsData.mOrderId, "");
        // Stored as the base activity's UI data, so the recreation branch in onCreate can reuse
        // it.
        mUIData = mContShotsData;
        mTitle.setText(mContShotsData.mRoadName);
    }

    private void initMap() {
        // Removes every overlay first, so the repeated calls from onResume never stack duplicate
        // lines or markers.
        mTencentMap.clear();
        // On the first onResume the listener is not yet registered, so mCurrentLocation is still
        // null and the orientation is drawn later by the listener.
        if (mCurrentLocation != null) {
            mOrientationManager.mDirection = null;
            mOrientationManager.refreshOrientation(mTencentMap, mCurrentLocation);
        }
        // 绘制轨迹线
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(LatlngUtil.pointsToLatLngs(mContShotsData.mRoadTrack));
        // 20 dp is converted to pixels and used as the padding on all four sides when the camera
        // fits the road track.
        int padding = DensityUtil.dip2px(20);
        mTencentMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, padding, padding, padding));
        // 车道轨迹线
        mTencentMap.addPolyline(StreetMapHelper.createStreetPolyline(1, LatlngUtil.pointsToLatLngs(mContShotsData.mRoadTrack)));
        // 朝向线
        mTencentMap.addPolyline(StreetMapHelper.createDirectionPolyline(LatlngUtil.pointsToLatLngs(mContShotsData.mDirection)));
        // 拍照点
        if (ListUtil.isNotEmpty(mContShotsData.mCollectPics)) {
            for (StreetTaskCollectPicDTO collectPic : mContShotsData.mCollectPics) {
                MarkerOptions options = StreetMapHelper.createCollectMarker(new LatLng(collectPic.latitude, collectPic.longitude));
                // Each photo marker gets zIndex 3.
                mTencentMap.addMarker(options.zIndex(3));
            }
        }
    }

    /**
     * Returns false only when the target is outside the map's min..max range. At exactly the min
     * it disables zoom out, at exactly the max it disables zoom in, and otherwise it enables both.
     * For example, with a min of 3, a target of 3 disables zoom out and still returns true, so
     * that last zoom out runs. If an exception is thrown, its stack trace is printed and true is
     * returned.
     */
    private boolean checkZoom(float zoom) {
        try {
            if (zoom < mTencentMap.getMinZoomLevel() || zoom > mTencentMap.getMaxZoomLevel()) {
                return false;
            }
            if (zoom == mTencentMap.getMinZoomLevel()) {
                mZoomOut.setEnabled(false);
            } else if (zoom == mTencentMap.getMaxZoomLevel()) {
                mZoomIn.setEnabled(false);
            } else {
                mZoomOut.setEnabled(true);
                mZoomIn.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Redraws before the listener is registered, so the first draw never has a fix.
        initMap();
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        // Mirrors the registration in onResume, so no fixes reach a paused page.
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // Set to null so that any later lifecycle call skips the destroyed map.
            mMapView = null;
        }
    }

    private void moveMap() {
        double distance = Utils.gps2m(
                new LatLng(mPreviousLocation.getLatitude(), mPreviousLocation.getLongitude()),
                new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
        if (distance > 15) {
            mPreviousLocation = mCurrentLocation;
            mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())));
        }
    }
}
