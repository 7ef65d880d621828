/*
 * Holds one price choice and one distance choice for filtering tasks, both NONE by default, and
 * turns them into an iShare FilterItems request object. The setters change the choices.
 * buildFilterItems reads them on every call and builds fresh FilterItemDis and FilterItemPrice
 * objects, so later setter calls do not affect objects already built.
 */
package com.tencent.easyearn.route.ui.component.filter;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;

public class FilterBean {
    //价格

    public enum PRICE {
        NONE,
        PRICE_0_50,
        PRICE_50_100,
        PRICE_100_PLUS
    }

    //距离
    public enum DISTANCE {
        NONE,
        DISTANCE_0_50,
        DISTANCE_50_100,
        DISTANCE_100_PLUS
    }

    private PRICE price = PRICE.NONE;
    private DISTANCE distance = DISTANCE.NONE;

    /**
     * NONE yields a disabled item with no range set. Each other value yields an enabled item with
     * a fixed start and end; for example, PRICE_50_100 gives start 50 and end 100. A null choice
     * makes the switch throw NullPointerException.
     */
    public FilterItems buildFilterItems() {
        // distance
        FilterItemDis dis = new FilterItemDis();
        switch (distance) {
            case NONE:
                dis.setEnabled(false);
                break;
            // Every distance range starts at 0, and the end grows 1, 5, 20 across the three
            // enabled cases.
            case DISTANCE_0_50:
                dis.setEnabled(true);
                dis.setStart(0);
                dis.setEnd(1);
                break;
            case DISTANCE_50_100:
                dis.setEnabled(true);
                dis.setStart(0);
                dis.setEnd(5);
                break;
            case DISTANCE_100_PLUS:
                dis.setEnabled(true);
                dis.setStart(0);
                dis.setEnd(20);
                break;
        }

        //price
        FilterItemPrice pricer = new FilterItemPrice();
        switch (price) {
            case NONE:
                pricer.setEnabled(false);
                break;
            case PRICE_0_50:
                pricer.setEnabled(true);
                pricer.setStart(0);
                pricer.setEnd(50);
                break;
            case PRICE_50_100:
                pricer.setEnabled(true);
                pricer.setStart(50);
                pricer.setEnd(100);
                break;
            case PRICE_100_PLUS:
                pricer.setEnabled(true);
                pricer.setStart(100);
                pricer.setEnd(10000);
                break;
        }
        FilterItems filterItems = new FilterItems(dis, pricer);
        return filterItems;
    }

    public void setDistance(DISTANCE distance) {
        this.distance = distance;
    }

    public void setPrice(PRICE price) {
        this.price = price;
    }


    public PRICE getPrice() {
        return price;
    }

    public DISTANCE getDistance() {
        return distance;
    }

}
