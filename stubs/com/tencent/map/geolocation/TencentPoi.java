// Stand-in for the Tencent location SDK's TencentPoi (a device's model class): a point of interest near a fix. Only the type is referenced by the callers.
package com.tencent.map.geolocation;

public interface TencentPoi {
}
