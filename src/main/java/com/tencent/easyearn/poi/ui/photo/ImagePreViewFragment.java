/*
 * Previews one picture under a title bar. onCreateView inflates the layout, wires the back and
 * delete buttons, then loads the picture named by the "file" argument. That picture is either a
 * signed remote URL or a local file rotated by the orientation stored in it. Delete only reports
 * RESULT_OK to the host activity and closes it, leaving the removal to the caller. The
 * "fromwaitsend" argument hides the delete button.
 */
package com.tencent.easyearn.poi.ui.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.BitmapCompressor;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.glide.GlideOptions;
import com.tencent.easyearn.poi.common.glide.GlideUtil;
import com.tencent.easyearn.poi.common.glide.LoadImageCallBack;
import com.tencent.easyearn.poi.common.widget.ZoomImageView;

public class ImagePreViewFragment extends Fragment {
    private View            rootView;
    private ZoomImageView   imageView;
    private TextView        rightButton;
    private String          filePath;
    private Bundle          fragmentArgs;

    /**
     * Must run after initTitleBar, because it may hide rightButton, which initTitleBar looks up.
     */
    private void loadImage() {
        imageView = (ZoomImageView) rootView.findViewById(R.id.iv_picture);
        fragmentArgs = new Bundle();
        // The fresh Bundle is replaced at once by getArguments, so the host has to set arguments,
        // as POIPreviewActivity does.
        fragmentArgs = getArguments();
        if(fragmentArgs.getBoolean("fromwaitsend")) {
            rightButton.setVisibility(View.GONE);
        }
        filePath = fragmentArgs.getString("file");
        if(fragmentArgs.getBoolean("url")){
            try{
                String url = filePath.substring(1, filePath.length() - 1).replace("\\", "");
                if (Utils.isEmpty(url)) return;
                // Appends the saved "mysign" preference, or the literal default when none is
                // stored, as the sign query parameter.
                url = url + "?sign=" + PreferenceData.getString(getActivity(), "mysign", "mysign") ;
                GlideOptions.Builder builder = new GlideOptions.Builder(imageView, url);
                builder.setCallback(new LoadImageCallBack() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
                GlideUtil.load(builder.build());
            }catch(Exception ignored){}
        }else{
            GlideOptions.Builder builder = new GlideOptions.Builder(imageView, filePath);
            // Asks for the bitmap at screen width and height, so a large camera file is not
            // requested at full resolution.
            builder.setSize(ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
            builder.setCallback(new LoadImageCallBack() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    String exitFile = filePath;
                    // The rotation angle is read from the local file at filePath itself, not from
                    // the loaded bitmap.
                    int angleValue = BitmapCompressor.readDegree(exitFile);
                    BitmapCompressor.rotateBitmap(angleValue,bitmap);
                    imageView.setImageBitmap(bitmap);
                }
            });
            GlideUtil.load(builder.build());
        }
    }

    private void initTitleBar() {
        ImageView backBtn = (ImageView) rootView.findViewById(R.id.backBtn);
        rightButton = (TextView) rootView.findViewById(R.id.rightBtn);
        TextView titleTxt = (TextView) rootView.findViewById(R.id.title);
        rightButton.setText(R.string.delete);
        backBtn.setVisibility(View.VISIBLE);
        titleTxt.setText(R.string.poi_pic);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK with no data is the delete signal to the activity that started this
                // preview.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.poi_fragment_imagepreview, container, false);
        initTitleBar();
        loadImage();
        return rootView;
    }
}
