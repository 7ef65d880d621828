/*
 * Turns one bitmap into another, reshaped bitmap for the image widgets.
 */
package com.tencent.easyearn.streetbasev2.widget.image.cutter;

import android.graphics.Bitmap;

public interface Cutter {
    Bitmap cut(Bitmap bitmap);
}
