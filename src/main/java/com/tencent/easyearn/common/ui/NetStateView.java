/*
 * Shows one of three request-state panels inside a layout inflated into this RelativeLayout:
 * loading, error with retry, or empty. Each show method first makes the whole view visible, then
 * shows its own panel and hides the others. hideAll hides the whole view without touching the
 * panels. The error panel's click handler is installed only while that panel is shown, and the
 * other show methods remove it; it forwards to whatever retry listener is set at click time.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.common.widget.drawable.ShapeDrawableBuilder;
import com.tencent.easyearn.util.DensityUtil;

/**
 * 网络请求状态
 */
public class NetStateView extends RelativeLayout {

    /**
     * Both type constants are 0, but each is used only by its own show method's switch, so they do
     * not collide; any other type value reaches the default branch.
     */
    public static final int LOADING_FOR_COMMON = 0;
    public static final int EMPTY_FOR_COMMON   = 0;

    private View mRootView;

    private View     mLoadingView;
    private TextView mLaodingTv;

    private View     mErrView;
    private TextView mErrTipTv;
    private TextView mErrBtn;
    private ImageView mErrImg;

    private View      mEmptyView;
    private ImageView mEmptyImg;
    private TextView  mEmptyTipTv;

    private View.OnClickListener retryListener;

    public NetStateView(Context context) {
        this(context, null);
    }

    public NetStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        // Inflating with this view as the root attaches the layout at once, so every lookup below
        // resolves against it.
        View view = inflate(getContext(), R.layout.cm_net_state_view, this);
        mRootView = view.findViewById(R.id.cm_net_state_layout);

        mLoadingView = view.findViewById(R.id.cm_loading_view);
        mLaodingTv = (TextView) view.findViewById(R.id.cm_tv_loading_view);

        mErrView = view.findViewById(R.id.cm_err_view);
        mErrTipTv = (TextView) view.findViewById(R.id.cm_err_text);
        mErrBtn = (TextView) view.findViewById(R.id.cm_err_retry);
        mErrImg = (ImageView) view.findViewById(R.id.cm_err_icon);

        mEmptyView = view.findViewById(R.id.cm_empty_view);
        mEmptyTipTv = (TextView) view.findViewById(R.id.cm_empty_text);
        mEmptyImg = (ImageView) view.findViewById(R.id.cm_empty_icon);

        // 重试按钮
        Drawable btnBackground = ShapeDrawableBuilder.obtain()
                .color(0xFFFAFAFA)
                .connerRadius(DensityUtil.dip2px(2.0f))
                .hasBorder(true)
                .borderColor(0xFFCCCCCC)
                .borderWidth(DensityUtil.dip2px(0.5f))
                .build();
        // The button background is a light fill with a 2dp corner and a 0.5dp grey border,
        // converted to pixels with DensityUtil before building.
        mErrBtn.setBackground(btnBackground);
    }

    public void setViewBackgroundColor(int color) {
        if (mRootView != null) {
            mRootView.setBackgroundColor(color);
        }
    }

    public final void showLoadingView() {
        showLoadingView(LOADING_FOR_COMMON);
    }

    /**
     * show 某种type类型的loadview
     *
     * @param type
     */
    public final void showLoadingView(int type) {
        if (getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
        // Removing the error listener stops a tap on the hidden error panel from firing a retry. A
        // type other than LOADING_FOR_COMMON hides the other panels but leaves the loading panel
        // as it was.
        mErrView.setVisibility(View.GONE);
        mErrView.setOnClickListener(null);
        mEmptyView.setVisibility(View.GONE);
        switch (type) {
            case LOADING_FOR_COMMON:
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public final void showEmptyView() {
        showEmptyView(EMPTY_FOR_COMMON);
    }

    /**
     * show 某种type类型的emptyview
     *
     * @param type
     */
    public void showEmptyView(int type) {
        if (getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mErrView.setVisibility(View.GONE);
        mErrView.setOnClickListener(null);
        mLoadingView.setVisibility(View.GONE);
        // Only EMPTY_FOR_COMMON resets the tip to the default string and hides the icon; other
        // types keep whatever text and icon an earlier call left.
        switch (type) {
            case EMPTY_FOR_COMMON:
                mEmptyTipTv.setText(R.string.cm_empty_tip);
                mEmptyImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 展示自定义提示文案
     * @param hintMsg
     */
    public void showEmptyView(String hintMsg){
        if (getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mErrView.setVisibility(View.GONE);
        mErrView.setOnClickListener(null);
        mLoadingView.setVisibility(View.GONE);

        // A null or empty message falls back to the default tip, so an earlier custom message does
        // not linger.
        if (!TextUtils.isEmpty(hintMsg)){
            mEmptyTipTv.setText(hintMsg);
        }else{
            mEmptyTipTv.setText(R.string.cm_empty_tip);
        }
        mEmptyImg.setVisibility(View.GONE);
    }

    public void showRetryView() {
        showRetryView(null);
    }

    public void showRetryView(String text) {
        if (getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrView.setVisibility(View.VISIBLE);
        // Each call installs a new OnAntiFastClickListener. It reads retryListener only when
        // clicked, so setRetryListener may be called before or after showing the panel; if the
        // listener is still null, a tap does nothing.
        mErrView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        // Null or empty text keeps the previous tip rather than clearing it.
        if (!TextUtils.isEmpty(text)) {
            mErrTipTv.setText(text);
        }
    }

    public void hideErrIconView() {
        // The icon stays hidden across later showRetryView calls, since no show method makes it
        // visible again.
        mErrImg.setVisibility(GONE);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void hideAll() {
        // Only the outer visibility changes; the next show call makes the view visible again with
        // the panel it selects.
        this.setVisibility(View.GONE);
    }

    public void setRetryListener(OnClickListener retryListener) {
        this.retryListener = retryListener;
    }
}
