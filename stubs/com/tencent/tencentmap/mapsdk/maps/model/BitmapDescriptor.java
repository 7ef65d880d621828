// Stand-in for the Tencent map SDK's BitmapDescriptor (a renderer's model class): holds the bitmap (or how to make it) of an icon. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resourceId;
    private final String assetName;

    BitmapDescriptor(Bitmap bitmap, int resourceId, String assetName) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.assetName = assetName;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** The icon's bitmap; resource and asset icons are decoded on first use. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && context != null) {
            try {
                if (resourceId != 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                } else if (assetName != null) {
                    bitmap = BitmapFactory.decodeStream(context.getAssets().open(assetName));
                }
            } catch (Exception ignored) {
                // a missing icon leaves the marker without a bitmap
            }
        }
        return bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
