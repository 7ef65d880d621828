/*
 * Base class for pull-to-refresh headers: a FrameLayout that wraps the view returned by
 * getContentView, records its measured height once, and starts hidden. Subclasses replace
 * getContentView. It is called from this constructor, before the subclass's own constructor body
 * and field initializers run.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Base header: the mirror of OverScrollFooterLayout. Content is measured once at construction, and
 * the layout uses that height for its negative top padding and refresh threshold.
 */
public abstract class OverScrollHeaderLayout extends FrameLayout implements IPullRefreshLayout {

    protected Context mContext;
    protected View mContentView;
    /**
     * Set once in initView; later changes to the content's size do not update it.
     */
    protected int mViewHeight;

    public OverScrollHeaderLayout(Context context) {
        super(context);
        initView(context);
    }

    public OverScrollHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Final so subclasses cannot change the order: the content is created, added, measured and
     * hidden before the constructor returns.
     */
    protected final void initView(Context context) {
        mContext = context;
        mContentView = getContentView(context);
        addView(mContentView);
        // Measured with UNSPECIFIED specs so the natural height is known before layout.
        mContentView.measure(0, 0);
        mViewHeight = mContentView.getMeasuredHeight();
        // Starts invisible; shown once a pull-to-refresh begins.
        hide();
    }

    /**
     * Default content is an empty vertical LinearLayout with a transparent background, so it
     * measures to zero height.
     */
    protected View getContentView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0);
        return layout;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
