/*
 * Enum-style set of four distance options with values 0–3; convert resolves an int value or an
 * exact name to its constant and returns null for anything else.
 */
package iShare;

import java.io.Serializable;

public final class DISTANCE_TYPE implements Serializable {

    /**
     * These values are also the array indexes in the constructor calls, so they must stay distinct
     * and within 0–3.
     */
    public static final int _DISTANCE_ALL = 0;
    public static final int _DISTINCT_1 = 1;
    public static final int _DISTINCT_5 = 2;
    public static final int _DISTINCT_80 = 3;

    /**
     * For example, convert(2) checks indexes 0 and 1 and returns DISTINCT_5 at index 2, while
     * convert(4) returns null.
     */
    public static DISTANCE_TYPE convert(int value) {
        int i = 0;
        for (i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    public static DISTANCE_TYPE convert(String name) {
        int i = 0;
        for (i = 0; i < values.length; i++) {
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        return null;
    }

    public int value() {
        return value;
    }

    public String toString() {
        return description;
    }

	/**
	 * Stores this into values at index; an index of 4 or more would throw
	 * ArrayIndexOutOfBoundsException during class initialization.
	 */
	private DISTANCE_TYPE(int index, int value, String description) {
		this.description = description;
		this.value = value;
		values[index] = this;
	}

    private String description = "";
    private int value = 0;
    /**
     * Must come before the constants, because static initializers run from top to bottom and the
     * constructors need this array.
     */
    private static DISTANCE_TYPE[] values = new DISTANCE_TYPE[4];
    public static final DISTANCE_TYPE DISTANCE_ALL = new DISTANCE_TYPE(_DISTANCE_ALL, 0, "DISTANCE_ALL");
    public static final DISTANCE_TYPE DISTINCT_1 = new DISTANCE_TYPE(_DISTINCT_1, 1, "DISTINCT_1");
    public static final DISTANCE_TYPE DISTINCT_5 = new DISTANCE_TYPE(_DISTINCT_5, 2, "DISTINCT_5");
    public static final DISTANCE_TYPE DISTINCT_80 = new DISTANCE_TYPE(_DISTINCT_80, 3, "DISTINCT_80");
}
