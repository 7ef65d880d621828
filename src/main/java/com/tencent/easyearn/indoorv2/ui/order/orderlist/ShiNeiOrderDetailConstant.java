/*
 * Integer codes for order detail states, running from -1 (unknown) to 4 (appealing).
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist;

public interface ShiNeiOrderDetailConstant {
	final static int ID_UNKNOWN = -1;
	final static int ID_VALID = 1;
	final static int ID_INVALID=2;
	final static int ID_OTHER=3;
	final static int ID_APPEALING = 4;
}
