/*
 * Shows one image, described by the class doc as a gif, under a title bar with a back button.
 * onCreate builds the views, then takes the UIData object that the base class created through
 * createUIData. It stores the intent's path in that object and loads the path with Glide into the
 * image view. initViews must run before loadGif, because the load targets gifView.
 */
package com.tencent.easyearn.poi.ui.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.glide.GlideOptions;
import com.tencent.easyearn.poi.common.glide.GlideUtil;
import com.tencent.easyearn.poi.common.ui.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poi.ui.widge.CommonTitleView;

/**
 * gif图片浏览页面
 */

public class GifHelpCenterActivity extends BaseActivity {
    private CommonTitleView titleView;
    private ImageView gifView;
    private GifHelpCenterData gifData;

    @Override
    protected UIData createUIData() {
        return new GifHelpCenterData();
    }

    private void initViews() {
        setContentView(R.layout.activity_gif_help_center);
        titleView = (CommonTitleView) findViewById(R.id.view_title);
        titleView.setTitle("帮助中心");
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gifView = (ImageView) findViewById(R.id.gif);
    }

    private void loadGif() {
        // The path is null when the extra is missing, and it is kept in the UIData holder rather
        // than in a field of the activity.
        gifData.gifPath = getIntent().getStringExtra("key_gif_path");
        GlideUtil.load(new GlideOptions.Builder(
                gifView,
                gifData.gifPath
        ).setDirect(true).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The cast relies on createUIData returning a GifHelpCenterData, and it must come before
        // loadGif, which writes into gifData.
        gifData = (GifHelpCenterData) uiData;
        // On recreation too, the path is read again from the intent and loaded into the new view.
        loadGif();
    }
}
