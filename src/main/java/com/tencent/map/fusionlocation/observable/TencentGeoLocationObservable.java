/*
 * Broadcasts any object to all registered observers, marking itself changed first.
 */
package com.tencent.map.fusionlocation.observable;

import java.util.Observable;

public class TencentGeoLocationObservable extends Observable {

    public void notifyAllObserver(Object object) {
        setChanged();
        notifyObservers(object);
    }

}
