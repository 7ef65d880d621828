// Stand-in for the Tencent location SDK's DataProListener (a factory the data bus asks for an empty record of a type). Written
// from its callers.
package com.tencent.map.geolocation.databus;

import com.tencent.map.geolocation.databus.base.BaseBusData;

public interface DataProListener {
    BaseBusData generateBusData(int type);
}
