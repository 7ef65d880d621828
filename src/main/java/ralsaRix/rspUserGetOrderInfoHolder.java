/*
 * Boxes one rspUserGetOrderInfo reference in a public field that callers can reassign freely.
 */
package ralsaRix;

public final class rspUserGetOrderInfoHolder {
    public rspUserGetOrderInfo value;

    public rspUserGetOrderInfoHolder() {
    }

    public rspUserGetOrderInfoHolder(rspUserGetOrderInfo value) {
        this.value = value;
    }
}
