/*
 * Mutable wrapper around one order-list response, so a call can pass it as an in/out value.
 */
package ralsaRix;

/**
 * 用户订单列表
 */
public final class poirsqUserOrderListHolder {
    public poirsqUserOrderListHolder() {
    }

    public poirsqUserOrderList value;

    public poirsqUserOrderListHolder(poirsqUserOrderList value) {
        this.value = value;
    }
}
