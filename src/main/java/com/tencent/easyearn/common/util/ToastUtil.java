/*
 * Shows short text toasts, bottom-positioned toasts and toasts with an icon, all from the
 * application context Constants.APP. toastStr and toastWithIcon drop empty input and post the work
 * to Constants.mUiHandler, while toastStrInBottom runs on the caller's thread. On API level 24
 * exactly, ToastCompat is used instead of Toast, and the private toast methods then use
 * LENGTH_SHORT with no centering and no icon. Exceptions inside the private toast methods and
 * toastStrInBottom are caught, so a failed toast is skipped.
 */
package com.tencent.easyearn.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.util.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.drakeet.support.toast.ToastCompat;

public class ToastUtil {
    /**
     * 在主线程中显示Toast
     */
    public static void toastStr(String text, @ToastUtil.Duration final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is built later, when the Runnable runs on Constants.mUiHandler's thread, so
        // this call returns before the toast appears.
        Constants.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                toast(text, duration);
            }
        });

    }

    /**
     * 在主线程中显示Toast
     */
    /** Same as {@link #toastStr(String)} (the name older screens use). */
    public static void show(String text) {
        toastStr(text);
    }

    public static void toastStr(String text) {
        toastStr(text, Toast.LENGTH_SHORT);
    }

    public static void toastStrInBottom(String text) {
        try {
            int version = Build.VERSION.SDK_INT;
            if(version == Build.VERSION_CODES.N){
                ToastCompat toast = ToastCompat.makeText(Constants.APP, text, Toast.LENGTH_SHORT);
                // Sets an offset of 20 dp up from the bottom edge, converted to pixels.
                toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(20));
                toast.show();
            }else {
                Toast toast = Toast.makeText(Constants.APP, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(20));
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toastWithIcon(String text, int iconRes) {
        toastWithIcon(text, iconRes, Toast.LENGTH_SHORT);
    }

    private static void toast(String text, @ToastUtil.Duration int duration) {
        try {
            int version = Build.VERSION.SDK_INT;
            // Only API level 24 equals VERSION_CODES.N; levels 25 and above take the else branch.
            if(version == Build.VERSION_CODES.N){
                ToastCompat toastCompat = ToastCompat.makeText(Constants.APP, text, Toast.LENGTH_SHORT);
                toastCompat.show();
            }else {
                Toast toast = Toast.makeText(Constants.APP, text, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toastWithIcon(String text, int iconRes, @ToastUtil.Duration final int duration) {
        // A zero iconRes means no resource, so such calls show nothing.
        if (TextUtils.isEmpty(text) || iconRes == 0) {
            return;
        }
        final String toastText = text;
        final int resId = iconRes;
        Constants.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                toast(toastText, resId, duration);
            }
        });
    }

    private static void toast(String text, int iconRes, @ToastUtil.Duration int duration) {
        try {
            int version = Build.VERSION.SDK_INT;
            if(version == Build.VERSION_CODES.N){
                ToastCompat toastCompat = ToastCompat.makeText(Constants.APP, text, Toast.LENGTH_SHORT);
                toastCompat.show();
            }else {
                LayoutInflater inflater = LayoutInflater.from(Constants.APP);
                View layout = inflater.inflate(R.layout.layout_toast_with_icon, null);
                ImageView iv = (ImageView) layout.findViewById(R.id.icon);
                TextView tv = (TextView) layout.findViewById(R.id.detailTv);
                iv.setImageResource(iconRes);
                tv.setText(text);
                // Creates a custom-view toast: setView supplies the inflated layout, and it has to
                // be set before show().
                Toast toast = new Toast(Constants.APP);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(duration);
                toast.setView(layout);
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A source-only marker with no values. It tags int duration parameters, which are given
     * Toast.LENGTH_SHORT here, and it does not remain after compiling.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }
}
