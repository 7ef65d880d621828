/*
 * Controls a Tencent map camera: one-step zoom in and out, centring on the latest location, moving
 * to a given point, and an optional automatic return to the current location ten seconds after the
 * camera stops moving. Each camera-finished callback restarts a delayed handler message. When that
 * message fires, the handler reads the current location and animates back to it. If the zoom is
 * above 14 it keeps the zoom; otherwise it applies the default zoom. Call destroy to drop any
 * pending message.
 */
package com.tencent.routebase.map;

import android.os.Handler;
import android.os.Message;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 地图操作类
 */
public class MapOperator implements ICameraPositionAction {

    /**
     * 地图对象
     */
    private TencentMap mTencentMap;

    /**
     * 自动回中
     */
    private boolean mFollowEnable = false;

    /**
     * This zoom is applied on auto-recentre only when the current zoom is 14 or below. Any value
     * of 0 or less keeps the current zoom, because moveCamera sets a zoom only when it is
     * positive.
     */
    private float mDefaultZoom = -1f;

    private static final int MSG_AUTO_BACK = 0x1001;

    /**
     * A Handler built without a Looper binds to the looper of the constructing thread, so
     * MapOperator must be created on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    if (msg.what == MSG_AUTO_BACK) {

		TencentLocation location = EasyEarnLocationManager
			.getInstance().getCurrentLocation();
		if (mTencentMap != null) {
		    CameraPosition position = mTencentMap.getCameraPosition();
		    if (position != null) {
			// Example: at zoom 16 the camera recentres and stays at 16; at zoom 12 with a default
			// of 15 it recentres and zooms to 15.
			if (position.zoom > 14f) {
			    moveCamera(location, -1f);
			} else {
			    moveCamera(location, mDefaultZoom);
			}
		    }

		}

	    }

	}
    };

    /**
     * Follow stays off with this constructor, so cameraChangedFinished returns early and no
     * auto-recentre is ever scheduled.
     */
    public MapOperator(TencentMap tencentMap) {

	mTencentMap = tencentMap;

    }

    /**
     * 地图操作类，用于控制地图的缩放和地图回中;
     *
     * @param tencentMap
     * @param followEnable
     *            是否在地图10s未触摸之后自动回中
     * @param defaultZoom
     *            默认缩放级别, <=0的情况下,不改变当用户地图触摸后10s地图回中的的地图缩放级别;
     *            用户触摸后地图缩放大于14级，回中时不改变当前缩放级别
     */
    public MapOperator(TencentMap tencentMap, boolean followEnable,
	    float defaultZoom) {

	this(tencentMap);
	mDefaultZoom = defaultZoom;

	mFollowEnable = followEnable;

    }

    public void destroy() {

	// Clears every pending auto-recentre message, so the handler cannot move the map after the
	// owner is finished with it.
	mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 放大一级
     */
    public void zoomIn() {

	mTencentMap.moveCamera(CameraUpdateFactory.zoomIn());

    }

    /**
     * 缩小一级
     */
    public void zoomOut() {

	mTencentMap.moveCamera(CameraUpdateFactory.zoomOut());

    }

    /**
     * 定位，移动到当前最新定位,不改变缩放等级
     */
    public void locate() {

	TencentLocation tencentLocation = EasyEarnLocationManager.getInstance()
		.getCurrentLocation();
	moveCamera(tencentLocation, -1f);

    }

    @Override
    public void cameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void cameraChangedFinished(CameraPosition cameraPosition) {

        if (!mFollowEnable) {
            return;
        }

        // Removing the old message first means only the latest camera stop counts: each new stop
        // restarts the full 10-second countdown.
        mHandler.removeMessages(MSG_AUTO_BACK);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_BACK, 10000);
    }

    /**
     * A null location, meaning no fix yet, is ignored. A zoom of 0 or below animates the position
     * only.
     */
    private void moveCamera(TencentLocation tencentLocation, float zoom) {
	if (tencentLocation == null) {
	    return;
	}
	if (zoom > 0) {
	    mTencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
		    new LatLng(tencentLocation.getLatitude(), tencentLocation
			    .getLongitude()), zoom));
	} else {
	    mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(
		    tencentLocation.getLatitude(), tencentLocation
			    .getLongitude())));
	}
    }

    public void moveMap(LatLng latLng) {

	mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }
}
