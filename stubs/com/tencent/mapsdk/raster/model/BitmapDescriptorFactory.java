// Stand-in for the Tencent raster map SDK's BitmapDescriptorFactory (a renderer's helper). The obfuscated a(int) is the resource factory, as its callers use it.
package com.tencent.mapsdk.raster.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    /** From a drawable resource id. */
    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
