/*
 * Keeps a horizontally scrolling row of InputPictureView tiles, holding each tile both in
 * mPicViews and as a child of the inflated inner LinearLayout so that list order matches display
 * order. Tiles are built by createPicView, which copies in the current picture type and click
 * listener and gives each tile a random UUID tag that removePictureView and getPictureViewByID
 * later match against. Callers set the picture type and listener before adding tiles, because both
 * are copied into each tile when it is made; setPictureClickListener also rebinds existing tiles,
 * while setPictureType only affects later tiles and getPoiPictures. getPoiPictures gathers the
 * filled tiles, and hasPicture and the related checks read tiles by position.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;

import ralsaRix.poiPicture;

import java.util.ArrayList;
import java.util.UUID;

public class InputPictureContainerView extends HorizontalScrollView {

    /**
     * Context from the constructor, used by createPicView to build each tile.
     */
    private Context mContext;
    /**
     * Inner row taken from the inflated layout; every tile is added here, not to the scroll view
     * itself.
     */
    private LinearLayout mContainer;
    /**
     * Type code copied into each new tile and written onto every DTO returned by getPoiPictures;
     * it is 0 until setPictureType is called.
     */
    private int mPictureType;
    /**
     * Limit checked only by addAddBtnView, and so by removePictureView; the fixed-layout add
     * methods and addPictureViewByUrl ignore it.
     */
    private int mPicMaxSize = 3;
    /**
     * Tiles in display order; hasPicture and the face checks depend on index positions in this
     * list.
     */
    private ArrayList<InputPictureView> mPicViews = new ArrayList<>();
    /**
     * Listener given to each tile at creation; null until setPictureClickListener is called.
     */
    private InputPictureView.OnCustomEventListener mOnPictureClick;

    public InputPictureContainerView(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public InputPictureContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initUI();
    }

    public InputPictureContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initUI();
    }


    /**
     * Affects only later add-button checks; tiles already present are not trimmed.
     */
    public void setPicMaxSize(int maxSize){
        this.mPicMaxSize = maxSize;
    }

    /**
     * True for every type code except the six listed, e.g. type 1 gives true and type 10 gives
     * false.
     */
    public boolean isAutoExtendContainer() {
        return (mPictureType != 0
                && mPictureType != 10
                && mPictureType != 2
                && mPictureType != 11
                && mPictureType != 12
                && mPictureType != 13);
    }

    /**
     * Stores the listener for tiles made later and rebinds every existing tile, so all tiles share
     * one listener.
     */
    public void setPictureClickListener(InputPictureView.OnCustomEventListener listener) {
        mOnPictureClick = listener;
        if (ListUtil.isNotEmpty(mPicViews)) {
            for (InputPictureView pictureView : mPicViews) {
                pictureView.setOnCustomEventListener(listener);
            }
        }
    }

    /**
     * Inflates the row layout into this scroll view, keeps its inner LinearLayout and turns off
     * the over-scroll effect.
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.indoor_input_item_picture_container_view, this);
        mContainer = (LinearLayout) findViewById(R.id.bg_layout);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Empties the list and the row together so that they stay in step.
     */
    public void clear() {
        mPicViews.clear();
        mContainer.removeAllViews();
    }

    /**
     * Appends an empty tile with no DTO unless the tile count already reaches mPicMaxSize; the
     * scroll to the right end is posted so it runs on a later UI pass, after the new child has
     * been added.
     */
    public void addAddBtnView() {
        if (mPicViews.size() >= mPicMaxSize) {
            return;
        }
        InputPictureView inputPictureView = createPicView(null);
        mPicViews.add(inputPictureView);
        mContainer.addView(inputPictureView);
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Finds the first tile whose UUID tag matches, ignoring case, and detaches it from the row
     * before dropping it from the list.
     */
    public void removePictureView(String tag) {
        InputPictureView pictureView = null;
        for (InputPictureView picView : mPicViews) {
            if (picView.getTag().toString().equalsIgnoreCase(tag)) {
                pictureView = picView;
                break;
            }
        }
        mContainer.removeView(pictureView);
        // 此时已达到满额，需要重新显示添加图片按钮
        if (getPoiPictures().size() == mPicMaxSize) {
            mPicViews.remove(pictureView);
            addAddBtnView();
        } else {
            // 仍有空缺，不需添加AddBtn
            mPicViews.remove(pictureView);
        }


    }

    /**
     * Walks the tiles in order and skips empty ones, writing each kept DTO's sortIndex as its tile
     * position and its picType as the current type in place; tiles [filled, empty, filled] give
     * sortIndex values 0 and 2.
     */
    public ArrayList<PoiPictureDTO> getPoiPictures() {
        ArrayList<PoiPictureDTO> poiPictures = new ArrayList<>();
        for (int i = 0; i < mPicViews.size(); i++) {
            PoiPictureDTO poiPicture = mPicViews.get(i).getPoiPicture();
            if (poiPicture != null) {
                poiPicture.sortIndex = i;
                poiPicture.picType = mPictureType;
                poiPictures.add(poiPicture);
            }
        }
        return poiPictures;
    }

    /**
     * For the listed types only the first tile decides; for type 38 the first three tiles must all
     * be filled; for other types any filled tile counts. The positional checks need that many
     * tiles in mPicViews.
     */
    public boolean hasPicture() {

        // 这些类型只看第一张图
        if(mPictureType == 0
                || mPictureType == 10
                || mPictureType == 30
                || mPictureType == 2
                || mPictureType == 11
                || mPictureType == 13
                || mPictureType == 12
                || mPictureType == 14
                || mPictureType == 15){
            return !(mPicViews.get(0).getPoiPicture() == null);
        }

        if(mPictureType == 38){
            return !(mPicViews.get(0).getPoiPicture() == null) && !(mPicViews.get(1).getPoiPicture() == null) && !(mPicViews.get(2).getPoiPicture() == null);
        }

        return getPoiPictures().size() > 0;
    }

    /**
     * Only type 30 can return true, and then both of the first two tiles must be filled.
     */
    public boolean hasFinishPoiFacePicture() {
        if(mPictureType == 30)
        {
            return !(mPicViews.get(0).getPoiPicture() == null) && !(mPicViews.get(1).getPoiPicture() == null);
        }
        return false;
    }

    /**
     * When a filled third tile exists, this is true only if the first two are both empty;
     * otherwise it is true when exactly one of the first two is filled, e.g. filled/empty gives
     * true and filled/filled gives false.
     */
    public boolean hasPartPoiFacePicture() {
        if(mPicViews.size() >= 3 && mPicViews.get(2).getPoiPicture() != null) {
            return (mPicViews.get(0).getPoiPicture() == null) && (mPicViews.get(1).getPoiPicture() == null);
        }
        else {
            return !(mPicViews.get(0).getPoiPicture() == null) ^ !(mPicViews.get(1).getPoiPicture()== null);
        }
    }

    /**
     * Adds one filled tile per URL, each wrapping a new poiPicture carrying that URL in a DTO
     * built with -1; no add button is appended.
     */
    public void addPictureViewByUrl(ArrayList<String> urls) {
        if (!ListUtil.isEmpty(urls)) {
            for (String url : urls) {
                poiPicture pp = new poiPicture();
                pp.setUrl(url);
                InputPictureView pictureView = createPicView(new PoiPictureDTO(-1, pp));
                mContainer.addView(pictureView);
                mPicViews.add(pictureView);
            }
        }
    }

    /**
     * Appends one tile per DTO and then the add button if requested; the button still obeys
     * mPicMaxSize, so with a limit of 3 and three DTOs none is added.
     */
    public void addPictureViewByPoi(ArrayList<PoiPictureDTO> poiPictures, boolean needAddBtn) {
        if (!ListUtil.isEmpty(poiPictures)) {
            for (PoiPictureDTO poiPicture : poiPictures) {
                InputPictureView pictureView = createPicView(poiPicture);
                mContainer.addView(pictureView);
                mPicViews.add(pictureView);
            }
        }
        // 如果需要显示添加图片按钮，则添加
        if (needAddBtn) {addAddBtnView();}

    }


    /**
     * Always adds three captioned tiles filled from list positions 0 to 2 where present and empty
     * otherwise; a fourth tile comes from position 3, or is added empty when the list is shorter
     * and needParkForbidden is set. Entries past position 3 are ignored.
     */
    public void addEyePictures(ArrayList<PoiPictureDTO> poiPictures, boolean needParkForbidden){
        int num = ListUtil.isEmpty(poiPictures)?0:poiPictures.size();
        //1为摄像头照, 2为关系照, 3为地面照

        InputPictureView circleView;
        if(num > 0){
            circleView = createPicView(poiPictures.get(0));
        }else {
            circleView = createPicView(null);
        }
        circleView.setPicName("摄像头照(必拍)");
        mContainer.addView(circleView);
        mPicViews.add(circleView);

        InputPictureView dwView;
        if(num > 1){
            dwView = createPicView(poiPictures.get(1));
        }else {
            dwView = createPicView(null);
        }
        dwView.setPicName("关系照(必拍)");
        mContainer.addView(dwView);
        mPicViews.add(dwView);

        InputPictureView dmView;
        if(num > 2){
            dmView = createPicView(poiPictures.get(2));
        }else {
            dmView = createPicView(null);
        }
        dmView.setPicName("地面照(必拍)");
        mContainer.addView(dmView);
        mPicViews.add(dmView);

        InputPictureView cvView = null;
        if(num > 3){
            cvView = createPicView(poiPictures.get(3));
        }else {
            if(needParkForbidden){
                cvView = createPicView(null);
            }
        }
        if(cvView != null){
            cvView.setPicName("禁停标志照(选拍)");
            mContainer.addView(cvView);
            mPicViews.add(cvView);
        }
    }



    /**
     * Builds a red-dot-marked first tile from position 0 and a captioned second tile from position
     * 1; each is empty when the list is too short, and later entries are ignored.
     */
    public void addGuidePicture(final ArrayList<PoiPictureDTO> urls) {
        int num = ListUtil.isEmpty(urls)?0:urls.size();
        InputPictureView dTuView;
        if(num > 0){
            dTuView = createPicView(urls.get(0));
        }else {
            dTuView = createPicView(null);
        }
        dTuView.setPicName("导览图/平面图");
        dTuView.setVipPic();
        mContainer.addView(dTuView);
        mPicViews.add(dTuView);

        InputPictureView otherView = null;
        if(num > 1){
            otherView = createPicView(urls.get(1));
        }else {
            otherView = createPicView(null);
        }

        if(otherView != null){
            otherView.setPicName("补充照(选拍)");
            mContainer.addView(otherView);
            mPicViews.add(otherView);
        }
    }

    /**
     * With hasTwoPic false, one marked tile is built from position 0; otherwise a marked tile and
     * a captioned second tile come from positions 0 and 1, and each is empty where the list is
     * short.
     */
    public void addShopFacePicture(final ArrayList<PoiPictureDTO> urls, boolean hasTwoPic) {
        int num = ListUtil.isEmpty(urls)?0:urls.size();

        if(!hasTwoPic){
            InputPictureView menView;
            if(num > 0){
                menView = createPicView(urls.get(0));
            }else {
                menView = createPicView(null);
            }
            menView.setPicName("门脸照");
            menView.setVipPic();
            mContainer.addView(menView);
            mPicViews.add(menView);
        }else{
            InputPictureView dTuView;
            if(num > 0){
                dTuView = createPicView(urls.get(0));
            }else {
                dTuView = createPicView(null);
            }
            dTuView.setPicName("关系照");
            dTuView.setVipPic();
            mContainer.addView(dTuView);
            mPicViews.add(dTuView);

            InputPictureView otherView = null;
            if(num > 1){
                otherView = createPicView(urls.get(1));
            }else {
                otherView = createPicView(null);
            }

            if(otherView != null){
                otherView.setPicName("补充照(选拍)");
                mContainer.addView(otherView);
                mPicViews.add(otherView);
            }
        }
    }


    /**
     * The first tile's caption is chosen by parkType 13, 11 or 12; for any other value no caption
     * is set, but the tile is still marked and added. A second captioned tile from position 1
     * follows.
     */
    public void addParkingPicture(int parkType, ArrayList<PoiPictureDTO> urls, boolean needOthePic) {
        int num = ListUtil.isEmpty(urls)?0:urls.size();
        InputPictureView dTuView;
        if(num > 0){
            dTuView = createPicView(urls.get(0));
        }else {
            dTuView = createPicView(null);
        }

        if(parkType == 13){
            dTuView.setPicName("主体照");
        }else if(parkType == 11){
            dTuView.setPicName("车位照");
        }else if(parkType == 12){
            dTuView.setPicName("关系照");
        }

        dTuView.setVipPic();
        mContainer.addView(dTuView);
        mPicViews.add(dTuView);

        InputPictureView otherView = null;
        if(num > 1){
            otherView = createPicView(urls.get(1));
        }else {
            otherView = createPicView(null);
        }

        if(otherView != null){
            otherView.setPicName("补充照(选拍)");
            mContainer.addView(otherView);
            mPicViews.add(otherView);
        }
    }

    /**
     * Each tile gets wrap-content size, a right margin from resources, the current type and
     * listener, and a fresh random UUID tag; with a null DTO, setPicture leaves the tile empty.
     */
    private InputPictureView createPicView(PoiPictureDTO poiPictureDTO) {
        InputPictureView inputPictureView = new InputPictureView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_addpicture);
        inputPictureView.setPicture(mPictureType, poiPictureDTO);
        inputPictureView.setLayoutParams(params);
        inputPictureView.setOnCustomEventListener(mOnPictureClick);
        inputPictureView.setTag(UUID.randomUUID().toString());
        return inputPictureView;
    }

    /**
     * Matches the tag exactly and with case, unlike removePictureView; returns null when no tile
     * matches.
     */
    public InputPictureView getPictureViewByID(String id) {
        for (InputPictureView pictureView : mPicViews) {
            if (pictureView.getTag().toString().equals(id)) {
                return pictureView;
            }
        }
        return null;
    }

    public int getPictureType() {
        return mPictureType;
    }

    public void setPictureType(int type) {
        mPictureType = type;
    }
}
