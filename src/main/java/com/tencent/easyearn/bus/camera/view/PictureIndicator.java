/*
 * Shows a horizontally scrolling strip of thumbnails, one per picture held by a bound ViewPager's
 * ImagePagerAdapter, and keeps the strip and the pager on the same selected index. setViewPager
 * must be called first: it registers this view as the pager's page-change listener and builds the
 * strip through notifyDataSetChanged. Selection flows both ways: a swipe reaches onPageSelected
 * and a thumbnail tap reaches onClick, and both end in setCurrentItem, which marks the chosen
 * child selected and posts a smooth scroll that centres it. Page events are also forwarded to an
 * optional outside listener, and deletePicture removes a file and rebuilds the strip.
 */
package com.tencent.easyearn.bus.camera.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.adapter.ImagePagerAdapter;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.util.FileBitmapUtil;
import com.tencent.easyearn.common.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 图片预览栏
 */

public class PictureIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener{
    /**
     * Holds one inflated thumbnail per picture, so a child's index equals its picture's index,
     * which getChildViewIndex and setCurrentItem rely on.
     */
    private final LinearLayout mLinearLayout;
    private ViewPager mViewPager;
    /**
     * Pending centring scroll, kept so a newer selection cancels an older one and so it can be
     * dropped on detach and re-posted on attach.
     */
    private Runnable mIconSelector;
    private int mSelectedIndex;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Picture list taken from the adapter on each rebuild; deletePicture indexes into it.
     */
    private List<PictureBean> mPictureItem;

    public PictureIndicator(Context context){
        this(context,null);
    }

    public PictureIndicator(Context context, AttributeSet attrs){
        super(context,attrs);
        // 隐藏滚动条
        setHorizontalScrollBarEnabled(false);
        // 创建布局对象
        mLinearLayout = new LinearLayout(context);
        // 添加布局对象至HorizontalScrollView中
        addView(mLinearLayout,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Posting defers the scroll until after layout so the icon's left and width are measured;
     * scrollPos puts the icon's centre at the strip's centre, e.g. left 360, icon width 120 and
     * strip width 600 give 360 - (600 - 120) / 2 = 120.
     */
    private void animateToIcon(final int position) {
        final View iconView = mLinearLayout.getChildAt(position);
        if (mIconSelector != null) {
            removeCallbacks(mIconSelector);
        }
        mIconSelector = new Runnable() {
            public void run() {
                int scrollPos = iconView.getLeft() - (getWidth() - iconView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mIconSelector = null;
            }
        };
        post(mIconSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the callback but keeps the field set, so a scroll still pending at
        // detach runs once the view is attached again.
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
        // Keeps the thumbnail selection in step with swipes before the outside listener hears of
        // the page.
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
        // Re-binding the same pager returns early so this listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // The adapter must be set before binding, because notifyDataSetChanged reads its pictures
        // and count right away.
        if (view.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every thumbnail from scratch, then clamps the saved index into the new range:
        // with 3 items and index 3 it becomes 2, and with 0 items it becomes -1, so no child is
        // marked selected.
        mLinearLayout.removeAllViews();
        ImagePagerAdapter adapter = (ImagePagerAdapter) mViewPager.getAdapter();
        mPictureItem = adapter.getPictureItems();
        addViewToIndicator(mLinearLayout, mPictureItem);
        adapter.notifyDataSetChanged();
        int count = adapter.getCount();
        if (mSelectedIndex >= count)
        {
            mSelectedIndex = count - 1;
        } else if (mSelectedIndex < 0)
        {
            mSelectedIndex = 0;
        }

        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        // Precondition: setViewPager must have been called.
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = item;
        mViewPager.setCurrentItem(item);

        // Only the child at item is marked selected and scrolled to; if item is outside the child
        // range none is selected and no scroll is posted.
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

    public void onClick(View v) {
        // Only taps on a view with this id count, and the index is the tapped view's position
        // among the strip's children; -1 means it is not a direct child.
        if (v.getId() == R.id.bus_nail_ll) {
            int index  = getChildViewIndex(v);
            if (index != -1) {
                setCurrentItem(index);
            }
        }
    }

    private int getChildViewIndex(View view) {
        int index = -1;
        int count = mLinearLayout.getChildCount();
        for (int i = 0; i < count; i ++) {
            if (mLinearLayout.getChildAt(i) == view){
                index  = i;
                return index;
            }
        }
        return index;
    }

    private void addViewToIndicator(LinearLayout mLinearLayout, List<PictureBean> pictureItems){
        if (pictureItems == null) {
            return;
        }

        // The context must be an Activity, or this cast throws.
        LayoutInflater inflater = (((Activity) getContext()).getLayoutInflater());
        for (PictureBean pictureBean : pictureItems){
            View view = inflater.inflate(R.layout.bus_item_picture, null);
            ImageView mNailIv = view.findViewById(R.id.bus_nail_iv);
            String nailIvResource = pictureBean.getLocalUrl();
            // Encrypted pictures are decoded by FileBitmapUtil into a 120 by 180 target; others
            // are set as a resource id when the URL string is an integer, and loaded by Glide
            // otherwise.
            if (pictureBean.isEncrypted())
            {
                FileBitmapUtil.loadEncryptBitmapIntoIv(pictureBean.getLocalUrl(), mNailIv, 120, 180);
            } else {
                if (StringUtil.isInteger(pictureBean.getLocalUrl())) {
                    mNailIv.setImageResource(Integer.parseInt(nailIvResource));
                } else {
                    Glide.with(getContext()).load(pictureBean.getLocalUrl()).into(mNailIv);
                }

                try{
                    int res = Integer.parseInt(pictureBean.getLocalUrl());
                    mNailIv.setImageResource(res);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            view.setOnClickListener(this);
            // Each thumbnail is 120 pixels wide and fills the strip's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT);
            mLinearLayout.addView(view, params);
        }
    }

    public void deletePicture(int id)
    {
        // The file is deleted first and the list only changes if that succeeds, so a failed delete
        // leaves the strip as it was; the rebuild then clamps the selection.
        if (mPictureItem != null && id < mPictureItem.size())
        {
            PictureBean bean = mPictureItem.get(id);
            String path = bean.getLocalUrl();
            if (new File(path).delete())
            {
                mPictureItem.remove(bean);
                notifyDataSetChanged();
            }
        }
    }
}
