/*
 * Holds a user's task-list choices as int codes (a sort type, a price band and a distance band)
 * and turns the two bands into the FilterItems object sent with a task query. It is Serializable
 * so TaskFilterManager can put it in a Bundle. By default it sorts by distance ascending and
 * filters on neither price nor distance.
 */
package com.tencent.easyearn.route.logic.task;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;

import java.io.Serializable;

/**
 * 筛选过滤的条件
 */
public class FilterCondition implements Serializable {

    /**
     * Sort codes for sortType; getFilterItems does not read sortType, so sorting is only reachable
     * through getSortType.
     */
    public static final int SORT_DISTANCE_UP = 1;
    public static final int SORT_PRICE_DOWN = 2;
    public static final int SORT_PRICE_UP = 3;

    /**
     * Price band codes; DEFAULT turns price filtering off, the other three each pick a fixed start
     * and end in getFilterItems.
     */
    public static final int FILTER_PRICE_DEFAULT = 0;
    public static final int FILTER_PRICE_LOW = 1;
    public static final int FILTER_PRICE_MIDDLE = 2;
    public static final int FILTER_PRICE_HIGH = 3;

    /**
     * Distance band codes; DEFAULT turns distance filtering off, the other three each pick an
     * upper bound.
     */
    public static final int FILTER_DISTANCE_DEFAULT = 0;
    public static final int FILTER_DISTANCE_NEAR = 1;
    public static final int FILTER_DISTANCE_MIDDLE = 2;
    public static final int FILTER_DISTANCE_FAR = 3;

    private int sortType = SORT_DISTANCE_UP;
    private int price = FILTER_PRICE_DEFAULT;
    private int distance = FILTER_DISTANCE_DEFAULT;

    public int getDistance() {
        return this.distance;
    }

    /**
     * Maps the price and distance codes to bounds. For example, price MIDDLE and distance NEAR
     * give price 50 to 100 and distance 0 to 1. A code matching no case takes the default branch,
     * which leaves the flag true and the bounds at 0.
     */
    public FilterItems getFilterItems() {
        boolean bFilterPrice = true;
        boolean bFilterDisc = true;
        FilterItemDis filterDis;
        FilterItemPrice filterPrice;
        int start = 0, end = 0;
        int disEnd = 0;
        switch (getPrice()) {
            case FILTER_PRICE_DEFAULT:
                bFilterPrice = false;
                break;
            case FILTER_PRICE_LOW:
                start = 0;
                end = 50;
                break;
            case FILTER_PRICE_MIDDLE:
                start = 50;
                end = 100;
                break;
            case FILTER_PRICE_HIGH:
                start = 100;
                // HIGH has only a lower bound of 100; the end is set to -1 rather than a number.
                end = -1;
                break;
            default:
                break;
        }
        switch (getDistance()) {
            case FILTER_DISTANCE_DEFAULT:
                bFilterDisc = false;
                break;
            case FILTER_DISTANCE_NEAR:
                disEnd = 1;
                break;
            case FILTER_DISTANCE_MIDDLE:
                disEnd = 5;
                break;
            case FILTER_DISTANCE_FAR:
                disEnd = 20;
                break;
            default:
                break;
        }

        filterPrice = new FilterItemPrice(bFilterPrice, start, end);
        // The distance range always starts at 0; only its end varies with the band.
        filterDis = new FilterItemDis(bFilterDisc, 0, disEnd);

        return new FilterItems(filterDis, filterPrice);
    }

    public int getPrice() {
        return this.price;
    }

    public int getSortType() {
        return this.sortType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
