// Stand-in for the Tencent fusion location SDK's TencentDirectionProvider: a direction listener that tells a direction observable. Written from its callers.
package com.tencent.map.fusionlocation;

import com.tencent.map.fusionlocation.model.TencentLocationDirection;
import com.tencent.map.fusionlocation.observable.TencentLocationDirectionObservable;
import com.tencent.map.geolocation.TencentDirectionListener;

public class TencentDirectionProvider implements TencentDirectionListener {
    private volatile TencentLocationDirectionObservable observable;

    public void setDirectionObservable(TencentLocationDirectionObservable observable) {
        this.observable = observable;
    }

    public void removeDirectionObservable() {
        this.observable = null;
    }

    @Override
    public void onDirectionChange(double direction, int accuracy) {
        TencentLocationDirectionObservable o = observable;
        if (o != null) {
            o.notifyAllObserver(new TencentLocationDirection(direction, accuracy, System.currentTimeMillis()));
        }
    }
}
