/*
 * Models two collection modes, ONE_WAY (0) and TWO_WAY (1), as singleton instances. Each
 * constructor call stores its instance in the shared static array at its index. The convert
 * methods look an instance up by code or by exact name, returning null when none matches, and
 * toString returns the registered name.
 */
package ralsaRix;

public final class COLLECT_TYPE implements java.io.Serializable
{
    public static final int _ONE_WAY = 0;
    public static final int _TWO_WAY = 1;

    // must be initialized before the constants below register themselves
    private static COLLECT_TYPE[] __values = new COLLECT_TYPE[2];

    public static final COLLECT_TYPE ONE_WAY = new COLLECT_TYPE(0, _ONE_WAY, "ONE_WAY");
    public static final COLLECT_TYPE TWO_WAY = new COLLECT_TYPE(1, _TWO_WAY, "TWO_WAY");

    public int value()
    {
        return this.__value;
    }

    /**
     * For example, convert(1) returns TWO_WAY, while convert(5) checks both slots and returns
     * null.
     */
    public static COLLECT_TYPE convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    /**
     * The comparison is case-sensitive, so "one_way" returns null.
     */
    public static COLLECT_TYPE convert(String name)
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

    private COLLECT_TYPE(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value = 0;

}
