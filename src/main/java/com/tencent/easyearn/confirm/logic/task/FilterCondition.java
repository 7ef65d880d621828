/*
 * Holds a sort order plus a distance level and a price level, and turns the two levels into an
 * iShare FilterItems request object. getFilterItems maps price levels onto bands taken from
 * ConfigDao's price array and distance levels onto fixed maximums. Each filter carries a flag that
 * says whether it applies. The class is Serializable because TaskFilterManager puts it into a
 * Bundle with putSerializable.
 */
package com.tencent.easyearn.confirm.logic.task;

import com.tencent.easyearn.common.logic.dao.ConfigDao;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;

import java.io.Serializable;

public class FilterCondition implements Serializable {

    /**
     * SORT_DISTANCE_UP 距离从小到大<p>
     * SORT_PRICE_DOWN 价格从高到低<p>
     * SORT_PRICE_UP 价格从低到高
     */
    public final static int SORT_DISTANCE_UP = 1;
    public final static int SORT_PRICE_DOWN = 2;
    public final static int SORT_PRICE_UP = 3;

    public final static int FILTER_DISTANCE_DEFAULT= 0;
    public final static int FILTER_DISTANCE_NEAR= 1;
    public final static int FILTER_DISTANCE_MIDDLE = 2;
    public final static int FILTER_DISTANCE_FAR = 3;

    public final static int FILTER_PRICE_DEFAULT = 0;
    public final static int FILTER_PRICE_LOW = 1;
    public final static int FILTER_PRICE_MIDDLE = 2;
    public final static int FILTER_PRICE_HIGH = 3;

    private int sortType;
    private int price;
    private int distance;

    /**
     * Defaults: nearest first, with no price or distance filter.
     */
    public FilterCondition(){
        sortType = SORT_DISTANCE_UP;
        price = FILTER_PRICE_DEFAULT;
        distance = FILTER_DISTANCE_DEFAULT;
    }

    public int getDistance() {
        return distance;
    }

    public FilterItems getFilterItems(){

        int disMin = 0;int disMax = 0;
        int priceMin = 0;int priceMax = 0;
        // Each flag marks whether its filter is active; while a flag is false, that filter's min
        // and max stay 0.
        boolean priceFilterDown = false;
        boolean disFilterDown = false;

        switch (getPrice()){
            case FILTER_PRICE_DEFAULT:
                priceFilterDown = false;
                break;
            case FILTER_PRICE_LOW:
                priceFilterDown = true;
                // Bands come from consecutive entries of the configured array. For example, with
                // prices {10, 50, 100}: low is 10 to 50, middle is 50 to 100, high is 100 upward.
                // The array needs at least three entries or the middle and high levels throw.
                priceMin = ConfigDao.getInstance().getPrices()[0];
                priceMax = ConfigDao.getInstance().getPrices()[1];
                break;
            case FILTER_PRICE_MIDDLE:
                priceFilterDown = true;
                priceMin = ConfigDao.getInstance().getPrices()[1];
                priceMax = ConfigDao.getInstance().getPrices()[2];
                break;
            case FILTER_PRICE_HIGH:
                priceFilterDown = true;
                priceMin = ConfigDao.getInstance().getPrices()[2];
                // -1 is sent as the upper bound of the open-ended high band.
                priceMax = -1;
                break;
            // An unknown level turns the filter on, with min and max both 0.
            default:
                priceFilterDown = true;
                break;
        }

        switch (getDistance()){
            case FILTER_DISTANCE_NEAR:
                disFilterDown = true;
                // Distance levels set only a maximum (1, 5 or 80); disMin stays 0 in every case.
                disMax = 1;
                break;
            case FILTER_DISTANCE_MIDDLE:
                disFilterDown = true;
                disMax = 5;
                break;
            case FILTER_DISTANCE_DEFAULT:
                disFilterDown = false;
                break;
            case FILTER_DISTANCE_FAR:
                disFilterDown = true;
                disMax = 80;
                break;
            default:
                disFilterDown = true;
                break;
        }

        FilterItems filterItems = new FilterItems(new FilterItemDis(disFilterDown,disMin,disMax),
                new FilterItemPrice(priceFilterDown,priceMin,priceMax));
        return filterItems;
    }

    public int getPrice() {
        return price;
    }

    public int getSortType() {
        return sortType;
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
