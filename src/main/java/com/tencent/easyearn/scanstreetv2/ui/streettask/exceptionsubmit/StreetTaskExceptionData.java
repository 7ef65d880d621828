/*
 * Holds the state of the street exception-report screen as public fields that the screen reads and
 * writes directly. Both the order id to report under and the single-street test derive from
 * mSubOrderId alone, so the two helpers always agree. The partly-available flag derives from
 * normalPicSize, which is a separate count kept beside mCollectPics, not computed from it.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.exceptionsubmit;

import android.text.TextUtils;

import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.service.upload.interceptor.UploadItem;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;

import java.util.ArrayList;
import java.util.List;

import iShare.Point;

/**
 * Screen state of {@link StreetTaskExceptionActivity}: the ids of the street (or the street inside
 * a pack) being reported, its road track, the pictures already collected, the chosen reason and
 * the upload that follows a street task's report.
 */
public class StreetTaskExceptionData implements UIData {

    public String mPid;
    public String mTaskId;
    /** The order id; for a street inside a pack this is the pack's order. */
    public String mOrderId;
    /** The street's own order inside a pack; empty for a single street task. */
    public String mSubOrderId;

    public ArrayList<Point> mRoadTrack = new ArrayList<>(); // 车道轨迹点
    public double mDistanceLimit; // 拍照的误差范围

    /** Pictures stored for this street, normal and exception pictures. */
    public List<StreetTaskCollectPicDTO> mCollectPics = new ArrayList<>();
    /** How many of mCollectPics are normal (type 0) pictures. */
    public int normalPicSize;

    /**
     * Starts at -1, before any reason code is set.
     */
    public int mReasonCode = -1;
    public String mReasonStr;

    /** The upload started after a street task's report. */
    public UploadItem mTaskItem;

    public boolean mProgressDialogShowing;

    /**
     * 有子订单的时候使用子订单 没有使用订单Id
     */
    public String getStreetOrderId() {
        // TextUtils.isEmpty treats null and "" alike, so mSubOrderId of null or "" gives mOrderId,
        // and "s1" gives "s1".
        return TextUtils.isEmpty(mSubOrderId) ? mOrderId : mSubOrderId;
    }

    /**
     * A single street task (not a street inside a pack) has no sub-order.
     */
    public boolean isStreetTask() {
        // Uses the same test as getStreetOrderId, so a street task always reports under mOrderId.
        return TextUtils.isEmpty(mSubOrderId);
    }

    /**
     * 1 when normal pictures were already taken, so the street is partly available; else 0.
     */
    public int getPartlyAvailable() {
        return normalPicSize > 0 ? 1 : 0;
    }
}
