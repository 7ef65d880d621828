/*
 * Shows a centred short toast with an icon and a message. It reuses a single Toast built once from
 * the application context, so a new call replaces the shown text and image instead of stacking
 * toasts.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorbase.R;

public class CommonToast {

    private static Toast toast = null;

    public static void showImageToast(String msg, int ResId) {

        // Created lazily on first use; later calls only look up and update the views inside the
        // stored layout.
        if (toast == null) {
            toast = new Toast(Constants.APP);
            View toastLayout = ((LayoutInflater) Constants.APP.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.indoor_layout_common_image_toast, null);
            toast.setView(toastLayout);
        }
        View toastView = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        ImageView imageCodeProject = (ImageView) toastView.findViewById(R.id.imageView);
        imageCodeProject.setImageResource(ResId);
        TextView textView = (TextView) toastView.findViewById(R.id.text);
        textView.setText(msg); // 将msg传进去。
        toast.show();
    }

    public static void hideImageToast() {
        // Nothing to cancel before the first toast is shown.
        if (toast == null)
            return;
        toast.cancel();
    }

}
