/*
 * Shows one picture in a zoomable view, with back and delete buttons. The source comes from the
 * host's PoiCameraData. When url is set, file is loaded asynchronously; otherwise a bundled
 * resource or a local file is decoded against the screen size, and a file image is rotated by its
 * stored orientation. Delete removes the picture's database record and then the file, and finishes
 * the activity with RESULT_OK.
 */
package com.tencent.easyearn.poibasev2.ui.poicamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyearn.poibasev2.R;
import com.tencent.easyearn.common.util.BitmapCompressor;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.poibasev2.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poibasev2.ui.base.BaseFragment;
import com.tencent.easyearn.poibasev2.utils.ImageUtility;
import com.component.ZoomImageView;

/**
 * 点击图片资源, 扩大预览
 */

public class PreviewPictureFragment extends BaseFragment {

    private ZoomImageView ivPicture;
    private PoiCameraData mSafeUiData;
    private View mImagePreViewFragment;
    private TextView rightBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImagePreViewFragment = inflater.inflate(R.layout.poi_fragment_imagepreview, container, false);
        // Data object owned by the host activity. It must be read before initTitle and initView,
        // because both branch on its fields.
        mSafeUiData = (PoiCameraData) mUIData;
        initTitle();
        initView();
        return mImagePreViewFragment;
    }

    private void initTitle() {
        ImageView backBtn = (ImageView) mImagePreViewFragment.findViewById(R.id.backBtn);
        // Kept as a field because initView, which runs after initTitle, may hide it again.
        rightBtn = (TextView) mImagePreViewFragment.findViewById(R.id.rightBtn);
        rightBtn.setText("删除");
        // Sets the initial visibility only. fromwaitsend in initView can still hide the button, so
        // either flag can hide delete.
        if(mSafeUiData.isShowDelete){
            rightBtn.setVisibility(View.VISIBLE);
        }else{
            rightBtn.setVisibility(View.GONE);
        }
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without setting a result, so the caller receives the default
                // canceled result.
                getActivity().finish();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record and the file are removed by the same path, in that order. RESULT_OK
                // tells the caller that a deletion happened, which distinguishes it from back.
                PoiTaskDAL.deletePictureRecord(mSafeUiData.file);
                ImageUtility.deletePicture(mSafeUiData.file);

                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    private void initView() {
        ivPicture = (ZoomImageView) mImagePreViewFragment.findViewById(R.id.iv_picture);
        if (mSafeUiData.fromwaitsend) {
            rightBtn.setVisibility(View.GONE);
        }
        if (mSafeUiData.url) {
            try {
                // A blank path skips loading, and the view stays empty.
                if (!Utils.isBlank(mSafeUiData.file)) {
                    GlideOptions.Builder mBuilder = new GlideOptions.Builder(ivPicture, mSafeUiData.file);
                    // The loaded bitmap is set on the view explicitly in this callback.
                    mBuilder.setCallBack(new LoadImageCallBack() {
                        @Override
                        public void loadImage(Bitmap bitmap) {
                            ivPicture.setImageBitmap(bitmap);
                        }
                    });
                    GlideUtil.loadImage(mBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Bitmap bitmap = null;
                // A non-zero resource id takes priority over file. The activity's default of 0
                // selects decoding from the file path.
                if (mSafeUiData.resource != 0) {
                    bitmap = BitmapCompressor.decodeSampledBitmapFromResource(getResources(),
                            mSafeUiData.resource, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
                } else {
                    // Both decoders receive the screen width and height as the target dimensions.
                    bitmap = ImageUtility.decodeSampledBitmapFromPath(mSafeUiData.file, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
                    // Only file images read an orientation degree and are rotated by it so they
                    // appear upright; resource images are shown as decoded.
                    int degree = BitmapCompressor.readPictureDegree(mSafeUiData.file);
                    bitmap = BitmapCompressor.rotaingImageView(degree, bitmap);
                }
                ivPicture.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
