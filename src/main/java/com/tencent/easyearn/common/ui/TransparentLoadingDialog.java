/*
 * A modal spinner dialog. The constructor inflates the layout with the tip hidden and loads the
 * rotation once; show starts that rotation and dismiss stops it, so the spinner turns only while
 * the dialog is visible. setTip may be called at any time to show or hide the text line.
 */
package com.tencent.easyearn.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

/**
 * A spinner on a transparent window, shown while a request runs. It cannot be cancelled by a tap
 * outside; the caller dismisses it.
 */
public class TransparentLoadingDialog extends Dialog {
    private final ImageView loadImg;
    private final TextView tipView;
    private final Animation rotate;

    public TransparentLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog_layout, null);
        setContentView(root);
        setCanceledOnTouchOutside(false);
        loadImg = root.findViewById(R.id.imageView);
        tipView = root.findViewById(R.id.text);
        tipView.setVisibility(View.GONE);
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        // A linear interpolator keeps the speed even, with no slow-down at the start or end of
        // each turn.
        rotate.setInterpolator(new LinearInterpolator());
    }

    /** Shows a line of text under the spinner. */
    public void setTip(String tip) {
        // Null or empty text hides the line again.
        if (TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        }
    }

    /** Starts the spinner turning. */
    public void startAnimation() {
        loadImg.startAnimation(rotate);
    }

    @Override
    public void show() {
        // The rotation starts only after super.show, so the spinner is already on screen when it
        // begins to turn.
        super.show();
        startAnimation();
    }

    @Override
    public void dismiss() {
        // The rotation is stopped before the window goes.
        loadImg.clearAnimation();
        super.dismiss();
    }
}
