/*
 * Shows a map whose my-location dot is fed by the location SDK through a custom LocationSource.
 * onCreateView inflates the layout at most once and caches it, along with the application context,
 * in static fields shared by every instance of this class. initMap then looks up the map, hides
 * its zoom and locate buttons, and installs a DemoLocationSource. When the map activates that
 * source, it requests fixes every 2000 ms and converts each successful fix into an
 * android.location.Location for the map. Each lifecycle callback is passed on to the MapView, and
 * onDestroy clears the cached view so the next onCreateView inflates a new one.
 */
package com.tencent.easyearn.route.ui;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.route.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.Projection;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

/**
 * Test fragment that shows a map with the current location.
 */
public class RouteTestFragment extends Fragment {

    /**
     * Static, so it is kept across fragment instances. It holds the application context rather
     * than the activity, and only the first onCreateView sets it.
     */
    private static Context appContext;
    /**
     * Static cache of the inflated layout, reused by every onCreateView until onDestroy sets it
     * back to null.
     */
    private static View rootView;
    /**
     * Null until initMap runs and again after onDestroy, so the lifecycle forwarders below do
     * nothing outside that window.
     */
    private MapView mapView = null;

    private TencentMap map;
    private UiSettings uiSettings;
    private Projection projection;
    private CameraPosition cameraPosition;

    private TencentLocationManager locationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() is non-null while the view is being created, which is the only place this
        // runs.
        if (appContext == null) {
            appContext = getActivity().getApplicationContext();
        }
        if (rootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.route_fragment_test, container, false);
        }
        // Runs on every call, including when the cached view is reused, so the map is looked up
        // again and a new location source is installed each time.
        initMap(rootView);
        return rootView;
    }

    private void initMap(View rootView) {
        locationManager = TencentLocationManager.getInstance(appContext);
        locationManager.setCoordinateType(1);//设置坐标系类型
        mapView = (MapView) rootView.findViewById(R.id.mapview);
        map = mapView.getMap();
        uiSettings = map.getUiSettings();
        projection = map.getProjection();
        cameraPosition = map.getCameraPosition();
        uiSettings.setZoomControlsEnabled(false); // 不显示 “＋ -”
        uiSettings.setMyLocationButtonEnabled(false); // 不显示定位按钮

        // The source is built with the application context and makes no requests until the map
        // calls activate.
        DemoLocationSource locationSource = new DemoLocationSource(appContext);
        map.setLocationSource(locationSource);
        map.setMyLocationEnabled(true); //显示定位点

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        // Setting the shared static to null makes the next onCreateView of any instance inflate a
        // fresh layout.
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume, start and stop are each passed to the MapView only while it exists.
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) mapView.onStop();
    }


    /**
     * 伪LocationProvider方案，构建location对象
     */
    class DemoLocationSource implements TencentLocationListener, LocationSource {
        private Context context;
        /**
         * Supplied by the map in activate and cleared in deactivate; fixes that arrive while it is
         * null are dropped.
         */
        private OnLocationChangedListener listener;
        private TencentLocationManager locationManager;
        private TencentLocationRequest locationRequest;

        public DemoLocationSource(Context context) {
            this.context = context;
            // 初始化 定位SDK 的控制类
            locationManager = TencentLocationManager.getInstance(this.context);
            // 新建一个定位用的请求对象
            locationRequest = TencentLocationRequest.create();
            // A fix is requested every 2000 ms, which is about 30 per minute while the source is
            // active.
            locationRequest.setInterval(2000);
        }

        @Override
        public void activate(final OnLocationChangedListener listener) {
            // The listener is stored before updates are requested so that the first callback
            // already finds it.
            this.listener = listener;
            locationManager.requestLocationUpdates(locationRequest, this);
        }

        @Override
        public void deactivate() {
            // Updates stop before the fields are cleared. After this, activate must not be called
            // again, because locationManager is then null.
            locationManager.removeUpdates((TencentLocationListener) this);
            context = null;
            locationManager = null;
            locationRequest = null;
            listener = null;
        }

        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
            // Only code 0 counts as a usable fix; any other code is ignored.
            if (code == 0 && listener != null) {
                Log.e("maplocation", "location: "
                        + tencentLocation.getCity() + " " + tencentLocation.getProvider());
                // Only provider, latitude, longitude and accuracy are copied; every other Location
                // field keeps its default value.
                Location location = new Location(tencentLocation.getProvider());
                //设置测位纬度
                location.setLatitude(tencentLocation.getLatitude());
                //设置测位经度
                location.setLongitude(tencentLocation.getLongitude());
                // 设置精度，这个值会被设置为定位点上表示精度的圆形半径
                location.setAccuracy(tencentLocation.getAccuracy());
                //设置定位数据
                listener.onLocationChanged(location);
            }
        }

        /**
         * Status changes are ignored.
         */
        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    }

}
