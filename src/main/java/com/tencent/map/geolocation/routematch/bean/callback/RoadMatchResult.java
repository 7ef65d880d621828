/*
 * Mutable holder for how a location matched the road network: the matched point, the link id and
 * index within it, road function class and kind with the kind's confidence, and road direction.
 * MatchLocationInfo.build fills it from "rmResult", taking funcClass from "offlineRoadlevel" and
 * roadKind from "offlineRoadProperty".
 */
package com.tencent.map.geolocation.routematch.bean.callback;

/**
 * 路网匹配结果
 */
public class RoadMatchResult {

    /**
     * 匹配点
     */
    private PosPoint mMatchPos;

    /**
     * 路段编号
     */
    private long mLinkId;

    /**
     * 点在路段中索引
     */
    private int mMatchedIndex;

    /**
     * 路网等级
     */
    private int mFuncClass = -1;

    /**
     * 路段类型
     */
    private int mRoadKind = -1;
    /**
     * 道路航向
     */
    private float mRoadDir;
    /**
     * 路段类型的置信度
     */
    private int mRoadKindConf;

    /**
     * Null on a new instance until setMatchPos; MatchLocationInfo.build attaches a new point on
     * every parse.
     */
    public PosPoint getMatchPos() {
        return mMatchPos;
    }

    public long getLinkId() {
        return mLinkId;
    }

    public int getMatchedIndex() {
        return mMatchedIndex;
    }

    /**
     * Starts at -1 like mRoadKind, while mLinkId, mMatchedIndex, mRoadDir and mRoadKindConf start
     * at 0.
     */
    public int getFuncClass() {
        return mFuncClass;
    }

    public int getRoadKind() {
        return mRoadKind;
    }

    /**
     * This confidence is an int, unlike the float lane confidences parsed in MatchLocationInfo.
     */
    public int getRoadKindConf() {
        return mRoadKindConf;
    }

    public float getRoadDir() {
        return mRoadDir;
    }

    public void setMatchPos(PosPoint mMatchPos) {
        this.mMatchPos = mMatchPos;
    }

    public void setLinkId(long mLinkId) {
        this.mLinkId = mLinkId;
    }

    public void setMatchedIndex(int mMatchedIndex) {
        this.mMatchedIndex = mMatchedIndex;
    }

    public void setFuncClass(int mFuncClass) {
        this.mFuncClass = mFuncClass;
    }

    public void setRoadKind(int mRoadKind) {
        this.mRoadKind = mRoadKind;
    }

    public void setRoadKindConf(int mRoadKindConf) {
        this.mRoadKindConf = mRoadKindConf;
    }

    public void setRoadDir(float mRoadDir) {
        this.mRoadDir = mRoadDir;
    }

    @Override
    public String toString() {
        return "RoadMatchResult{" +
                "mMatchPos=" + mMatchPos +
                ", mLinkId=" + mLinkId +
                ", mMatchedIndex=" + mMatchedIndex +
                ", mFuncClass=" + mFuncClass +
                ", mRoadKind=" + mRoadKind +
                ", mRoadDir=" + mRoadDir +
                ", mRoadKindConf=" + mRoadKindConf +
                '}';
    }
}
