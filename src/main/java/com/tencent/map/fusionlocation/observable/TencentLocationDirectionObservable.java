/*
 * Broadcasts a direction update to observers; setChanged must come first, since notifyObservers
 * does nothing unless the changed flag is set.
 */
package com.tencent.map.fusionlocation.observable;

import com.tencent.map.fusionlocation.model.TencentLocationDirection;

import java.util.Observable;

public class TencentLocationDirectionObservable extends Observable {

    public void notifyAllObserver(TencentLocationDirection location) {
        setChanged();
        notifyObservers(location);
    }

}
