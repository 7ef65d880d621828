/*
 * Creates new, uninitialized mosaic instances for phones; the method called chooses the horizontal
 * or vertical model type.
 */
package com.tencent.haina.libmosaic;

import android.content.Context;

/**
 * 在手机上使用马赛克
 */
public class MosaicPhoneFactory {

    public static MosaicApi getHorizontalMosaicApi(Context context) {
        return new MosaicApiImpl(context, MosaicApiImpl.MODEL_TYPE_PHONE_HORIZONTAL);
    }

    public static MosaicApi getVerticalMosaicApi(Context context) {
        return new MosaicApiImpl(context, MosaicApiImpl.MODEL_TYPE_PHONE_VERTICAL);
    }
}
