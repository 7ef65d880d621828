/*
 * Holds the mutable state shared across the indoor collect screens. It stores the task ids and
 * task info, the currently selected and collected POIs, the filter, and the image index being
 * edited. It also defines integer codes for exception kinds, whole-market unavailability reasons
 * and POI kinds. All fields are public and plain, with no synchronization, so every screen reads
 * and writes them directly.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect;

import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectionDTO;

import ralsaRix.poirsqTaskByLocation;
import ralsaRix.shineiPOI;
import ralsaRix.shineiPOIList;

import java.util.ArrayList;

/**
 * Description：收集数据
 */
public class IndoorTaskCollectData implements UIData {
    public static final int ExceptionType_Market_Floor = 0;
    public static final int ExceptionType_Market_Total = 1;

    /**
     * These reason codes start at 1, while the exception and POI type codes start at 0.
     */
    public static final int MarketTotalUnableType_Close = 1;
    public static final int MarketTotalUnableType_Change = 2;
    public static final int MarketTotalUnableType_Other = 3;

    public boolean mNeedReloadIndoorTask = false;

    public static final int PoiType_SameShop = 0;
    public static final int PoiType_DiffShop = 1;
    public static final int PoiType_NoneShop = 2;
    public static final int PoiType_AddShop = 3;
    public static final int PoiType_Structure = 4;
    public static final int PoiType_Market_Rename = 5;
    public static final int PoiType_Market_FloorUnable = 6;
    public static final int PoiType_Market_TotalUnable = 7;

    /**
     * Description: POI 过滤类型
     */
    public int mCurrentFilterType = -1;
    /**
     * Description: POI 过滤值
     */
    public String mCurrentFilterValue = "";

    public String mTaskId;
    public String mIndoorId;
    public poirsqTaskByLocation mTaskInfo;
    public shineiPOI mCurrentSelectPoi;
    public shineiPOIList mIndoorTaskDetail;
    public ArrayList<IndoorTaskCollectInfoDTO> mCollectedPois;
    public IndoorTaskCollectionDTO mCollection;

    public String mCurrentPoiId;
    public String mCurrentCollectFloor;
    public IndoorTaskCollectInfoDTO mCurrentCollectPoi;

    public String mCurrentClickPicUUID;
    public int mCurrentClickInputPicViewIndex;


    /**
     * Compares rawId with the given UUID ignoring case. If several collected POIs match, the last
     * one wins. With no match, mCurrentCollectPoi keeps its previous value rather than being
     * cleared.
     */
    public void setCurrentCollectPoi(String poiUUID) {
        for (IndoorTaskCollectInfoDTO poi : mCollectedPois) {
            if (poi.rawId.equalsIgnoreCase(poiUUID)) {
                mCurrentCollectPoi = poi;
            }
        }
    }
}
