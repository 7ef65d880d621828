/*
 * Creates new, uninitialized mosaic instances that use the device model type.
 */
package com.tencent.haina.libmosaic;

import android.content.Context;

/**
 * 在设备上使用马赛克
 */

public class MosaicFactory {

    public static MosaicApi getMosaicApi(Context context) {
        return new MosaicApiImpl(context, MosaicApiImpl.MODEL_TYPE_DEVICE);
    }

}
