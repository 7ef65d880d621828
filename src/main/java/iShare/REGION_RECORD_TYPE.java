/*
 * Defines a closed set of three REGION_RECORD_TYPE instances, each pairing an int code with its
 * name. The private constructor registers each instance in the static __values table at an
 * explicit index. The two convert methods scan that table to map a code or a name back to the
 * shared instance, giving null when nothing matches.
 */
package iShare;

import java.io.Serializable;

public final class REGION_RECORD_TYPE implements Serializable {
    public static final int _TASK_CREATE = 1;
    public static final int _TASK_COMMON = 2;
    public static final int _TASK_MAX = 10;

    /**
     * Must be declared before the three constants, because static fields initialize top to bottom
     * and each constructor stores into this array; slot 2 holds code 10, so convert(10) returns
     * TASK_MAX.
     */
    private static REGION_RECORD_TYPE[] __values = new REGION_RECORD_TYPE[3];
    public static final REGION_RECORD_TYPE TASK_CREATE = new REGION_RECORD_TYPE(0, _TASK_CREATE, "TASK_CREATE");
    public static final REGION_RECORD_TYPE TASK_COMMON = new REGION_RECORD_TYPE(1, _TASK_COMMON, "TASK_COMMON");
    public static final REGION_RECORD_TYPE TASK_MAX = new REGION_RECORD_TYPE(2, _TASK_MAX, "TASK_MAX");

    public int value()
    {
        return __value;
    }

    public static REGION_RECORD_TYPE convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if(__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    public static REGION_RECORD_TYPE convert(String name)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if(__values[i].toString().equals(name))
                return __values[i];
        }
        return null;
    }

    public String toString()
    {
        return __T;
    }

    private REGION_RECORD_TYPE(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
