/*
 * Holds the chosen distance and price buckets and turns them into a FilterItems request object.
 * NONE disables the matching item. Each distance bucket starts at 0 and has a fixed end. Price
 * bounds are taken from the first three entries of ConfigDao's price array, and the top bucket has
 * a fixed upper bound.
 */
package com.tencent.easyearn.confirm.ui.component.filter;

import com.tencent.easyearn.common.logic.dao.ConfigDao;

import iShare.FilterItemDis;
import iShare.FilterItemPrice;
import iShare.FilterItems;

public class FilterBean {

	public enum DISTANCE {
		NONE, DISTANCE_0_50, DISTANCE_50_100, DISTANCE_100_PLUS
	}

	public enum PRICE {
		NONE, PRICE_0_100, PRICE_100_500, PRICE_500_PLUS
	}

	private PRICE price = PRICE.NONE;

	private DISTANCE distance = DISTANCE.NONE;

	public FilterItems buildFilterItems() {
		FilterItemDis fd = new FilterItemDis();
		// Switching on a null enum throws NullPointerException, so setDistance and setPrice must
		// not be given null.
		switch (distance) {
		case NONE:
			fd.setEnabled(false);
			break;
		case DISTANCE_0_50:
			fd.setEnabled(true);
			// Every distance bucket starts at 0, so the ranges nest: DISTANCE_50_100 gives 0 to 5,
			// not 5 to something.
			fd.setStart(0);
			fd.setEnd(1);
			break;
		case DISTANCE_50_100:
			fd.setEnabled(true);
			fd.setStart(0);
			fd.setEnd(5);
			break;
		case DISTANCE_100_PLUS:
			fd.setEnabled(true);
			fd.setStart(0);
			fd.setEnd(20);
			break;
		}

		FilterItemPrice fp = new FilterItemPrice();
		switch (price) {
		case NONE:
			fp.setEnabled(false);
			break;
		case PRICE_0_100:
			fp.setEnabled(true);
			// Requires getPrices to return at least three values, since indexes 0 to 2 are read.
			fp.setStart(ConfigDao.getInstance().getPrices()[0]);
			fp.setEnd(ConfigDao.getInstance().getPrices()[1]);
			break;
		case PRICE_100_500:
			fp.setEnabled(true);
			fp.setStart(ConfigDao.getInstance().getPrices()[1]);
			fp.setEnd(ConfigDao.getInstance().getPrices()[2]);
			break;
		case PRICE_500_PLUS:
			fp.setEnabled(true);
			fp.setStart(ConfigDao.getInstance().getPrices()[2]);
			// The top bucket has no configured maximum, so a fixed large end value is used.
			fp.setEnd(100000);
			break;
		}

		return new FilterItems(fd, fp);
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
