package iShare;

/**
 * This class implements a holder for a 'poirsqOrderInfo' value.
 */
public final class poirsqOrderInfoHolder {
    /**
     * Lets a callee return an order struct through a parameter. The value stays null until
     * assigned.
     */
    public poirsqOrderInfoHolder() {
    }

    public poirsqOrderInfoHolder(poirsqOrderInfo value) {
        this.value = value;
    }

    public poirsqOrderInfo value;
}
