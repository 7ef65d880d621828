/*
 * Holds the user's choices for filtering confirmation tasks, alongside the ownership and price
 * region inherited from BaseFilterParam, and turns them into a Pkg.FilterItems message. Setters,
 * addTaskContent and setTaskContent fill the state. buildFilterParams reads that state together
 * with the inherited price region and the ownership value normalized by getOwnerShip. copy and
 * isFilterSelected read the same state. getTaskList returns the live list, so changing what it
 * returns changes this bean.
 */
package com.tencent.easyearn.newlyroute.ui.component.filter;

import com.tencent.easyearn.common.param.BaseFilterParam;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;

import telbelio.Pkg;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认单筛选过滤对象
 */
public class FilterBean extends BaseFilterParam {

    public static final String TAG = FilterBean.class.getSimpleName();

    public PRICE getPrice() {
        return price;
    }

    public void setPrice(PRICE price) {
        this.price = price;
    }

    public DISTANCE getDistance() {
        return distance;
    }

    public void setDistance(DISTANCE distance) {
        this.distance = distance;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public List<Integer> getTaskList() {
        return taskList;
    }

    /**
     * Appends without checking for duplicates, so adding the same id twice sends it twice.
     */
    public void addTaskContent(int taskContent) {
        this.taskList.add(taskContent);
    }

    /**
     * Appends to the current ids instead of replacing them; an empty list leaves them unchanged.
     */
    public void setTaskContent(List<Integer> taskList) {
        if (!ListUtil.isEmpty(taskList)) {
            this.taskList.addAll(taskList);
        }
    }

    /**
     * Price, distance and type start at NONE and the id list starts empty.
     */
    private PRICE price = PRICE.NONE;
    private DISTANCE distance = DISTANCE.NONE;
    private TYPE type = TYPE.NONE;
    private List<Integer> taskList = new ArrayList<>();

    public enum DISTANCE {
        NONE, DISTANCE_0_50, DISTANCE_50_100, DISTANCE_100_PLUS  //距离为零[0,50],[50,100]，100以上
    }

    public enum PRICE {
        NONE, PRICE_0_100, PRICE_100_500, PRICE_500_PLUS  //价格为零[0,100],[100,500]，500以上
    }

    public enum TYPE {
        NONE, TYPE_NEWLY_CONFIRM, TYPE_CONFIRM//已确认新条,确认单
    }

    /**
     * 构建过滤器参数
     */
    public Pkg.FilterItems buildFilterParams() {
        Pkg.FilterItems.Builder filteritems = Pkg.FilterItems.newBuilder();
        /**
         * 更新筛选参数
         */
        Pkg.FilterItems.FilterItemPrice.Builder filterItemPrice =
                Pkg.FilterItems.FilterItemPrice.newBuilder();
        // Start and end come straight from the inherited price region, cast to int for the
        // message.
        filterItemPrice.setStart((int) getPriceRegion().min_price);
        filterItemPrice.setEnd((int) getPriceRegion().max_price);
        // The price item is enabled only when the region's minimum is zero or more; a negative
        // minimum sends it disabled, still carrying the cast bounds.
        if (getPriceRegion().min_price >= 0) {
            filterItemPrice.setEnabled(true);
        } else {
            filterItemPrice.setEnabled(false);
        }
        Pkg.FilterItems.FilterItemTaskType.Builder filterItemTaskType =
                Pkg.FilterItems.FilterItemTaskType.newBuilder();
        // This single-type item is always sent disabled and carries the normalized ownership value
        // as its type.
        filterItemTaskType.setEnabled(false);
        filterItemTaskType.setTaskType(getOwnerShip());
        Pkg.FilterItems.FilterItemTaskTypes.Builder filterItemTaskTypes =
                Pkg.FilterItems.FilterItemTaskTypes.newBuilder();
        // The multi-type item is enabled exactly when at least one id was added; the ids are
        // attached either way, so an empty list gives a disabled item with no ids.
        if (taskList.isEmpty()) {
            filterItemTaskTypes.setEnabled(false);
        } else {
            filterItemTaskTypes.setEnabled(true);
        }
        filterItemTaskTypes.addAllTaskTypes(taskList);
        Pkg.FilterItems.FilterItemDis.Builder filterItemDis =
                Pkg.FilterItems.FilterItemDis.newBuilder();
        // Distance is always sent disabled with a 0 to 0 range, whatever the distance field holds.
        filterItemDis.setEnabled(false);
        filterItemDis.setStart(0);
        filterItemDis.setEnd(0);
        Pkg.FilterItems.FilterItemOwnership.Builder filterItemOwnership =
                Pkg.FilterItems.FilterItemOwnership.newBuilder();
        // Ownership is always enabled, and getOwnerShip has already mapped unknown codes to 0.
        filterItemOwnership.setEnabled(true);
        filterItemOwnership.setOwnership(getOwnerShip());
        Pkg.FilterItems items = filteritems.setFilterItemPrice(filterItemPrice)
                .setFilterItemType(filterItemTaskType)
                .setFilterItemTypes(filterItemTaskTypes)
                .setFilterItemDis(filterItemDis)
                .setFilterItemOwnership(filterItemOwnership)
                .build();
        // Logs the finished message as JSON at debug level before returning it.
        LogUtils.d(TAG, JsonUtil.objectToJson(items));
        return items;
    }

    /**
     * 获取一级任务类型ID
     */
    @Override
    public int getOwnerShip() {
        // Passes 1 through 5 unchanged and maps -1 or any other code to 0, so 7 becomes 0 and 3
        // stays 3; callers only ever see 0 to 5.
        int ownerShip = super.getOwnerShip();
        if (ownerShip == -1) {
            return 0;
        } else if (ownerShip == 1) {
            return 1;
        } else if (ownerShip == 3) {
            return 3;
        } else if (ownerShip == 4) {
            return 4;
        } else if (ownerShip == 2) {
            return 2;
        } else if (ownerShip == 5) {
            return 5;
        } else {
            return 0;
        }
    }

    /**
     * The ownership is copied through the normalizing getter, so a stored -1 becomes 0 in the
     * copy; type is not set, so the copy keeps NONE.
     */
    public FilterBean copy() {
        FilterBean bean = new FilterBean();
        bean.setPrice(this.price);
        bean.setOwnShip(this.getOwnerShip());
        bean.setDistance(this.getDistance());
        bean.setDataMaxPrice(this.getDataMaxPrice());
        bean.setPriceRegion(this.getPriceRegion());
        bean.getTaskList().addAll(this.getTaskList());
        return bean;
    }

    /**
     * True when ownership is nonzero, at least one id was added, or the price region's max is
     * above 0; for example ownership -1, no ids and max 0 gives false.
     */
    public boolean isFilterSelected() {
        return getOwnerShip() != 0 || !getTaskList().isEmpty() || getPriceRegion()
                .max_price > 0;
    }
}
