/*
 * Boxes one shineireqOrderDetail reference in a public field, null unless given.
 */
package ralsaRix;

public final class shineireqOrderDetailHolder {
    public shineireqOrderDetail value;

    public shineireqOrderDetailHolder() {
    }

    public shineireqOrderDetailHolder(shineireqOrderDetail _v) {
        this.value = _v;
    }
}
