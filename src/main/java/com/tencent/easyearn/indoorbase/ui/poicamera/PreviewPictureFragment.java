/*
 * Shows a single picture in a zoomable view, chosen from PoiCameraData: a network image loaded
 * through Glide when url is set, otherwise a drawable resource when resource is nonzero, otherwise
 * a local file decoded near screen size and rotated by the angle read from it. The back button
 * finishes the activity with no result set; the "删除" button finishes with RESULT_OK and no data,
 * and is hidden when fromwaitsend is true. initTitle must run before initView, because initView
 * hides rightBtn.
 */
package com.tencent.easyearn.indoorbase.ui.poicamera;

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
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.controller.glide.LoadImageCallBack;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.utils.ImageUtility;
import com.component.ZoomImageView;

public class PreviewPictureFragment extends BaseFragment {

    private PoiCameraData mSafeUiData;

    private View mImagePreViewFragment;
    private ZoomImageView ivPicture;
    private TextView rightBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mImagePreViewFragment = inflater.inflate(R.layout.indoor_poi_fragment_imagepreview, container, false);
        // Shared data set up by the hosting activity; read in initView to pick the image source.
        mSafeUiData = (PoiCameraData) mUIData;
        initTitle();
        initView();
        return mImagePreViewFragment;
    }

    private void initTitle() {
        ImageView leftBtn = (ImageView) mImagePreViewFragment.findViewById(R.id.backBtn);
        rightBtn = (TextView) mImagePreViewFragment.findViewById(R.id.rightBtn);
        rightBtn.setText("删除");
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, so the caller gets Android's default RESULT_CANCELED.
                PreviewPictureFragment.this.getActivity().finish();
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK without an Intent; only the result code reports the deletion.
                PreviewPictureFragment.this.getActivity().setResult(Activity.RESULT_OK);
                PreviewPictureFragment.this.getActivity().finish();
            }
        });
    }

    private void initView() {
        ivPicture = (ZoomImageView) mImagePreViewFragment.findViewById(R.id.iv_picture);
        // rightBtn was assigned in initTitle.
        if (mSafeUiData.fromwaitsend) {
            rightBtn.setVisibility(View.GONE);
        }

        if (mSafeUiData.url) {
            //网络图片预览
            try {
                // A blank address loads nothing and leaves the view empty.
                if (!Utils.isBlank(mSafeUiData.file)) {
                    GlideOptions.Builder builder = new GlideOptions.Builder(ivPicture, mSafeUiData.file);
                    builder.setCallBack(new LoadImageCallBack() {
                        @Override
                        public void loadImage(Bitmap bitmap) {
                            // The bitmap delivered by the callback is set on the view explicitly.
                            ivPicture.setImageBitmap(bitmap);
                        }
                    });
                    GlideUtil.loadImage(builder.build());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ends here so a network image never falls through to the local decode below.
            return;
        }

        try {
            Bitmap bp = null;
            // Nonzero resource id is decoded instead of the file; both paths sample against the
            // screen width and height to keep the bitmap small.
            if (mSafeUiData.resource != 0) {
                bp = BitmapCompressor.decodeSampledBitmapFromResource(getResources(), mSafeUiData.resource, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
            } else {
                bp = ImageUtility.decodeSampledBitmapFromPath(mSafeUiData.file, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
                // The angle read from the file is applied to the decoded bitmap, so the picture
                // shows in the stored orientation.
                int angle = BitmapCompressor.readPictureDegree(mSafeUiData.file);
                bp = BitmapCompressor.rotaingImageView(angle, bp);
            }
            ivPicture.setImageBitmap(bp);

        } catch (Exception e) {
            // Decode or rotate failures are only printed; the view stays without an image.
            e.printStackTrace();

        }
    }

}
