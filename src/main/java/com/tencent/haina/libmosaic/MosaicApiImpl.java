/*
 * Binds the MosaicApi calls to the inherited native wrapper and fixes the model type given at
 * construction, so every init uses it.
 */
package com.tencent.haina.libmosaic;

import android.content.Context;
import android.graphics.Bitmap;

class MosaicApiImpl extends MosaicJniWrapper implements MosaicApi {

    /**
     * These values are forwarded unchanged to native init as the model type.
     */
    public static final int MODEL_TYPE_PHONE_HORIZONTAL = 0;

    public static final int MODEL_TYPE_PHONE_VERTICAL = 1;

    public static final int MODEL_TYPE_DEVICE = 2;

    private final int model_type;

    /**
     * The context here is unused; the one passed to init is what locates assets and storage.
     */
    public MosaicApiImpl(Context context, int model_type) {
        super();
        this.model_type = model_type;
    }

    @Override
    public int init(Context context) {
        return initModel(context, model_type);
    }

    @Override
    public int release() {
        return releaseModel();
    }

    @Override
    public int mosaic(String inputImagePath, String outputImagePath) {
        return mosaicPicFile(inputImagePath, outputImagePath);
    }

    @Override
    public int mosaic(Bitmap image) {
        return mosaicBitmap(image);
    }

    @Override
    public String getVersionName() {
        return getAndroidSdkVersionName();
    }


}
