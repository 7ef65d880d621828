/*
 * Progress row for one order, keyed by orderId. It holds ordered maps of collected, new, structure
 * and market-problem ids plus the server's POI total, and derives counts and a completion verdict
 * from them. Only the map sizes count toward progress, never their Double values. For
 * completePercent of exactly 100, isCollectComplete needs per-floor counts from
 * IndoorDetailPackage, so that static store must hold data for the same order first; any value
 * above 100 gives false.
 */
package com.tencent.easyearn.indoorbase.entity.dto;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.tencent.easyearn.common.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Table("IndoorTaskCollectionDTO")
public class IndoorTaskCollectionDTO implements Serializable {
    private static final Logger logger = LoggerFactory.getLogger(IndoorTaskCollectionDTO.class);
    @PrimaryKey(AssignType.BY_MYSELF)
    public String orderId;
    public Long pId;
    public String taskId;
    public LinkedHashMap<String, Double> mPOIIds = new LinkedHashMap<>();
    public LinkedHashMap<String, Double> mNewPOIIds = new LinkedHashMap<>();
    public LinkedHashMap<String, String> mNewPoIFloors = new LinkedHashMap<>();//新增商铺和楼层
    public LinkedHashMap<String, Double> mStructureIds = new LinkedHashMap<>();
    public LinkedHashMap<String, Double> mMarketRenameId = new LinkedHashMap<>();
    public LinkedHashMap<String, Double> mMarketFloorUnableId = new LinkedHashMap<>();
    public LinkedHashMap<String, Double> mMarketTotalUnableId = new LinkedHashMap<>();
    public ArrayList<String> mUnEditPOIIds = new ArrayList<>();// 同步数据后没有被修正或采集的poi id
    public int mServerTotalPoiCount;
    public boolean isMarketReportError = false;
    public boolean isSyncCompleteState = false;
    public LinkedHashMap<String, Integer> mMarketUnableFloors = new LinkedHashMap<>();

    /**
     * Sums the per-floor counts in mMarketUnableFloors; for example, floors with 5 and 3 give 8,
     * and an empty map gives 0.
     */
    public int getUnablePoiCount() {
        int unableCount = 0;
        // 市场整栋无法拍摄的poi统计
        for (Integer count : mMarketUnableFloors.values()) {
            unableCount += count;
        }
        return unableCount;
    }

    public int getUnableFloorsCount() {
        return mMarketUnableFloors.size();
    }

    public int getCollectedPoiCount() {
        return (mPOIIds.size() + mNewPOIIds.size() + mStructureIds.size());
    }

    public int getUnEditPoiCount(){
        return mUnEditPOIIds.size();
    }
    /**
     * New ids plus structure ids minus unable POIs; for example, 4 new, 2 structure and 8 unable
     * give -2, which lowers the target in isCollectComplete.
     */
    public int getDiffPoiCount() {
        return (mNewPOIIds.size() + mStructureIds.size() - getUnablePoiCount());
    }

    public boolean isNeedSyncCompleteState() {
        // True only while not yet synced, and then either after a market error report or once
        // collected ids reach the server total less the unable POIs; for example, total 50, 8
        // unable and 42 collected gives true.
        return !isSyncCompleteState && (isMarketReportError || mPOIIds.size() >= mServerTotalPoiCount - getUnablePoiCount());
    }

    /**
     * Below 100 the target is (total + diff) * percent / 100 in integer division; for example,
     * total 50, diff 2 and 90 percent give 52*90/100 = 46. A zero server total fails unless the
     * market error flag is set, and any unedited id blocks completion.
     */
    public boolean isCollectComplete(int completePercent) {
        if (completePercent < 100) {
            return (isMarketReportError || (mServerTotalPoiCount > 0 && (mServerTotalPoiCount + getDiffPoiCount()) * completePercent / 100 <= getCollectedPoiCount()
                    && mUnEditPOIIds.size() <= 0));
        } else if(completePercent == 100){
            // When unable floors exist, the target becomes the count of priced POIs on the floors
            // that hold collected ids, not total plus diff.
            boolean hasMarketFloorErrorCase = mServerTotalPoiCount > 0 && getUnableFloorsCount() > 0 && getPoiCountInCollectedFloor() <= getCollectedPoiCount()
                    && mUnEditPOIIds.size() <= 0;
            boolean noMarketFloorErrorCase = mServerTotalPoiCount > 0 && getUnableFloorsCount() <= 0
                    && (mServerTotalPoiCount + getDiffPoiCount()) * completePercent / 100 <= getCollectedPoiCount()
                    && mUnEditPOIIds.size() <= 0;
            logger.debug("hasMarketFloorErrorCase:" + hasMarketFloorErrorCase + "--getUnableFloorsCount:" + getUnableFloorsCount()
                    + "--getPoiCountInCollectedFloor:" + getPoiCountInCollectedFloor() + "--getCollectedPoiCount:"+ getCollectedPoiCount());
            logger.debug("--noMarketFloorErrorCase:" + noMarketFloorErrorCase + "--mUnEditPOIIds.size():" + mUnEditPOIIds.size());
            return (isMarketReportError || (hasMarketFloorErrorCase || noMarketFloorErrorCase));
        } else {
            return false;
        }
    }

    /**
     * Maps each collected id to its floor through the static raw-id map; an id missing from that
     * map adds a null floor, which matches no detail record.
     */
    private int getPoiCountInCollectedFloor() {
        HashMap<String, String> mRawIdFloorMap = IndoorDetailPackage.getRawIdFloorMap();
        HashSet<String> mFloorSet = new HashSet<>();
        for (Map.Entry<String, Double> entry : mPOIIds.entrySet()) {
            mFloorSet.add(mRawIdFloorMap.get(entry.getKey()));
        }
        return IndoorDetailPackage.getPoiCountByFloor(mFloorSet);
    }

    /**
     * Counts the new shops already on this floor; at 15 or more it shows a toast and returns true,
     * so each floor allows 15. The floor argument must not be null.
     */
    public boolean isNewPoiExceed(final String floor) {
        int count = 0;
        for (Map.Entry<String, String> entry : mNewPoIFloors.entrySet()) {
            if (floor.equals(entry.getValue())) {
                count++;
            }
        }
        if (count > 14) {
            ToastUtil.toastStr("已达每层新增商铺上限");
            return true;
        }
        return false;
    }

    public String getCollectCompleteErrorStr() {
        return "isMarketReportError: " + isMarketReportError + " mServerTotalPoiCount: " + mServerTotalPoiCount + " DiffPoiCount: " + getDiffPoiCount()
                + " collectPoiCount: " + getCollectedPoiCount() + " mUnEditPOIIds.size: " + mUnEditPOIIds.size();
    }

}
