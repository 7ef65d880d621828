/*
 * A horizontally scrolling strip of picture thumbnails kept in step with a ViewPager whose adapter
 * must be an ImagePagerAdapter, one badge per PictureBean. setViewPager registers the strip as the
 * pager's page-change listener and builds the badges through notifyDataSetChanged, so it must be
 * called before setCurrentItem or notifyDataSetChanged. Page selection and badge taps both go
 * through setCurrentItem, which moves the pager, marks the matching badge selected and posts a
 * runnable that scrolls that badge to the centre. Page events are passed on to an optional outer
 * listener, and deletePicture removes a picture's file and rebuilds the strip.
 */
package com.tencent.easyearn.camera.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.camera.adapter.ImagePagerAdapter;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.util.FileBitmapUtil;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.ui.RoundImageView;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 多张图片界面的指示器
 */
public class PictureIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPager; // 连接的ViewPager
    /**
     * Held so that a newer centring request cancels a pending one, and so onAttachedToWindow can
     * repost it after onDetachedFromWindow removed it; the runnable clears it once it has run.
     */
    private Runnable mIconSelector; // 用于选定图片Badge，居中显示
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Worked out once by initPicSize from the first picture whose local URL is not an integer,
     * then shared by every later badge; it falls back to 180x120 when the image size cannot be
     * read.
     */
    private Size mTargetImgSize; // 指示器的badge尺寸

    /**
     * Kept inside the new item range by notifyDataSetChanged after each rebuild.
     */
    private int mSelectedIndex; // 当前选中的icon标记index

    /**
     * The list returned by the adapter; deletePicture removes from it and then rebuilds the badges
     * from it.
     */
    private List<PictureBean> mPictureItem;

    /**
     * Child index i is the badge for picture i and page i, which setCurrentItem and
     * getChildViewIndex rely on.
     */
    private final LinearLayout mLinearLayout; // 每一个指示器的图标

    public PictureIndicator(Context context) {
        this(context, null);
    }

    public PictureIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        mLinearLayout = new LinearLayout(context);
        // WRAP_CONTENT width lets the row grow wider than the scroll view, so it can scroll when
        // there are many badges.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mLinearLayout, params);
    }

    /**
     * 由PictureIndicator负责，滚动到指定下标
     *
     * @param position 选定的图片下标
     */
    private void animateToIcon(int position) {
        // The badge is looked up now, but its left edge and width are read only when the posted
        // runnable runs, so they reflect any layout done in between.
        final View iconView = mLinearLayout.getChildAt(position);
        if (mIconSelector != null) {
            removeCallbacks(mIconSelector);
        }

        mIconSelector = new Runnable() {
            public void run() {
                // Scroll so the badge's centre meets the strip's centre; for example, a badge at
                // left 540 and 180 wide in a 720-wide strip gives 540 - (720 - 180) / 2 = 270.
                int scrollPos = iconView.getLeft() - (getWidth() - iconView.getWidth()) / 2;
                // 滚动到某个badge的中心位置
                smoothScrollTo(scrollPos, 0);
                mIconSelector = null;
            }
        };

        post(mIconSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIconSelector != null) {
            // Detach removed the pending centring, so it is queued again once the view is back in
            // a window.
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
        // Sync the badges first, then inform the outer listener.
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
        // Rebinding the same pager does nothing, so it is not rebuilt and the listener is not
        // added twice.
        if (mViewPager == view) {
            return;
        }

        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this); // 移除原来的PageChangeListener
        }

        // The adapter is required because notifyDataSetChanged casts it to ImagePagerAdapter to
        // read the picture list.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 当数据集合修改的时候，调用这个。功能：
     * <p>
     * 1、调用adapter的notifyDataSetChanged
     * <p>
     * 2、设置当前的item
     * <p>
     * 3、重绘
     */
    public void notifyDataSetChanged() {
        // All badges are discarded and inflated again; if the adapter has no list the strip stays
        // empty and the selection is left untouched.
        mLinearLayout.removeAllViews();
        ImagePagerAdapter adapter = (ImagePagerAdapter) mViewPager.getAdapter();
        mPictureItem = adapter.getPictureItems();
        if (mPictureItem == null) return;
        addViewToIndicator(mLinearLayout, mPictureItem);
        adapter.notifyDataSetChanged();
        int newCount = adapter.getCount();
        // Clamp the old selection to the new count; for example, with index 3 selected and the
        // list shrunk to 3 items, the selection moves to 2.
        if (mSelectedIndex >= newCount) {
            mSelectedIndex = newCount - 1;
        } else if (mSelectedIndex < 0) {
            mSelectedIndex = 0;
        }
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    /**
     * Moves the pager, then flags only the badge at position as selected and centres it; a
     * position with no badge leaves every badge unselected.
     */
    public void setCurrentItem(int position) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = position;
        mViewPager.setCurrentItem(position);

        int badgeCount = mLinearLayout.getChildCount();

        for (int i = 0; i < badgeCount; i++) {
            View child = mLinearLayout.getChildAt(i);
            boolean isSelected = (i == position);
            child.setSelected(isSelected);

            // 选定当前item，移动到指定位置
            if (isSelected) {
                animateToIcon(position);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The click listener is set on each inflated item root, so the clicked view is matched by
        // identity against the row's children to find its index.
        if (id == R.id.bus_nail_ll) {
            int position = getChildViewIndex(view);
            if (position != -1) {
                setCurrentItem(position);
            }
        }
    }

    private int getChildViewIndex(View view) {
        int length = mLinearLayout.getChildCount();
        for (int i = 0; i < length; i++) {
            View child = mLinearLayout.getChildAt(i);
            if (child == view) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds one badge per picture: a local URL that parses as an integer is used as a drawable
     * resource id, encrypted pictures are decoded by FileBitmapUtil at the target size, and other
     * paths are loaded with Glide. The context must be an Activity for the inflater cast.
     */
    private void addViewToIndicator(LinearLayout container, List<PictureBean> picItems) {
        if (picItems == null) return;

        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        for (PictureBean item : picItems) {
            LogUtils.d("indicator", JsonUtil.objectToJson(item));
            View itemView = inflater.inflate(R.layout.cm_item_picture, null);
            RoundImageView imageView = itemView.findViewById(R.id.bus_nail_iv);
            imageView.setType(1);
            if (!StringUtil.isInteger(item.getLocalUrl())) {
                // Only the first file-based picture is measured; every later one reuses its size.
                if (mTargetImgSize == null) {
                    initPicSize(item.getLocalUrl());
                    if (mTargetImgSize == null) {
                        mTargetImgSize = new Size(180, 120);
                    }
                }
                LogUtils.d("indicator", "target size : " + JsonUtil.objectToJson(mTargetImgSize));
            }
            if (item.isEncrypted()) {
                FileBitmapUtil.loadEncryptBitmapIntoIv(item.getLocalUrl(), imageView, mTargetImgSize.getWidth(), mTargetImgSize.getHeight());
            } else if (StringUtil.isInteger(item.getLocalUrl())) {
                imageView.setImageResource(Integer.parseInt(item.getLocalUrl()));
            } else {
                Glide.with(getContext()).load(item.getLocalUrl()).into(imageView);
            }
            itemView.setOnClickListener(this);
            // Resource-id badges that come before any file badge get 180x180; after the size is
            // set, all badges use it.
            if (mTargetImgSize == null) {
                container.addView(itemView, new LinearLayout.LayoutParams(180, 180));
            } else {
                container.addView(itemView, new LinearLayout.LayoutParams(mTargetImgSize.getWidth(), mTargetImgSize.getHeight()));
            }
        }
    }

    /**
     * Scales the longer side to 180 and keeps the aspect ratio. For example, 4000x3000 gives
     * 180x135, 3000x4000 gives 135x180, and a square goes to the else branch as 180x180. If
     * reading fails or returns null, the size stays unset so the caller applies its fallback.
     */
    private void initPicSize(String url) {
        Size size = null;
        try {
            size = FileBitmapUtil.getBitmapSize(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (size == null) return;
        LogUtils.d("indicator", "pic size : " + JsonUtil.objectToJson(size));
        if (size.getWidth() > size.getHeight()) { // 宽 高
            int width = 180;
            int height = (int) (180 * ((float) size.getHeight() / size.getWidth()));
            mTargetImgSize = new Size(width, height);
        } else {
            int width = (int) (180 * ((float) size.getWidth() / size.getHeight()));
            int height = 180;
            mTargetImgSize = new Size(width, height);
        }
    }

    /**
     * The list is changed and the strip rebuilt only when the file is actually deleted; the
     * rebuild clamps the selection to the smaller count.
     */
    public void deletePicture(int index) {
        if (mPictureItem == null || index >= mPictureItem.size()) {
            return;
        }
        PictureBean bean = mPictureItem.get(index);
        String url = bean.getLocalUrl();
        File f = new File(url);
        if (f.delete()) {
            mPictureItem.remove(bean);
            notifyDataSetChanged();
        }
    }
}
