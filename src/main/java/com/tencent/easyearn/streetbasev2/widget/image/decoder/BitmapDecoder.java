/*
 * Decodes one image source with caller-given options so BitmapFactory writes results into them.
 */
package com.tencent.easyearn.streetbasev2.widget.image.decoder;

import android.graphics.BitmapFactory;

public interface BitmapDecoder {
    void getOption(BitmapFactory.Options options);
}
