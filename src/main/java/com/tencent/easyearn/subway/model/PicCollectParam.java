/*
 * Holds the settings for one picture or video collection view, with public fields and setters that
 * return this, so they can be chained, for example new
 * PicCollectParam().setPicType(t).setMaxCount(n). It is Serializable, so it can be stored or
 * passed whole. The sample list starts as null and is created only when the first index is added;
 * isShowSample reports whether any indices are present.
 */
package com.tencent.easyearn.subway.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicCollectParam implements Serializable {
    public long subId;
    public long orderId;
    public int viewIndex;
    public String picName;
    /**
     * Starts at -1 unless setMaxCount is called.
     */
    public int maxCount = -1;
    public int picType;
    public String title;
    public String comment;
    public boolean isForceCollect = false;
    public boolean isVideo = false;
    public boolean isPreviewState = false;
    /**
     * Null until the first addSamplePicList call or a setSamplePicList call.
     */
    public List<Integer> samplePicList = null;
    public boolean isTitleBold = false;
    public int leftPadding = 0;
    public int rightPadding = 0;
    public int topPadding = 0;
    public int bottomPadding = 0;

    public PicCollectParam setPicType(int type) {
        picType = type;
        return this;
    }

    public PicCollectParam setMaxCount(int picMaxCount) {
        maxCount = picMaxCount;
        return this;
    }

    public PicCollectParam setViewIndex(int index) {
        viewIndex = index;
        return this;
    }

    public PicCollectParam setSubId(long id) {
        subId = id;
        return this;
    }

    public PicCollectParam setOrderId(long orderid) {
        orderId = orderid;
        return this;
    }

    public PicCollectParam setTitle(String picTitle) {
        title = picTitle;
        return this;
    }

    public PicCollectParam setComment(String commentTxt) {
        comment = commentTxt;
        return this;
    }

    public PicCollectParam setPicName(String name) {
        picName = name;
        return this;
    }

    public PicCollectParam setForceCollect(boolean force) {
        isForceCollect = force;
        return this;
    }

    public PicCollectParam setVideo(boolean video) {
        isVideo = video;
        return this;
    }

    /**
     * Creates the list on first use; repeated indices are kept, since this is a plain list.
     */
    public PicCollectParam addSamplePicList(int index) {
        if (samplePicList == null) {
            samplePicList = new ArrayList<>();
        }
        samplePicList.add(index);
        return this;
    }

    /**
     * Empties the list but keeps the object, so isShowSample then returns false; on null it does
     * nothing.
     */
    public PicCollectParam clearSamplePicList() {
        if (samplePicList != null) {
            samplePicList.clear();
        }
        return this;
    }

    /**
     * Stores the given list as is, and null is accepted, so later adds go into the caller's list.
     */
    public PicCollectParam setSamplePicList(List<Integer> list) {
        samplePicList = list;
        return this;
    }

    public PicCollectParam setTitleBold(boolean bold) {
        isTitleBold = bold;
        return this;
    }

    /**
     * The arguments come in the order left, top, right, bottom, which differs from the order of
     * the fields.
     */
    public PicCollectParam setPadding(int left, int top, int right, int bottom) {
        leftPadding = left;
        topPadding = top;
        rightPadding = right;
        bottomPadding = bottom;
        return this;
    }

    public PicCollectParam setPreviewState(boolean state) {
        isPreviewState = state;
        return this;
    }

    /**
     * True only when the list exists and holds at least one index.
     */
    public boolean isShowSample() {
        return samplePicList != null && samplePicList.size() > 0;
    }
}
