/*
 * Shows a guide image in a dialog that closes only when the know text is tapped. The constructor
 * builds and sizes the window. loadGuideImage then fetches the image by URL through GlideUtil.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.glide.GlideOptions;
import com.tencent.easyearn.poi.common.glide.GlideUtil;
import com.tencent.easyearn.util.DensityUtil;

public class CommonGuideDialog extends Dialog{

    private TextView knowView;
    private ImageView guideImageView;

    public CommonGuideDialog(@NonNull Context context) {
        super(context, R.style.common_guide_dialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.common_guide_dialog);

        knowView = (TextView)findViewById(R.id.know);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        guideImageView = (ImageView)findViewById(R.id.iv_guide);

        // Back presses and outside touches are ignored, so the dismiss call on the know text is
        // the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int)(getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        //9:16
        params.height = params.width * 16 / 9 + DensityUtil.dip2px(40.0F);
        getWindow().setAttributes(params);

    }

    public void loadGuideImage(String imageUrl){
        GlideUtil.load(new GlideOptions.Builder(guideImageView, imageUrl).setDirect(true).build());

    }
}
