// Stand-in for the Tencent map SDK's internal MapOverlayWrapper (a renderer's): a marker with its bitmap and cache keys. Written from its callers.
package com.tencent.mapsdk.internal;

import android.graphics.Bitmap;

public class MapOverlayWrapper extends MarkerData {
    public boolean needsUpdate;
    public boolean bitmapChanged;
    public boolean keepOldBitmap;
    public String bitmapKey;
    public String oldBitmapKey;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmapChanged(boolean changed) {
        bitmapChanged = changed;
    }
}
