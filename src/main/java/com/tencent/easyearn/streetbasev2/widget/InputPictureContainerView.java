/*
 * Shows a horizontally scrolling row of InputPictureView slots. mPicViews and the inflated
 * LinearLayout hold the same slots in the same order, so a slot's list index is also its position
 * on screen. Callers set the picture type, the cap and the click listener, then fill the row
 * through one of the add methods. A slot with a null picture serves as the add button or as a
 * named required shot. getPoiPictures and the has* checks read pictures back by index, and
 * removePictureView finds a slot by its random UUID tag.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.entity.dto.PoiPictureDTO;

import ralsaRix.poiPicture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class InputPictureContainerView extends HorizontalScrollView {
    private LinearLayout mContainer;
    /**
     * Every slot created later receives this type, and getPoiPictures writes it onto each DTO. Set
     * it before adding views, because createPicView reads it when it builds a slot.
     */
    private int mPictureType;//图片类型
    private InputPictureView.OnCustomEventListener mOnPictureClick; //图片点击事件
    private Context mContext;
    /**
     * Only addAddBtnView and removePictureView check this cap; the other add methods append
     * without limit.
     */
    private int mPicMaxSize = 3;
    /**
     * Holds the same slots as mContainer's children, in the same order. Every add and remove
     * changes both, so indices stay in step.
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

    public InputPictureContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initUI();
    }

    public void setPicMaxSize(int picMaxSize) {
        mPicMaxSize = picMaxSize;
    }

    public void setPictureType(int dicType) {
        mPictureType = dicType;
    }

    /**
     * Slots that already exist get the listener too, because createPicView copies mOnPictureClick
     * only when it creates a slot.
     */
    public void setPictureClickListener(InputPictureView.OnCustomEventListener onCustomEventListener) {
        mOnPictureClick = onCustomEventListener;
        if (ListUtil.isNotEmpty(mPicViews)) {
            for (InputPictureView v : mPicViews) {
                v.setOnCustomEventListener(onCustomEventListener);
            }
        }
    }

    private void initUI() {
        // Inflating with this as the root places the layout inside the scroll view; bg_layout is
        // the row that holds the slots.
        LayoutInflater.from(getContext()).inflate(R.layout.street_input_item_picture_container_view, this);
        mContainer = (LinearLayout) findViewById(R.id.bg_layout);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Empties the list and the row, but the type, cap and listener stay set.
     */
    public void clear() {
        mPicViews.clear();
        mContainer.removeAllViews();
    }

    /**
     * 加入可添加的view
     */
    public void addAddBtnView() {
        // Empty slots count toward the cap as well. With a cap of 3 and three filled slots, no add
        // slot is created.
        if (mPicViews.size() >= mPicMaxSize) {
            return;
        }
        InputPictureView picView = createPicView(null);
        mPicViews.add(picView);
        mContainer.addView(picView);
        // Posting waits until the new child has been laid out, so fullScroll(FOCUS_RIGHT) can
        // reach the new end of the row.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    public void removePictureView(String viewTag) {
        InputPictureView findView = null;
        for (InputPictureView v : mPicViews) {
            // Tags are the UUID strings set in createPicView; this lookup ignores case, while
            // getPictureViewByID does not.
            if (v.getTag().toString().equalsIgnoreCase(viewTag)) {
                findView = v;
                break;
            }
        }
        mContainer.removeView(findView);
        // The removed slot is still in mPicViews here, so it is still counted. For example, with a
        // cap of 3 and three pictures the count is 3, so an empty add slot is appended after
        // removal. With two pictures plus an add slot the count is 2, and nothing is added.
        if (getPoiPictures().size() == mPicMaxSize) {  //如果数量达到最大，则添加一个可添加图片的view
            mPicViews.remove(findView);
            addAddBtnView();
        } else {
            mPicViews.remove(findView);
        }
    }


    public ArrayList<PoiPictureDTO> getPoiPictures() {
        ArrayList<PoiPictureDTO> pictures = new ArrayList<>();
        // i is the slot index and includes empty slots. Slots [pic, empty, pic] yield DTOs with i
        // values 0 and 2. The DTO held by the slot is changed in place.
        for (int i = 0; i < mPicViews.size(); i++) {
            InputPictureView v = mPicViews.get(i);
            PoiPictureDTO picture = v.getPoiPicture();
            if (picture != null) {
                picture.i = i;
                picture.picType = mPictureType;
                pictures.add(picture);
            }
        }
        return pictures;
    }

    /**
     * 判断当前图片容器view中是否存在图片
     */
    public boolean hasPicture() {
        // Reads fixed indices, so types 0 and 30 need at least two slots and type 38 needs three.
        // Any other type passes if any slot holds a picture.
        if (mPictureType == 0 || mPictureType == 30) {//前两张图片均需存在
            return !(mPicViews.get(0).getPoiPicture() == null || mPicViews.get(1).getPoiPicture() == null);
        } else if (mPictureType == 38) {
            return !(
                    mPicViews.get(0).getPoiPicture() == null
                            || mPicViews.get(1).getPoiPicture() == null
                            || mPicViews.get(2).getPoiPicture() == null
            );
        } else {
            int size = getPoiPictures().size();
            return !(size <= 0);
        }
    }

    /**
     * 判断当前图片容器view是否有完整的POI封面图（前两张图片均存在）
     */
    public boolean hasFinishPoiFacePicture() {
        // Only type 30 can count as complete, and only when slots 0 and 1 both hold pictures.
        if (mPictureType == 30) {//POI图片
            return !(mPicViews.get(0).getPoiPicture() == null || mPicViews.get(1).getPoiPicture() == null);
        } else {
            return false;
        }
    }

    /**
     * 判断当前图片容器view是否只有部分POI封面图
     */
    public boolean hasPartPoiFacePicture() {
        // When a third picture exists, the cover counts as partial only if the first two are both
        // empty. Otherwise the XOR is true when exactly one of them is set: [pic, empty] gives
        // true and [pic, pic] gives false.
        if (mPicViews.size() >= 3 && mPicViews.get(2).getPoiPicture() != null) {//当有第三张图时
            return mPicViews.get(0).getPoiPicture() == null && mPicViews.get(1).getPoiPicture() == null;
        }
        return (mPicViews.get(0).getPoiPicture() != null) ^ (mPicViews.get(1).getPoiPicture() != null);
    }

    /**
     * Appends one slot per URL without checking the cap and adds no add slot; a null or empty list
     * changes nothing.
     */
    public void addPictureViewByUrl(ArrayList<String> urls) {
        if (ListUtil.isEmpty(urls)) {
            return;
        }
        for (String url : urls) {
            poiPicture picture = new poiPicture();
            picture.setUrl(url);
            PoiPictureDTO poiPictureDTO = new PoiPictureDTO(-1, picture);
            InputPictureView pictureView = createPicView(poiPictureDTO);
            mContainer.addView(pictureView);
            mPicViews.add(pictureView);
        }
    }

    /**
     * Appends the given DTOs in order. In edit mode it then asks for one add slot, which
     * addAddBtnView leaves out if the slot count already reaches the cap.
     */
    public void addPictureViewByPoi(ArrayList<PoiPictureDTO> pictures, boolean isEdit) {
        if (!ListUtil.isEmpty(pictures)) {
            for (PoiPictureDTO dto : pictures) {
                InputPictureView picView = createPicView(dto);
                mContainer.addView(picView);
                mPicViews.add(picView);
            }
        }
        //可编辑时，加入可添加的view
        if (isEdit) {
            addAddBtnView();
        }
    }

    /**
     * The three named required slots are always created; each takes pictures 0 to 2 when present
     * and is otherwise empty. A fourth, optional slot appears only if a fourth picture exists or
     * isEdit is true, and any pictures past index 3 are ignored. For example, two pictures with
     * isEdit false give three slots, and the third is empty.
     */
    public void addEyePictures(ArrayList<PoiPictureDTO> pictures, boolean isEdit) {
        int size = ListUtil.isEmpty(pictures) ? 0 : pictures.size();
        InputPictureView cameraView;
        if (size > 0) {
            cameraView = createPicView(pictures.get(0));
        } else {
            cameraView = createPicView(null);
        }
        cameraView.setPicName("摄像头照(必拍)");
        mContainer.addView(cameraView);
        mPicViews.add(cameraView);

        InputPictureView relationView;
        if (size > 1) {
            relationView = createPicView(pictures.get(1));
        } else {
            relationView = createPicView(null);
        }
        relationView.setPicName("关系照(必拍)");
        mContainer.addView(relationView);
        mPicViews.add(relationView);

        InputPictureView groundView;
        if (size > 2) {
            groundView = createPicView(pictures.get(2));
        } else {
            groundView = createPicView(null);
        }
        groundView.setPicName("地面照(必拍)");
        mContainer.addView(groundView);
        mPicViews.add(groundView);

        InputPictureView forbidView = null;
        if (size > 3) {
            forbidView = createPicView(pictures.get(3));
        } else if (isEdit) {
            forbidView = createPicView(null);
        }
        if (forbidView != null) {
            forbidView.setPicName("禁停标志照(选拍)");
            mContainer.addView(forbidView);
            mPicViews.add(forbidView);
        }
    }

    /**
     * Always creates the two named required slots. The optional third slot appears only if a third
     * picture exists or isEdit is true, and pictures past index 2 are ignored.
     */
    public void addShopFacePicture(ArrayList<PoiPictureDTO> pictures, boolean isEdit) {
        int size = ListUtil.isEmpty(pictures) ? 0 : pictures.size();

        InputPictureView dcpmView;
        if (size > 0) {
            dcpmView = createPicView(pictures.get(0));
        } else {
            dcpmView = createPicView(null);
        }
        dcpmView.setPicName("门脸照(必拍)");
        mContainer.addView(dcpmView);
        mPicViews.add(dcpmView);

        InputPictureView relationView;
        if (size > 1) {
            relationView = createPicView(pictures.get(1));
        } else {
            relationView = createPicView(null);
        }
        relationView.setPicName("关系照(必拍)");
        mContainer.addView(relationView);
        mPicViews.add(relationView);

        InputPictureView cameraView = null;
        if (size > 2) {
            cameraView = createPicView(pictures.get(2));
        } else if (isEdit) {
            cameraView = createPicView(null);
        }
        if (cameraView != null) {
            cameraView.setPicName("补充照(选拍)");
            mContainer.addView(cameraView);
            mPicViews.add(cameraView);
        }
    }

    /**
     * -2 is WRAP_CONTENT. The slot takes the current mPictureType and mOnPictureClick at creation,
     * and its random UUID tag is the id that removePictureView and getPictureViewByID search for.
     */
    private InputPictureView createPicView(PoiPictureDTO dto) {
        InputPictureView picView = new InputPictureView(mContext);
        LinearLayout.LayoutParams picViewParams = new LinearLayout.LayoutParams(-2, -2);
        picViewParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.street_margin_addpicture);
        picView.setPicture(mPictureType, dto);
        picView.setLayoutParams(picViewParams);
        picView.setOnCustomEventListener(mOnPictureClick);
        picView.setTag(UUID.randomUUID().toString());
        return picView;
    }

    /**
     * Exact, case-sensitive tag match; returns null when no slot has that tag.
     */
    public InputPictureView getPictureViewByID(String viewTag) {
        for (InputPictureView v : mPicViews) {
            if (v.getTag().toString().equals(viewTag)) {
                return v;
            }
        }
        return null;
    }

    public int getPictureType() {
        return mPictureType;
    }
}
