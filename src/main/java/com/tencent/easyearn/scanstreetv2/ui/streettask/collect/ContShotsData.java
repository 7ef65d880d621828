/*
 * Holds the state of the photo-shooting flow for one road: shooting settings, photos, task and
 * order ids, and track, direction and video points. It serves as the UI data that activities keep
 * and send to each other. clone builds a fresh instance for passing along, and getStreetOrderId
 * picks the id used for the street order.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.collect;

import android.text.TextUtils;

import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.streetbasev2.ui.poicamera.FlashState;

import iShare.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 拍照活动用到的所有数据
 *
 */
public class ContShotsData implements UIData{

    /**
     * Fixed serialization id for this UI data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 是否是连拍状态
     */
    public boolean mIsContinueShotting = false;
    /**
     * 拍照参数
     */
    public ShotParam mShotParam = new ShotParam();

    /**
     * 照片列表
     */
    public List<StreetTaskCollectPicDTO> mCollectPics = new CopyOnWriteArrayList<>();
    /**
     * 该车道的采集信息
     */
    public StreetTaskCollectionDTO mCollection = null;

    public long mPid;

    public String mTaskId;
    public String mOrderId;
    public String mSubOrderId;

    public int mainType;
    public int subType;
    public String mRoadName;

    // 车道的所有轨迹点，包括这些轨迹段：编辑过的，未编辑过的
    public List<Point> mRoadTrack = new ArrayList<>();
    // 未编辑过的车道轨迹段
    public List<Point> mNoCheckRoadTrack = new ArrayList<>();
    // 车道的方向坐标点
    public List<Point> mDirection = new ArrayList<>();
    // 视频文件的关键点集合
    public List<Point> mVideoTrack = new ArrayList<>();
    public boolean mIsPackTask; // 是否是打包
    public boolean mIsNoNeedEdit; // 是否不需要编辑
    public boolean mFromMap; // 是否是从地图界面跳转过来的

    // 车道开始拍照时间
    public long mStartTime;

    public int mTaskType;

    /**
     * 获取最终订单id 有子订单的时候使用子订单 没有使用订单Id
     *
     * @return String
     */
    public String getStreetOrderId() {
        // A null or empty sub-order id falls back to mOrderId; for example, sub "S1" gives "S1",
        // and a null sub gives the order id.
        return TextUtils.isEmpty(mSubOrderId) ? mOrderId : mSubOrderId;
    }

    public boolean mIsSavingPhoto = false;

    @Override
    public ContShotsData clone() {
        // The new instance brings its own lists, and addAll copies their elements, so clearing a
        // list on the clone leaves this object's lists unchanged.
        ContShotsData data = new ContShotsData();
        // mCollection and mShotParam are assigned by reference, so changing the flash mode or
        // auto-shot settings through the clone also changes this object.
        data.mCollection = mCollection;
        data.mCollectPics.addAll(mCollectPics);
        data.mFromMap = mFromMap;
        data.mIsPackTask = mIsPackTask;
        data.mIsNoNeedEdit = mIsNoNeedEdit;
        data.mIsContinueShotting = mIsContinueShotting;
        data.mShotParam = mShotParam;
        data.mPid = mPid;
        data.mTaskId = mTaskId;
        data.mOrderId = mOrderId;
        data.mSubOrderId = mSubOrderId;
        data.mainType = mainType;
        data.subType = subType;
        data.mRoadName = mRoadName;
        data.mRoadTrack.addAll(mRoadTrack);
        data.mNoCheckRoadTrack.addAll(mNoCheckRoadTrack);
        data.mDirection.addAll(mDirection);
        data.mVideoTrack.addAll(mVideoTrack);
        data.mStartTime = mStartTime;
        data.mTaskType = mTaskType;
        data.mIsSavingPhoto = mIsSavingPhoto;
        return data;
    }

    /**
     * Shooting settings. By default the flash is off and auto shooting is on, and both spans start
     * at 1000.
     */
    public static class ShotParam implements Serializable{
        private static final long serialVersionUID = 1L;

        public FlashState mFlashMode = FlashState.OFF; // 闪光灯设置
        /**
         * 是否自动拍照
         */
        public boolean mIsAutoShot = true;
        /**
         * 自动间隔
         */
        public long mAutoShotSpan = 1000;

        /**
         * 预览间隔
         */
        public long mPreviewSpan = 1000;
    }
}
