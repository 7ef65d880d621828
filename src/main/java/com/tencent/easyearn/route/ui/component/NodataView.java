/*
 * Placeholder panel that switches among three child layouts (loading, network error and empty
 * data), or hides itself, as driven by showState. Loading starts a looping up-and-down animation
 * on an image and records the time. The error and empty states are posted to the main looper so
 * that loading stays on screen for at least 1.2 seconds before it is replaced and the animation is
 * cancelled. A tap on the panel goes to an optional outside listener and then restarts loading.
 */
package com.tencent.easyearn.route.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.route.R;

/**
 * 页面通用的空白页
 * 有三种状态：
 *  1、刚进入页面 -- 读取数据 -- 显示加载网络请求空白进度
 *  2、数据获取失败 -- 网络异常
 *  3、网络请求成功，数据为空 -- 无数据
 * 占位空白页，在第一种状态时需要能够隐藏，隐藏且数据OK后需要能够消失
 *
 */
public class NodataView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout dataEmptyView;
    private LinearLayout loadingView;
    private LinearLayout networkErrorView;
    private ImageView upPartView;
    /**
     * Outside click listener, kept apart from the view's own listener by the setOnClickListener
     * override below.
     */
    private OnClickListener clickListener;
    /**
     * Epoch milliseconds when loading was last shown; while it is still 0, a first error or empty
     * state appears with no delay because the elapsed time is far above 1200.
     */
    private long lastShowTime = 0L;
    /**
     * Null until the first showLoading call, which is why the delayed runnables check it before
     * cancelling.
     */
    private TranslateAnimation animation;

    public enum TYPE {
        NETWORK_EROOR,
        LOADING,
        DATA_EMPTY,
        GONE
    }

    /**
     * Delegates to the attribute constructor, so the layout and child views are set up here as
     * well.
     */
    public NodataView(Context context) {
        this(context, null);
        this.context = context;
        setOnClickListener(this);
    }

    public NodataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view itself, so the children found below are descendants of this
        // panel.
        inflater.inflate(R.layout.route_no_data_view, this);
        networkErrorView = (LinearLayout) findViewById(R.id.network_error_view);
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        dataEmptyView = (LinearLayout) findViewById(R.id.data_empty_view);
        upPartView = (ImageView) findViewById(R.id.up_part);
        // Passing this instance makes the override register it with the base view rather than
        // store it as the outside listener.
        setOnClickListener(this);
    }

    private void showLoading() {
        networkErrorView.setVisibility(GONE);
        dataEmptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 15.0f); // 向下动画，时长800ms，无限循环
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        upPartView.setAnimation(animation);
        animation.start();
        // The start time feeds the minimum-display check in showDataEmpty and showNetworkError.
        lastShowTime = System.currentTimeMillis();
    }

    private void showDataEmpty() {
        long duration = System.currentTimeMillis() - lastShowTime;
        long sendDelay = 0L;
        if (duration < 1200) { // 如果动画时间在未持续1.2秒的情况下，延迟设置状态
            // Example: if loading began 300 ms ago, the swap is posted 900 ms later; at 1200 ms or
            // more the delay is 0.
            sendDelay =  1200 - duration;
        }
        // A main-looper handler makes the view changes run on the UI thread, whichever thread
        // calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() { // 延迟发送
            @Override
            public void run() {
                loadingView.setVisibility(GONE);
                networkErrorView.setVisibility(GONE);
                dataEmptyView.setVisibility(VISIBLE);
                if (animation != null) {
                    animation.cancel();
                }
            }
        }, sendDelay);
    }

    /**
     * Uses the same 1.2-second rule as showDataEmpty but reveals the error layout instead.
     */
    public void showNetworkError() {
        long duration = System.currentTimeMillis() - lastShowTime;
        long sendDelay = 0L;
        if (duration < 1200) { // 如果动画时间在未持续1.2秒的情况下，延迟设置状态
            sendDelay =  1200 - duration;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() { // 延迟发送
            @Override
            public void run() {
                loadingView.setVisibility(GONE);
                dataEmptyView.setVisibility(GONE);
                networkErrorView.setVisibility(VISIBLE);
                if (animation != null) {
                    animation.cancel();
                }
            }
        }, sendDelay);
    }

    /**
     * Every visible state first makes the whole panel visible; GONE hides only the panel and
     * leaves the child visibility and any running animation as they were.
     */
    public void showState(TYPE type) {
        switch (type) {
            case NETWORK_EROOR:
                setVisibility(VISIBLE);
                showNetworkError();
                break;
            case LOADING:
                setVisibility(VISIBLE);
                showLoading();
                break;
            case DATA_EMPTY:
                setVisibility(VISIBLE);
                showDataEmpty();
                break;
            case GONE:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // The panel returns to loading on every tap, whether or not an outside listener is set.
        showLoading();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only a NodataView reaches the base view; any other listener, null included, is stored
        // and called from onClick, so outside code cannot replace the panel's own tap handling.
        if (l instanceof NodataView) {
            super.setOnClickListener(l);
        } else {
            clickListener = l;
        }
    }
}
