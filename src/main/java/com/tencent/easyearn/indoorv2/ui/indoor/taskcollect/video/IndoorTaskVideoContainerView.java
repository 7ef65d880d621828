/*
 * Shows one floor's videos as a horizontally scrolling row of item views, along with an add
 * button. bindData stores the floor and DTO and rebuilds the row from the DTO's pictures, keeping
 * only those with picType 7, in reverse list order. Taps on the add button and on any item go to
 * one OnCustomEventListener, which receives the floor and DTO from the most recent bind.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorv2.R;

/**
 * 一层POI视频container
 */
public class IndoorTaskVideoContainerView extends LinearLayout {

    /* ui */
    private LinearLayout mContainer;
    private HorizontalScrollView mScroll;
    private View mViewAdd;
    private TextView mTxtFloor;

    /* data */
    private String mFloor;
    /**
     * Read by the click handlers when a tap happens, not when they are created, so callbacks
     * always report the latest bindData values.
     */
    private IndoorTaskCollectInfoDTO mCollectInfoDTO;

    /* ext */
    private OnCustomEventListener mOnCustomEventListener;
    private Context mContext;

    public IndoorTaskVideoContainerView(Context context) {
        super(context);

        this.mContext = context;
        initUI();
    }

    public IndoorTaskVideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        initUI();
    }

    public IndoorTaskVideoContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initUI();
    }

    private void initUI() {
        // Inflating with this as parent puts the layout's views directly inside this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_indoortask_input_vedio_container, this);

        mTxtFloor = (TextView) findViewById(R.id.txt_floor);
        mContainer = (LinearLayout) findViewById(R.id.bg_layout);
        mScroll = (HorizontalScrollView) findViewById(R.id.scroll_view);
        // Turns off the overscroll effect at the ends of the row.
        mScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewAdd = findViewById(R.id.img_add);

        /* ui事件监听 */
        mViewAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCustomEventListener != null) {
                    mOnCustomEventListener.onAddClick(mFloor, mCollectInfoDTO);
                }
            }
        });
    }

    /**
     * 设置事件监听器.
     */
    public void setCustomEventListener(OnCustomEventListener onCustomEventListener) {
        this.mOnCustomEventListener = onCustomEventListener;
    }

    /**
     * 数据绑定.
     */
    public void bindData(final String floor, IndoorTaskCollectInfoDTO dto) {
        mFloor = floor;
        mTxtFloor.setText(floor);
        mCollectInfoDTO = dto;
        // Clearing happens before the null/empty check so a rebind with no data also removes old
        // items.
        clearItemViews();

        // On null or empty data this returns with no item views, and the add button reports
        // this DTO, which may be null.
        if (dto == null || ListUtil.isEmpty(dto.pics)) {
            return;
        }

        IndoorTaskVideoItemView view;
        // The loop walks backwards and addView appends, so pics [a, b, c] show as c, b, a; items
        // follow any non-item children that clearItemViews leaves in place.
        for (int i = dto.pics.size() - 1; i >= 0; i --) {
            /* 只展示视频类型(7) */
            if (dto.pics.get(i).picType != 7) {
                continue;
            }

            view = createView(dto.pics.get(i));
            // Item views from an earlier bind were removed above, so only this DTO's videos are shown.
            mContainer.addView(view);
        }
    }

    private void clearItemViews() {
        // Removes from the end so removeViewAt does not shift indexes not yet visited; only item
        // views go, so other children in the layout stay.
        for (int i = mContainer.getChildCount() - 1; i >= 0; i--) {
            if (mContainer.getChildAt(i) instanceof IndoorTaskVideoItemView) {
                mContainer.removeViewAt(i);
            }
        }
    }

    private IndoorTaskVideoItemView createView(PoiPictureDTO picture) {
        IndoorTaskVideoItemView itemView = new IndoorTaskVideoItemView(mContext);
        // Wraps the item's one-argument click into the container's listener, adding the current
        // floor and DTO.
        itemView.setCustomEventListener(new IndoorTaskVideoItemView.OnCustomEventListener() {
            @Override
            public void onVideoClick(PoiPictureDTO poiPictureDTO) {
                if (mOnCustomEventListener != null) {
                    mOnCustomEventListener.onVideoClick(mFloor, mCollectInfoDTO, poiPictureDTO);
                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds a right margin so items in the row are spaced apart.
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.common_small_margin);
        itemView.bindData(picture);
        itemView.setLayoutParams(params);

        return itemView;
    }

    public interface OnCustomEventListener {
        /**
         * 视频itemView被点击.
         */
        void onVideoClick(String floor, IndoorTaskCollectInfoDTO collectInfoDTO, PoiPictureDTO pictureDTO);

        /**
         * 添加按钮被点击.
         */
        void onAddClick(String floor, IndoorTaskCollectInfoDTO collectInfoDTO);
    }
}
