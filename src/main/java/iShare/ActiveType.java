/*
 * Enum-style set of six activity kinds, each with a numeric value from 1 to 6 and a name. convert
 * looks up a constant by either one, scanning values and returning null when nothing matches.
 */
package iShare;

import java.io.Serializable;

public final class ActiveType implements Serializable {

    public static final int _ACTIVE_FIRST_LOGIN = 1;
    public static final int _ACTIVE_FIRST_BIND = 2;
    public static final int _ACTIVE_COMMON_TASK = 3;
    public static final int _ACTIVE_BUG_FEEDBACK = 4;
    public static final int _ACTIVE_OPTIMIZING_SUGGESTION = 5;
    public static final int _ACTIVE_ROAD_REGION = 6;

    /**
     * Matches on value, not index: convert(3) checks indexes 0, 1 and 2 and returns
     * ACTIVE_COMMON_TASK, while convert(0) finds nothing and returns null.
     */
    public static ActiveType convert(int value) {
        int i = 0;
        for (i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * Compares against each constant's name, so convert("ACTIVE_ROAD_REGION") returns the last
     * constant; a null name matches nothing.
     */
    public static ActiveType convert(String name) {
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

	private ActiveType(int index, int value, String description) {
		this.description = description;
		this.value = value;
		values[index] = this;
	}

    private String description = "";
    private int value = 0;
    /**
     * Declared before the constants so it exists when their constructors fill it; it has six
     * slots, one per constant.
     */
    private static ActiveType[] values = new ActiveType[6];
    /**
     * Here the array index and the value differ by one, and the _ constants above hold the values,
     * not the indexes.
     */
    public static final ActiveType ACTIVE_FIRST_LOGIN = new ActiveType(0, 1, "ACTIVE_FIRST_LOGIN");
    public static final ActiveType ACTIVE_FIRST_BIND = new ActiveType(1, 2, "ACTIVE_FIRST_BIND");
    public static final ActiveType ACTIVE_COMMON_TASK = new ActiveType(2, 3, "ACTIVE_COMMON_TASK");
    public static final ActiveType ACTIVE_BUG_FEEDBACK = new ActiveType(3, 4, "ACTIVE_BUG_FEEDBACK");
    public static final ActiveType ACTIVE_OPTIMIZING_SUGGESTION = new ActiveType(4, 5, "ACTIVE_OPTIMIZING_SUGGESTION");
    public static final ActiveType ACTIVE_ROAD_REGION = new ActiveType(5, 6, "ACTIVE_ROAD_REGION");
}
