package iShare;

/**
 * This class implements a holder for a 'poirsqOrderSaveOrSubmit' value.
 */
public final class poirsqOrderSaveOrSubmitHolder {
    /**
     * Lets a callee return a result through a parameter. The value stays null until assigned.
     */
    public poirsqOrderSaveOrSubmitHolder() {
    }

    public poirsqOrderSaveOrSubmitHolder(poirsqOrderSaveOrSubmit value) {
        this.value = value;
    }

    public poirsqOrderSaveOrSubmit value;
}
