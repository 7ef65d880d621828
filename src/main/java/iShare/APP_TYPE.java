/*
 * Defines a fixed set of two app types as singleton constants. Each constant stores itself by
 * index in a static array, so either its numeric code or its name can be turned back into the
 * shared instance.
 */
package iShare;

import java.io.Serializable;

public final class APP_TYPE implements Serializable
{
    // must be created before the instances below register themselves
    private static APP_TYPE[] __values = new APP_TYPE[2];

    public static final int _OFFICIAL = 1;
    public static final APP_TYPE OFFICIAL = new APP_TYPE(0, _OFFICIAL, "OFFICIAL");

    public static final int _COMMUNITY = 2;
    public static final APP_TYPE COMMUNITY = new APP_TYPE(1, _COMMUNITY, "COMMUNITY");

    public int value()
    {
        return __value;
    }

    /**
     * Scans the registry in index order and compares codes, not indexes: convert(2) returns
     * COMMUNITY, and an unknown code such as 3 returns null.
     */
    public static APP_TYPE convert(int value)
    {
        int i = 0;
        for(i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
            {
                return __values[i];
            }
        }
        return null;
    }

    public static APP_TYPE convert(String name)
    {
        int i = 0;
        for(i = 0; i < __values.length; i++)
        {
            if (__values[i].toString().equals(name))
            {
                return __values[i];
            }
        }
        return null;
    }

    public String toString()
    {
        return __T;
    }

    private APP_TYPE(int index, int value, String name)
    {
        __T = name;
        __value = value;
        // Fills its own registry slot, so each index must be unique and below the array length.
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;
}
