/*
 * Models a closed set of three account kinds as singleton instances, each pairing an integer code
 * with its name. The private constructor records each instance in a shared static array at its
 * slot, and both convert methods scan that array to map a code or a name back to its instance,
 * returning null when nothing matches.
 */
package ralsaRix;

public final class Account implements java.io.Serializable
{
    public static final int _TOTAL_ACCOUNT = 10000;
    public static final int _ROAD_ACCOUNT = 20000;
    public static final int _POI_ACCOUNT = 30000;

    // must be initialized before the constants below register themselves
    private static Account[] __values = new Account[3];

    public static final Account TOTAL_ACCOUNT = new Account(0, _TOTAL_ACCOUNT, "TOTAL_ACCOUNT");
    public static final Account ROAD_ACCOUNT = new Account(1, _ROAD_ACCOUNT, "ROAD_ACCOUNT");
    public static final Account POI_ACCOUNT = new Account(2, _POI_ACCOUNT, "POI_ACCOUNT");

    public int value()
    {
        return this.__value;
    }

    /**
     * Linear scan over all slots; for example, 20000 yields ROAD_ACCOUNT, while 0 yields null
     * because the codes start at 10000.
     */
    public static Account convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    public static Account convert(String name)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].toString().equals(name))
                return __values[i];
        }
        return null;
    }

    public String toString()
    {
        return this.__T;
    }

    /**
     * Adding a constant means enlarging __values and using the next free index; an unfilled slot
     * would make convert throw NullPointerException.
     */
    private Account(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value = 0;

}
