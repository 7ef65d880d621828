/*
 * Wraps TencentLocationManager for periodic plain location updates. startGetLocation replaces any
 * earlier listener, sets the coordinate type, and starts a HandlerThread whose looper receives the
 * callbacks. It then requests updates and sets the volatile isLocationing flag from the result.
 * release undoes each of these steps.
 */
package com.tencent.easyearn.common.logic.location;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationProvider {
    public static final String TAG = "location";
    private TencentLocationManager mLocationManager;
    private volatile boolean       isLocationing;

    // 定位回调
    private TencentLocationListener mListener;

    private HandlerThread mThread;
    private Handler       mHandler;

    public LocationProvider(Context context) {
        isLocationing = false;
        mLocationManager = TencentLocationManager.getInstance(context, null);
    }

    /**
     * Uses request level 3 by default.
     */
    public void startGetLocation(int duration, TencentLocationListener listener) {
        startGetLocation(duration, listener, 3);
    }
    
    /**
     * 获取位置
     * 
     */
    public void startGetLocation(int duration, TencentLocationListener listener, int requestLevel) {

        try {

            // Removes the earlier listener first, so only the newest one stays registered with the
            // manager.
            if (mListener != null) {
                mLocationManager.removeUpdates(mListener);
            }

            // 接收回调
            mListener = listener;
            mLocationManager.setCoordinateType(1);

            // 构造 handler
            mThread = new HandlerThread("Thread_location" + (int) (Math.random() * 10));
            mThread.start();
            // getLooper waits until the started thread has prepared its looper, and returns null
            // if the thread is not alive.
            Looper looper = mThread.getLooper();

            if (mThread != null && looper != null) {
                mHandler = new Handler(looper);
            } else {
                Log.v(TAG, " ### LocationProvider 启动失败，Thread.getLooper() 为空");
                release();
                return;
            }

            TencentLocationRequest tencentRequest = TencentLocationRequest.create();
            tencentRequest.setAllowEnhancedFeatures(true);
            tencentRequest.setInterval(duration);
            tencentRequest.setRequestLevel(requestLevel);
            tencentRequest.setAllowDirection(true);

            // A nonzero result means registration failed. The flag is then cleared on the handler
            // thread; otherwise it is set here.
            if (mLocationManager.requestLocationUpdates(tencentRequest, mListener, looper) != 0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG, " ### 注册监听器失败");
                        isLocationing = false;
                    }
                });
            } else {
                isLocationing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each step checks for null first, so a second call does nothing. Updates are removed before
     * the looper quits.
     */
    public void release() {
        isLocationing = false;
        
        if (mListener != null) {
            mLocationManager.removeUpdates(mListener);
        }
        mListener = null;
        
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        
        if (mThread != null) {
            Looper looper = mThread.getLooper();
            if (looper != null) {
                looper.quit();
            }
            mThread = null;
            
        }
    }
    
    public boolean isLocating() {
        return isLocationing;
    }
}
