/*
 * Mutable state of one continuous-shot session, shared by the capture screen and its views: task
 * and order ids, the captured picture paths, busy flags and the ShotParam settings, which can be
 * stored on their own.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic;

import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.ui.base.UIData;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PoiContShotsData implements UIData {

    private static final long serialVersionUID = 1L;

    /**
     * 采集任务id
     */
    public long mPid;

    public String mTaskId;

    /**
     * 任务唯一id，用来标记采集的图片
     */
    public long mOrderId;

    /**
     * 是否正在连拍
     */
    public boolean mIsContinueShotting = false;

    /**
     * 拍照参数
     */
    public ShotParam mShotParam = new ShotParam();

    /**
     * A CopyOnWriteArrayList lets paths be added on one thread while another iterates without
     * ConcurrentModificationException; NewContShotsView reads its size for the preview count.
     */
    public List<String> mCollectPics = new CopyOnWriteArrayList<String>();
    public PoiCollectInfoDTO mCollection = null;

    public int mainType;
    public int subType;

    public boolean mIsSavingPhoto = false; // 图片正在保存

    /**
     * Only the picture list is copied into a new list. mShotParam and mCollection are shared with
     * the original.
     */
    @Override
    public PoiContShotsData clone() {
        // Since mShotParam is shared, changing the shoot mode or flash on a clone also changes it
        // on the original.
        PoiContShotsData d = new PoiContShotsData();
        d.mCollection = mCollection;
        d.mCollectPics.addAll(mCollectPics);
        d.mIsContinueShotting = mIsContinueShotting;
        d.mShotParam = mShotParam;
        d.mPid = mPid;
        d.mTaskId = mTaskId;
        d.mOrderId = mOrderId;
        d.mIsSavingPhoto = mIsSavingPhoto;
        d.mainType = mainType;
        d.subType = subType;
        return d;
    }

    /**
     * Serializable so that NewContShotsView can persist it through StorageUtil; defaults are auto
     * shooting, flash off and both spans at 1000.
     */
    public static class ShotParam implements Serializable {

        private static final long serialVersionUID = 1L;

        public FlashState mFlashMode = FlashState.OFF;

        /**
         * false manual
         */
        public boolean mIsAutoShot = true;

        /**
         * 自动采集间隔
         */
        public long mAutoShotSpan = 1000;

        /**
         * 自动采集预览图片更换时间间隔
         */
        public long mPreviewSpan = 1000;
    }

}  // PoiContShotsData
