/*
 * Wraps one ridePoiRsqOrderInfo in a public mutable field so that an order can be passed by
 * reference.
 */
package ralsaRix;

public final class ridePoiRsqOrderInfoHolder {

	public ridePoiRsqOrderInfo value;

	public ridePoiRsqOrderInfoHolder() {
	}

	public ridePoiRsqOrderInfoHolder(ridePoiRsqOrderInfo value) {
		this.value = value;
	}
}
