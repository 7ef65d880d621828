/*
 * Decodes a drawable resource through the held Context's Resources into the given options.
 * decodeResource may also fill the options' density fields from the resource and display.
 */
package com.tencent.easyearn.poi.common.image.decoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

public class ResBitmapDecoder implements BitmapDecoder {

    private Context context;
    private int resId;

    public ResBitmapDecoder(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void decode(BitmapFactory.Options options) {
        Resources res = context.getResources();
        BitmapFactory.decodeResource(res,resId,options);
    }
}
