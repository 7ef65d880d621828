/*
 * Stateless helpers that read the context's display metrics, drive the input method manager for a
 * given view, and grey a view tree through a hardware layer paint.
 */
package com.tencent.easyearn.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen size, dp conversion and soft keyboard helpers.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation, so width and height swap when the screen rotates.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Same as {@link #getScreenWidth(Context)} (the name some callers use). */
    public static int b(Context context) {
        return getScreenWidth(context);
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds half up for non-negative values: 10 dp at density
        // 2.75 is 27.5, which gives 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Works through the view's window token, so any view in the same window will do, not
            // only the one being edited.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when the keyboard seems open: the visible part of the window is more than a quarter of
     * the screen shorter than the window.
     */
    public static boolean isSoftInputOpen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int height = root.getHeight();
        // Example: a window height of 2000 and a visible bottom of 1200 leave 800 hidden, which is
        // more than 500, so true; a height of 0 before layout gives false.
        return height > 0 && height - r.bottom > height / 4;
    }

    /** Draws the view and its children in grey (the mourning skin). */
    public static void markGrayScreen(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // A hardware layer drawn with this paint applies the zero-saturation filter to the whole
        // subtree, and it replaces any layer type the view had.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
