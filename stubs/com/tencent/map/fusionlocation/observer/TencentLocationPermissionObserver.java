// Stand-in for the Tencent fusion location SDK's TencentLocationPermissionObserver: an Observer of provider status reports. Only the type is referenced by the callers.
package com.tencent.map.fusionlocation.observer;

import java.util.Observer;

public interface TencentLocationPermissionObserver extends Observer {
}
