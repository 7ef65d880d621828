/*
 * Mutable box for one packetreqSubmitedOrderDetail; value stays null unless given to the
 * constructor.
 */
package ralsaRix;

public final class packetreqSubmitedOrderDetailHolder {
    public packetreqSubmitedOrderDetail value;

    public packetreqSubmitedOrderDetailHolder() {
    }

    public packetreqSubmitedOrderDetailHolder(packetreqSubmitedOrderDetail value) {
    	this.value = value;
    }
}
