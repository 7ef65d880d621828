/*
 * Mutable box for one reqUserGetRegionOrderInfo, letting a callee hand it back through an
 * argument.
 */
package iShare;

public final class reqUserGetRegionOrderInfoHolder {
    public reqUserGetRegionOrderInfo value;

    public reqUserGetRegionOrderInfoHolder() {
    }

    public reqUserGetRegionOrderInfoHolder(reqUserGetRegionOrderInfo value) {
        this.value = value;
    }
}
