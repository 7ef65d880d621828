/*
 * Switches among network-error, loading and empty panels, and hides itself on request. Entering
 * loading starts an endlessly bouncing animation on an icon and records the start time. The error
 * and empty panels are shown by a runnable posted to the main looper, delayed so that loading
 * stays visible for at least 1200ms. A tap anywhere on the view runs the caller's click listener
 * and returns to loading, because setOnClickListener keeps this view as its own click handler and
 * stores any other listener for forwarding.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

/**
 * 控件：无数据，网络错误，空数据都在这里，数据请求过程中的显示效果
 *
 */

public class NodataView extends LinearLayout implements View.OnClickListener{

    public enum TYPE{
        //当网络错误的时候显示这个布局
        NETWORK_EROOR,
        //当正在加载显示这个布局
        LOADING,
        //当数据为空的时候显示这个布局
        DATA_EMPTY,
        //消失
        GONE
    }

    //整个布局的一个父视图
    private LinearLayout mRoot;
    //网络错误的布局
    private LinearLayout mNetworkErrorView;
    //加载数据时的布局
    private LinearLayout mLoadingView;
    //数据为空时显示的布局
    private LinearLayout mDataEmptyView;
    //数据加载时候的动态view
    private ImageView mFloatView;
    //记录开始加载的时间，保证加载布局至少显示1200ms
    private long mStartAnimationTime = 0L;
    //数据加载的动画
    private TranslateAnimation mAnimation;
    // 空数据时需要添加的filed
    private TextView emptyActionView;
    // 空数据时显示的tip文案
    private TextView tvEmptyTip;
    // 空时按钮点击事件
    private View.OnClickListener emptyActionListener;

    /**
     * Delegates to the AttributeSet constructor, so the layout and child fields are set up here as
     * well.
     */
    public NodataView(Context context) {
        this(context, null);
        setOnClickListener(this);
    }

    public NodataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as parent, so the child lookups below resolve against the
        // attached layout; mRoot carries the background set by the setContentBackground methods.
        LayoutInflater.from(context).inflate(R.layout.no_data_view, this);
        mRoot = (LinearLayout) findViewById(R.id.ll_root);
        mNetworkErrorView = (LinearLayout) findViewById(R.id.network_error_view);
        mLoadingView = (LinearLayout) findViewById(R.id.loading_view);
        //需要设置的空布局目前是这样，如果是其他需求，需要在这里修改
        mDataEmptyView = (LinearLayout) findViewById(R.id.data_empty_view);
        mFloatView = (ImageView) findViewById(R.id.up_part);
        emptyActionView = (TextView) findViewById(R.id.tv_empty_go);
        tvEmptyTip = (TextView) findViewById(R.id.tv_empty_tips);
        // Registers this view itself; the override below routes it to the framework's listener
        // slot.
        setOnClickListener(this);
    }

    public void showView(TYPE type) {
        // GONE hides only the whole view. The other types make the view visible first and then
        // pick a panel; error and empty are applied after the loading delay.
        switch (type) {
            case NETWORK_EROOR:
                setVisibility(View.VISIBLE);
                showNodataView();
                break;
            case LOADING:
                setVisibility(View.VISIBLE);
                showLoadingView();
                break;
            case DATA_EMPTY:
                setVisibility(View.VISIBLE);
                showDataEmptyView();
                break;
            case GONE:
                setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setContentBackgroundColor(int color){
        mRoot.setBackgroundColor(color);
    }

    public void setContentBackground(Drawable drawable){
        mRoot.setBackground(drawable);
    }

    private View.OnClickListener mOnclickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        //点击空布局时需要的是整个布局都能响应点击事件
        if(l instanceof NodataView) {
            super.setOnClickListener(l);
        }else {
            mOnclickListener = l;
        }
    }

    public void setEmptyTip(String tip) {
        tvEmptyTip.setText(tip);
    }

    public void setEmptyAction(String actionTxt, View.OnClickListener listener) {
        // Each call shows the action text and replaces its listener; nothing hides it again.
        emptyActionView.setVisibility(VISIBLE);
        emptyActionView.setText(actionTxt);
        emptyActionView.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        //告诉监听器，点击重试了
        if(mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
        // Every tap switches to loading, whichever panel was showing, after the caller's listener
        // has run.
        showLoadingView();
    }

    /**
     * 展现网络错误的布局
     *
     */
    public void showNodataView(){
        /**
         * 因为可能加载会很快，所以让加载动画至少播放1200ms再消失也
         * 比较美观
         */
        long time = System.currentTimeMillis() - mStartAnimationTime;
        long delay = 0;
        // Example: loading began 300ms ago, so delay = 1200 - 300 = 900ms. If loading never
        // started, mStartAnimationTime is 0, the elapsed time is huge and the delay is 0.
        if(time < 1200){
            delay = 1200 - time;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(GONE);
                mDataEmptyView.setVisibility(GONE);
                mNetworkErrorView.setVisibility(VISIBLE);
                if(mAnimation != null){
                    // Cancelling stops the endless loading animation once the error panel replaces
                    // it.
                    mAnimation.cancel();
                }
            }
        }, delay);
    }

    private void showLoadingView(){
        /**
         * 切换布局，显示加载布局时必须把其他布局设置成GONE
         */
        mNetworkErrorView.setVisibility(GONE);
        mDataEmptyView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);

        //初始化位移动画
        mAnimation= new TranslateAnimation(0, 0,
                0, 15);
        // The four-float TranslateAnimation moves by absolute pixels, from 0 to 15 downward. Each
        // pass takes 800ms, repeats forever (-1) and reverses, so the icon bobs up and down until
        // cancelled.
        mAnimation.setDuration(800);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
        // A fresh animation replaces the previous one on each call, and the start time is taken
        // right after, so the 1200ms minimum counts from this call.
        mFloatView.setAnimation(mAnimation);
        mAnimation.start();
        //记录开始加载的时间
        mStartAnimationTime = System.currentTimeMillis();

    }

    private void showDataEmptyView(){
        /**
         * 因为可能加载会很快，所以让加载动画至少播放1200ms再消失也
         * 比较美观
         */
        long time = System.currentTimeMillis() - mStartAnimationTime;
        long delay = 0;
        // Same 1200ms minimum as showNodataView; the runnable runs on the main thread because it
        // is posted to the main looper.
        if(time < 1200){
            delay = 1200 - time;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(GONE);
                mNetworkErrorView.setVisibility(GONE);
                mDataEmptyView.setVisibility(VISIBLE);
                if(mAnimation != null){
                    mAnimation.cancel();
                }
            }
        },delay);

    }
}
