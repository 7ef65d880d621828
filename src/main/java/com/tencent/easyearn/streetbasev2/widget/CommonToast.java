/*
 * Shows centered short toasts through two static Toast objects created on first use with the
 * Context in Constants.APP: one shows an image and text, the other text only. Because each Toast
 * is reused, a new call updates and reshows the same object instead of creating another.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.streetbasev2.R;

public class CommonToast{
    private static Toast toast;
    private static Toast txtToast;
    public static void showImageToast(String text, int imgResId){
       if(toast==null){
           toast = new Toast(Constants.APP);
       }

        LayoutInflater inflater = (LayoutInflater) Constants.APP.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh layout is inflated on every call, whereas the text toast inflates its layout
        // once and reuses it.
        View layout = inflater.inflate(R.layout.street_layout_common_image_toast, null);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        ImageView img = (ImageView) layout.findViewById(R.id.imageView);
        img.setImageResource(imgResId);
        TextView txt = (TextView) layout.findViewById(R.id.text);
        txt.setText(text);

        toast.show();
    }

    public static void hideImageToast(){
        // Only the image toast is cancelled, and if it was never created this does nothing.
        if(toast==null)return;
        toast.cancel();
    }

    public static void showTxtToast(String text){
        try {
            View layout;
            if (txtToast == null) {
                txtToast = new Toast(Constants.APP);
                LayoutInflater inflater = (LayoutInflater) Constants.APP.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = inflater.inflate(R.layout.street_layout_common_text_toast, null);
                txtToast.setView(layout);
            } else {
                // The view from the first call is reused, so R.id.text is always looked up in that
                // same layout.
                layout = txtToast.getView();
            }

            txtToast.setGravity(Gravity.CENTER, 0, 0);
            txtToast.setDuration(Toast.LENGTH_SHORT);

            TextView txt = (TextView) layout.findViewById(R.id.text);
            txt.setText(text);
            txtToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
