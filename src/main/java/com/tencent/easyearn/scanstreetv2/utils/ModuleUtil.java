/*
 * Gives resource strings and drawable bitmaps without needing a screen, through an application
 * context. Every lookup goes through context(), which falls back to Constants.APP. Drawables that
 * already hold a bitmap are returned as that bitmap. Any other drawable is drawn onto a new
 * ARGB_8888 bitmap.
 */
package com.tencent.easyearn.scanstreetv2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.Constants;

/**
 * Resource look-ups of the street module that need no screen: texts for tips and toasts, and
 * bitmaps of drawables (vector or shape drawables included) for map lines and markers.
 */
public class ModuleUtil {

    private ModuleUtil() {
    }

    /**
     * Falls back to Constants.APP only when ContextHolder returns null, so lookups still work
     * before ContextHolder holds a context.
     */
    private static Context context() {
        Context ctx = ContextHolder.getAppContext();
        return ctx != null ? ctx : Constants.APP;
    }

    public static String getString(@StringRes int resId) {
        return context().getString(resId);
    }

    /**
     * The args fill the format specifiers of the string resource, as with Context.getString(int,
     * Object...).
     */
    public static String getString(@StringRes int resId, Object... args) {
        return context().getString(resId, args);
    }

    /**
     * Draws the drawable into a new bitmap of its intrinsic size (1x1 when it has none); null when
     * the resource cannot be loaded.
     */
    public static Bitmap getBitmapFromVector(@DrawableRes int resId) {
        Context ctx = context();
        Drawable drawable;
        try {
            // The catch turns a missing or unloadable resource into a null result instead of an
            // exception.
            drawable = ctx.getResources().getDrawable(resId, ctx.getTheme());
        } catch (Exception e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        // A bitmap-backed drawable is handed back as it is, with no new bitmap drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A shape or color drawable with no intrinsic size reports -1, which max raises to 1,
        // giving a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, since a drawable draws only inside its bounds, and
        // fresh bounds are empty.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
