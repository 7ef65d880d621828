/*
 * A button that registers itself as its own click listener, passes each click to the listener a
 * caller set, and then turns off clicking until a Handler message posted 2000 ms later turns it
 * back on.
 */
package com.tencent.easyearn.route.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * description  : 点击后在一段时间内不可再次点击的按钮, 防止快速连击
 */
public class LazyReleaseButton extends Button implements View.OnClickListener{

    // 控制当前按钮2000毫秒內不能连击
    private int releaseDelayMillis = 2000;
    /**
     * The caller's listener; it stays null until setOnClickListener is called with something other
     * than a LazyReleaseButton.
     */
    private OnClickListener clickListener;

    public LazyReleaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Only a LazyReleaseButton argument, as the constructor passes with this, reaches super.
        // Any other listener, from code or from XML, is stored instead, so the throttle is never
        // replaced.
        if(onClickListener instanceof LazyReleaseButton){
            super.setOnClickListener(onClickListener);
        }else {
            this.clickListener = onClickListener;
        }
    }

    @Override
    public void onClick(View view) {
        if(clickListener != null){
            clickListener.onClick(view);
        }
        // Turned off after the callback runs, so a second tap within 2000 ms is dropped.
        setClickable(false);
        // A new Handler is bound to the calling thread's looper, so setClickable(true) later runs
        // on that same thread.
        new HintHandler().sendEmptyMessageDelayed(0, releaseDelayMillis);

    }

    private class HintHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            setClickable(true);
        }
    }
}
