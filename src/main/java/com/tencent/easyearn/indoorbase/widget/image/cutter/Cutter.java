package com.tencent.easyearn.indoorbase.widget.image.cutter;

import android.graphics.Bitmap;

/**
 * ClassName:Cutter
 *
 */
public interface Cutter {

    /**
     * cut bitmap
     * @param bitmap the bitmap to cut
     * @return the cut bitmap
     */
    Bitmap cut(Bitmap bitmap);
}
