/*
 * Manages a horizontally scrolling row of picture slots, each an InputPictureView. While fewer
 * than maxPicCount slots exist, an empty "add" slot can sit at the end. pictureViews mirrors the
 * children of container, and every add or remove updates both. Each slot gets a random UUID tag,
 * which removePictureByTag and findPictureViewByTag search by. pictureType and the click listener
 * are copied into each slot when it is created, so set them before calling setPictures,
 * setDefaultPictures or addPicturesByUrl.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.R;

import ralsaRix.poiPicture;

import java.util.ArrayList;
import java.util.UUID;

public class InputPictureContainerView extends HorizontalScrollView {

    /**
     * Counts every slot in pictureViews, including the empty add slot.
     */
    private int maxPicCount = 3;
    private int pictureType;

    private LinearLayout container;

    /**
     * Kept in the same order as the container's children.
     */
    private ArrayList<InputPictureView> pictureViews = new ArrayList<>();
    private InputPictureView.onCustomEventListener pictureClickListener;


    private Context context;

    public InputPictureContainerView(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    public InputPictureContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public InputPictureContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    /**
     * A null picture gives an empty slot whose getPoiPicture stays null, so getPoiPictures skips
     * it.
     */
    private InputPictureView createPictureView(poiPicture picture) {
        InputPictureView view = new InputPictureView(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_addpicture);
        view.bindPicture(pictureType, picture);
        view.setLayoutParams(lp);
        view.setOnCustomEventListener(pictureClickListener);
        // A random string lets callers find a slot without holding the view. UUID.toString gives
        // lowercase text, so the equals and equalsIgnoreCase lookups below match alike.
        view.setTag(UUID.randomUUID().toString());
        return view;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.input_item_picture_container_view, this);
        container = (LinearLayout) findViewById(R.id.bg_layout);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void clearPictures(){
        pictureViews.clear();
        container.removeAllViews();
    }

    public void removePictureByTag(String tag){
        InputPictureView removeView = null;
        for (InputPictureView view : pictureViews) {
            if(view.getTag().toString().equalsIgnoreCase(tag)){
                removeView = view;
                break;
            }
        }
        container.removeView(removeView);

        // The count is taken before the view leaves pictureViews, so this branch runs when the
        // number of pictures before removal equals maxPicCount. For example, with a maximum of 3
        // and three pictures, removing one leaves two, and addAddButton then appends an empty slot
        // at the end.
        if(getPoiPictures().size() == maxPicCount){
            pictureViews.remove(removeView);
            addAddButton();
        }else {
            pictureViews.remove(removeView);
        }
    }

    /**
     * Adds one slot per URL, with no cap and no add slot; call addAddButton afterwards if one is
     * wanted.
     */
    public void addPicturesByUrl(ArrayList<String> picUrls){
        if(!ListUtil.isEmpty(picUrls)){
            for (String url : picUrls) {
                poiPicture pic = new poiPicture();
                pic.setUrl(url);
                InputPictureView pictureView = createPictureView(pic);
                container.addView(pictureView);
                pictureViews.add(pictureView);
            }
        }
    }

    public InputPictureView findPictureViewByTag(String tag) {
        for (InputPictureView pictureView: pictureViews ) {
            if(pictureView.getTag().toString().equals(tag)){
                return pictureView;
            }
        }
        return null;
    }

    public void addAddButton() {
        // The add slot counts toward the limit, so a row already at maxPicCount gets none.
        if(pictureViews.size() < maxPicCount){
            InputPictureView addPictureView = createPictureView(null);
            pictureViews.add(addPictureView);
            container.addView(addPictureView);
            // The scroll is posted so that it runs after the new child has been laid out and the
            // scroll range includes it.
            post(new Runnable() {
                @Override
                public void run() {
                    fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }

    /**
     * Pictures beyond maxPicCount are still added; the cap only decides whether an add slot
     * follows. An empty list leaves just the add slot.
     */
    public void setPictures(ArrayList<poiPicture> pictures) {
        if (!ListUtil.isEmpty(pictures)) {
            //添加返回的图片
            for (poiPicture pic : pictures) {
                InputPictureView pictureView = createPictureView(pic);
                container.addView(pictureView);
                pictureViews.add(pictureView);
            }
        }

        //添加图片
        addAddButton();
    }

    /**
     * Always creates exactly three named slots, filled from the first three pictures, with empty
     * slots where pictures are missing. A fourth picture onward is ignored, and no add slot is
     * added. pictures must not be null, because size() is called on it.
     */
    public void setDefaultPictures(ArrayList<poiPicture> pictures) {

        int len = pictures.size();

        InputPictureView pictureView;
        if (len > 0) {
            pictureView = createPictureView(pictures.get(0));
        } else {
            pictureView = createPictureView(null);
        }
        pictureView.setPicName("门脸照(必拍)");
        container.addView(pictureView);
        pictureViews.add(pictureView);


        if (len > 1) {
            pictureView = createPictureView(pictures.get(1));
        } else {
            pictureView = createPictureView(null);
        }
        pictureView.setPicName("关系照(必拍)");
        container.addView(pictureView);
        pictureViews.add(pictureView);


        if (len > 2) {
            pictureView = createPictureView(pictures.get(2));
        } else {
            pictureView = createPictureView(null);
        }
        pictureView.setPicName("补充照(选拍)");
        container.addView(pictureView);
        pictureViews.add(pictureView);
    }

    /**
     * Type 0 reads slots 0 and 1 by index, which assumes the layout built by setDefaultPictures;
     * with fewer than two slots, get throws IndexOutOfBoundsException. Other types accept a single
     * picture in any slot.
     */
    public boolean hasValidPictures() {
        // type 0 requires the first two pictures
        if (pictureType == 0) {
            return pictureViews.get(0).getPoiPicture() != null
                    && pictureViews.get(1).getPoiPicture() != null;
        } else {
            return getPoiPictures().size() > 0;
        }
    }

    /**
     * Builds a new list in slot order, leaving out empty slots.
     */
    public ArrayList<poiPicture> getPoiPictures() {
        ArrayList<poiPicture> pics = new ArrayList<>();
        for (InputPictureView pictureView : pictureViews) {
            poiPicture pic = pictureView.getPoiPicture();
            if (pic != null) {
                pics.add(pic);
            }
        }
        return pics;
    }

    /**
     * Affects only later addAddButton and removePictureByTag calls; slots that already exist stay.
     */
    public void setPicMaxSize(int maxPicCount) {
        this.maxPicCount = maxPicCount;
    }

    public void setPictureClickListener(InputPictureView.onCustomEventListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }
}
