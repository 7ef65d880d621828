/*
 * Models four feedback error kinds as singleton instances with codes 0 to 3, each stored in a
 * shared static array by its constructor. convert(int) finds an instance by code and
 * convert(String) finds it by exact name; both scan every slot in order and return null when
 * nothing matches. toString returns the name that was registered with the instance.
 */
package ralsaRix;

public final class FEEDBACK_ERROR_TYPE implements java.io.Serializable
{
    public static final int _FEEDBACK_ERROR_UNFINISH_ROAD = 0;
    public static final int _FEEDBACK_ERROR_NO_ROAD = 1;
    public static final int _FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW = 2;
    public static final int _FEEDBACK_ERROR_WRONG_INFO = 3;

    // must be initialized before the constants below register themselves
    private static FEEDBACK_ERROR_TYPE[] __values = new FEEDBACK_ERROR_TYPE[4];

    public static final FEEDBACK_ERROR_TYPE FEEDBACK_ERROR_UNFINISH_ROAD = new FEEDBACK_ERROR_TYPE(0, _FEEDBACK_ERROR_UNFINISH_ROAD, "FEEDBACK_ERROR_UNFINISH_ROAD");
    public static final FEEDBACK_ERROR_TYPE FEEDBACK_ERROR_NO_ROAD = new FEEDBACK_ERROR_TYPE(1, _FEEDBACK_ERROR_NO_ROAD, "FEEDBACK_ERROR_NO_ROAD");
    public static final FEEDBACK_ERROR_TYPE FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW = new FEEDBACK_ERROR_TYPE(2, _FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW, "FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW");
    public static final FEEDBACK_ERROR_TYPE FEEDBACK_ERROR_WRONG_INFO = new FEEDBACK_ERROR_TYPE(3, _FEEDBACK_ERROR_WRONG_INFO, "FEEDBACK_ERROR_WRONG_INFO");

    public int value()
    {
        return this.__value;
    }

    /**
     * Matches on the stored code, not the array index; for example, convert(2) returns
     * FEEDBACK_ERROR_CONSTRUCTION_OR_NARROW, and convert(4) returns null.
     */
    public static FEEDBACK_ERROR_TYPE convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    /**
     * Uses String.equals, so the match is exact and case-sensitive, and a null name returns null.
     */
    public static FEEDBACK_ERROR_TYPE convert(String name)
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
     * The index and the code happen to be equal here, but lookup depends only on the code. A new
     * constant needs a larger array and a free index, or convert will fail on an empty slot.
     */
    private FEEDBACK_ERROR_TYPE(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value = 0;

}
