/*
 * Lists one row per floor of an indoor task for video collection and routes taps in those rows to
 * recording or playback. updateView builds each row as an IndoorTaskVideoContainerView from the
 * task's floor list and the collected records grouped by floor. The row listener stores the chosen
 * record in the shared IndoorTaskCollectData, then either pushes IndoorTaskVideoTrailFragment or
 * starts IndoorTaskPlayVideoActivity for a result. A RESULT_OK from playback means the user
 * confirmed deletion. onActivityResult then removes the video from disk, from the record and from
 * storage, and rebuilds the rows.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;

import java.util.HashMap;

/**
 * 室内任务-资料采集，输入视频
 *
 */
public class IndoorTaskInputVideoFragment extends BaseFragment {

    private LinearLayout mContainer;
    private CommonTitleView mTitleView;
    private TextView mTxtPrice;

    /**
     * Typed view of BaseFragment's mUIData, assigned in bindData. Every listener below reads and
     * writes the current record and video through it, so it is null until onCreateView has run.
     */
    private IndoorTaskCollectData mSafeUiData;

    private IndoorTaskVideoContainerView.OnCustomEventListener onCustomEventListener = new IndoorTaskVideoContainerView.OnCustomEventListener() {
        @Override
        public void onAddClick(String floor, IndoorTaskCollectInfoDTO data) {
            if (data == null) { // 该楼层还没添加过视频
                // A floor without a record gets a fresh one from IndoorTaskModel.createVideo,
                // keyed by task id, order id and floor. In both cases the record is stored as the
                // current one before the trail fragment is pushed.
                mSafeUiData.mCurrentCollectPoi = IndoorTaskModel.instance().createVideo(mSafeUiData.mTaskId, mSafeUiData.mOrderId, floor);
            } else {
                mSafeUiData.mCurrentCollectPoi = data;
            }
            ((IndoorTaskCollectActivity)getActivity()).startFragment(new IndoorTaskVideoTrailFragment());
            BeaconReporter.report(IndoorBury.IndoorVideo.CLICK_INDOOR_VIDEO_ADD);//上报室内视频-点击添加次数
        }

        @Override
        public void onVideoClick(String floorName, IndoorTaskCollectInfoDTO collectInfo, PoiPictureDTO video) {
            // Videos with an empty url are ignored. The floor name, record and video are kept in
            // mSafeUiData because onActivityResult needs them to remove the right entry after the
            // player returns.
            if (!TextUtils.isEmpty(video.url)) {
                mSafeUiData.mCurrentCollectPoi = collectInfo;
                mSafeUiData.mCurrentPlayVideoName = floorName;
                mSafeUiData.mCurrentPlayVideo = video;

                Intent intent = new Intent(getActivity(), IndoorTaskPlayVideoActivity.class);
                intent.putExtra(IndoorTaskPlayVideoActivity.KEY_VIDEO_IMG_URL, mSafeUiData.mCurrentPlayVideo.url);
                intent.putExtra(IndoorTaskPlayVideoActivity.KEY_VIDEO_URL, mSafeUiData.mCurrentPlayVideo.url);
                intent.putExtra(IndoorTaskPlayVideoActivity.KEY_VIDEO_NAME, mSafeUiData.mCurrentPlayVideoName);
                // Request code 0 is not checked on return. Only RESULT_OK matters, and the player
                // sets it only after the user confirms deletion.
                startActivityForResult(intent, 0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indoor_poi_indoortask_input_vedio_fragment, container, false);
        initView(view);
        bindData();
        return view;
    }

    private void initView(View view) {
        mContainer = (LinearLayout) view.findViewById(R.id.container);
        mTxtPrice = (TextView) view.findViewById(R.id.txt_price);
        mTitleView = (CommonTitleView) view.findViewById(R.id.view_title);
        mTitleView.setTitle(getString(R.string.poi_indoor_video_page_title));

        mTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IndoorTaskCollectActivity) getActivity()).backToFragment();
            }
        });
    }

    private void bindData() {
        // mUIData must be an IndoorTaskCollectData, otherwise this cast throws ClassCastException.
        mSafeUiData = (IndoorTaskCollectData) mUIData;
        mTxtPrice.setText(mSafeUiData.mIndoorTaskDetail.getVideoPrice() + "元");

        updateView();
    }

    private void updateView() {
        // Rebuilds all rows from scratch: existing children are removed, then one row is added per
        // floor in the task's floor order. A floor missing from the map gets null, which makes
        // onAddClick create a new record for it.
        HashMap<String, IndoorTaskCollectInfoDTO> mapDatas = IndoorTaskModel.instance().getVideoMap(mSafeUiData.mCollectedPois);
        mContainer.removeAllViews();
        for (String floor : mSafeUiData.mIndoorTaskDetail.getShineiFloors()) {
            IndoorTaskVideoContainerView linearLayout = new IndoorTaskVideoContainerView(getActivity());
            linearLayout.bindData(floor, mapDatas.get(floor));
            linearLayout.setCustomEventListener(onCustomEventListener);
            mContainer.addView(linearLayout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 实际上删除的都是路径，是个str
        if (resultCode == Activity.RESULT_OK) {
            // The video file is deleted first. Then the first entry in the record's pics with an
            // equal picId or a case-insensitively equal url is removed. The break ends the
            // for-each right after the removal, before its iterator would step over the modified
            // list.
            FileUtils.delete(mSafeUiData.mCurrentPlayVideo.url);

            if (!TextUtils.isEmpty(mSafeUiData.mCurrentPlayVideo.url)) {
                for (PoiPictureDTO img : mSafeUiData.mCurrentCollectPoi.pics) {
                    if (img.picId.equals(mSafeUiData.mCurrentPlayVideo.picId) || mSafeUiData.mCurrentPlayVideo.url.equalsIgnoreCase(img.url)) {
                        mSafeUiData.mCurrentCollectPoi.pics.remove(img);
                        break;
                    }
                }
            }

            // A record with no videos left is dropped from the collected list and from storage by
            // rawId, and the current pointer is cleared. Otherwise the record is stamped with the
            // current order id and saved.
            if (mSafeUiData.mCurrentCollectPoi.pics.size() == 0) {
                mSafeUiData.mCollectedPois.remove(mSafeUiData.mCurrentCollectPoi);
                IndoorTaskDAL.deleteCollectPoi(mSafeUiData.mCurrentCollectPoi.rawId);
                mSafeUiData.mCurrentCollectPoi = null;
            } else {
                mSafeUiData.mCurrentCollectPoi.orderId = mSafeUiData.mOrderId;
                IndoorTaskDAL.saveOrUpdateCollectPoi(mSafeUiData.mCurrentCollectPoi);
            }

            updateView();
        }
    }
}
