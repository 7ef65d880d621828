/*
 * Enum-style pair of result codes: each constant carries an int value and a name, and convert maps
 * an int or a name back to the constant, returning null when nothing matches.
 */
package iShare;

import java.io.Serializable;

public final class ActiveReturnCode implements Serializable {

    /**
     * These int constants also serve as array indexes in the constructor calls below, so they must
     * stay 0 and 1.
     */
    public static final int _ACTIVE_RET_SUCCESS = 0;
    public static final int _ACTIVE_RET_FAIL = 1;

    public static ActiveReturnCode convert(int value) {
        int i = 0;
        for (i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    public static ActiveReturnCode convert(String name) {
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
	 * Registers itself in values at the given index; a second constant with the same index would
	 * overwrite the first.
	 */
	private ActiveReturnCode(int index, int value, String description) {
		this.description = description;
		this.value = value;
		values[index] = this;
	}

    private String description = "";
    private int value = 0;
    /**
     * Must be declared before the constants, because static initializers run in textual order and
     * their constructors store into this array. Its length of 2 caps the number of constants.
     */
    private static ActiveReturnCode[] values = new ActiveReturnCode[2];
    public static final ActiveReturnCode ACTIVE_RET_SUCCESS = new ActiveReturnCode(_ACTIVE_RET_SUCCESS, 0, "ACTIVE_RET_SUCCESS");
    public static final ActiveReturnCode ACTIVE_RET_FAIL = new ActiveReturnCode(_ACTIVE_RET_FAIL, 1, "ACTIVE_RET_FAIL");
}
