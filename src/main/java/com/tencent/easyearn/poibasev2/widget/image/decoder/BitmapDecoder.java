/*
 * Lets BitmapOptimizer run a decode from any source into given options.
 */
package com.tencent.easyearn.poibasev2.widget.image.decoder;

import android.graphics.BitmapFactory;

public interface BitmapDecoder
{
    void getOption (BitmapFactory.Options options);
}
