// Stand-in for the Tencent fusion location SDK's LocationLogCallback (a device's callback for its log). The callers only pass it along.
package com.tencent.map.fusionlocation;

public interface LocationLogCallback {
}
