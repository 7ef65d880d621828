/*
 * Shows one drawable as a full-width image inside a vertical ScrollView. The bitmap is decoded at
 * full size, and its height is derived from the screen width so that it keeps its aspect ratio and
 * scrolls when it is taller than the screen.
 */
package com.tencent.easyearn.poi.ui.me.help.photorequirement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.poi.R;

public class CameraBaseFragment extends Fragment {

    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setVerticalScrollBarEnabled(false);
        imageView = new ImageView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes every pixel; this decode fills outWidth and outHeight, which
        // are used below.
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poi_camera_special, options);
        imageView.setImageBitmap(bitmap);

        // Multiplying before dividing keeps integer precision: a 720×2160 image on a 1080-px
        // screen gets 1080*2160/720 = 3240 px.
        params.height = ScreenUtil.getScreenWidth(getActivity()) * options.outHeight / options.outWidth;
        params.width = ScreenUtil.getScreenWidth(getActivity());
        imageView.setLayoutParams(params);
        // FIT_XY fills the computed box, which already has the bitmap's ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        scrollView.addView(imageView);
        return scrollView;
    }
}
