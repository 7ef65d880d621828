/*
 * Base for pull-to-load footers. The constructor builds the content through the overridable
 * getContentView, records the content's natural height once and starts hidden. The container uses
 * getViewHeight for its negative bottom padding and for the load threshold.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class OverScrollFooterLayout extends FrameLayout implements IPullLoadMoreLayout {

    protected Context mContext;
    protected View mContentView;
    protected int mViewHeight;

    public OverScrollFooterLayout(Context context) {
        super(context);
        initView(context);
    }

    public OverScrollFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected final void initView(Context context) {
        mContext = context;
        mContentView = getContentView(context);
        addView(mContentView);
        // Measure specs of 0 mean UNSPECIFIED with size 0, so the content reports its natural
        // height. This happens once, before layout, so later changes to the content do not update
        // mViewHeight.
        mContentView.measure(0, 0);
        mViewHeight = mContentView.getMeasuredHeight();
        hide();
    }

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
        // INVISIBLE rather than GONE keeps the footer's height in layout, which is the space the
        // parent's negative padding hides.
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
