/*
 * Defines eight package-list states as fixed instances, each with an int code and a name. The
 * constructor registers every state in a static array, so both convert methods can look states up
 * by code or by name. Array slots run from 0 to 7, while the codes run from 1 to 8, so the slot of
 * a state is never its code.
 */
package iShare;

import java.io.Serializable;

public final class PKG_LIST_STATE implements Serializable
{
    public final static int _PKG_ACCEPTED      = 1;
    public final static int _PKG_COMMIT        = 2;
    public final static int _PKG_COMMITED      = 3;
    public final static int _PKG_CHECKINGING   = 4;
    public final static int _PKG_CHECKOK       = 5;
    public final static int _PKG_PAIDPAID      = 6;
    public final static int _PKG_CHECKFAIL     = 7;
    public final static int _PKG_UNCOMMITTED   = 8;

    /**
     * Must come before the constants below, because each constructor writes into this array during
     * static initialisation.
     */
    private static PKG_LIST_STATE[] __values = new PKG_LIST_STATE[8];
    
    /**
     * The first argument is the array slot and the second is the code; for example, PKG_ACCEPTED
     * sits in slot 0 but has the code 1.
     */
    public final static PKG_LIST_STATE PKG_ACCEPTED = new PKG_LIST_STATE(0,_PKG_ACCEPTED,"PKG_ACCEPTED");
    public final static PKG_LIST_STATE PKG_COMMIT = new PKG_LIST_STATE(1,_PKG_COMMIT,"PKG_COMMIT");
    public final static PKG_LIST_STATE PKG_COMMITED = new PKG_LIST_STATE(2,_PKG_COMMITED,"PKG_COMMITED");
    public final static PKG_LIST_STATE PKG_CHECKINGING = new PKG_LIST_STATE(3,_PKG_CHECKINGING,"PKG_CHECKINGING");
    public final static PKG_LIST_STATE PKG_CHECKOK = new PKG_LIST_STATE(4,_PKG_CHECKOK,"PKG_CHECKOK");
    public final static PKG_LIST_STATE PKG_PAIDPAID = new PKG_LIST_STATE(5,_PKG_PAIDPAID,"PKG_PAIDPAID");
    public final static PKG_LIST_STATE PKG_CHECKFAIL = new PKG_LIST_STATE(6,_PKG_CHECKFAIL,"PKG_CHECKFAIL");
    public final static PKG_LIST_STATE PKG_UNCOMMITTED = new PKG_LIST_STATE(7,_PKG_UNCOMMITTED,"PKG_UNCOMMITTED");

    public int value()
    {
        return __value;
    }

    /**
     * Scans every slot and compares codes, not slots: convert(3) returns PKG_COMMITED from slot 2,
     * and convert(0) returns null because no state has code 0.
     */
    public static PKG_LIST_STATE convert(int val)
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

    public static PKG_LIST_STATE convert(String s)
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

    /**
     * Called only from the static initialisers above, each with a distinct slot below 8.
     */
    private PKG_LIST_STATE(int index, int val, String s)
    {
        __T = s;
        __value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;
}
