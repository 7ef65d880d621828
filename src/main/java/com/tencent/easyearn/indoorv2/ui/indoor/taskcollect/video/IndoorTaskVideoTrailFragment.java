/*
 * Lets the user mark the start and end points of an indoor video trail on the map owned by
 * IndoorTaskCollectActivity. Creating the view reads the activity's shared collect data. If there
 * is no current video, it creates one and waits for a start point; otherwise it waits for an end
 * point. A start tap passes a position check and a camera-permission check, records the first
 * trail point and opens the video-taking fragment. An end tap appends the second point, attaches
 * the video to the POI, saves the POI and returns; backing out without finishing deletes the
 * video's file.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Indoor POI
 */
@SuppressWarnings("ConstantConditions")
public class IndoorTaskVideoTrailFragment extends BaseFragment {
    private CommonTitleView    mTitleView;
    private LinearLayout       mLayoutZoomin;
    private LinearLayout       mLayoutZoomout;
    private LinearLayout       mLayoutLocate;
    private IndoorTaskMap      mIndoorTaskMap;
    private View               mChoosePointMarker;
    private TextView           mTxtMarker;
    /**
     * True when this instance created the video and expects the start point, false when a video
     * already existed and the next marker tap ends the trail; it picks both the branch in
     * clickMarker and whether leaving needs a confirmation dialog.
     */
    private boolean            mIsStart;
    /**
     * The base fragment's mUIData, cast once in bindData; nulling mCurrentCollectVideo here is
     * what makes a later instance of this fragment begin a new video.
     */
    private IndoorTaskCollectData mSafeUiData;

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_back) {
                clickBack();
            } else if (v.getId() == R.id.marker_select_point) {
                clickMarker();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indoor_poi_indoortask_vedio_trail_fragment, container, false);
        // initView must run before bindData, which writes into mTitleView and mTxtMarker and uses
        // mIndoorTaskMap.
        initView(view);
        bindData();
        return view;
    }

    private void initView(View view) {
        mLayoutZoomin = (LinearLayout) view.findViewById(R.id.layout_zoomin);
        mLayoutZoomout = (LinearLayout) view.findViewById(R.id.layout_zoomout);
        mLayoutLocate = (LinearLayout) view.findViewById(R.id.layout_locate);

        // title
        mTitleView = (CommonTitleView)view.findViewById(R.id.view_title);
        mTitleView.setBackClickListener(mListener);

        // map control
        mIndoorTaskMap = ((IndoorTaskCollectActivity)getActivity()).mIndoorTaskMap;
        // The map instance is shared with other fragments of the activity, so anything they drew
        // is cleared first.
        mIndoorTaskMap.mTencentMap.clear();
        mIndoorTaskMap.setLocateView(mLayoutLocate);
        mIndoorTaskMap.setZoomView(mLayoutZoomin, mLayoutZoomout);

        // marker
        mChoosePointMarker = view.findViewById(R.id.marker_select_point);
        mChoosePointMarker.setOnClickListener(mListener);
        mChoosePointMarker.setVisibility(View.VISIBLE);

        mTxtMarker = (TextView) view.findViewById(R.id.txt_start_or_end);
    }

    private void bindData() {
        mSafeUiData = (IndoorTaskCollectData) mUIData;
        mTitleView.setTitle(mSafeUiData.mCurrentCollectPoi.floor + "层新增视频");

        if (null == mSafeUiData.mCurrentCollectVideo) {
            // first video create
            mSafeUiData.mCurrentCollectVideo = new PoiPictureDTO();
            mSafeUiData.mCurrentCollectVideo.picType = 7;
            mSafeUiData.mCurrentCollectVideo.time = DateUtils.getCurrentTime();
            mTxtMarker.setText(R.string.poi_indoor_video_choose_start_point);
            mIsStart = true;
        } else {
            mTxtMarker.setText(R.string.poi_indoor_video_choose_end_point);
            mIsStart = false;
        }

        // map, refresh indoor floor
        updateCurrentFloorMap();
        // When the map shows an indoor floor again, the marker returns and the floor is forced
        // back to the POI's floor; when indoor floors are hidden, the marker is hidden so no point
        // can be chosen.
        mIndoorTaskMap.setOnIndoorStateChangeListener(new IndoorTaskMap.OnIndoorStateChangeListener() {
            @Override
            public void showIndoorFloor(String floorName, String baseName) {
                // change current floor
                mChoosePointMarker.setVisibility(View.VISIBLE);
                updateCurrentFloorMap();
            }

            @Override
            public void hideIndoorFloor() {
                mChoosePointMarker.setVisibility(View.GONE);
            }
        });
    }

    private void updateCurrentFloorMap() {
        String[] indoorFloorNames = mIndoorTaskMap.mTencentMap.getActivedIndoorFloorNames();
        // With no active indoor floors the map is left as it is.
        if(null == indoorFloorNames || indoorFloorNames.length <= 0) {
            return;
        } else {
            // Defaults to the first floor when the POI's floor is not found, e.g. names
            // {"B1","F1","F2"} with floor "F2" select index 2, but floor "F3" selects index 0.
            int index = 0;
            for (int i = 0; i < indoorFloorNames.length; i++) {
                if (indoorFloorNames[i].equals(mSafeUiData.mCurrentCollectPoi.floor)) {
                    index = i;
                    break;
                }
            }
            mIndoorTaskMap.mTencentMap.setIndoorFloor(index);
        }
    }

    private void clickBack() {
        if (mIsStart) {
            // first video create
            goBack();
        } else {
            // 提示
            showBackDialog();
        }
    }

    private void clickMarker() {
        // The chosen point is the camera target, the map centre under the fixed marker view, not a
        // tapped location.
        LatLng latLng = mIndoorTaskMap.mTencentMap.getCameraPosition().target;
        boolean isValide = IndoorTaskModel.instance().verifyCollectPosition(latLng.longitude,
                latLng.latitude);
        if (!isValide) {
            ToastUtil.toastStr(this.getString(R.string.poi_indoor_video_position_failed));
            return;
        }
        if (mIsStart) {
            // jump to video
            if (!PermissionObject.hasCameraPermissions()) {
                // Nothing is recorded; the user must tap the marker again after granting
                // permission.
                PermissionObject.applyCameraPermission(getActivity());
                return;
            }
            // The start point replaces any earlier trail, in the form "lng,lat;", e.g. longitude
            // 113.9 and latitude 22.5 give "113.9,22.5;".
            mSafeUiData.mCurrentCollectVideo.trails = latLng.longitude + "," + latLng.latitude + ";";
            // start trail success
            IndoorTaskTakeVideoFragment fragment = new IndoorTaskTakeVideoFragment();
            ((IndoorTaskCollectActivity) getActivity()).startFragment(fragment);
            // bury
            BeaconReporter.report(IndoorBury.IndoorVideo.CLICK_INDOOR_VIDEO_START);
        } else {
            // save video
            mSafeUiData.mCurrentCollectVideo.trails += latLng.longitude + "," + latLng.latitude + ";";
            // The end point has just been appended, giving e.g. "113.9,22.5;113.91,22.51;", so the
            // finished video is attached to the POI's pictures and the POI is added to the
            // collected list.
            mSafeUiData.mCurrentCollectPoi.pics.add(mSafeUiData.mCurrentCollectVideo);
            mSafeUiData.mCollectedPois.add(mSafeUiData.mCurrentCollectPoi);
            // save to from data.orderId
            mSafeUiData.mCurrentCollectPoi.orderId = mSafeUiData.mOrderId;

            // orderId was set just above so that the saved record carries the current order.
            IndoorTaskDAL.saveOrUpdateCollectPoi(mSafeUiData.mCurrentCollectPoi);

            // end trail success
            ToastUtil.toastStr(this.getString(R.string.poi_indoor_video_success));
            // Clearing the current video means the next time this fragment opens it starts a new
            // trail.
            mSafeUiData.mCurrentCollectVideo = null;
            ((IndoorTaskCollectActivity)getActivity()).backToFragment();
            BeaconReporter.report(IndoorBury.IndoorVideo.CLICK_INDOOR_VIDEO_END);
        }
    }

    /**
     * Follows the same rule as clickBack: a start-point screen leaves at once, while an end-point
     * screen, whose video is already recorded, asks for confirmation.
     */
    @Override
    protected boolean onBackPressed() {
        if (mIsStart) {
            // first video create
            goBack();
        } else {
            showBackDialog();
        }
        return true;
    }

    private void showBackDialog() {
        final CommonDialog dialog = new CommonDialog(this.getActivity(),
                this.getString(R.string.indoor_poi_indoor_task_poi_quit_tips));
        // The first button only closes the dialog; the second discards the video through goBack
        // and then closes it.
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Discards the unfinished video by deleting its file and clearing the shared current video,
     * then clears the map and returns to the previous fragment.
     */
    private void goBack() {
        // no save, delte video temp file
        FileUtils.delete(mSafeUiData.mCurrentCollectVideo.url);
        // back
        mSafeUiData.mCurrentCollectVideo = null;
        mIndoorTaskMap.mTencentMap.clear();
        ((IndoorTaskCollectActivity) getActivity()).backToFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the floor index stored in the map helper, undoing the switch that
        // updateCurrentFloorMap made to the POI's floor.
        mIndoorTaskMap.mTencentMap.setIndoorFloor(mIndoorTaskMap.mCurrentIndoorFloorIndex);
    }
}
