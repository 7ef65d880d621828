// Stand-in for the Tencent map SDK's LocationSource (a renderer's callback): where the map's my-location layer gets fixes. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
