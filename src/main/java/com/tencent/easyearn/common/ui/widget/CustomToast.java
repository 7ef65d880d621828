/*
 * Static toast helpers that use the application context in Constants.APP. Image toasts share one
 * lazily created Toast whose view is re-inflated and refilled on every call. hideImageToast() can
 * therefore cancel whichever image toast is current. Text toasts are passed to ToastUtil.
 */
package com.tencent.easyearn.common.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;

public class CustomToast {

    private static Toast toast;

    /**
     * 显示带图标的toast
     */
    public static void showImageToast(String tip, int ImgId) {
        if (toast == null) {
            toast = new Toast(Constants.APP);
        }
        View view = ((LayoutInflater)Constants.APP.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_image_toast_layout, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        ImageView imgView = (ImageView)view.findViewById(R.id.imageView);
        imgView.setImageResource(ImgId);
        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setText(tip);
        toast.show();
    }

    /**
     * Does nothing if no image toast has been shown yet.
     */
    public static void hideImageToast() {
        if (toast == null) {
            return;
        }
        toast.cancel();
    }

    private static Toast txtToast;

    /**
     * 显示文字toast
     */
    public static void showTxtToast(String tip) {
        // Does not use the shared image Toast, so hideImageToast() does not cancel this one.
        ToastUtil.toastStr(tip);
    }
}
