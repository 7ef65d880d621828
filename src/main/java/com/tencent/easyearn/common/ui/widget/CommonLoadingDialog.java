/*
 * Modal loading dialog that shows a spinning image with an optional tip line. onCreate centers the
 * window, makes it half transparent with no background, and sizes it to a third of
 * DensityUtil.getWidth(). It then sets the view from getContentView() and calls init(), which
 * looks up the views, starts a constant-speed rotation and shows or hides the tip. onStop clears
 * the rotation.
 */
package com.tencent.easyearn.common.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.util.DensityUtil;

public class CommonLoadingDialog extends AlertDialog {

    private static final String TAG = CommonLoadingDialog.class.getSimpleName();


    private ImageView loadImg;

    private Animation mRotateAnim;

    private String loadingStr;

    /**
     * Uses the loading_dialog_style theme, while the two-argument constructor uses the context's
     * default dialog theme.
     */
    public static CommonLoadingDialog getDialog(Context context, String tips) {
        return new CommonLoadingDialog(context, R.style.loading_dialog_style, tips);
    }

    public CommonLoadingDialog(Context context, String loadingStr) {
        super(context);
        this.loadingStr = loadingStr;
    }

    public CommonLoadingDialog(Context context, int themeResId, String loadingStr) {
        super(context, themeResId);
        this.loadingStr = loadingStr;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.5f;
            lp.width = DensityUtil.getWidth() / 3;
            lp.horizontalMargin = 0.0f;
            lp.verticalMargin = 0.0f;
            window.setBackgroundDrawable(null);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        // Subclasses can override getContentView(); a null result skips setContentView.
        if (getContentView() != null) {
            setContentView(getContentView());
        }
        // Only outside touches are ignored; the back key still follows the dialog's cancelable
        // setting.
        setCanceledOnTouchOutside(false);
        // init() must come after setContentView because it finds views in the content, so any
        // layout used must provide R.id.imageView and R.id.text.
        init();
    }

    public View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.common_loading_dialog_layout, null);
    }

    protected void init() {
        loadImg = (ImageView) findViewById(R.id.imageView);
        TextView tipTv = (TextView) findViewById(R.id.text);
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // setInterpolator replaces any interpolator defined in rotate_anim, which keeps the spin
        // at constant speed.
        mRotateAnim.setInterpolator(lin);
        loadImg.startAnimation(mRotateAnim);
        // A null or empty tip hides the text view entirely.
        if (TextUtils.isEmpty(loadingStr)) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(loadingStr);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // loadImg is assigned only in init(), so this relies on onCreate having run before the
        // dialog stops.
        loadImg.clearAnimation();
    }
}
