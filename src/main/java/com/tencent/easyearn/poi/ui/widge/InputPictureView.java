/*
 * Shows one picture slot: an image loaded by URL, an optional name label, and the picture record
 * behind it, which is null while the slot is empty. The parent binds a picture when it creates the
 * slot and installs a click listener. That listener receives the current picture and the slot
 * itself, so the handler can fill or clear the slot through setPicture.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.image.CommonImageView;

import ralsaRix.poiPicture;

public class InputPictureView extends RelativeLayout {

    private CommonImageView imageView;
    private TextView picNameView;
    private poiPicture picture;

    private int pictureType;

    private Context context;

    public InputPictureView(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    public InputPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public InputPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.input_item_picture_view, this);

        imageView = (CommonImageView)findViewById(R.id.img_picture);
        picNameView = (TextView)findViewById(R.id.pic_name);
    }

    /**
     * A null pic leaves any earlier picture and image in place, so a fresh slot stays empty; use
     * setPicture to clear a slot.
     */
    public void bindPicture(int pictureType, poiPicture pic) {
        this.pictureType = pictureType;
        if(pic != null){
            picture = pic;
            imageView.setImageUrl(pic.getUrl());
        }
    }

    public int getPictureType() {
        return pictureType;
    }

    public poiPicture getPoiPicture(){
        if(picture != null){
            return picture;
        }
        return null;
    }

    /**
     * Replaces any click listener on this view. The picture is read at click time, so it reflects
     * later setPicture calls. The listener is called on every click, so it must not be null.
     */
    public void setOnCustomEventListener(final onCustomEventListener listener){
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPictureClick(picture, InputPictureView.this);
            }
        });
    }

    /**
     * Besides setting the text, this also makes the label visible.
     */
    public void setPicName(String name){
        picNameView.setText(name);
        picNameView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike bindPicture, a null pic here clears both the record and the image.
     */
    public void setPicture(poiPicture pic){
        picture = pic;
        if(pic != null){
            imageView.setImageUrl(pic.getUrl());
        }else {
            imageView.setImageUrl(null);
        }
    }

    /**
     * Callback for taps on a slot; picture is null when the slot is empty.
     */
    public interface onCustomEventListener {
        void onPictureClick(poiPicture picture, InputPictureView pictureView);
    }

}
