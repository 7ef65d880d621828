/*
 * A single call into BitmapFactory. It returns null when the resource cannot be decoded, and it
 * scales the image to the screen density of the resources.
 */
package com.tencent.easyearn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Pictures of the oldest start and login screens: an image resource (the start logo, the guide
 * pages) decoded into a bitmap.
 */
public class BitmapUtils {

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
