/*
 * Emulates an enum with four fixed instances, each pairing an int code with a name, and maps codes
 * or names back to instances by scanning a static table. Each constructor call stores its instance
 * into __values at the given index. That array must therefore be created before the four
 * constants, because static fields initialise in textual order; declaring it below them would
 * leave it null while they are built.
 */
package iShare;

import java.io.Serializable;

public final class FEEDBACK_ERROR_TYPE implements Serializable {

    public static final int _FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW = 2;
    public static final int _FEEDBACK_ERROR_NO_ROAD = 1;
    public static final int _FEEDBACK_ERROR_UNFINISH_ROAD = 0;
    public static final int _FEEDBACK_ERROR_WRONG_INFO = 3;
    private static FEEDBACK_ERROR_TYPE[] __values = new FEEDBACK_ERROR_TYPE[4];
    public static final FEEDBACK_ERROR_TYPE FEEDBACK_ERROR_UNFINISH_ROAD = new FEEDBACK_ERROR_TYPE(0, 0, "FEEDBACK_ERROR_UNFINISH_ROAD");
    public static final FEEDBACK_ERROR_TYPE FEEDBACK_ERROR_NO_ROAD = new FEEDBACK_ERROR_TYPE(1, 1, "FEEDBACK_ERROR_NO_ROAD");
    public static final FEEDBACK_ERROR_TYPE FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW = new FEEDBACK_ERROR_TYPE(2, 2, "FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW");
    public static final FEEDBACK_ERROR_TYPE FEEDBACK_ERROR_WRONG_INFO = new FEEDBACK_ERROR_TYPE(3, 3, "FEEDBACK_ERROR_WRONG_INFO");
    private String __T = new String();
    private int __value;

    private FEEDBACK_ERROR_TYPE(int index, int value, String name) {
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Linear scan over the table: convert(2) returns FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW, and an
     * unknown code such as 7 returns null.
     */
    public static FEEDBACK_ERROR_TYPE convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive name returned by toString; if nothing matches, the result
     * is null.
     */
    public static FEEDBACK_ERROR_TYPE convert(String name) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        return null;
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}
