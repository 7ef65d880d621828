/*
 * Boxes one shineireqUserLockOrderList reference in a public field, null unless passed to the
 * constructor.
 */
package ralsaRix;

public final class shineireqUserLockOrderListHolder {
    public shineireqUserLockOrderList value;

    public shineireqUserLockOrderListHolder() {
    }

    public shineireqUserLockOrderListHolder(shineireqUserLockOrderList _v) {
        this.value = _v;
    }
}
