/*
 * Keeps a location marker and the camera of a TencentMap in step with the user's position and
 * heading. registerMapListeners stores the map, places the marker, and subscribes to raw fixes,
 * road-matched fixes and map gestures; unregisterMapListeners undoes that and removes the marker.
 * Each accepted fix goes through autoRefreshOrientation, which either turns the marker while the
 * map stays put (refreshOrientation) or turns the camera and keeps the marker upright
 * (refreshMapOrientation), then recenters unless the user has moved the view. The listeners share
 * two flags: useMatch picks which fix source drives updates, and justRefreshMarker pauses
 * recentering until autoGoBackRunnable or a caller clears it.
 */
package com.tencent.easyearn.common.logic.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.List;

/**
 * 地图朝向与定位图标管理
 */
public class BaseOrientationManager {
    private static final String TAG = "BaseOrientationManager";
    public enum ScreenOrientation {
        /**
         * 横屏
         */
        HORIZONTAL,
        /**
         * 竖屏
         */
        VERTICAL
    }

    /**
     * Set by registerMapListeners and passed by the callbacks to autoRefreshOrientation, which
     * returns at once when it is null.
     */
    TencentMap tencentMap;

    private ScreenOrientation mScreenOritation;

    /**
     * When true, a newly created location marker has its info window disabled; the two-argument
     * constructor leaves it true.
     */
    private boolean autoHideInfoWindow = true;
    /**
     * True while the latest road-matched fix has road kind 13; matched fixes then drive the map,
     * and locationListener ignores raw fixes.
     */
    private boolean useMatch = false;
    /**
     * Camera rotation last applied in the slow, direction-locked branch of refreshMapOrientation,
     * used to skip turns of MinDegree or less.
     */
    private float lastMapRotate = 0f;


    //控制图标显示
    private Marker mDirectionMarker = null;

    //地图旋转所需的最小角度变化
    private static final int MinDegree = 10;

    //超过此速度时使用定位航向
    private static final int MinSpeed = 4;

    /**
     * Set when the user scrolls the map or taps the compass. While true, autoRefreshOrientation
     * does not recenter and, outside navigation, turns only the marker. Only autoGoBackRunnable or
     * setJustRefreshMarker(false) clears it.
     */
    private boolean justRefreshMarker = false;

    /**
     * Static, so every instance posts to the same handler; each instance removes only its own
     * runnable in autoGoBack.
     */
    private static Handler mHandler = new Handler();

    /**
     * Recenters the camera on the latest fix: the stored matched fix when useMatch is set,
     * otherwise the location manager's current one. It clears justRefreshMarker so later fixes
     * recenter and rotate again; with no fix yet it returns early and the flag stays set.
     */
    Runnable autoGoBackRunnable = new Runnable() {
        @Override
        public void run() {
            if (tencentMap != null) {
                TencentLocation currentLocation;
                if (useMatch) {
                    currentLocation = BaseOrientationManager.this.currentLocation;
                } else {
                    currentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
                }
                if (currentLocation == null) {
                    return;
                }

                if (justRefreshMarker) {
                     justRefreshMarker = false;
                }
                // Animated, unlike the immediate moveCamera in autoRefreshOrientation; only the
                // camera target changes.
                tencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
                        currentLocation.getLatitude(), currentLocation.getLongitude())));
            }
        }
    };

    /**
     * Defaults autoHideInfoWindow to true; neither constructor uses the context.
     */
    public BaseOrientationManager(Context context, ScreenOrientation orientation) {
        this(context, orientation, true);
    }

    public BaseOrientationManager(Context context, ScreenOrientation orientation, boolean autoHideInfoWindow) {
        mScreenOritation = orientation;
        this.autoHideInfoWindow = autoHideInfoWindow;
    }

    /**
     * Off by default, so a scroll pauses recentering until setJustRefreshMarker(false) is called.
     */
    private boolean autoGoBackEnabled = false;
    /**
     * Delay in seconds before autoGoBackRunnable runs; it is multiplied by 1000 when posted, so
     * the default 10 waits 10000 ms.
     */
    private int autoGoBackInterval = 10;

    public BaseOrientationManager setAutoGoBackEnable(boolean autoGoBackEnabled) {
        this.autoGoBackEnabled = autoGoBackEnabled;
        return this;
    }

    /**
     * Removing the pending run before reposting restarts the countdown, so after a series of
     * scrolls the camera returns only once, interval seconds after the last scroll. Does nothing
     * unless setAutoGoBackEnable(true) was called.
     */
    private void autoGoBack() {
        if (autoGoBackEnabled) {
            mHandler.removeCallbacks(autoGoBackRunnable);
            mHandler.postDelayed(autoGoBackRunnable, autoGoBackInterval * 1000);
        }
    }

    public int getAutoGoBackInterval() {
        return autoGoBackInterval;
    }

    public BaseOrientationManager setAutoGoBackInterval(int autoGoBackInterval) {
        this.autoGoBackInterval = autoGoBackInterval;
        return this;
    }

    /**
     * 注册监听
     */
    public BaseOrientationManager registerMapListeners(TencentMap tencentMap) {
        // Stored before the null check, so a null argument leaves later callbacks with no map to
        // update.
        this.tencentMap = tencentMap;
        if (tencentMap != null) {
            // 初始化定位图标
            refreshOrientation(tencentMap, EasyEarnLocationManager.getInstance().getCurrentLocation());
            
            //罗盘点击事件
            tencentMap.setOnCompassClickedListener(new TencentMap.OnCompassClickedListener() {
                @Override
                public void onCompassClicked() {
                     // Tapping the compass stops automatic recentering and camera rotation; unlike
                     // a scroll it does not start the go-back countdown.
                     setJustRefreshMarker(true);
                }
            });

            //地图手势监听
            tencentMap.addTencentMapGestureListener(tencentMapGestureListener);

            // 注册定位监听
            EasyEarnLocationManager.getInstance().registerListener(locationListener);
            // Both sources stay registered; useMatch decides at each fix which one actually
            // updates the map.
            EasyEarnLocationManager.getInstance().registerMatchListener(matchLocationListener);

            TencentLocation tencentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
            if (tencentMap == null || tencentLocation == null) {
                LogUtils.d(TAG,
                              "registerMapListeners() called with: " + "tencentMap == null || tencentLocation == null");
            } else {
                refreshOrientation(tencentMap, tencentLocation);
            }

            // Starts the countdown once at registration, so when enabled the camera recenters
            // interval seconds later even without a scroll.
            autoGoBack();
        }
        return this;
    }

    /**
     * 取消注册监听
     */
    public void unregisterMapListeners() {
        if (tencentMap != null) {
            tencentMap.removeTencentMapGestureListener(tencentMapGestureListener);
        }
        EasyEarnLocationManager.getInstance().unregisterListener(locationListener);
        EasyEarnLocationManager.getInstance().unregisterMatchListener(matchLocationListener);
        //取消地图marker
        if (null != mDirectionMarker) {
            // Removing and nulling the marker makes the next refresh create a fresh one on
            // whichever map is passed in.
            mDirectionMarker.remove();
            mDirectionMarker = null;
        }
    }

    public boolean isJustRefreshMarker() {
        return justRefreshMarker;
    }

    public BaseOrientationManager setJustRefreshMarker(boolean justRefreshMarker) {
        this.justRefreshMarker = justRefreshMarker;
        return this;
    }

    /**
     * 位置更新回调
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationGetError(int error) {

        }

        @Override
        public void onLocationStateChange(int i) {

        }

        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            // Raw fixes are dropped while road matching is active, so the raw and matched sources
            // do not both move the marker.
            if (tencentLocation != null && !useMatch) {
                autoRefreshOrientation(tencentMap, tencentLocation);
            }
        }
    };


    /**
     * Last road-matched fix, wrapped by matchToTencentLoc; every match callback overwrites it,
     * even when useMatch ends up false.
     */
    TencentLocation currentLocation;

    private TencentMapGestureListener tencentMapGestureListener = new TencentMapGestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float distanceX, float distanceY) {
            // A scroll marks the view as user-controlled and restarts the go-back countdown.
            setJustRefreshMarker(true);
            autoGoBack();
            return false;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onMapStable() {

        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }
    };

    private MatchLocationListener matchLocationListener = new MatchLocationListener() {
        @Override
        public void onMatchLocation(MatchLocation matchLocation) {
            currentLocation = matchToTencentLoc(matchLocation);

            // Only road kind 13 switches updates to matched fixes; any other kind hands control
            // back to raw fixes, which refresh on their next callback.
            if (matchLocation.getRoadMatchResult().getRoadKind() == 13) {
                useMatch = true;
                autoRefreshOrientation(tencentMap, currentLocation);
            } else {
                useMatch = false;
            }
        }
    };

    /**
     * Adapts a matched fix to TencentLocation so the refresh methods can take it. Position,
     * altitude, accuracy, bearing, speed and time come from the match position, elapsed realtime
     * is read when asked, and every other field is a fixed zero, null or "match".
     */
    private TencentLocation matchToTencentLoc(final MatchLocation location) {
        return new TencentLocation() {
            @Override
            public int getCoordinateType() {
                return 0;
            }

            @Override
            public double getLatitude() {
                // Each getter reads through the MatchLocation when called instead of storing
                // values when the wrapper is built.
                return location.getRoadMatchResult().getMatchPos().getGcj02Pos().first;
            }

            @Override
            public double getLongitude() {
                return location.getRoadMatchResult().getMatchPos().getGcj02Pos().second;
            }

            @Override
            public double getAltitude() {
                return location.getRoadMatchResult().getMatchPos().getAlt();
            }

            @Override
            public float getAccuracy() {
                return location.getRoadMatchResult().getMatchPos().getPosAcc();
            }

            @Override
            public float getBearing() {
                return location.getRoadMatchResult().getMatchPos().getCourse();
            }

            @Override
            public float getSpeed() {
                // Scales the matched speed by 1000/3600, so 36 becomes 10, which is above
                // MinSpeed.
                return (location.getRoadMatchResult().getMatchPos().getSpeed() * 1000f / 3600f);
            }

            @Override
            public double getDirection() {
                return 0;
            }

            @Override
            public long getTime() {
                return location.getRoadMatchResult().getMatchPos().getTimestamp();
            }

            @Override
            public long getElapsedRealtime() {
                // The match supplies no elapsed time, so each call returns the current boot clock.
                return SystemClock.elapsedRealtime();
            }

            @Override
            public String getName() {
                return null;
            }

            @Override
            public String getAddress() {
                return null;
            }

            @Override
            public String getProvince() {
                return null;
            }

            @Override
            public String getCity() {
                return null;
            }

            @Override
            public String getCityPhoneCode() {
                return null;
            }

            @Override
            public String getCityCode() {
                return null;
            }

            @Override
            public String getDistrict() {
                return null;
            }

            @Override
            public String getNation() {
                return null;
            }

            @Override
            public String getStreet() {
                return null;
            }

            @Override
            public String getStreetNo() {
                return null;
            }

            @Override
            public String getVillage() {
                return null;
            }

            @Override
            public String getTown() {
                return null;
            }

            @Override
            public Integer getAreaStat() {
                return null;
            }

            @Override
            public List<TencentPoi> getPoiList() {
                return null;
            }

            @Override
            public String getProvider() {
                return "match";
            }

            @Override
            public String getSourceProvider() {
                return "match";
            }

            @Override
            public int getFakeReason() {
                return 0;
            }

            @Override
            public int isMockGps() {
                return 0;
            }

            @Override
            public Bundle getExtra() {
                return null;
            }

            @Override
            public int getGpsQuality() {
                return 0;
            }

            @Override
            public int getGPSRssi() {
                return 0;
            }

            @Override
            public float getDeltaAngle() {
                return 0;
            }

            @Override
            public float getDeltaSpeed() {
                return 0;
            }

            @Override
            public TencentMotion getMotion() {
                return null;
            }

            @Override
            public int getInOutStatus() {
                return 0;
            }

            @Override
            public String getIndoorBuildingId() {
                return null;
            }

            @Override
            public String getIndoorBuildingFloor() {
                return null;
            }

            @Override
            public int getIndoorLocationType() {
                return 0;
            }

            @Override
            public String getFusionProvider() {
                return "match";
            }
        };
    };

    /**
     * 刷新定位图标的位置和朝向，图标不存在时创建
     */
    public void refreshOrientation(TencentMap map, TencentLocation location) {
        // A null map or fix leaves the marker untouched.
        if (map == null || location == null) {
            return;
        }
        try {
            // The marker is created on the first fix and only moved afterwards; if addMarker
            // returns null the call ends before any rotation.
            if (mDirectionMarker == null) {
                mDirectionMarker = map.addMarker(new MarkerOptions(new LatLng(location.getLatitude(), location.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_location)).anchor(0.5f, 0.78f).zIndex(5.0f));
                if (mDirectionMarker == null) {
                    return;
                }
                mDirectionMarker.setTag("");
                if (autoHideInfoWindow) {
                    mDirectionMarker.setInfoWindowEnable(false);
                }
            } else {
                mDirectionMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            // Camera bearing, or zero when the camera position is missing or the bearing is NaN.
            float mapRotation = 0;
            if (map.getCameraPosition() != null) {
                mapRotation = map.getCameraPosition().bearing;
            }
            if (Double.isNaN(mapRotation)) {
                mapRotation = 0;
            }

            float maoInnerRotation = 0;

            // Above MinSpeed the travel bearing is used, otherwise the location's direction value.
            // The camera bearing is then added so the icon accounts for map rotation: heading 30
            // on a map with bearing 90 gives marker rotation 120.
            if (location.getSpeed() > MinSpeed) {
                maoInnerRotation = location.getBearing();
            } else {
                //方向锁定
                maoInnerRotation = (float) (location.getDirection() + 0);
            }

            mDirectionMarker.setRotation(maoInnerRotation + mapRotation);
        } catch (Exception e) {
            // Any failure removes and forgets the marker so the next refresh rebuilds it; a
            // failing remove is only logged.
            e.printStackTrace();
            try {
                if (null != mDirectionMarker) {
                    mDirectionMarker.remove();
                    mDirectionMarker = null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 刷新地图朝向
     */
    public BaseOrientationManager refreshMapOrientation(TencentMap map, TencentLocation location) {
        if (map == null || location == null) {
            return this;
        }
        try {
            //更新指南针位置
            if (mDirectionMarker == null) {
                mDirectionMarker = map.addMarker(new MarkerOptions(new LatLng(location.getLatitude(), location.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_location)).anchor(0.5f, 0.78f).zIndex(5.0f));
                if (mDirectionMarker == null) {
                    return this;
                }
                mDirectionMarker.setTag("");
                if (autoHideInfoWindow) {
                    mDirectionMarker.setInfoWindowEnable(false);
                }
            } else {
                mDirectionMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            // The camera carries the heading here, so the marker is kept unrotated.
            mDirectionMarker.setRotation(0f);

            // 更新地图
            //导航状态下使用倾斜视角
            int defaultDegree = Constants.ROUTE_NAVI ? 90 : 0;

            // Faster than MinSpeed with a bearing that is not NaN, the camera turns to the negated
            // bearing on every fix, with a tilt of 90 in route navigation and 0 otherwise. Slower,
            // it uses the negated direction value, plus 90 on a horizontal screen, and turns only
            // if that differs from lastMapRotate by more than MinDegree: with last -30, a target
            // of -45 (difference 15) animates, while -35 (difference 5) does not. Only the slow
            // branch updates lastMapRotate.
            if (location.getSpeed() > MinSpeed && !Double.isNaN(location.getBearing())) {
                float bearing = -location.getBearing();
                map.animateCamera(CameraUpdateFactory.rotateTo(bearing, defaultDegree));
            } else {
                //方向锁定
                float rotateAngelFix = -((float) (location.getDirection()
                        + (mScreenOritation == ScreenOrientation.HORIZONTAL ? 90 : 0)));

                if (Math.abs(lastMapRotate - rotateAngelFix)
                        > MinDegree) {
                    map.animateCamera(CameraUpdateFactory.rotateTo(rotateAngelFix, defaultDegree));
                    lastMapRotate = rotateAngelFix;
                }
            }
        } catch (Exception e) {
            // As in refreshOrientation, a failure drops the marker so the next call recreates it.
            e.printStackTrace();
            try {
                if (null != mDirectionMarker) {
                    mDirectionMarker.remove();
                    mDirectionMarker = null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Decides per fix how heading is shown. In route navigation the camera always turns. Otherwise
     * the marker turns when the map is configured north-up or the user has taken over the view,
     * and the camera turns in every other case. Afterwards the camera jumps to the fix without
     * animation unless justRefreshMarker is set.
     */
    public BaseOrientationManager autoRefreshOrientation(TencentMap map, TencentLocation location) {

        if (map == null || location == null) {
            return this;
        }

        if (Constants.ROUTE_NAVI) {
            refreshMapOrientation(map, location);
        } else {
            if (ConfigDao.getInstance().getMapHeadingNorth() || justRefreshMarker) {
                refreshOrientation(map, location);
            } else {
                refreshMapOrientation(map, location);
            }
        }

        if (!justRefreshMarker) {
            // 转变地图中心位置到当前位置
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }

        return this;
    }
}
