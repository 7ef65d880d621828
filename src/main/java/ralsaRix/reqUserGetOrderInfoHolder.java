/*
 * Mutable box whose value field carries a reqUserGetOrderInfo request into a call and back out.
 */
package ralsaRix;

public final class reqUserGetOrderInfoHolder {

    public reqUserGetOrderInfoHolder() {
    }

    public reqUserGetOrderInfoHolder(reqUserGetOrderInfo value) {
        this.value = value;
    }
    public reqUserGetOrderInfo value;
}
