// Stand-in for the Tencent fusion location SDK's TencentGeoLocationObserver: an Observer that sorts what the location observable sends. Written from its callers.
package com.tencent.map.fusionlocation.observer;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;

import java.util.Observable;
import java.util.Observer;

public abstract class TencentGeoLocationObserver implements Observer {
    public abstract void onGeoLocationChanged(TencentGeoLocation location);

    public abstract void onGNSSInfoChanged(TencentGnssInfo gnssInfo);

    public abstract void onNmeaMsgChanged(String nmea);

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TencentGeoLocation) {
            onGeoLocationChanged((TencentGeoLocation) data);
        } else if (data instanceof TencentGnssInfo) {
            onGNSSInfoChanged((TencentGnssInfo) data);
        } else if (data instanceof String) {
            onNmeaMsgChanged((String) data);
        }
    }
}
