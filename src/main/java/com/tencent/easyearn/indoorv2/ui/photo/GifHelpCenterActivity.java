/*
 * Shows a help-center page whose content is one animated GIF, with a fixed title and a back button
 * that finishes the activity. The GIF path arrives as an intent extra. initUIData supplies a
 * GifHelpCenterData, and onCreate casts the base class's mUIData back to that type, stores the
 * path in it and hands the path to Glide.
 */
package com.tencent.easyearn.indoorv2.ui.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.indoorbase.controller.glide.GlideOptions;
import com.tencent.easyearn.indoorbase.controller.glide.GlideUtil;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.UIData;
import com.tencent.easyearn.indoorv2.R;

/**
 * 帮助中心详情页面
 */
public class GifHelpCenterActivity extends BaseActivity {
    /**
     * Intent extra key whose string value is stored in gifPath and loaded into the image view.
     */
    public static final String KEY_GIF_PATH = "key_gif_path";

    private CommonTitleView mTitleView;
    private ImageView mImageView;

    private GifHelpCenterData mData;

    @Override
    protected UIData initUIData() {
        // Must return GifHelpCenterData, because onCreate casts mUIData to that class.
        return new GifHelpCenterData();
    }

    /**
     * initView must come first because bindData loads into mImageView. Data is bound on every
     * creation, so a recreated activity loads the GIF into its new view too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        mData = (GifHelpCenterData) mUIData;
        bindData();
    }

    private void initView() {
        setContentView(R.layout.indoor_activity_gif_help_center);
        mTitleView = (CommonTitleView) findViewById(R.id.view_title);
        mTitleView.setTitle("帮助中心");
        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImageView = (ImageView) findViewById(R.id.gif);
    }

    private void bindData() {
        // Read from the intent on every bind; if the extra is missing, getStringExtra returns null
        // and gifPath is null.
        mData.gifPath = getIntent().getStringExtra(KEY_GIF_PATH);

        // asGif(true) asks the loader to decode the source as an animated GIF rather than a still
        // image.
        GlideUtil.loadImage(new GlideOptions.Builder(mImageView, mData.gifPath)
                .asGif(true)
                .build());
    }
}
