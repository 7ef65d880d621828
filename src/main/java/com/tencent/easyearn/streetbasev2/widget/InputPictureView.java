/*
 * One picture slot: it inflates an image view and a name label, and keeps the PoiPictureDTO it
 * shows, where null means the slot is empty. The container creates slots and sets their type and
 * picture. Taps go to OnCustomEventListener with the current DTO and the slot itself.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.streetbasev2.R;
import com.tencent.easyearn.streetbasev2.entity.dto.PoiPictureDTO;

public class InputPictureView extends RelativeLayout {
    private CommonImageView mImageView;
    private TextView mPicName;
    private int mType;
    private boolean mIsVideo = false;
    private PoiPictureDTO mPoiPicture;

    private Context mContext;

    public InputPictureView(Context context) {
        super(context);
        mContext = context;
        initUI();
    }

    public InputPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initUI();
    }

    public InputPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initUI();
    }

    public int getPictureType() {
        return mType;
    }

    /**
     * mPoiPicture is read at tap time, so the listener sees whatever picture was set after
     * registration.
     */
    public void setOnCustomEventListener(final OnCustomEventListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPictureClick(mPoiPicture,InputPictureView.this);
            }
        });
    }

    /**
     * When dto is null, the existing picture and image stay as they are, unlike setPicture(dto),
     * which clears both.
     */
    public void setPicture(int pictureType, PoiPictureDTO dto) {
        mType = pictureType;
        if (dto != null) {
            mPoiPicture = dto;
            mImageView.setImageUrl(mPoiPicture.url);
        }
    }

    /**
     * A null dto empties the slot and clears the image, so getPoiPicture then returns null.
     */
    public void setPicture(PoiPictureDTO dto) {
        mPoiPicture = dto;
        if (dto == null) {
            mImageView.setImageUrl(null);
        } else {
            mImageView.setImageUrl(dto.url);
        }
    }

    public PoiPictureDTO getPoiPicture() {
        if (mPoiPicture != null) {
            return mPoiPicture;
        }
        return null;
    }


    /**
     * 初始化UI
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.street_input_item_picture_view, this);
        mImageView = (CommonImageView) findViewById(R.id.img_picture);
        mPicName = (TextView) findViewById(R.id.pic_name);
    }

    public void setPicName(String name) {
        mPicName.setText(name);
        // The label becomes visible only once a name is set.
        mPicName.setVisibility(VISIBLE);
    }

    /**
     * Within this class the flag can only be switched on; isVideo reports it.
     */
    public void setIsVideo() {
        mIsVideo = true;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    public interface OnCustomEventListener {
        public void onPictureClick(PoiPictureDTO poiPicture, InputPictureView pictureView);
    }
}
