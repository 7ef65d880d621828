/*
 * A template dialog. onCreate picks the content source, applies the outside-tap policy, pins the
 * window to the bottom at full width with a slide animation, and only then calls init, so calls to
 * findViewById in a subclass's init find the content.
 */
package com.tencent.easyearn.common.ui.filter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.easyearn.common.R;

/**
 * A dialog sliding up from the bottom over the full width. Subclasses give the content either as
 * a layout id (getContentViewId) or, when that is -1, as a view (getContentView), and set it up
 * in init(), which runs once the content is in place.
 */
public abstract class AbsBottomDialog extends Dialog {

    public AbsBottomDialog(Context context) {
        super(context, R.style.transparentDialog);
    }

    /** The content layout, or -1 to use getContentView(). */
    public abstract int getContentViewId();

    /** The content view, used when getContentViewId() is -1. */
    public View getContentView() {
        return null;
    }

    /** Sets up the content; runs after it has been set. */
    protected void init() {
    }

    /** Whether a tap outside the content closes the dialog. */
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why this line comes
        // ahead of the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layoutId = getContentViewId();
        if (layoutId != -1) {
            setContentView(layoutId);
        } else {
            // A subclass whose layout id is -1 has to override getContentView, because the default
            // returns null.
            setContentView(getContentView());
        }
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
            WindowManager.LayoutParams params = window.getAttributes();
            // With full width and content height, the dialog spans the screen and is only as tall
            // as its content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // This is the last step, so subclasses see the finished window and content.
        init();
    }
}
