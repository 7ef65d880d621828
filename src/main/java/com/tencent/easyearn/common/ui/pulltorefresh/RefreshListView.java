/*
 * Does its work in three places. onTouchEvent resizes a header that starts at zero height while
 * the finger drags down at the top, and on release decides whether to refresh. onScroll starts a
 * page load once the footer comes into view. The stop methods, called by the owner when its work
 * ends, reset the flags and texts. mRefreshing blocks page loads and also blocks pulling the
 * header. The list registers itself as its own scroll listener and forwards events to any listener
 * the caller sets.
 */
package com.tencent.easyearn.common.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with pull-down-to-refresh and load-more-at-the-end.
 *
 * Pulling the list down from its top shows a header; releasing it far enough starts a refresh
 * (listener.onRefresh()) that lasts until stopRefresh(). Scrolling to the last row, when loading
 * more is enabled and more can be loaded, starts loading (listener.onLoadMore()) until
 * stopLoadMore(). Both are off until setPullRefreshEnable / setPullLoadEnable turn them on.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user asks for fresh data or for the next page. */
    public interface IRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header grows by half the finger movement; a 100px drag adds 50px.
     */
    private static final float PULL_RATIO = 0.5f;
    /**
     * Header states: NORMAL while shorter than the full height, READY once pulled past it,
     * REFRESHING while waiting for stopRefresh.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private IRefreshListViewListener mListener;
    /**
     * Caller's scroll listener. setOnScrollListener is overridden to store it here, because the
     * list itself must stay registered.
     */
    private OnScrollListener mUserScrollListener;

    private LinearLayout mHeader;
    private LinearLayout mHeaderContent;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Full header height, 60dp. Pulling past it arms a refresh, and a running refresh holds the
     * header at this height.
     */
    private int mHeaderHeight;
    private int mHeaderState = STATE_NORMAL;

    private LinearLayout mFooter;
    private ProgressBar mFooterProgress;
    private TextView mFooterHint;
    private TextView mFooterTime;
    /**
     * Tracks whether mFooter is attached, so it is never added or removed twice.
     */
    private boolean mFooterAdded;

    private boolean mPullRefreshEnable;
    private boolean mPullLoadEnable;
    /**
     * Starts true: loading is allowed until the owner reports there is nothing left.
     */
    private boolean mCanLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    /**
     * -1 means no previous Y. The first event of a gesture uses its own Y, so its delta is 0.
     */
    private float mLastY = -1;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(float v) {
        // applyDimension returns a float that the cast truncates; 24dp at density 1.33 is 31.92,
        // giving 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView text(Context context, float sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void init(Context context) {
        // Calls super because this class's setOnScrollListener only records the caller's listener;
        // this makes the list receive onScroll itself.
        super.setOnScrollListener(this);
        mHeaderHeight = dp(60);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the content against the first row, so it is revealed as the header
        // grows.
        mHeader.setGravity(Gravity.BOTTOM);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(View.GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mHeaderHint = text(context, 14, Color.parseColor("#666666"));
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = text(context, 12, Color.parseColor("#999999"));
        mHeaderTime.setVisibility(View.GONE);
        texts.addView(mHeaderHint);
        texts.addView(mHeaderTime);
        mHeaderContent.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mHeaderContent.addView(texts);
        // The content keeps the full 60dp height while the header around it changes height.
        mHeader.addView(mHeaderContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Zero height at start, so the header is invisible until pulled.
        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, and counted by getHeaderViewsCount, which onScroll uses.
        addHeaderView(mHeader, null, false);

        mFooter = new LinearLayout(context);
        mFooter.setOrientation(LinearLayout.HORIZONTAL);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setMinimumHeight(dp(48));
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(View.GONE);
        mFooterHint = text(context, 14, Color.parseColor("#666666"));
        mFooterHint.setText("加载更多");
        mFooterTime = text(context, 12, Color.parseColor("#999999"));
        mFooterTime.setVisibility(View.GONE);
        mFooter.addView(mFooterProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mFooter.addView(mFooterHint);
        mFooter.addView(mFooterTime);
        // Tapping the footer goes through the same guards as reaching the end of the list.
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setXListViewListener(IRefreshListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mUserScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        // Disabling collapses the header but leaves mRefreshing as it is, so a running refresh
        // still needs stopRefresh.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // The footer is added only when loading is first enabled, and removed only when it is
        // disabled.
        if (enable && !mFooterAdded) {
            addFooterView(mFooter, null, false);
            mFooterAdded = true;
        } else if (!enable && mFooterAdded) {
            removeFooterView(mFooter);
            mFooterAdded = false;
        }
        // Keeps the footer text in line with the current flags, even when the footer is not
        // attached.
        updateFooter();
    }

    /** Whether there is a next page to load; without one the footer says so. */
    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        updateFooter();
    }

    /** The time of the last refresh, shown in the header. */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
        // A null or empty time hides the line instead of leaving an empty gap.
        mHeaderTime.setVisibility(time == null || time.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The time of the last page load, shown in the footer. */
    public void setLoadTime(String time) {
        mFooterTime.setText(time);
        mFooterTime.setVisibility(time == null || time.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Ends a refresh and folds the header away. */
    public void stopRefresh() {
        mRefreshing = false;
        mHeaderState = STATE_NORMAL;
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderHint.setText("下拉刷新");
        // The header folds straight to zero, with no animation.
        setHeaderHeight(0);
    }

    /** Ends a page load. */
    public void stopLoadMore() {
        mLoading = false;
        updateFooter();
    }

    private void updateFooter() {
        mFooterProgress.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        // Loading text wins first, then the no-more text, then the default prompt.
        if (mLoading) {
            mFooterHint.setText("正在加载...");
        } else if (!mCanLoadMore) {
            mFooterHint.setText("没有更多了");
        } else {
            mFooterHint.setText("加载更多");
        }
    }

    private void startLoadMore() {
        // All guards must pass. Reaching the end during a refresh does nothing, and repeated
        // onScroll calls while loading are ignored.
        if (!mPullLoadEnable || !mCanLoadMore || mLoading || mRefreshing) {
            return;
        }
        // Set before the callback, so a listener that calls stopLoadMore synchronously still
        // leaves the flags correct.
        mLoading = true;
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // Reads the height from the layout params, which init set to 0.
        return lp == null ? 0 : lp.height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // Nothing changes while the header has no layout params; negative heights are stored as 0.
        if (lp == null) {
            return;
        }
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    private void startRefresh() {
        // Flags are set before the callback, so a synchronous stopRefresh fully resets them.
        mRefreshing = true;
        mHeaderState = STATE_REFRESHING;
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderHint.setText("正在刷新...");
        // Holds the header at full height until stopRefresh.
        setHeaderHeight(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers the first event after a reset, in case the gesture did not begin with ACTION_DOWN
        // here.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only when enabled, not refreshing and at the top. An open header also
                // shrinks on upward moves, but a closed header reacts only to downward moves, so
                // ordinary scrolling is untouched.
                if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Header 40px with a 30px drag gives 40 + 15 = 55px.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY * PULL_RATIO));
                    // READY only once the header is taller than the full height.
                    int state = getHeaderHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL;
                    if (state != mHeaderState) {
                        mHeaderState = state;
                        mHeaderHint.setText(state == STATE_READY ? "松开刷新" : "下拉刷新");
                    }
                    // Keeps the list pinned to its top while the header changes height.
                    setSelection(0);
                    // Consuming the move stops ListView from scrolling the rows at the same time.
                    return true;
                }
                break;
            // Any other action, including up and cancel, ends the drag.
            default:
                mLastY = -1;
                if (mPullRefreshEnable && !mRefreshing && getHeaderHeight() > 0) {
                    // Released past full height starts a refresh; otherwise the header folds away.
                    if (mHeaderState == STATE_READY) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Down, release and moves not consumed above still reach ListView, so taps and normal
        // scrolling keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mUserScrollListener != null) {
            mUserScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mUserScrollListener != null) {
            mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // totalItemCount includes the header and any footer, so loading needs at least one real
        // row.
        int headersAndFooters = getHeaderViewsCount() + getFooterViewsCount();
        // With the header, the footer and 10 rows the total is 12, and loading starts once first +
        // visible reaches 12, that is, when the footer is on screen.
        if (mFooterAdded && totalItemCount > headersAndFooters
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
