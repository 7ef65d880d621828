/*
 * Holds the identifiers and signal of a cell, plus a list of neighbouring cells of the same type.
 */
package app.beacon;

import java.util.ArrayList;
import java.util.List;

/**
 * The serving cell and its neighbours.
 */
public final class CellInfo {
    public enum RadioType {
        GSM, CDMA, WCDMA, LTE, NR
    }

    public long cellId;
    public int lac;
    public int mcc;
    public int mnc;
    public int signal;
    public int level;
    /**
     * Stays GSM until a caller sets another type.
     */
    public RadioType radioType = RadioType.GSM;
    private final List<CellInfo> neighborCells = new ArrayList<>();

    /**
     * Both accessors return the same live list, so callers add neighbours by mutating it directly.
     */
    public List<CellInfo> getNeighbors() {
        return neighborCells;
    }

    public List<CellInfo> neighbors() {
        return neighborCells;
    }
}
