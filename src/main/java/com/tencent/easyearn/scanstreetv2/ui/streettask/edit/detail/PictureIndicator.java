/*
 * Shows a horizontal strip of picture thumbnails kept in step with a ViewPager whose adapter must
 * be a PictureDetailPagerAdapter. setViewPager registers the strip as the pager's page change
 * listener, then calls notifyDataSetChanged, which rebuilds the thumbnails from the adapter's DTO
 * list and restores the selection. A swipe or a thumbnail tap ends in setCurrentItem. That moves
 * the pager, marks the matching thumbnail selected and posts a runnable that scrolls the thumbnail
 * to the centre. Page events also pass to an optional outer listener, and the pending scroll is
 * dropped on detach and posted again on attach.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.common.ui.RoundImageView;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;

import java.util.List;

public class PictureIndicator extends HorizontalScrollView implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Width in pixels of each thumbnail, also used to decide whether the strip is wider than the
     * screen.
     */
    public static final int NAIL_WIDTH = 120;
    private final LinearLayout mLinearLayout;
    private ViewPager mViewPager;
    private List<StreetTaskCollectPicDTO> mPictureItem;
    private int mSelectedIndex;
    /**
     * At most one pending centring scroll. It nulls itself after running, so onAttachedToWindow
     * does not repost a scroll that already happened.
     */
    private Runnable mIconSelector;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Screen width in pixels, read once in the constructor and compared against the total
     * thumbnail width.
     */
    private int windowWidth;

    public PictureIndicator(Context context) {
        this(context, null);
    }

    public PictureIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mLinearLayout = new LinearLayout(context);
        addView(
                mLinearLayout,
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT, Gravity.CENTER));
        windowWidth = getWindowWidth();
    }

    private void animateToIcon(final int position) {
        final View iconView = mLinearLayout.getChildAt(position);
        // Cancelling the previous runnable keeps only the latest selection's scroll, so quick page
        // changes do not queue competing scrolls.
        if (mIconSelector != null) {
            removeCallbacks(mIconSelector);
        }
        mIconSelector = new Runnable() {
            @Override
            public void run() {
                // Posting defers this math until after layout, so getLeft and getWidth hold
                // measured values. Example: an icon at left 600 and width 120 in a 720-wide strip
                // gives 600 - (720 - 120) / 2 = 300, which puts the icon in the middle.
                final int scrollPos = iconView.getLeft()
                        - (getWidth() - iconView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mIconSelector = null;
            }
        };
        post(mIconSelector);
    }

    // 获取屏幕的宽度
    private int getWindowWidth() {
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度
        int screenWidth = dm.widthPixels;
        // 屏幕高度
        int screenHeight = dm.heightPixels;
        return screenWidth;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reposts a scroll that detach cancelled before it could run.
        if (mIconSelector != null) {
            post(mIconSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIconSelector != null) {
            removeCallbacks(mIconSelector);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Runs before the outer listener, so the thumbnail selection is already updated when that
        // listener sees the event.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns early, which keeps this listener from being added to it
        // twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            // The pager must already have its adapter. notifyDataSetChanged also casts it to
            // PictureDetailPagerAdapter, so any other adapter type fails there with a
            // ClassCastException.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Needs a bound pager, because mViewPager is used here without a check. The strip is
        // emptied and rebuilt in full on each call.
        mLinearLayout.removeAllViews();
        PictureDetailPagerAdapter adapter = (PictureDetailPagerAdapter) mViewPager.getAdapter();
        mPictureItem = adapter.getPictureDTOs();
        addViewToIndicator(mLinearLayout, mPictureItem);
        // The pager adapter is refreshed before its count is read and the selection is applied
        // again.
        adapter.notifyDataSetChanged();
        int count = adapter.getCount();
        // 选中位置超出范围时回到最后一项
        if (count > 0 && mSelectedIndex >= count) {
            // Example: index 5 with 3 pictures becomes 2. With 0 pictures the index is left
            // unchanged.
            mSelectedIndex = count - 1;
        }
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        // The index is stored even when it is out of range. In that case no thumbnail is selected
        // and no scroll is posted.
        mSelectedIndex = item;
        mViewPager.setCurrentItem(item);
        int tabCount = mLinearLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mLinearLayout.getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToIcon(item);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only views with id R.id.bus_nail_ll are handled. The index is found by identity among
        // the strip's children, and -1 means the view is not a thumbnail.
        if (v.getId() == R.id.bus_nail_ll) {
            final int index = getChildViewIndex(v);
            if (index != -1) {
                setCurrentItem(index);
            }
        }
    }

    private int getChildViewIndex(View view) {
        int count = mLinearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mLinearLayout.getChildAt(i);
            if (child == view) {
                return i;
            }
        }
        return -1;
    }

    private void addViewToIndicator(LinearLayout layout, List<StreetTaskCollectPicDTO> pictures) {
        if(pictures == null){
            return;
        }
        // The context must be an Activity because of this cast.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        for (StreetTaskCollectPicDTO pic : pictures) {
            View child = inflater.inflate(R.layout.street_item_picture, null);
            RoundImageView imageView = (RoundImageView) child.findViewById(R.id.indicator_img);
            imageView.setType(1);
            // Each thumbnail loads its DTO's url through Glide.
            Glide.with(getContext()).load(pic.url).into(imageView);
            child.setOnClickListener(this);
            layout.addView(child, new LinearLayout.LayoutParams(
                    NAIL_WIDTH, LayoutParams.MATCH_PARENT));
        }
        // Example: 10 pictures give 1200 px, wider than a 1080 px screen. The strip's gravity then
        // changes from CENTER to CENTER_VERTICAL, so it starts at the left edge instead of being
        // centred.
        if (pictures.size() * NAIL_WIDTH > windowWidth) {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) layout.getLayoutParams());
            params.gravity = Gravity.CENTER_VERTICAL;
            layout.setLayoutParams(params);
        }
    }
}
