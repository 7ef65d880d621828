/*
 * Link-aware movement method for TextViews that hands a tap outside any link to the view's parent
 * as a click.
 */
package com.tencent.cloud.huiyansdkocr.tools;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class LinkClickMovement extends LinkMovementMethod {
    private static LinkClickMovement sInstance;

    /**
     * Creates one shared instance on the first call and returns it afterwards.
     */
    public static LinkClickMovement getInstance(){
        if (sInstance == null){
            sInstance = new LinkClickMovement();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean isNormalClickEvent = super.onTouchEvent(widget, buffer, event);
        // 非链接点击抬起时，把点击交给父容器处理
        if (!isNormalClickEvent && event.getAction() == MotionEvent.ACTION_UP){
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup){
                // Returns the parent's performClick result. A parent that is not a ViewGroup falls
                // through and returns false.
                return ((ViewGroup)parent).performClick();
            }
        }
        return isNormalClickEvent;
    }
}
