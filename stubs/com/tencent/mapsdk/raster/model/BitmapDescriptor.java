// Stand-in for the Tencent raster map SDK's BitmapDescriptor (a renderer's model class): an icon's bitmap or resource id. Written from its callers.
package com.tencent.mapsdk.raster.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
