/*
 * Enumerates four account kinds as singleton constants with codes 10000, 20000, 30000 and 60000.
 * Each constant records itself in a static table at its constructor index. Lookup by code or by
 * name then returns that shared instance, or null when nothing matches.
 */
package iShare;

import java.io.Serializable;

public final class Account implements Serializable
{
    // must be created before the instances below register themselves
    private static Account[] __values = new Account[4];

    public static final int _TOTAL_ACCOUNT = 10000;
    public static final Account TOTAL_ACCOUNT = new Account(0, _TOTAL_ACCOUNT, "TOTAL_ACCOUNT");

    public static final int _ROAD_ACCOUNT = 20000;
    public static final Account ROAD_ACCOUNT = new Account(1, _ROAD_ACCOUNT, "ROAD_ACCOUNT");

    public static final int _POI_ACCOUNT = 30000;
    public static final Account POI_ACCOUNT = new Account(2, _POI_ACCOUNT, "POI_ACCOUNT");

    public static final int _BUS_ACCOUNT = 60000;
    public static final Account BUS_ACCOUNT = new Account(3, _BUS_ACCOUNT, "BUS_ACCOUNT");

    public int value()
    {
        return __value;
    }

    /**
     * Matches on value(), not on the slot index: convert(30000) returns POI_ACCOUNT from slot 2,
     * while convert(2) returns null.
     */
    public static Account convert(int value)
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

    /**
     * The name match is exact and case sensitive, and a null name matches nothing, so it returns
     * null.
     */
    public static Account convert(String name)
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

    /**
     * Writes the new instance into __values[index]; a repeated index would leave another slot null
     * and make both convert methods throw.
     */
    private Account(int index, int value, String name)
    {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;
}
