/*
 * Shows a horizontally scrolling strip of thumbnails that stays in step with a ViewPager whose
 * adapter must be an ImagePagerAdapter. setViewPager registers this view as the pager's
 * page-change listener and builds the strip through notifyDataSetChanged, which reads the picture
 * list from the adapter and inflates one thumbnail per item. Swipes and thumbnail clicks both go
 * through setCurrentItem, which moves the pager, marks the matching thumbnail selected and posts a
 * runnable that scrolls it to the center. Page events are passed on to an optional outside
 * listener. setViewPager must be called before setCurrentItem or notifyDataSetChanged.
 */
package com.tencent.easyearn.subway.camera.view;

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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.camera.adapter.ImagePagerAdapter;
import com.tencent.easyearn.subway.camera.model.PictureBean;
import com.tencent.easyearn.subway.camera.util.FileBitmapUtil;

import java.io.File;
import java.util.List;

/**
 * 顶部 显示的图片列表
 * 图片列表
 * Picture Indicator in ViewPager Layout
 */
public class PictureIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * 下面的滚动view
     */
    private final LinearLayout mLinearLayout;

    /**
     * viewPage
     */
    private ViewPager mViewPager;

    /**
     * 当前选中item
     */
    private int mSelectedIndex;

    /**
     * viewPage的监听器
     */
    private ViewPager.OnPageChangeListener mListener;

    /**
     * 滑动markRunnable
     */
    private Runnable mIconSelector;

    /**
     * 集合
     */
    private List<PictureBean> mPictureItem;

    public PictureIndicator(Context context) {
        this(context, null);
    }

    public PictureIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 隐藏水平滑动条
        setHorizontalScrollBarEnabled(false);
        // 新建滚动视图
        mLinearLayout = new LinearLayout(context);
        // 将mLinearLayout加入到scrollView中，宽为wrapcontent，高为matchparent，位置为center
        addView(mLinearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * 滚动到mark
     *
     * @param position 要滚动到的位置
     */
    private void animateToIcon(final int position) {
        // 取到要移动的mark view
        final View iconView = mLinearLayout.getChildAt(position);
        // Only one centering runnable is kept, so a pending scroll to an older position is dropped
        // and only the latest selection is scrolled to.
        if (mIconSelector != null) {
            // 如果要滚动，先取消之前的滚动
            removeCallbacks(mIconSelector);
        }
        // 再生成一个runnable
        mIconSelector = new Runnable() {
            public void run() {
                // 计算目的位置
                int scrollPos = iconView.getLeft() - (getWidth() - iconView.getWidth()) / 2;
                // 执行移动
                smoothScrollTo(scrollPos, 0);
                // Clearing the field marks the scroll as done, so onAttachedToWindow will not post
                // it again.
                mIconSelector = null;
            }
        };
        // 执行
        post(mIconSelector);
    }

    /**
     * attach到window时，重新执行未完成的runnable
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A runnable removed on detach is still held in the field, so it is posted again here and
        // the pending centering still happens.
        if (mIconSelector != null) {
            // Re-post the selector we saved
            post(mIconSelector);
        }
    }

    /**
     * 从window移除时，取消runnable
     */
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

    /**
     * 转到item
     *
     * @param position position
     */
    @Override
    public void onPageSelected(int position) {
        // Keeps the strip's highlighted thumbnail in step with pages changed by swiping.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    /**
     * 滚动状态更改
     *
     * @param state state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 设置viewPager
     *
     * @param view view
     */
    public void setViewPager(ViewPager view) {
        // Binding the same pager again is a no-op, so this view is not added twice as its
        // listener.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // The adapter must already be set, because notifyDataSetChanged reads the picture list
        // from it right away.
        PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // 删除下面滑动view的所有子元素
        mLinearLayout.removeAllViews();
        // The cast throws ClassCastException if the pager holds any other adapter type.
        ImagePagerAdapter tabAdapter = (ImagePagerAdapter) mViewPager.getAdapter();
        mPictureItem = tabAdapter.getPictureItems();

        addViewToIndicator(mLinearLayout, mPictureItem);

        // The adapter is notified after the strip is rebuilt, so the pager pages and the
        // thumbnails come from the same list.
        tabAdapter.notifyDataSetChanged();
        final int count = tabAdapter.getCount();
        // Keeps the selection in range after the list shrinks, e.g. 3 pictures with index 2
        // selected, one deleted, count 2 gives index 1; with no pictures the index becomes -1 and
        // no thumbnail matches.
        if (mSelectedIndex >= count) {
            // 取到当前下标，
            setCurrentItem(mSelectedIndex = count - 1);
        } else if (mSelectedIndex < 0) {
            setCurrentItem(mSelectedIndex = 0);
        } else {
            setCurrentItem(mSelectedIndex);
        }
        requestLayout();
    }

    /**
     * 设置当前view, 滚动到对的item, 重绘
     *
     * @param item 要设置的item
     */
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = item;
        mViewPager.setCurrentItem(item);

        // Exactly the child at item is marked selected and centered; an item outside the strip's
        // range leaves every thumbnail unselected.
        int tabCount = mLinearLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mLinearLayout.getChildAt(i);
            boolean isSelected = i == item;
            // 如果i == 下标，表示该选中
            child.setSelected(isSelected);
            if (isSelected) {
                // 如果移动
                animateToIcon(item);
            }
        }
    }

    /**
     * 设置ViewPage监听器
     *
     * @param listener listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on views with the bus_nail_ll id are handled, and the index comes from the
        // view's position in the strip.
        if (v.getId() == R.id.bus_nail_ll) {
            int index = getChildViewIndex(v);
            if (index != -1) {
                setCurrentItem(index);
            }
        }
    }

    /**
     * 获取View在ViewGroup里的下标
     *
     * @param view View
     * @return 下标
     */
    private int getChildViewIndex(View view) {
        // Matches by identity among the direct children only, returning -1 when the view is not
        // one of them.
        int childViewCount = mLinearLayout.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            if (mLinearLayout.getChildAt(i) == view) {
                return i;
            }
        }
        return -1;
    }

    private void addViewToIndicator(LinearLayout mLinearLayout, List<PictureBean> stringBeen) {
        if (stringBeen == null) {
            return;
        }

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        for (PictureBean stringBean : stringBeen) {
            View nail = inflater.inflate(R.layout.subway_item_picture, null);
            ImageView nailIv = (ImageView) nail.findViewById(R.id.bus_nail_iv);
            // The local path picks the loading method: encrypted files are decoded at 120 by 180,
            // an all-digit string is used as a drawable resource id, and any other string is
            // loaded by Glide as a path.
            if (stringBean.isEncrypted()) {
                // 如果本地图片是加密图片，需要使用解密的方式加载图片
                FileBitmapUtil.loadEncryptBitmapIntoIv(stringBean.getLocalUrl(), nailIv, 120, 180);
            } else {
                // 如果是drawable图片，路径为图片资源的id
                if (StringUtil.isInteger(stringBean.getLocalUrl())) {
                    nailIv.setImageResource(Integer.parseInt(stringBean.getLocalUrl()));
                } else {
                    // 如果是普通图片，路径就是其图片地址
                    Glide.with(getContext()).load(stringBean.getLocalUrl()).into(nailIv);
                }

                // 直接加载图片
                try {
                    nailIv.setImageResource(Integer.parseInt(stringBean.getLocalUrl()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nail.setOnClickListener(this);
            // Each thumbnail gets a fixed width of 120 pixels and fills the strip's height.
            mLinearLayout.addView(nail, new LinearLayout.LayoutParams(120, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }


    /**
     * The file is deleted first, and only when File.delete reports success is the entry removed
     * from the list and the strip and pager rebuilt.
     */
    public void deletePicture(int index) {
        // 删除本地图片文件，成功后移除该项
        if (mPictureItem != null && index < mPictureItem.size()) {
            PictureBean self = mPictureItem.get(index);
            String filePath = self.getLocalUrl();
            if (new File(filePath).delete()) {
                mPictureItem.remove(self);
                notifyDataSetChanged();
            }
        }
    }
    
}
