/*
 * A placeholder view that switches between three child panels: loading, network error and empty
 * data. Showing loading starts an endless up-and-down animation of an image and records the time.
 * The error and empty panels are shown from a main-looper Handler, delayed so that loading stays
 * visible for at least 1200 ms. The delayed task then cancels the animation. Tapping the view
 * passes the click to an outside listener and goes back to loading.
 */
package com.tencent.easyearn.newlyroute.ui.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.easyearn.newlyroute.R;

/**
 * Description: 没有数据或错误的view
 *
 */

public class NodataView extends LinearLayout implements View.OnClickListener {

    private LinearLayout mNetworkErrorView;
    private LinearLayout mLoadingView;
    private LinearLayout mDataEmptyView;
    private ImageView mFloatView;

    private OnClickListener mOnclickListener;
    private TranslateAnimation mAnimation;
    /**
     * It starts at 0, so before any loading the elapsed time exceeds 1200 ms and the error or
     * empty panel appears with no delay.
     */
    private long mStartAnimationTime = 0;

    private Context mContext;

    /**
     * Inflation and view lookup happen in the two-argument constructor that this delegates to.
     */
    public NodataView(Context context) {
        this(context, null);
        this.mContext = context;
        setOnClickListener(this);
    }

    /**
     * Outside listeners are stored instead of replacing the view's own handler. Only a NodataView
     * instance reaches super, so the view always receives the click first.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (onClickListener instanceof NodataView) {
            super.setOnClickListener(onClickListener);
        } else {
            mOnclickListener = onClickListener;
        }
    }

    /**
     * The outside listener runs first. The view then switches to the loading panel whatever the
     * listener did.
     */
    @Override
    public void onClick(View v) {
        if (mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
        showLoadingView();
    }

    /**
     * GONE hides the whole view and leaves the child panels as they are.
     */
    public void showView(TYPE type) {
        switch (type) {
            case NETWORK_EROOR:
                setVisibility(VISIBLE);
                showNodataView();
                break;
            case LOADING:
                setVisibility(VISIBLE);
                showLoadingView();
                break;
            case DATA_EMPTY:
                setVisibility(VISIBLE);
                showDataEmptyView();
                break;
            case GONE:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * This constructor inflates the layout and finds the child views. The show methods need
     * those views.
     */
    public NodataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.route_no_data_view, this);

        mNetworkErrorView = (LinearLayout) findViewById(R.id.network_error_view);
        mLoadingView = (LinearLayout) findViewById(R.id.loading_view);
        mDataEmptyView = (LinearLayout) findViewById(R.id.data_empty_view);

        mFloatView = (ImageView) findViewById(R.id.up_part);

        // Goes through the override above, so this view registers itself with super as its click
        // handler.
        setOnClickListener(this);
    }


    public void showNodataView() {
        // The delay is the time left of the 1200 ms minimum. If loading began 500 ms ago, the
        // delay is 700 ms; after 2000 ms it is 0.
        long duration = System.currentTimeMillis() - mStartAnimationTime;
        long time = duration < 1200 ? 1200 - duration : 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(GONE);
                mDataEmptyView.setVisibility(GONE);
                mNetworkErrorView.setVisibility(VISIBLE);
                if (mAnimation != null) {
                    mAnimation.cancel();
                }
            }
        }, time);


    }

    private void showLoadingView() {
        mNetworkErrorView.setVisibility(GONE);
        mDataEmptyView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);

        // Moves the image 15 px down and back, 800 ms each way, repeating until a delayed show
        // task cancels it.
        mAnimation = new TranslateAnimation(0, 0, 0, 15);
        mAnimation.setDuration(800);
        mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        mAnimation.setRepeatMode(TranslateAnimation.REVERSE);

        mFloatView.setAnimation(mAnimation);
        mAnimation.start();
        // Recorded after the start, for the delay calculation in showNodataView and
        // showDataEmptyView.
        mStartAnimationTime = System.currentTimeMillis();
    }


    private void showDataEmptyView() {
        // Uses the same 1200 ms minimum as showNodataView. For example, 300 ms after loading
        // began, the delay is 900 ms.
        long duration = System.currentTimeMillis() - mStartAnimationTime;
        long time = duration < 1200 ? 1200 - duration : 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(GONE);
                mNetworkErrorView.setVisibility(GONE);
                mDataEmptyView.setVisibility(VISIBLE);
                if (mAnimation != null) {
                    mAnimation.cancel();
                }
            }
        }, time);
    }

    public enum TYPE {
        NETWORK_EROOR,
        LOADING,
        DATA_EMPTY,
        GONE
    }
}
