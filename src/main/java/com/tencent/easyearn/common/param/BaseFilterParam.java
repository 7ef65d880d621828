/*
 * Holds the shared filter state for task lists, plus a small cache kept in preferences. Static
 * helpers save the walk and route filter lists as JSON strings through PreferenceDao and read them
 * back as Type lists. They also keep a timestamp that isFilterTimeValid uses to allow a refresh at
 * most once per minute while both lists are stored. Each instance carries a sort order, a price
 * range, an ownership task type and a data maximum price.
 */
package com.tencent.easyearn.common.param;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.tencent.easyearn.common.logic.dao.PreferenceDao;
import com.tencent.easyearn.common.param.bean.Type;
import com.tencent.easyearn.common.util.JsonUtil;

import iShare.PriceRegion;
import iShare.SORT_TYPE;
import iShare.sourceType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseFilterParam implements Serializable {

    /**
     * Task type codes stored in mOwnerShip; TASK_ALL (-1) is also the ownership a new instance
     * starts with.
     */
    public static class TaskType {

        // all
        public static final int TASK_ALL = -1;
        // 普通任务:normal task
        public static final int TASK_NORMAL  = 0;
        // 独享任务:单独任务
        public static final int TASK_EXCLUSIVE = 1;
        // 急速任务
        public static final int TASK_URGENCEY = 2;
        // 抢任务
        public static final int TASK_CAN_ACCEPT = 3;
        // 不限等级独享
        public static final int TASK_LEVEL_EXCLUSIVE = 4;
        // 打赏任务
        public static final int TASK_AWARD = 5;
    }

    public static final String WALK_FILTER_KEY = "WalkFilter";
    public static final String ROUTE_FILTER_KEY = "RouteFilter";

    /**
     * Minimum gap in milliseconds, 60 000, between two true results of isFilterTimeValid.
     */
    private static final long VALIDE_TIME_INTEVAl = 60 * 1000;
    public static final String FILTER_TIME_KEY = "filter_time_key";

    // 索引 -> 任务类型
    public static ArrayMap<Integer, Integer> mTaskType = new ArrayMap<Integer, Integer>();

    static {
        // Keys are list positions and values are task types, so the pairs are not in numeric
        // order: position 1 holds the urgent type (2) and position 4 holds the exclusive type (1).
        mTaskType.put(TaskType.TASK_NORMAL, TaskType.TASK_ALL);
        mTaskType.put(TaskType.TASK_EXCLUSIVE, TaskType.TASK_URGENCEY);
        mTaskType.put(TaskType.TASK_URGENCEY, TaskType.TASK_CAN_ACCEPT);
        mTaskType.put(TaskType.TASK_CAN_ACCEPT, TaskType.TASK_LEVEL_EXCLUSIVE);
        mTaskType.put(TaskType.TASK_LEVEL_EXCLUSIVE, TaskType.TASK_EXCLUSIVE);
        mTaskType.put(TaskType.TASK_AWARD, TaskType.TASK_AWARD);
    }

    public static void saveWalkFilterData(List<sourceType> data) {
        updateWalkFilterData(JsonUtil.objectToJson(data));
    }

    /**
     * Empty or null strings are ignored, so this method can never clear a value stored earlier.
     */
    public static void updateWalkFilterData(String data) {
        if (!TextUtils.isEmpty(data)) {
            PreferenceDao.getInstance().putString(WALK_FILTER_KEY, data);
        }
    }

    public static void saveRouteFilterData(List<sourceType> data) {
        updateRouteFilterData(JsonUtil.objectToJson(data));
    }

    public static void updateRouteFilterData(String data) {
        if (!TextUtils.isEmpty(data)) {
            PreferenceDao.getInstance().putString(ROUTE_FILTER_KEY, data);
        }
    }

    public static String getWalkFilterData() {
        return PreferenceDao.getInstance().getString(WALK_FILTER_KEY, "");
    }

    public static String getRouteFilterData() {
        return PreferenceDao.getInstance().getString(ROUTE_FILTER_KEY, "");
    }

    public static long getFilterTime() {
        return PreferenceDao.getInstance().getLong(FILTER_TIME_KEY, 0L);
    }

    public static void updateFilterTime(long time) {
        // Zero or negative times are dropped and the old timestamp stays.
        if (time > 0) {
            PreferenceDao.getInstance().putLong(FILTER_TIME_KEY, time);
        }
    }

    /**
     * Decides whether filters may be refreshed, and each true answer stores the current time as
     * the new start of the one-minute window, so a second call right after returns false.
     */
    public static boolean isFilterTimeValid() {
        // While either stored list is empty the answer is always true. Example: both lists are
        // stored, the last time is 100 000 ms and now is 130 000 ms, giving 30 000, which is not
        // above 60 000, so false; at 161 000 ms the gap is 61 000 and the call returns true.
        if (!TextUtils.isEmpty(getRouteFilterData()) && !TextUtils.isEmpty(getWalkFilterData())) {
            long time = System.currentTimeMillis() - getFilterTime();
            if (time > VALIDE_TIME_INTEVAl) {
                updateFilterTime(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        } else {
            updateFilterTime(System.currentTimeMillis());
            return true;
        }
    }

    /**
     * Parses the stored walk JSON into sourceType items and turns each into a Type of its number
     * and name. No stored data, or a null or empty parse, gives an empty list, never null.
     */
    public static List<Type> convertWalkFilterMap() {
        List<Type> walkTypes = new ArrayList<Type>();
        if (!TextUtils.isEmpty(getWalkFilterData())) {
            List<sourceType> list = (List<sourceType>) JsonUtil.jsonToObject(getWalkFilterData(),
                    new TypeToken<List<sourceType>>() {
                    }.getType());
            if (list != null && !list.isEmpty()) {
                for (sourceType st : list) {
                    walkTypes.add(new Type(st.type_num, st.type_name));
                }
            }
        }
        return walkTypes;
    }

    /**
     * Works like convertWalkFilterMap, but on the stored route list.
     */
    public static List<Type> convertRouteFilterMap() {
        List<Type> types = new ArrayList<Type>();
        if (!TextUtils.isEmpty(getRouteFilterData())) {
            List<sourceType> list = (List<sourceType>) JsonUtil.jsonToObject(getRouteFilterData(),
                    new TypeToken<List<sourceType>>() {
                    }.getType());
            if (list != null && !list.isEmpty()) {
                for (sourceType st : list) {
                    types.add(new Type(st.type_num, st.type_name));
                }
            }
        }
        return types;
    }

    // 排序类型
    private SORT_TYPE sort = SORT_TYPE.SORT_NO;
    /**
     * 价格区间
     */
    private PriceRegion mPriceRegion = new PriceRegion();
    /**
     * 归属（任务类型），-1 表示全部
     */
    private int mOwnerShip = -1;

    /**
     * Starts at -1 and changes only through setDataMaxPrice.
     */
    private double mDataMaxPrice = -1;

    public SORT_TYPE getSort() {
        return sort;
    }

    public void setSort(SORT_TYPE sort) {
        this.sort = sort;
    }

    /**
     * Writes into the current PriceRegion object in place, so anyone holding the result of
     * getPriceRegion sees the change.
     */
    public void setPriceRegion(double minPrice, double maxPrice) {
        mPriceRegion.max_price = maxPrice;
        mPriceRegion.min_price = minPrice;
    }

    public double getDataMaxPrice() {
        return mDataMaxPrice;
    }

    public void setDataMaxPrice(double dataMaxPrice) {
        this.mDataMaxPrice = dataMaxPrice;
    }

    public void setOwnShip(int ownShip) {
        this.mOwnerShip = ownShip;
    }

    public int getOwnerShip() {
        return mOwnerShip;
    }

    /**
     * 获取归属的index
     */
    public int getOwnerShipIndex() {
        // Reverse lookup in mTaskType: ownership 1 (exclusive) finds position 4. The Integer value
        // is unboxed for the comparison.
        for (Map.Entry<Integer, Integer> map : mTaskType.entrySet()) {
            if (map.getValue() == mOwnerShip) {
                return map.getKey();
            }
        }
        // An ownership with no match falls back to position 0, the position of TASK_ALL.
        return 0;
    }

    /**
     * Returns the live object, not a copy.
     */
    public PriceRegion getPriceRegion() {
        return mPriceRegion;
    }

    /**
     * Keeps the given object itself, so later changes the caller makes to it show up here.
     */
    public void setPriceRegion(PriceRegion priceRegion) {
        this.mPriceRegion = priceRegion;
    }
}
