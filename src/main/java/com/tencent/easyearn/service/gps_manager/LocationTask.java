/*
 * Relays location fixes from the Tencent location SDK to a map LocationSource listener and to a
 * shared MyLocationChangeListener. activate stores the map's listener. onLocationChanged turns
 * each fix into an android.location.Location for that listener, then reports a result code to
 * callback. onStatusUpdate turns provider and status pairs into integer codes for callback.
 * callback and locationMode are static, so every instance reads the same values, and nothing in
 * this class assigns them.
 */
package com.tencent.easyearn.service.gps_manager;

import android.location.Location;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;

public class LocationTask implements TencentLocationListener, LocationSource {

    public String tag;
    private OnLocationChangedListener changedListener;
    public static MyLocationChangeListener callback = null;
    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;
    /**
     * Defaults to 0, which is none of the three modes, so accuracy is left off fixes until this is
     * set to 1, 2 or 3.
     */
    public static int locationMode;
    public static int gpsStatusCode = 11;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // A null listener is only logged, and any earlier listener is kept.
        if(onLocationChangedListener == null) {
            Log.v(tag, "满脸黑线 ， null");
        } else {
            Log.v(tag, "int activate start : onLocationChangedListener = " + onLocationChangedListener.toString());
            this.changedListener = onLocationChangedListener;
            Log.v(tag, "int activate : mChangedListener = " + this.changedListener.toString());
        }
    }

    /**
     * Does nothing, so the stored listener stays and still receives fixes.
     */
    @Override
    public void deactivate() {

    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {

        // With no callback every fix is dropped, even when a map listener is set.
        if(callback == null) {
            Log.v(tag, "LocationTask.mCallback is null");
            return ;
        }

        // Result codes sent: -3 when activate has stored no listener, 1 after a good fix is
        // forwarded, and -1 when the SDK reports an error.
        if(changedListener == null ) {
            callback.onLocationResult(-3, tencentLocation);
        } else {
            if(error == TencentLocation.ERROR_OK) {
                // Only provider, latitude, longitude and, in modes 1 to 3, accuracy are copied;
                // other Location fields keep their defaults.
                Location tmp = new Location(tencentLocation.getProvider());
                tmp.setLatitude(tencentLocation.getLatitude());
                tmp.setLongitude(tencentLocation.getLongitude());
                if( locationMode == modeOne || locationMode == modeTwo || locationMode == modeThree) {
                    tmp.setAccuracy(tencentLocation.getAccuracy());
                }
                // An exception from the map listener is printed and swallowed, so callback still
                // gets code 1.
                try{
                    if(changedListener != null )
                        changedListener.onLocationChanged(tmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.v(tag, "in LocationTask ------- mChangedListener OBJ :" + changedListener.toString());
                callback.onLocationResult(1, tencentLocation);
            } else {
                callback.onLocationResult(-1, tencentLocation);
            }
        }
    }

    @Override
    public void onStatusUpdate(String provider, int status, String desc) {
        if (callback != null) {
            // Codes sent: cell status 0 gives 15 and status 2 gives 14. gps status 0 gives 13, 1
            // gives 17, 3 gives 11 and 4 gives 12. wifi, and any other provider or status, sends
            // nothing.
            switch (provider) {
                //基站状态
                case "cell":
                    switch (status) {
                        case 0:
                            callback.onStatusChanged(15);
                            break;
                        case 2:
                            callback.onStatusChanged(14);
                            break;
                        default:
                            break;
                    }
                    break;
                case "wifi":
                    break;
                case "gps":
                    switch (status) {
                        case 0:
                            callback.onStatusChanged(13);
                            break;
                        case 1:
                            callback.onStatusChanged(17);
                            break;
                        case 3:
                            callback.onStatusChanged(11);
                            break;
                        case 4:
                            callback.onStatusChanged(12);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }
}
