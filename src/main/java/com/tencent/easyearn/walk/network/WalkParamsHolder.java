/*
 * Keeps mutable request parameters (distance and price filters, sort type, and size, area and
 * collect codes) together with static code-to-name tables. Codes are added and removed in
 * HashSets; typeParam() and photoOption() copy the sets into fresh lists on each call, so
 * duplicates collapse and list order follows the set, not insertion. Creating an instance
 * overwrites the static area tables with the configured block attribute types when that list is
 * non-empty, which changes areaValueToName for every caller.
 */
package com.tencent.easyearn.walk.network;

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

public class WalkParamsHolder {
    /**
     * Each code array is parallel to its name array: SIZE_TYPE[i] is named by SIZE_NAME[i], and
     * the lookups below rely on equal lengths.
     */
    public static int[] SIZE_TYPE = {1,2,3};
    public static String[] SIZE_NAME = {"小型","中型","大型"};

    public static int[] AREA_TYPE = {1,2,3};
    public static String[] AREA_NAME = {"住宅区","高校","商业区"};

    public static int[] COLLECT_TYPE = {1,2,3};
    public static String[] COLLECT_NAME = {"道路","点","道路+点"};


    public static int[] HANDLE_TYPE = {0,1};
    public static String[] HANDLE_NAME = {"拷贝","删除"};

    public static int[] PRICE_TYPE = {1,2,3};
    public static String[] PRICE_NAME = {"50元以下","50-200元","200元以上"};

    /**
     * Linear search of the parallel arrays; for example 2 matches index 1 and returns
     * SIZE_NAME[1], while an unknown value returns an empty string.
     */
    public static String sizeValueToName(int value){
        for(int i =0;i<SIZE_TYPE.length;i++){
            if(SIZE_TYPE[i] == value){
                return SIZE_NAME[i];
            }
        }
        return "";
    }

    public static String areaValueToName(int value){
        for(int i =0;i<AREA_TYPE.length;i++){
            if(AREA_TYPE[i] == value){
                return AREA_NAME[i];
            }
        }
        return "";
    }

    public static String collectValueToName(int value){
        for(int i =0;i<COLLECT_TYPE.length;i++){
            if(COLLECT_TYPE[i] == value){
                return COLLECT_NAME[i];
            }
        }
        return "";
    }

    private FilterItems mFilterItems;
    private RegionTypeParam mRegionTypeParam;
    private SortParam mSortParam;
    private RegionPhotoOption mPhotoOption;

    private Set<Integer> mSizeSet;
    private Set<Integer> mAreaSet;
    private Set<Integer> mCollectSet;

    public WalkParamsHolder(){
        // Both distance and price filters start disabled with 0–0 bounds.
        mFilterItems = new FilterItems(new FilterItemDis(false,0,0),
                new FilterItemPrice(false,0,0));
        mRegionTypeParam = new RegionTypeParam();
        // Sort code 1 is the same code setSortType uses for DISTANCE_NEAR_TO_FAR.
        mSortParam = new SortParam(1);
        mPhotoOption = new RegionPhotoOption();

        mSizeSet = new HashSet<>();
        mAreaSet = new HashSet<>();
        mCollectSet = new HashSet<>();

        // Replaces the shared static AREA tables, not per-instance state.
        initAreaType();
    }

    /**
     * Only the three code sets are cleared; filter ranges and sort type are kept.
     */
    public void resetTypeFilter(){
        mSizeSet.clear();
        mAreaSet.clear();
        mCollectSet.clear();
    }

    public FilterItems filterItems(){
        return mFilterItems;
    }

    public RegionTypeParam typeParam(){
        // Fresh lists are built on each call, but the same RegionTypeParam object is returned each
        // time, so an object obtained earlier sees the newer lists.
        mRegionTypeParam.size_list = new ArrayList<>(mSizeSet);
        mRegionTypeParam.attr_list = new ArrayList<>(mAreaSet);
        return mRegionTypeParam;
    }

    public SortParam sortParam(){
        return mSortParam;
    }

    public RegionPhotoOption photoOption(){
        mPhotoOption.photo_list = new ArrayList<>(mCollectSet);
        return mPhotoOption;
    }

    /**
     * Maps to sort codes 1, 2 and 3; null leaves the current sort unchanged.
     */
    public void setSortType(SortType type){
        if(type == SortType.DISTANCE_NEAR_TO_FAR){
            mSortParam.setSort_type(1);
            return;
        }
        if(type == SortType.PRICE_HIGH_TO_LOW){
            mSortParam.setSort_type(2);
            return;
        }
        if(type == SortType.PRICE_LOW_TO_HIGH){
            mSortParam.setSort_type(3);
            return;
        }
    }

    public void setDistanRange(int start,int end){
        // Bounds are stored as given, and setting them also enables the filter.
        mFilterItems.filter_item_dis.enabled = true;
        mFilterItems.filter_item_dis.start = start;
        mFilterItems.filter_item_dis.end = end;
    }

    public void setPriceRange(int start,int end){
        mFilterItems.filter_item_price.enabled = true;
        mFilterItems.filter_item_price.start = start;
        mFilterItems.filter_item_price.end = end;
    }

    /**
     * Unlike the two-argument overload, this can disable the price filter; for example (false, 0,
     * 0) restores the constructor state.
     */
    public void setPriceRange(boolean enabled,int start,int end){
        mFilterItems.filter_item_price.enabled = enabled;
        mFilterItems.filter_item_price.start = start;
        mFilterItems.filter_item_price.end = end;
    }

    /**
     * Calling with no arguments changes nothing, and codes already present are ignored by the set.
     */
    public void addSizeType(int...values){
        for(int i : values){
            mSizeSet.add(i);
        }
    }

    public void removeSizeType(int value){
        // The int is boxed and removed by equality, since a Set has no index removal; an absent
        // value leaves the set unchanged.
        if(mSizeSet.contains(value)){
            mSizeSet.remove(value);
        }
    }

    public void addAreaType(int ...values){
        for(int i : values){
            mAreaSet.add(i);
        }
    }

    public void removeAreaType(int value){
        if(mAreaSet.contains(value)){
            mAreaSet.remove(value);
        }
    }

    public  void addCollectType(int ...values){
        for(int i : values){
            mCollectSet.add(i);
        }
    }

    public void removeCollectType(int value){
        if(mCollectSet.contains(value)){
            mCollectSet.remove(value);
        }
    }

    private void initAreaType(){
        ArrayList<TypeCond> types = ConfigDao.getInstance().getBlockAttriType();
        // A null or empty config list keeps the built-in tables with codes 1 to 3.
        if(types!=null && types.size()!=0){
            AREA_TYPE = new int[types.size()];
            AREA_NAME = new String[types.size()];
            for(int i =0;i<types.size();i++){
                AREA_TYPE[i] = types.get(i).getId();
                AREA_NAME[i] = types.get(i).getDesc();
            }
        }
    }

    public enum SortType{
        DISTANCE_NEAR_TO_FAR,
        PRICE_HIGH_TO_LOW,
        PRICE_LOW_TO_HIGH
    }
}
