/*
 * Vertical container that stacks a header, a content view made by the subclass, and a footer. It
 * pushes the header and footer out of sight with negative top and bottom padding equal to their
 * measured heights. Touch interception waits until the content reports being at an edge and the
 * finger has moved past the touch slop; then it takes over the gesture. Drag distance is damped by
 * getPowerDiff and applied with scrollTo, stepping mState through the pull and release states. On
 * release, the layout animates to the header's or footer's working position and calls the
 * listener; stopRefresh or stopLoad animate back to zero.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.tencent.easyearn.districtV2.ui.widget.DensityUtil;

public abstract class PullRefreshLoadLayout<T extends View> extends LinearLayout implements IPullRefresh,
        IPullLoadMore {

    /**
     * Values for mState. REFRESHING and LOADING are the busy states that isRefreshing tests. While
     * busy, touches are consumed and new pulls do not move the view.
     */
    protected static final int STATE_RELEASE_TO_REFRESH = 0;
    protected static final int STATE_PULL_TO_REFRESH = 1;
    protected static final int STATE_REFRESHING = 2;
    protected static final int STATE_RELEASE_TO_LOAD = 3;
    protected static final int STATE_PULL_TO_LOAD = 4;
    protected static final int STATE_LOADING = 5;
    protected static final int STATE_IDLE = 6;

    protected T mContentView;
    protected boolean mPullToRefreshEnable = true;
    protected boolean mPullToLoadEnable = true;
    /**
     * Y coordinates relative to this view. mInitialY is the finger position at ACTION_DOWN, and
     * pull distance is measured from it; mLastY holds the point the slop check compares against.
     */
    private int mInitialY;
    private int mLastY;
    private int mTouchSlop;
    private OverScrollHeaderLayout mHeaderLayout;
    private OverScrollFooterLayout mFooterLayout;
    private int mState = STATE_IDLE;
    private IPullRefresh.PullRefreshListener mRefreshListener;
    private IPullLoadMore.PullLoadMoreListener mLoadListener;
    /**
     * True once a gesture has been claimed as a pull. While set, onInterceptTouchEvent keeps
     * taking events and onTouchEvent handles the moves.
     */
    private boolean mIsDraging = false;
    /**
     * mMaxHeight is the limit the damped offset approaches, and mFactor sets how fast it gets
     * there; both are 150dp in pixels (see getPowerDiff).
     */
    private int mMaxHeight = 0;
    private int mFactor = 0;

    public PullRefreshLoadLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public PullRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PullRefreshLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }


    /**
     * Children added from outside, such as children declared in XML, go into the content view when
     * it is a ViewGroup and are ignored otherwise. The layout's own header, content and footer use
     * super.addView to skip this redirect.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mContentView instanceof ViewGroup) {
            ((ViewGroup) mContentView).addView(child, index, params);
        }
    }

    protected void initView(Context context, AttributeSet attrs) {
        mMaxHeight = DensityUtil.dip2px(context, 150);
        mFactor = DensityUtil.dip2px(context, 150);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // mContentView must be set before any outside child arrives, because the addView override
        // forwards to it.
        mContentView = createContentView(context, attrs);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content take all the height the header and footer leave.
        params.weight = 1;
        super.addView(mContentView, -1, params);

        setOverScrolledView(new RefreshingHeader(context), new LoadingFooter(context));
    }

    /**
     * 设置刷新头以及footbar
     *
     * @param headerLayout 刷新头
     * @param footerLayout 尾部样式
     */
    public void setOverScrolledView(OverScrollHeaderLayout headerLayout, OverScrollFooterLayout footerLayout) {
        mHeaderLayout = headerLayout;
        mFooterLayout = footerLayout;
        // The header height becomes negative top padding and the footer height negative bottom
        // padding, pushing both outside the visible area until scrollTo brings them in. Arguments
        // are evaluated left to right, so the header is inserted at index 0 before the footer is
        // appended.
        setPadding(0, calcHeaderPadding(), 0, calcFooterPadding());
    }

    private int calcFooterPadding() {
        // Like calcHeaderPadding, this attaches its view only when mPullToRefreshEnable is true at
        // call time; a null view or a false flag gives zero padding. Each call adds the view
        // again.
        if (null != mFooterLayout && mPullToRefreshEnable) {
            super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return -mFooterLayout.getViewHeight();
        }

        return 0;
    }

    private int calcHeaderPadding() {
        if (null != mHeaderLayout && mPullToRefreshEnable) {
            super.addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return -mHeaderLayout.getViewHeight();
        }

        return 0;
    }

    /**
     * 设置是否可以下拉刷新
     *
     * @param enable 下拉刷新开关
     */
    public void setPullToRefreshEnable(boolean enable) {
        // Read on every touch event; it does not attach or remove the header or footer.
        mPullToRefreshEnable = enable;
    }

    /**
     * 设置是否可以上啦加载更多
     *
     * @param enable 上啦加载更多
     */
    public void setPUllToLoadEnable(boolean enable) {
        mPullToLoadEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With both pulls disabled, the layout never intercepts, and all touches stay with the
        // content.
        if (!mPullToRefreshEnable && !mPullToLoadEnable)
            return false;

        int action = ev.getAction();
        // Reached only while the content still owns the gesture; clearing mIsDraging readies the
        // next one.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsDraging = false;
            return false;
        } else if (mIsDraging && action != MotionEvent.ACTION_DOWN) {
            return true;
        }

        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                if (isReadyForPullStart() || isReadyForPullEnd()) {
                    int y = (int) ev.getY();
                    // diff is measured from the down point, so the direction is chosen only after
                    // the finger travels past the touch slop. For example, with slop 16, down at
                    // 200 and a move to 220, diff is 20, and a pull down is claimed if the list is
                    // at its top.
                    int diff = y - mLastY;
                    //表示当前下拉还是上拉
                    if (Math.abs(diff) > mTouchSlop)
                        setPullDirection(y, diff);
                }
            }
        } else {
            if (isReadyForPullStart() || isReadyForPullEnd()) {
                // The down point is recorded only at an edge; otherwise mLastY keeps the previous
                // gesture's value.
                mLastY = mInitialY = (int) ev.getY();
                mIsDraging = false;
            }
        }

        return mIsDraging;
    }

    private void setPullDirection(int y, int diff) {
        mLastY = 0;
        mIsDraging = false;
        // A positive diff picks refresh and a negative one picks load, each only if it is enabled
        // and the matching edge is reached. mLastY becomes y only when the drag is claimed, and
        // mInitialY is left alone, so the later pull offset includes the slop already travelled.
        if (diff >= 1f && mPullToRefreshEnable && isReadyForPullStart()) {
            mLastY = y;
            mIsDraging = true;
        } else if (diff <= -1f && mPullToLoadEnable && isReadyForPullEnd()) {
            mLastY = y;
            mIsDraging = true;
        }
        // Resets the state on each direction decision, unless refreshing or loading, so the
        // threshold checks in handlePullEvent begin fresh.
        if (!isRefreshing()) {
            mState = STATE_IDLE;
        }
    }

    /**
     * Subclasses report whether the content is scrolled fully to its top, which allows a pull
     * down.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Subclasses report whether the content is scrolled fully to its bottom, which allows a pull
     * up.
     */
    protected abstract boolean isReadyForPullEnd();

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnable && !mPullToLoadEnable)
            return false;

        // While refreshing or loading, every event reaching this view is consumed with no other
        // effect.
        if (isRefreshing()) {
            return true;
        }

        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (mIsDraging) {
                        mLastY = (int) event.getY();
                        // The offset from the down point is positive when pulling down;
                        // handlePullEvent damps it and scrolls.
                        handlePullEvent(mLastY - mInitialY);
                        return true;
                    }
                }
            } else if (mIsDraging) {
                mIsDraging = false;
                finishPullEvent();
                return true;
            }
            return false;
        } else {
            // Returning true for a down at an edge keeps this view receiving the gesture when no
            // child consumed it, as on an empty list.
            if (isReadyForPullStart() || isReadyForPullEnd()) {
                mInitialY = (int) event.getY();
                mLastY = mInitialY;
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * 处理放手时的逻辑
     */
    private void finishPullEvent() {
        // A release below the threshold returns to IDLE and one past it starts the busy state;
        // IDLE stays IDLE. updateState then animates IDLE back to scroll 0, or REFRESHING/LOADING
        // to the working position, where the listener fires.
        if (mState == STATE_REFRESHING || mState == STATE_LOADING) {
            return;
        } else if (mState == STATE_PULL_TO_REFRESH) {
            mState = STATE_IDLE;
        } else if (mState == STATE_RELEASE_TO_REFRESH) {
            mState = STATE_REFRESHING;
        } else if (mState == STATE_PULL_TO_LOAD) {
            mState = STATE_IDLE;
        } else if (mState == STATE_RELEASE_TO_LOAD) {
            mState = STATE_LOADING;
        }
        updateState(mState);
    }

    /**
     * 处理下拉的视觉效果以及下拉状态
     *
     * @param offsetY 滑动的距离
     */
    private void handlePullEvent(int offsetY) {
        if (isRefreshing()) {
            return;
        }
        // At density 1 (150px each), a drag of 150 gives 150·150/300 = 75, 300 gives 100 and 600
        // gives 120. The result stays below 150 however far the finger goes.
        int offset = getPowerDiff(Math.abs(offsetY), mMaxHeight, mFactor);
        if (offsetY > 0) {
            // Below the header height, PULL_TO_REFRESH is set again on every move, calling show
            // and onPullToRefresh each time. The release state is reached only from
            // PULL_TO_REFRESH, so a drag must first report an offset under the threshold.
            if (offset < mHeaderLayout.getViewHeight()) {
                updateState(STATE_PULL_TO_REFRESH);
            }
            if (mState == STATE_PULL_TO_REFRESH &&
                    offset >= mHeaderLayout.getViewHeight()) {
                updateState(STATE_RELEASE_TO_REFRESH);
            }
            // A negative scroll shifts everything down, bringing the header in from the top
            // padding.
            scrollTo(0, -offset);
        } else {
            // offset comes from an absolute distance and is never negative, so Math.abs leaves it
            // unchanged; an offsetY of 0 also takes this branch.
            if (Math.abs(offset) < mFooterLayout.getViewHeight()) {
                updateState(STATE_PULL_TO_LOAD);
            }
            if (mState == STATE_PULL_TO_LOAD
                    && Math.abs(offset) >= mFooterLayout.getViewHeight()) {
                updateState(STATE_RELEASE_TO_LOAD);
            }
            // A positive scroll shifts everything up, bringing the footer in from the bottom
            // padding.
            scrollTo(0, offset);
        }
    }

    private void updateState(int state) {
        mState = state;
        switch (mState) {
            case STATE_RELEASE_TO_REFRESH:
                onStateReleaseToRefresh();
                break;
            case STATE_PULL_TO_REFRESH:
                onStatePullToRefresh();
                break;
            case STATE_REFRESHING:
                onStateRefreshing();
                break;
            case STATE_RELEASE_TO_LOAD:
                onStateReleaseToLoad();
                break;
            case STATE_PULL_TO_LOAD:
                onStatePullToLoad();
                break;
            case STATE_LOADING:
                onStateLoading();
                break;
            case STATE_IDLE:
                onStateDone();
                break;
        }
    }

    private void onStateRefreshing() {
        if (null == mHeaderLayout)
            return;

        // Animates from the current scroll to the header's refreshing position. The header's
        // onRefreshing and the listener run only when the animation ends, or at once if the scroll
        // is already there.
        smoothScrollTo(this, getScrollY(),
                mHeaderLayout.getRefreshingPosition(), new OnSmoothScrollFinishedListener() {
            @Override
            public void onSmoothScrollFinished() {
                mHeaderLayout.onRefreshing();
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    private void onStatePullToRefresh() {
        if (null == mHeaderLayout)
            return;
        mHeaderLayout.show();
        mHeaderLayout.onPullToRefresh();
    }

    private void onStateReleaseToRefresh() {
        if (null == mHeaderLayout)
            return;
        mHeaderLayout.onReleaseToRefresh();
    }

    private void onStateLoading() {
        if (null == mFooterLayout)
            return;
        smoothScrollTo(this, getScrollY(),
                mFooterLayout.getLoadingPosition(), new OnSmoothScrollFinishedListener() {
            @Override
            public void onSmoothScrollFinished() {
                mFooterLayout.onLoading();
                if (mLoadListener != null) {
                    mLoadListener.onLoad();
                }
            }
        });
    }

    private void onStatePullToLoad() {
        if (null == mFooterLayout)
            return;
        mFooterLayout.show();
        mFooterLayout.onPullToLoad();
    }

    private void onStateReleaseToLoad() {
        if (null == mFooterLayout)
            return;

        mFooterLayout.onReleaseToLoad();
    }

    private void onStateDone() {
        // Scrolls back to 0, which hides the header and footer in the padding again.
        smoothScrollTo(this, getScrollY(), 0, null);
    }

    /**
     * 判断是否正在刷新
     *
     * @return 刷新状态
     */
    private boolean isRefreshing() {
        return mState == STATE_REFRESHING || mState == STATE_LOADING;
    }


    /**
     * 平滑滚动
     */
    protected void smoothScrollTo(final LinearLayout view, final int initY, final int finalY,
                                  final OnSmoothScrollFinishedListener listener) {
        // Equal positions fire the listener at once and synchronously, so callers get their
        // callback even when nothing animates.
        if (initY == finalY) {
            if (listener != null) {
                listener.onSmoothScrollFinished();
            }
            return;
        }

        Animation scrollAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // Interpolates the scroll each frame, shaped by DecelerateInterpolator: from 0 to
                // -120 at interpolated time 0.5 gives -60. The Transformation is left unchanged;
                // the animation only drives scrollTo.
                int newY = (int) (initY + interpolatedTime * (finalY - initY));
                view.scrollTo(0, newY);
            }
        };
        scrollAnim.setDuration(300);
        scrollAnim.setInterpolator(new DecelerateInterpolator());
        scrollAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onSmoothScrollFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(scrollAnim);
    }

    /**
     * 获取每次移动的差值
     *
     * @param distance 移动的距离
     * @param maxPower 最大的力量
     * @param height   高度
     * @return 移动距离
     */
    protected int getPowerDiff(int distance, int maxPower, int height) {
        // Grows quickly at first, then flattens toward maxPower as distance grows; a distance of 0
        // gives 0, and integer division truncates.
        return maxPower * distance / (height + distance);
    }

    /**
     * 由子类创建ContentView
     *
     * @param context 上下文
     * @param attrs   属性集合
     * @return ContentView
     */
    protected abstract T createContentView(Context context, AttributeSet attrs);

    @Override
    public void setPullRefreshListener(PullRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setPullLoadListener(PullLoadMoreListener listener) {
        mLoadListener = listener;
    }

    @Override
    public void stopRefresh() {
        // stopRefresh and stopLoad both set IDLE, which animates back to 0 and clears the busy
        // state, so new pulls are accepted again.
        updateState(STATE_IDLE);
    }

    @Override
    public void stopLoad() {
        updateState(STATE_IDLE);
    }


    /**
     * Callback run by smoothScrollTo once the scroll reaches its target.
     */
    private interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }
}
