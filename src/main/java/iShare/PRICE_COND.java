/*
 * Defines four fixed price-condition constants, with codes 0 to 3 and matching names. The
 * constructor registers each one in a static array that both convert methods scan.
 */
package iShare;

import java.io.Serializable;

public final class PRICE_COND implements Serializable
{
    public final static int _PRICE_ALL = 0;
    public final static int _PRICE_LOW = 1;
    public final static int _PRICE_MID = 2;
    public final static int _PRICE_HIGH = 3;

    /**
     * Declared before the constants so that it exists when their constructors write into it.
     */
    private static PRICE_COND[] __values = new PRICE_COND[4];

    public final static PRICE_COND PRICE_ALL = new PRICE_COND(0,_PRICE_ALL,"PRICE_ALL");
    public final static PRICE_COND PRICE_LOW = new PRICE_COND(1,_PRICE_LOW,"PRICE_LOW");
    public final static PRICE_COND PRICE_MID = new PRICE_COND(2,_PRICE_MID,"PRICE_MID");
    public final static PRICE_COND PRICE_HIGH = new PRICE_COND(3,_PRICE_HIGH,"PRICE_HIGH");

    public int value()
    {
        return __value;
    }

    /**
     * Here each code equals its slot, so convert(2) returns PRICE_MID, while a negative code or a
     * code above 3 returns null.
     */
    public static PRICE_COND convert(int val)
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
     * Returns the constant whose name equals s exactly; otherwise it returns null.
     */
    public static PRICE_COND convert(String s)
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
     * The slot, code and name are fixed here and read back by value(), toString() and the two
     * convert lookups.
     */
    private PRICE_COND(int index, int val, String s)
    {
        __T = s;
        __value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;
}
