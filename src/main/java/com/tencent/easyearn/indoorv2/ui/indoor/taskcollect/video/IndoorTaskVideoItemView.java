/*
 * One tile in a video row, showing a thumbnail loaded from the picture's url and a formatted
 * duration label. bindData stores the DTO, and a tap anywhere on the tile passes that stored DTO
 * to the listener, so the callback reports whatever was bound last.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.widget.CommonImageView;
import com.tencent.easyearn.indoorv2.R;

/**
 * 视频itemView
 */
public class IndoorTaskVideoItemView extends RelativeLayout {

    /* ui */
    private CommonImageView mImageView;
    private TextView mTxtTime;

    /* data */
    private PoiPictureDTO mPoiPicture;

    /* ext */
    private Context mContext;
    private OnCustomEventListener mOnCustomEventListener;

    public IndoorTaskVideoItemView(Context context) {
        super(context);

        this.mContext = context;
        initUI();
    }

    public IndoorTaskVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        initUI();
    }

    public IndoorTaskVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initUI();
    }

    private void initUI() {
        // Inflating with this as parent adds the thumbnail and time label directly under this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_indoortask_input_vedio_item, this);

        mImageView = (CommonImageView) findViewById(R.id.img_picture);
        mTxtTime = (TextView) findViewById(R.id.txt_time);

        /* item click */
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCustomEventListener != null) {
                    // Sends the DTO from the most recent bindData; before any bind this is null.
                    mOnCustomEventListener.onVideoClick(mPoiPicture);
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
    public void bindData(PoiPictureDTO pictureDTO) {
        this.mPoiPicture = pictureDTO;

        // The url from the DTO is passed straight to the image view for loading.
        mImageView.setImageUrl(pictureDTO.url);
        // Duration is cast to int, dropping any fraction, before being formatted with secondToTime
        // and argument 1.
        mTxtTime.setText(DateUtils.secondToTime((int)pictureDTO.duration, 1));
    }

    public interface OnCustomEventListener {
        /**
         * 视频点击 - 回调.
         */
        void onVideoClick(PoiPictureDTO pictureDTO);
    }
}
