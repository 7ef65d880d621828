/*
 * Broadcasts a permission update to observers; setChanged must come first, since notifyObservers
 * does nothing unless the changed flag is set.
 */
package com.tencent.map.fusionlocation.observable;

import com.tencent.map.fusionlocation.model.TencentLocationPermission;

import java.util.Observable;

public class TencentLocationPermissionObservable extends Observable {

    public void notifyAllObserver(TencentLocationPermission location) {
        setChanged();
        notifyObservers(location);
    }

}
