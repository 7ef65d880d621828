/*
 * Fixed set of three update kinds, each pairing an integer code with a name. The private
 * constructor registers each instance in the values array, and the two convert methods look
 * instances up by code or by name.
 */
package iShare;

import java.io.Serializable;

/**
* 更新类型
*/
public final class UpdateType implements Serializable
{
    public static final int _TASK_LIST = 1;
    public static final int _MESSAGE_CENTER = 2;
    public static final int _ACTIVITY_CENTER = 3;
    // must be initialized before the constants below, whose constructors register themselves here
    private static UpdateType[] values = new UpdateType[3];
    public static final UpdateType TASK_LIST = new UpdateType(0, 1, "TASK_LIST");
    public static final UpdateType MESSAGE_CENTER = new UpdateType(1, 2, "MESSAGE_CENTER");
    public static final UpdateType ACTIVITY_CENTER = new UpdateType(2, 3, "ACTIVITY_CENTER");

    private String name = new String();

    private int value;

    private UpdateType(int index, int value, String name)
    {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    /**
     * Linear scan over the registered constants: convert(2) finds MESSAGE_CENTER at index 1, while
     * an unknown code such as 0 returns null.
     */
    public static UpdateType convert(int value)
    {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value)
                return values[i];
        }
        return null;
    }

    /**
     * Matches against toString, which returns the name, so convert("TASK_LIST") returns TASK_LIST;
     * case matters, and no match yields null.
     */
    public static UpdateType convert(String name) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(name))
                return values[i];
        }
        return null;
    }

    public int value() {
        return this.value;
    }

    public String toString()
    {
        return this.name;
    }
}
