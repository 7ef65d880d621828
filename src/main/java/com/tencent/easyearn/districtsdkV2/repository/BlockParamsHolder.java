/*
 * Holds the filter, sort and photo parameters for a block list query. Size, area and collect type
 * choices live in sets and are copied into fresh lists inside the shared request objects only when
 * typeParam() or photoOption() is called. Distance range, price range and sort order are written
 * straight into the FilterItems and SortParam instances, so the getters return the same objects on
 * every call. The static code-to-name tables turn numeric type codes into display labels. Each
 * construction may replace the area table with the types from ConfigDao, and that replacement is
 * seen by every caller.
 */
package com.tencent.easyearn.districtsdkV2.repository;

import com.tencent.easyearn.common.logic.dao.ConfigDao;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;
import iShare.RegionPhotoOption;
import iShare.RegionTypeParam;
import iShare.SortParam;
import iShare.TypeCond;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BlockParamsHolder {
    private FilterItems mFilterItems;
    private RegionTypeParam mRegionTypeParam;
    private SortParam mSortParam;
    private RegionPhotoOption mPhotoOption;

    /**
     * Each type array is parallel to its name array: code at index i pairs with the label at index
     * i, so the lookups below need both arrays to have the same length.
     */
    public static int[] SIZE_TYPE = {1, 2, 3};
    public static String[] SIZE_NAME = {"小型", "中型", "大型"};

    /**
     * These two are not final because initAreaType reassigns both arrays whenever config data
     * exists.
     */
    public static int[] AREA_TYPE = {1, 2, 3};
    public static String[] AREA_NAME = {"住宅区", "高校", "商业区"};

    public static int[] COLLECT_TYPE = {1, 2, 3};
    public static String[] COLLECT_NAME = {"道路", "点", "道路+点"};

    public static int[] HANDLE_TYPE = {0, 1};
    public static String[] HANDLE_NAME = {"拷贝", "删除"};

    /**
     * As sets, they keep one entry per code no matter how often it is added, and the lists built
     * from them follow HashSet iteration order, not insertion order.
     */
    private Set<Integer> mSizeSet;
    private Set<Integer> mAreaSet;
    private Set<Integer> mCollectSet;

    public static enum SortType {
        DISTANCE_NEAR_TO_FAR,
        PRICE_HIGH_TO_LOW,
        PRICE_LOW_TO_HIGH
    }

    public BlockParamsHolder() {
        // Both ranges start disabled with bounds 0 to 0. Only the range setters enable them, and
        // resetTypeFilter does not touch them.
        mFilterItems = new FilterItems(new FilterItemDis(false, 0, 0), new FilterItemPrice(false, 0, 0));
        mRegionTypeParam = new RegionTypeParam();
        // Sort code 1 is the same code setSortType uses for DISTANCE_NEAR_TO_FAR.
        mSortParam = new SortParam(1);
        mPhotoOption = new RegionPhotoOption();

        mSizeSet = new HashSet<>();
        mAreaSet = new HashSet<>();
        mCollectSet = new HashSet<>();

        initAreaType();
    }

    /**
     * Clears only the three type sets; ranges and sort order keep their values.
     */
    public void resetTypeFilter() {
        mSizeSet.clear();
        mAreaSet.clear();
        mCollectSet.clear();
    }

    public FilterItems filterItems() {

        return mFilterItems;
    }

    public RegionTypeParam typeParam() {
        // Builds new lists from the current sets on each call, but into the same RegionTypeParam
        // object, so a caller holding an earlier result sees its fields replaced.
        mRegionTypeParam.size_list = new ArrayList<>(mSizeSet);
        mRegionTypeParam.attr_list = new ArrayList<>(mAreaSet);

        return mRegionTypeParam;
    }

    public SortParam sortParam() {

        return mSortParam;
    }

    public RegionPhotoOption photoOption() {
        mPhotoOption.photo_list = new ArrayList<>(mCollectSet);

        return mPhotoOption;
    }

    /**
     * Maps the enum to codes 1, 2 and 3. A null argument matches no branch and keeps the previous
     * code.
     */
    public void setSortType(SortType sortType) {
        if (sortType == SortType.DISTANCE_NEAR_TO_FAR) {
            mSortParam.setSort_type(1);
        } else if (sortType == SortType.PRICE_HIGH_TO_LOW) {
            mSortParam.setSort_type(2);
        } else if (sortType == SortType.PRICE_LOW_TO_HIGH) {
            mSortParam.setSort_type(3);
        }
    }

    /**
     * Stores min and max as given, with no ordering check, and turns the distance filter on.
     */
    public void setDistanRange(int min, int max) {
        mFilterItems.filter_item_dis.enabled = true;
        mFilterItems.filter_item_dis.start = min;
        mFilterItems.filter_item_dis.end = max;
    }

    public void setPriceRange(int min, int max) {
        mFilterItems.filter_item_price.enabled = true;
        mFilterItems.filter_item_price.start = min;
        mFilterItems.filter_item_price.end = max;
    }

    public void addSizeType(int... sizeTypes) {
        for (int type : sizeTypes) {
            mSizeSet.add(type);
        }
    }

    /**
     * Removing a code that is absent has no effect.
     */
    public void removeSizeType(int sizeType) {
        if (mSizeSet.contains(sizeType)) {
            mSizeSet.remove(sizeType);
        }
    }

    public void addAreaType(int... areaTypes) {
        for (int type : areaTypes) {
            mAreaSet.add(type);
        }
    }

    public void removeAreaType(int areaType) {
        if (mAreaSet.contains(areaType)) {
            mAreaSet.remove(areaType);
        }
    }

    public void addCollectType(int... collectTypes) {
        for (int type : collectTypes) {
            mCollectSet.add(type);
        }
    }

    public void removeCollectType(int collectType) {
        if (mCollectSet.contains(collectType)) {
            mCollectSet.remove(collectType);
        }
    }

    /**
     * Scans SIZE_TYPE for the code and returns the label at the same index. For example, 2 gives
     * SIZE_NAME[1], and an unknown code such as 5 gives an empty string.
     */
    public static String sizeValueToName(int sizeValue) {
        for (int i = 0; i < SIZE_TYPE.length; i++) {
            if (SIZE_TYPE[i] == sizeValue) {
                return SIZE_NAME[i];
            }
        }

        return "";
    }

    /**
     * Reads the current static AREA_TYPE, so the result depends on whether a holder has already
     * loaded the area types from config.
     */
    public static String areaValueToName(int areaValue) {
        for (int i = 0; i < AREA_TYPE.length; i++) {
            if (AREA_TYPE[i] == areaValue) {
                return AREA_NAME[i];
            }
        }

        return "";
    }

    public static String collectValueToName(int collectValue) {
        for (int i = 0; i < COLLECT_TYPE.length; i++) {
            if (COLLECT_TYPE[i] == collectValue) {
                return COLLECT_NAME[i];
            }
        }

        return "";
    }

    private void initAreaType() {
        ArrayList<TypeCond> blockAttriType = ConfigDao.getInstance().getBlockAttriType();
        // With no config data, the built-in area codes and labels stay in place.
        if (blockAttriType == null || blockAttriType.size() == 0) {
            return;
        }

        int size = blockAttriType.size();
        // Both arrays are replaced together and sized from the same list, which keeps them
        // parallel.
        AREA_TYPE = new int[size];
        AREA_NAME = new String[size];

        for (int i = 0; i < blockAttriType.size(); i++) {
            AREA_TYPE[i] = blockAttriType.get(i).getId();
            AREA_NAME[i] = blockAttriType.get(i).getDesc();
        }
    }
}
