/*
 * Builds BitmapFactory.Options that shrink a decode toward a requested size. The setters configure
 * the optimizer fluently. createOptions then runs the decoder in bounds-only mode to read the
 * source dimensions and picks a power-of-two inSampleSize through ImageUtil. The caller does the
 * pixel decode itself with the returned options.
 */
package com.tencent.easyearn.poi.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.easyearn.poi.common.image.decoder.BitmapDecoder;

/**
 * Bitmap优化器
 * 根据预期加载的大小，计算出inSampleSize值.
 */

public class BitmapOptimizer{
    private int reqWidth;
    private int reqHeight;
    private BitmapDecoder decoder;
    private Bitmap.Config preferredConfig;


    public BitmapFactory.Options createOptions(){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A decoder must be set before this call when both sizes are non-zero. If either size is
        // zero, no bounds pass runs and no sample size is chosen.
        if(reqWidth!=0&&reqHeight!=0){
            options.inJustDecodeBounds = true;
            decoder.decode(options);

            // Reset so that the caller's decode with these options returns pixels. For example, a
            // 4000 by 3000 source with a request of 1000 by 1000 yields a sample size of 2.
            options.inJustDecodeBounds = false;
            int inSampleSize = ImageUtil.calculateInSampleSize(options, reqWidth,reqHeight);
            options.inSampleSize = inSampleSize > 1 ? inSampleSize : 1;
        }
        if(preferredConfig!=null){
            options.inPreferredConfig = preferredConfig;
        }
        return options;
    }

    public BitmapOptimizer setDecoder(BitmapDecoder decoder ){
        this.decoder = decoder;
        return this;
    }

    public BitmapOptimizer setReqSize(int reqWidth, int reqHeight){
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        return this;
    }

    public BitmapOptimizer setPreferredConfig(Bitmap.Config preferredConfig){
        this.preferredConfig = preferredConfig;
        return this;
    }

}
