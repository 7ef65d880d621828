package com.tencent.easyearn.indoorbase.widget.image.decoder;

import android.graphics.BitmapFactory;

/**
 * Decoder to decode the different vendor as bitmap.
 *
 */

public interface BitmapDecoder {

    /**
     * As bitmap to get options.
     *
     * @param optionToGet The BitmapOptions to get
     */
    void getOption(BitmapFactory.Options optionToGet);
}
