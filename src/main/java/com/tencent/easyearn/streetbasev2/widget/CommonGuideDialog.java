/*
 * Shows a titleless guide dialog whose image is loaded as a GIF from a URL. Back presses and
 * outside taps do not close it; only a click on the "know" view dismisses it. The window is sized
 * in the constructor from the display width.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.util.DensityUtil;

/**
 * Describe: 功能引导页
 */
public class CommonGuideDialog extends Dialog {
    private TextView mTextKnow;
    private ImageView mImageGuide;

    public CommonGuideDialog(Context context) {
        super(context, R.style.street_common_guide_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.street_common_guide_dialog);
        mTextKnow = (TextView) findViewById(R.id.know);
        mTextKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonGuideDialog.this.dismiss();
            }
        });
        mImageGuide = (ImageView)findViewById(R.id.iv_guide) ;
        //设置点击屏幕Dialog不消失
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 80% of the display width, and the height keeps a 9:16 portrait ratio plus
        // 40 dp. For a 1080 px display, w = 864 and the height is 864 * 16 / 9 = 1536 px plus
        // dip2px(40).
        int w = (int)(getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        params.width = w;
        params.height = params.width * 16/9 + DensityUtil.dip2px(40.0F);
        getWindow().setAttributes(params);
    }

    public void setImageUrl(String url) {
        // Relies on mImageGuide, which the constructor binds, so it can be called at any time
        // after construction.
        GlideUtil.loadImage(
                new GlideOptions.Builder(mImageGuide,url)
                        .asGif(true)
                        .build());
    }
}
