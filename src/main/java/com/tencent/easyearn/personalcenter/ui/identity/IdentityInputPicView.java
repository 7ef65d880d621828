/*
 * A compound view, inflated from identity_input_item_pic_view, that shows one picture with a
 * caption under it. It holds two separate values: the poiPicture on display and a url set by its
 * owner. setPicture and setPictureUrl replace the held picture and load its address into the
 * CommonImageView. setUrl is independent of both, and setPicture resets url to null. A click
 * passes the owner's listener the fixed position and whichever picture is held at that moment.
 */
package com.tencent.easyearn.personalcenter.ui.identity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.streetbasev2.widget.CommonImageView;

import ralsaRix.poiPicture;

/**
 * 审核图片和添加照片Item的View
 */
public class IdentityInputPicView extends LinearLayout {


    private CommonImageView imageView;
    private TextView textView;
    /**
     * 图片所属的对象
     */
    private poiPicture picture;
    /**
     * 服务器上的地址
     */
    private String url;

    public IdentityInputPicView(Context context) {
        super(context);
        initView();
    }

    public IdentityInputPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IdentityInputPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the image and text children exist before any setter runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.identity_input_item_pic_view, this);
        imageView = (CommonImageView) findViewById(R.id.img_picture);
        textView = (TextView) findViewById(R.id.tv_text);
    }

    /**
     * 监听点击
     */
    public void setPictureClickListener(final int position, final OnPictureClickListener listener) {
        // position is captured when the listener is set, but picture is read from the field on
        // each click, so a later setPicture changes what the listener receives. Calling this again
        // replaces the earlier click listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPictureClick(position, picture);
            }
        });
    }

    /**
     * 设置图片
     */
    public void setPictureUrl(String pictureUrl) {
        // Builds a fresh poiPicture that holds only the address and discards any picture given
        // earlier to setPicture. url and the image's visibility are left as they were.
        this.picture = new poiPicture();
        picture.setUrl(pictureUrl);
        this.imageView.setImageUrl(pictureUrl);
    }

    /**
     * 获取当前的图片
     */
    public poiPicture getPoiPicture() {
        return this.picture;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 设置图片的宽高尺寸
     */
    public void setImageViewSize(int size) {
        // The cast requires the image to sit in a RelativeLayout in the inflated layout. size goes
        // to both width and height, so the image is square.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 设置图片
     */
    public void setPicture(poiPicture picture) {
        this.picture = picture;
        // url is cleared here, so a value from setUrl has to be set again after each new picture.
        this.url = null;
        if (this.picture != null) {
            imageView.setImageUrl(picture.getUrl());
            imageView.setVisibility(VISIBLE);
        } else {
            // A null picture hides the image with INVISIBLE, which keeps its space in the layout.
            imageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置下边显示的text
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * 设置本地上传后的uri
     */
    public void setUrl(String url) {
        this.url = url;
    }


    public interface OnPictureClickListener {
        void onPictureClick(int position, poiPicture pic);
    }
}
