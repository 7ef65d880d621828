/*
 * Enum-style pair ONE_WAY (0) and TWO_WAY (1); convert maps an int value or an exact name to its
 * constant, or returns null if none matches.
 */
package iShare;

import java.io.Serializable;

public final class COLLECT_TYPE implements Serializable {

    /**
     * These serve as both the array index and the value in the constructor calls, so they must
     * stay 0 and 1 within the two-slot array.
     */
    public static final int _ONE_WAY = 0;
    public static final int _TWO_WAY = 1;

    public static COLLECT_TYPE convert(int value) {
        int i = 0;
        for (i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    public static COLLECT_TYPE convert(String name) {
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
	 * Storing this into values at index is what lets convert find the constant.
	 */
	private COLLECT_TYPE(int index, int value, String description) {
		this.description = description;
		this.value = value;
		values[index] = this;
	}

    private String description = "";
    private int value = 0;
    /**
     * Placed ahead of the constants because static fields initialize from top to bottom and the
     * constructors write into this array.
     */
    private static COLLECT_TYPE[] values = new COLLECT_TYPE[2];
    public static final COLLECT_TYPE ONE_WAY = new COLLECT_TYPE(_ONE_WAY, 0, "ONE_WAY");
    public static final COLLECT_TYPE TWO_WAY = new COLLECT_TYPE(_TWO_WAY, 1, "TWO_WAY");
}
