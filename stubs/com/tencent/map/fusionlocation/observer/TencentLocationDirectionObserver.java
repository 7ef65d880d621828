// Stand-in for the Tencent fusion location SDK's TencentLocationDirectionObserver: an Observer of direction readings. Only the type is referenced by the callers.
package com.tencent.map.fusionlocation.observer;

import java.util.Observer;

public interface TencentLocationDirectionObserver extends Observer {
}
