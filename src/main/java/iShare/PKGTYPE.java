/*
 * Defines three fixed package-type constants, each pairing an int code with a name, that can be
 * looked up by either one. The constructor registers each instance in a static array, and both
 * convert methods search that array.
 */
package iShare;

import java.io.Serializable;

public final class PKGTYPE implements Serializable
{
    public final static int _PKG_NORMAL = 0;
    public final static int _PKG_SPECIAL = 1;
    public final static int _PKG_ALL = 2;

    /**
     * This array must be declared above the constants. Each constructor stores into it, and it
     * would still be null if the constants came first.
     */
    private static PKGTYPE[] __values = new PKGTYPE[3];

    public final static PKGTYPE PKG_NORMAL = new PKGTYPE(0,_PKG_NORMAL,"PKG_NORMAL");
    public final static PKGTYPE PKG_SPECIAL = new PKGTYPE(1,_PKG_SPECIAL,"PKG_SPECIAL");
    public final static PKGTYPE PKG_ALL = new PKGTYPE(2,_PKG_ALL,"PKG_ALL");

    public int value()
    {
        return __value;
    }

    /**
     * Does a linear scan for the matching code; for example, convert(1) returns PKG_SPECIAL, and
     * any code outside 0 to 2 returns null.
     */
    public static PKGTYPE convert(int val)
    {
        for(int i = 0; i < __values.length; i ++)
        {
            if(__values[i].value() == val)
            {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive name returned by toString; a null or unknown name gives
     * null.
     */
    public static PKGTYPE convert(String s)
    {
        for(int i = 0; i < __values.length; i ++)
        {
            if(__values[i].toString().equals(s))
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

    private PKGTYPE(int index, int val, String s)
    {
        __T = s;
        __value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;
}
