// Stand-in for the Tencent location SDK's DataListener (a subscriber of the SDK's data bus). Written from its callers: the bus
// hands every record to updateInner.
package com.tencent.map.geolocation.databus.base;

public abstract class DataListener {
    public abstract void updateInner(BaseBusData data);
}
