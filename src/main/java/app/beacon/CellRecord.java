/*
 * Immutable upload form of a cell, with the radio type as an int rather than CellInfo's enum.
 */
package app.beacon;

/**
 * A cell as the collector uploads it.
 */
public final class CellRecord {
    public final long cellId;
    public final int lac;
    public final int mcc;
    public final int signal;
    public final int mnc;
    public final int radioType;

    /**
     * The argument order puts signal before mnc, so callers must pass them in exactly this order.
     */
    public CellRecord(long cellId, int lac, int mcc, int signal, int mnc, int radioType) {
        this.cellId = cellId;
        this.lac = lac;
        this.mcc = mcc;
        this.signal = signal;
        this.mnc = mnc;
        this.radioType = radioType;
    }
}
