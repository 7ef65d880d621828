/*
 * Shows one picture in a zoomable view under a title bar with a back button and a delete button.
 * The image source is chosen from PoiCameraData in this order: a remote load via Glide when url is
 * set, otherwise a drawable when resource is non-zero, otherwise the local file, decoded to screen
 * size and rotated by its stored degree. Back finishes the activity without a result, while delete
 * finishes it with RESULT_OK and no data. The delete button is hidden when fromwaitsend is set.
 */
package com.tencent.easyearn.streetbasev2.ui.poicamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.BitmapCompressor;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.streetbasev2.ui.base.BaseFragment;
import com.tencent.easyearn.streetbasev2.utils.ImageUtility;
import com.component.ZoomImageView;

public class PreviewPictureFragment extends BaseFragment {

    private View mImagePreViewFragment;
    private ZoomImageView pictureImg;
    private PoiCameraData mSafeUiData;
    private TextView rightBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImagePreViewFragment = inflater.inflate(R.layout.street_poi_fragment_imagepreview, container, false);
        // The cast matches the PoiCameraData that PoiCameraActivity creates as its UI data.
        mSafeUiData = (PoiCameraData) mUIData;
        // initTitle must run first because initView reads rightBtn, which initTitle assigns.
        initTitle();
        initView();
        return mImagePreViewFragment;
    }

    private void initTitle() {
        ImageView backBtn = (ImageView) mImagePreViewFragment.findViewById(R.id.backBtn);
        rightBtn = (TextView) mImagePreViewFragment.findViewById(R.id.rightBtn);
        TextView title = (TextView) mImagePreViewFragment.findViewById(R.id.title);
        rightBtn.setText("删除");
        backBtn.setVisibility(View.VISIBLE);
        title.setText("照片");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set, so the caller receives Android's default RESULT_CANCELED.
                getActivity().finish();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK with no Intent is how a delete is reported, unlike
                // PoiCameraActivity.returnPhotoUri, which attaches the photo data.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    private void initView() {
        pictureImg = (ZoomImageView) mImagePreViewFragment.findViewById(R.id.iv_picture);

        if (mSafeUiData.fromwaitsend) {
            // Hiding the button removes the only path that reports RESULT_OK from this screen.
            rightBtn.setVisibility(View.GONE);
        }
        if (mSafeUiData.url) {
            try {
                // A blank file means nothing is requested, and the view stays empty.
                if (!Utils.isBlank(mSafeUiData.file)) {
                    GlideOptions.Builder builder = new GlideOptions.Builder(pictureImg, mSafeUiData.file);
                    builder.setCallBack(new LoadImageCallBack() {
                        @Override
                        public void loadImage(Bitmap bitmap) {
                            pictureImg.setImageBitmap(bitmap);
                        }
                    });
                    GlideUtil.loadImage(builder.build());
                }
            } catch (Exception e) {
                // Load errors are only printed; the view is left without an image.
                e.printStackTrace();
            }
        } else {
            try {
                Bitmap bitmap = null;
                // A non-zero resource takes precedence over file, even when file is also set.
                if (mSafeUiData.resource != 0) {
                    // Decoding is sampled to the screen's width and height, so large images are
                    // not loaded at full size.
                    bitmap = BitmapCompressor.decodeSampledBitmapFromResource(getResources(), mSafeUiData.resource, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
                } else {
                    String path = mSafeUiData.file;
                    bitmap = ImageUtility.decodeSampledBitmapFromPath(path, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
                    // The degree is read from the file at path and applied with rotaingImageView
                    // before display; drawable resources skip this step.
                    int degree = BitmapCompressor.readPictureDegree(path);
                    bitmap = BitmapCompressor.rotaingImageView(degree, bitmap);
                }
                pictureImg.setImageBitmap(bitmap);
            } catch (Exception e) {
                // Any decode or rotation failure is printed and leaves the previous image in
                // place.
                e.printStackTrace();
            }
        }
    }

}
