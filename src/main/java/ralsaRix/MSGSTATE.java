/*
 * Models two message states, READ (0) and UNREAD (1), as singleton instances that register
 * themselves in a shared array. The convert methods map an integer code or an exact name back to
 * the matching instance and return null for anything else, and toString gives the registered name.
 */
package ralsaRix;

public final class MSGSTATE implements java.io.Serializable
{
    public static final int _READ = 0;
    public static final int _UNREAD = 1;

    // must be initialized before the constants below register themselves
    private static MSGSTATE[] __values = new MSGSTATE[2];

    public static final MSGSTATE READ = new MSGSTATE(0, _READ, "READ");
    public static final MSGSTATE UNREAD = new MSGSTATE(1, _UNREAD, "UNREAD");

    public int value()
    {
        return this.__value;
    }

    /**
     * For example, convert(1) returns UNREAD and convert(2) returns null after both slots are
     * checked.
     */
    public static MSGSTATE convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    /**
     * Matching uses String.equals, so it is case-sensitive, and a null name falls through to null.
     */
    public static MSGSTATE convert(String name)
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

    private MSGSTATE(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value = 0;

}
