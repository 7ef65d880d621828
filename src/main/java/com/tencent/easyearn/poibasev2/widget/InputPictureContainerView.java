/*
 * Manages a horizontal strip of InputPictureView tiles and keeps mPicViews in the same order as
 * the children of the inflated LinearLayout, so list indices match on-screen positions. Callers
 * either fill fixed slot sets (addEyePictures, addShopFacePicture, addBusFacePicture) or add empty
 * tiles one at a time up to mPicMaxSize. A tile counts as empty when its getPoiPicture() is null.
 * Each tile gets a random UUID tag, which removePictureView and getPictureViewByID use to find it.
 * createPicView copies the picture type into each tile it builds, so setPictureType should come
 * before tiles are created.
 */
package com.tencent.easyearn.poibasev2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.easyearn.poibasev2.R;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 录入页图片列表显示视图
 */
public class InputPictureContainerView extends HorizontalScrollView {
    /**
     * Only the two addAddBtnView overloads check this cap, which also bounds addBusFacePicture;
     * addEyePictures and addShopFacePicture add tiles without consulting it.
     */
    private int mPicMaxSize = 3;
    private Context mContext;
    private int mPictureType;
    private InputPictureView.OnCustomEventListener mOnPictureClick;
    private LinearLayout mContainer;
    /**
     * Parallel to mContainer's children; every add and remove touches both, so positions stay
     * aligned.
     */
    private ArrayList<InputPictureView> mPicViews = new ArrayList<>();

    public InputPictureContainerView(Context context) {
        super(context);
        mContext = context;
        initUI();
    }

    public InputPictureContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI();
    }

    public InputPictureContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initUI();
    }

    /**
     * 设置最多可以拍摄图片的张数
     */
    public void setPicMaxSize(int maxSize) {
        mPicMaxSize = maxSize;
    }

    /**
     * 设置图片类型
     */
    public void setPictureType(int type) {
        mPictureType = type;
    }

    /**
     * The listener is kept for tiles created later and also pushed to every existing tile, so it
     * can be set before or after tiles are created.
     */
    public void setPictureClickListener(InputPictureView.OnCustomEventListener onPictureClick) {
        mOnPictureClick = onPictureClick;
        if (ListUtil.isNotEmpty(mPicViews)) {
            for (InputPictureView pictureView : mPicViews) {
                pictureView.setOnCustomEventListener(onPictureClick);
            }
        }
    }

    private void initUI() {
        // Inflates into this view; every add and remove goes through the bg_layout LinearLayout
        // found here.
        inflate(getContext(), R.layout.poi_input_item_picture_container_view, this);
        mContainer = (LinearLayout) findViewById(R.id.bg_layout);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Empties the list and the layout together; the cap, type and listener are kept.
     */
    public void clear() {
        mPicViews.clear();
        mContainer.removeAllViews();
    }

    /**
     * 添加图片视图
     */
    public void addAddBtnView() {
        // Filled and empty tiles both count toward the cap, so with the default of 3 a fourth call
        // adds nothing.
        if (mPicViews.size() >= mPicMaxSize) {
            return;
        }
        InputPictureView pictureView = createPicView(null);
        mPicViews.add(pictureView);
        mContainer.addView(pictureView);
        // The scroll is posted so it runs after the new child is laid out, bringing the tile just
        // appended at the right end into view.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /**
     * 重新为图片名称编号
     */
    public void notifyPicsChanged() {
        // i numbers the surviving tiles for their names while j walks the list; the j-- after a
        // removal revisits the index that now holds the next tile.
        int i = 1;
        for (int j = 0; j < mPicViews.size(); j++) {
            InputPictureView pictureView = mPicViews.get(j);
            // Empty tiles are dropped unless they are last, since the last one serves as the add
            // tile. Example: [filled, empty, filled, empty] becomes [filled, filled, empty], named
            // 站牌照1(比拍), 站牌照2 and 站牌照3.
            if (pictureView.getPoiPicture() == null
                    && j != mPicViews.size() - 1) {
                mContainer.removeView(pictureView);
                mPicViews.remove(j);
                j--;
                continue;
            }
            if (i == 1) {
                pictureView.setPicName("站牌照" + (i++) + "(比拍)");
            } else {
                pictureView.setPicName("站牌照" + (i++));
            }
        }
    }

    // 添加图片视图并设置名字
    public void addAddBtnView(String title) {
        if (mPicViews.size() >= mPicMaxSize) {
            return;
        }

        InputPictureView pictureView = createPicView(null);
        pictureView.setPicName(title);
        mPicViews.add(pictureView);
        mContainer.addView(pictureView);
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }


    /**
     * 移除图片
     */
    public void removePictureView(String id) {
        // Matching here ignores case, unlike getPictureViewByID.
        InputPictureView pictureView = null;
        for (InputPictureView view : mPicViews) {
            if (view.getTag().toString().equalsIgnoreCase(id)) {
                pictureView = view;
                break;
            }
        }

        if (pictureView == null) {
            return;
        }

        mContainer.removeView(pictureView);

        // 图片已满时移除一张后，需要重新添加一个添加按钮
        if (getPoiPictures().size() == mPicMaxSize) {
            mPicViews.remove(pictureView);
            addAddBtnView();
        } else {
            mPicViews.remove(pictureView);
        }
    }

    public void hideAllEmptyView() {
        for (InputPictureView pictureView : mPicViews) {
            if (pictureView.getPoiPicture() == null) {
                pictureView.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds a new list but updates each returned DTO in place: i becomes its tile's position in
     * mPicViews, and picType becomes this container's type. Empty tiles still take up positions,
     * so [filled, empty, filled] yields DTOs with i set to 0 and 2.
     */
    public ArrayList<PoiPictureDTO> getPoiPictures() {
        ArrayList<PoiPictureDTO> pictures = new ArrayList<>();
        for (int i = 0; i < mPicViews.size(); i++) {
            PoiPictureDTO pictureDTO = mPicViews.get(i).getPoiPicture();
            if (pictureDTO != null) {
                pictureDTO.i = i;
                pictureDTO.picType = mPictureType;
                pictures.add(pictureDTO);
            }
        }
        return pictures;
    }

    public int getViewIndex(InputPictureView pictureView) {
        return mPicViews.indexOf(pictureView);
    }

    /**
     * viewIndex is a position in mPicViews, as returned by getViewIndex; the result is null for an
     * empty tile.
     */
    public PoiPictureDTO getPicByViewIndex(int viewIndex) {
        return mPicViews.get(viewIndex).getPoiPicture();
    }

    public InputPictureView getViewByIndex(int viewIndex) {
        return mPicViews.get(viewIndex);
    }

    /**
     * Counts only filled tiles, unlike getPicViewCount, which includes empty ones.
     */
    public int getPictureCount() {
        int i = 0;
        for (InputPictureView pictureView : mPicViews) {
            if (pictureView.getPoiPicture() != null) {
                i++;
            }
        }

        return i;
    }

    /**
     * 添加摄像头类 POI 的图片视图
     */
    public void addEyePictures(ArrayList<PoiPictureDTO> pictures, boolean isAddSignForbidden) {
        // A null or empty list makes every slot start empty; pictures past index 3 are not shown.
        int pictureCount = ListUtil.isEmpty(pictures) ? 0 : pictures.size();
        InputPictureView pictureCameraView;
        if (pictureCount > 0) {
            pictureCameraView = createPicView(pictures.get(0));
        } else {
            pictureCameraView = createPicView(null);
        }
        pictureCameraView.setPicName("摄像头照(必拍)");
        mContainer.addView(pictureCameraView);
        mPicViews.add(pictureCameraView);

        InputPictureView pictureRelationView;
        if (pictureCount > 1) {
            pictureRelationView = createPicView(pictures.get(1));
        } else {
            pictureRelationView = createPicView(null);
        }
        pictureRelationView.setPicName("关系照(必拍)");
        mContainer.addView(pictureRelationView);
        mPicViews.add(pictureRelationView);

        InputPictureView pictureGroundView;
        if (pictureCount > 2) {
            pictureGroundView = createPicView(pictures.get(2));
        } else {
            pictureGroundView = createPicView(null);
        }
        pictureGroundView.setPicName("地面照(必拍)");
        mContainer.addView(pictureGroundView);
        mPicViews.add(pictureGroundView);

        // The optional fourth slot appears only when a fourth picture exists or the flag asks for
        // an empty one; otherwise three tiles are added.
        InputPictureView pictureForbiddenView = null;
        if (pictureCount > 3) {
            pictureForbiddenView = createPicView(pictures.get(3));
        } else if (isAddSignForbidden) {
            pictureForbiddenView = createPicView(null);
        }
        if (pictureForbiddenView != null) {
            pictureForbiddenView.setPicName("禁停标志照(选拍)");
            mContainer.addView(pictureForbiddenView);
            mPicViews.add(pictureForbiddenView);
        }
    }

    /**
     * 添加门脸照类 POI 的图片视图
     */
    public void addShopFacePicture(ArrayList<PoiPictureDTO> pictures, boolean isAddSupple) {

        // Same pattern as addEyePictures, with two required slots and an optional third; pictures
        // past index 2 are ignored.
        int pictureCount = ListUtil.isEmpty(pictures) ? 0 : pictures.size();
        InputPictureView pictureFaceView;
        if (pictureCount > 0) {
            pictureFaceView = createPicView(pictures.get(0));
        } else {
            pictureFaceView = createPicView(null);
        }
        pictureFaceView.setPicName("门脸照(必拍)");
        mContainer.addView(pictureFaceView);
        mPicViews.add(pictureFaceView);

        InputPictureView pictureRelationView;
        if (pictureCount > 1) {
            pictureRelationView = createPicView(pictures.get(1));
        } else {
            pictureRelationView = createPicView(null);
        }
        pictureRelationView.setPicName("关系照(必拍)");
        mContainer.addView(pictureRelationView);
        mPicViews.add(pictureRelationView);

        InputPictureView pictureSuppleView = null;
        if (pictureCount > 2) {
            pictureSuppleView = createPicView(pictures.get(2));
        } else if (isAddSupple) {
            pictureSuppleView = createPicView(null);
        }
        if (pictureSuppleView != null) {
            pictureSuppleView.setPicName("补充照(选拍)");
            mContainer.addView(pictureSuppleView);
            mPicViews.add(pictureSuppleView);
        }
    }

    /**
     * 添加公交站点图片 view
     *
     * @param pictures       已有公交站点图片数据
     * @param insertPosition 从第几张图片开始插入
     * @param titlePrefix    图片标题前缀
     * @param isAddSuppleBtn 是否添加补充照按钮
     */
    public void addBusFacePicture(List<PoiPictureDTO> pictures, int insertPosition, String titlePrefix, boolean isAddSuppleBtn) {
        // 公交站点最少添加三张图片
        addAddBtnView(titlePrefix + "1");
        // Each of these respects mPicMaxSize, so with the default cap of 3 these three tiles
        // already fill the strip.
        addAddBtnView(titlePrefix + "2");
        addAddBtnView(titlePrefix + "3");

        int size = ListUtil.isEmpty(pictures) ? 0 : pictures.size();
        // insertPosition advances in step with i and appends a titled tile when it runs past the
        // end; the following get needs mPicMaxSize to leave room for every position the loop
        // reaches. Example: with a cap of 6, an insertPosition of 0 and four pictures, P1 to P3
        // already exist, P4 is appended at i=3, and all four tiles receive pictures.
        for (int i = 0; i < size; i++, insertPosition++) {
            if (insertPosition >= mPicViews.size()) {
                addAddBtnView(titlePrefix + (insertPosition + 1));
            }
            mPicViews.get(insertPosition).setPicture(pictures.get(i));
        }
        // In that example the count is 4, so if the flag is set an empty tile titled P5 is
        // appended as the supplemental slot.
        if (getPictureCount() >= 3 && isAddSuppleBtn) {
            addAddBtnView(titlePrefix + (mPicViews.size() + 1));
        }
    }

    private InputPictureView createPicView(PoiPictureDTO picture) {
        InputPictureView pictureView = new InputPictureView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setPicture with a null picture only records the type, which leaves the tile empty.
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.poi_margin_addpicture);
        pictureView.setPicture(mPictureType, picture);
        pictureView.setLayoutParams(layoutParams);
        pictureView.setOnCustomEventListener(mOnPictureClick);
        // id 用于查找和移除视图
        pictureView.setTag(UUID.randomUUID().toString());
        return pictureView;
    }

    public int getPicViewCount() {
        return mPicViews.size();
    }

    public InputPictureView getPictureViewByID(String id) {
        for (InputPictureView view : mPicViews) {
            // Uses an exact, case-sensitive match, unlike removePictureView; returns null when no
            // tile has this id.
            if (view.getTag().toString().equals(id)) {
                return view;
            }
        }

        return null;
    }

    public int getPictureType() {
        return mPictureType;
    }
}
