/*
 * Wraps the storefront-task detail layout for an Activity whose content view is already set, since
 * the constructor looks up every widget with findViewById. It tags three photo slots and three
 * video slots with type codes: 0 and 1 for photos, 2 and 3 for videos. These are the same codes
 * updateUI passes to getFacePictureByType and getFaceVideoByType. updateUI fills in the title,
 * price and slot labels and attaches one click listener to all six slots. When the data comes from
 * the wait-upload list, it also fills the slots from the collected media and hides unused
 * supplementary slots.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.widget.InputPictureView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.singlepoi.PoiFaceTaskData;

import java.util.ArrayList;

public class PoiFaceTaskDetailView {

    private CommonTitleView mTitleView;

    private TextView mTvPrice;

    private InputPictureView mPicView1, mPicView2, mPicView3;

    private InputPictureView mVideoView1, mVideoView2, mVideoView3;

    private OnPoiFaceInputViewListener mListener;

    private Context mContext;

    private PoiFaceTaskData mData;

    /**
     * Requires the layout to contain every referenced id as the expected widget type, or the casts
     * and setter calls fail.
     */
    public PoiFaceTaskDetailView(Activity context, OnPoiFaceInputViewListener listener) {
        mContext = context;
        mTitleView = context.findViewById(R.id.view_title);
        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mListener when the click happens, so assigning it at the end of the
                // constructor is enough.
                mListener.onClickBack();
            }
        });

        mTvPrice = context.findViewById(R.id.txt_price);

        mPicView1 = context.findViewById(R.id.iv_pic_1);
        // Type 0 is the single required photo; both supplementary photo slots share type 1.
        mPicView1.setType(0);
        mPicView2 = context.findViewById(R.id.iv_pic_2);
        mPicView2.setType(1);
        mPicView3 = context.findViewById(R.id.iv_pic_3);
        mPicView3.setType(1);

        mVideoView1 = context.findViewById(R.id.iv_video_1);
        // setIsVideo is what makes the activity send taps on this slot to the video player.
        mVideoView1.setIsVideo();
        mVideoView1.setType(2);
        mVideoView2 = context.findViewById(R.id.iv_video_2);
        mVideoView2.setType(3);
        mVideoView2.setIsVideo();
        mVideoView3 = context.findViewById(R.id.iv_video_3);
        mVideoView3.setType(3);
        mVideoView3.setIsVideo();

        this.mListener = listener;

    }

    @SuppressWarnings("ConstantConditions")
    public void updateUI(PoiFaceTaskData data, InputPictureView.OnCustomEventListener listener) {
        mData = data;
        // data.mTaskData must be non-null; its name and price feed the title bar and price text.
        mTitleView.setTitle(data.mTaskData.getName());
        mTvPrice.setText(data.mTaskData.getPrice() + "元");
        mPicView1.setPicName("门脸照(必拍)");
        mPicView2.setPicName("补充照1");
        mPicView3.setPicName("补充照2");
        mVideoView1.setPicName("360°视频(必拍)");
        // The third video slot gets no label here.
        mVideoView2.setPicName("15s视频");

        mPicView1.setOnCustomEventListener(listener);
        mPicView2.setOnCustomEventListener(listener);
        mPicView3.setOnCustomEventListener(listener);

        mVideoView1.setOnCustomEventListener(listener);
        mVideoView2.setOnCustomEventListener(listener);
        mVideoView3.setOnCustomEventListener(listener);

        // coming from the wait-upload list: show the already collected pictures and videos
        if (data.mFromWaitUploadList){
            // Assumes at least one type-0 picture exists; an empty list makes get(0) throw.
            mPicView1.setPicture(data.mPoiCollectInfoDTO.getFacePictureByType(0).get(0));

            ArrayList<PoiPictureDTO> faceList = data.mPoiCollectInfoDTO.getFacePictureByType(1);
            // With one supplementary photo, slot 2 shows it and slot 3 is hidden; with none, both
            // are hidden. Only GONE is ever set here, so a later call with more items does not
            // bring hidden slots back.
            if (faceList.size() > 0){
                mPicView2.setPicture(faceList.get(0));
                if (faceList.size() > 1){
                    mPicView3.setPicture(faceList.get(1));
                }else {
                    mPicView3.setVisibility(View.GONE);
                }
            }else {
                mPicView2.setVisibility(View.GONE);
                mPicView3.setVisibility(View.GONE);
            }

            // Same precondition as the required photo: at least one type-2 video must exist.
            mVideoView1.setPicture(data.mPoiCollectInfoDTO.getFaceVideoByType(2).get(0));

            ArrayList<PoiPictureDTO> faceVideoList = data.mPoiCollectInfoDTO.getFaceVideoByType(3);
            if (faceVideoList.size() > 0){
                mVideoView2.setPicture(faceVideoList.get(0));
                if (faceVideoList.size() > 1){
                    mVideoView3.setPicture(faceVideoList.get(1));
                }else {
                    mVideoView3.setVisibility(View.GONE);
                }
            }else {
                mVideoView2.setVisibility(View.GONE);
                mVideoView3.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Callback to the owning screen; the only event it carries is the title bar's back click.
     */
    public interface OnPoiFaceInputViewListener {
        void onClickBack();

    }

}
