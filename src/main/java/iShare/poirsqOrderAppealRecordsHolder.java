package iShare;

/**
 * This class implements a holder for a 'poirsqOrderAppealRecords' value.
 */
public final class poirsqOrderAppealRecordsHolder {
    /**
     * Lets a callee return a struct through a parameter. The value stays null until assigned.
     */
    public poirsqOrderAppealRecordsHolder() {
    }

    public poirsqOrderAppealRecordsHolder(poirsqOrderAppealRecords value) {
        this.value = value;
    }

    public poirsqOrderAppealRecords value;
}
