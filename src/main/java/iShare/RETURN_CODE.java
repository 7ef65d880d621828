/*
 * Enumerates the return codes as a closed set of RETURN_CODE instances, each pairing a public int
 * constant with its name. Each private constructor call writes its instance into the static
 * __values table at an explicit index. convert(int) and convert(String) scan that table linearly
 * to map a numeric code or a name back to the shared instance. value() and toString() read the two
 * stored fields back, and the int constants remain usable where only a plain int is wanted.
 */
package iShare;

import java.io.Serializable;

/**
 * Implements Serializable with no custom resolution, so a deserialized instance is a new object
 * that is not == to the matching constant; compare such values through value().
 */
public final class RETURN_CODE implements Serializable {
    /**
     * Codes 0 to 4 are the general results; 0 is the only code without the ERR_ prefix.
     */
    public static final int _SUCCESS = 0;
    public static final int _ERR_PRAMA = 1;
    public static final int _ERR_AUTH = 2;
    public static final int _ERR_CHANGE_TYPE = 3;
    public static final int _ERR_FORMAT_DATA = 4;
    /**
     * A negative code sits among the positives; lookup still works because convert compares
     * values, not positions.
     */
    public static final int _ERR_SYS = -1;
    /**
     * Codes 101 to 121 form one contiguous block with no gaps; a new code here needs both a
     * constant and a registered instance below.
     */
    public static final int _ERR_ADD_NEW_USER = 101;
    public static final int _ERR_UPDATE_USER_INFO = 102;
    public static final int _ERR_GET_OPENID = 103;
    public static final int _ERR_GET_TOKEN = 104;
    public static final int _ERR_GET_USER_INFO = 105;
    public static final int _ERR_USER_FEEDBACK = 106;
    public static final int _ERR_CHECK_USER_INFO = 107;
    public static final int _ERR_USER_WITHDRAW = 108;
    public static final int _ERR_USER_WITHDRAWING = 109;
    public static final int _ERR_USER_WITHDRAW_HT_AUTHORITY_LIMIT = 110;
    public static final int _ERR_USER_WITHDRAW_HT_NOT_VERIFY = 111;
    public static final int _ERR_USER_WITHDRAW_HT_NOT_EXIST = 112;
    public static final int _ERR_USER_WITHDRAW_HT_WITHDRAWING = 113;
    public static final int _ERR_USER_WITHDRAW_WX_AMOUNT_LIMIT = 114;
    public static final int _ERR_USER_WITHDRAW_WX_NO_AUTH = 115;
    public static final int _ERR_USER_WITHDRAW_WX_NAME_MISMATCH = 116;
    public static final int _ERR_USER_WITHDRAW_WX_MONEY_LIMIT = 117;
    public static final int _ERR_USER_WITHDRAW_WX_CA_ERROR = 118;
    public static final int _ERR_USER_WITHDRAW_WX_NAME_ID_MISMATCH = 119;
    public static final int _ERR_USER_WITHDRAW_WX_ID_MISMATCH = 120;
    public static final int _ERR_USER_WITHDRAW_WX_ACCOUNT_SIMPLE_BAN = 121;
    public static final int _ERR_DB_EXCEPTION = 201;
    public static final int _ERR_DB_NULL_RESULT = 202;
    /**
     * Codes 1001 to 1021 form the task block; ERR_TASK_ACCEPT, _2 and _3 are three distinct codes,
     * 1003, 1019 and 1020.
     */
    public static final int _ERR_LOCK_TASK = 1001;
    public static final int _ERR_UNLOCK_TASK = 1002;
    public static final int _ERR_TASK_ACCEPT = 1003;
    public static final int _ERR_TASK_CANCEL = 1004;
    public static final int _ERR_TASK_STATE = 1005;
    public static final int _ERR_TASK_UPDATE_TIME = 1006;
    public static final int _ERR_GET_COS_SIGN = 1007;
    public static final int _ERR_TASK_ALREAY_LOCKED = 1008;
    public static final int _ERR_GET_SPECIAL_TASK = 1009;
    public static final int _ERR_GET_TASK_BY_LOCATION = 1010;
    public static final int _ERR_GET_TASK_BY_DISTANCE = 1011;
    public static final int _ERR_GET_TASK_BY_USER = 1012;
    public static final int _ERR_GET_TASK_INFO_BY_TASKNO = 1013;
    public static final int _ERR_GET_TASK_TRACK = 1014;
    public static final int _ERR_UPLOAD_TASK_TRACK = 1015;
    public static final int _ERR_AES_KEY_UPDATE = 1016;
    public static final int _ERR_AES_KEY_GET = 1017;
    public static final int _ERR_FIRST_OPEN = 1018;
    public static final int _ERR_TASK_ACCEPT_2 = 1019;
    public static final int _ERR_TASK_ACCEPT_3 = 1020;
    public static final int _ERR_POI_ORDER_DEL = 1021;
    /**
     * The second negative code is declared after the 1000-range block, so declaration order does
     * not follow numeric order.
     */
    public static final int _ERR_LOGOUT_HAVE_AMOUNT = -2;

    public static final int _ERR_ACCEPT_RIGHT_CODE = 70006;
    public static final int _ERR_OTHER_LOGIN = 70007;
    public static final int _ERR_DEVICE_BLACK_WARNING = 70008;
    public static final int _ERR_TASK_INVALID = 90010;

    /**
     * Sized to exactly 55, one slot per instance, indices 0 to 54, and declared before the
     * instances because each constructor stores into it. Adding an instance means raising this
     * size and using the next free index. An index past the end throws
     * ArrayIndexOutOfBoundsException during class initialization, and a slot left unfilled makes
     * both convert methods throw NullPointerException when the scan reaches it.
     */
    private static RETURN_CODE[] __values = new RETURN_CODE[55];
    /**
     * The first constructor argument is the table slot, not the code; the two match only for
     * indices 0 to 4, and ERR_SYS in slot 5 carries -1.
     */
    public static final RETURN_CODE SUCCESS = new RETURN_CODE(0, _SUCCESS, "SUCCESS");
    public static final RETURN_CODE ERR_PRAMA = new RETURN_CODE(1, _ERR_PRAMA, "ERR_PRAMA");
    public static final RETURN_CODE ERR_AUTH = new RETURN_CODE(2, _ERR_AUTH, "ERR_AUTH");
    public static final RETURN_CODE ERR_CHANGE_TYPE = new RETURN_CODE(3, _ERR_CHANGE_TYPE, "ERR_CHANGE_TYPE");
    public static final RETURN_CODE ERR_FORMAT_DATA = new RETURN_CODE(4, _ERR_FORMAT_DATA, "ERR_FORMAT_DATA");
    public static final RETURN_CODE ERR_SYS = new RETURN_CODE(5, _ERR_SYS, "ERR_SYS");
    public static final RETURN_CODE ERR_ADD_NEW_USER = new RETURN_CODE(6, _ERR_ADD_NEW_USER, "ERR_ADD_NEW_USER");
    public static final RETURN_CODE ERR_UPDATE_USER_INFO = new RETURN_CODE(7, _ERR_UPDATE_USER_INFO, "ERR_UPDATE_USER_INFO");
    public static final RETURN_CODE ERR_GET_OPENID = new RETURN_CODE(8, _ERR_GET_OPENID, "ERR_GET_OPENID");
    public static final RETURN_CODE ERR_GET_TOKEN = new RETURN_CODE(9, _ERR_GET_TOKEN, "ERR_GET_TOKEN");
    public static final RETURN_CODE ERR_GET_USER_INFO = new RETURN_CODE(10, _ERR_GET_USER_INFO, "ERR_GET_USER_INFO");
    public static final RETURN_CODE ERR_USER_FEEDBACK = new RETURN_CODE(11, _ERR_USER_FEEDBACK, "ERR_USER_FEEDBACK");
    public static final RETURN_CODE ERR_CHECK_USER_INFO = new RETURN_CODE(12, _ERR_CHECK_USER_INFO, "ERR_CHECK_USER_INFO");
    public static final RETURN_CODE ERR_USER_WITHDRAW = new RETURN_CODE(13, _ERR_USER_WITHDRAW, "ERR_USER_WITHDRAW");
    public static final RETURN_CODE ERR_USER_WITHDRAWING = new RETURN_CODE(14, _ERR_USER_WITHDRAWING, "ERR_USER_WITHDRAWING");
    public static final RETURN_CODE ERR_USER_WITHDRAW_HT_AUTHORITY_LIMIT = new RETURN_CODE(15, _ERR_USER_WITHDRAW_HT_AUTHORITY_LIMIT, "ERR_USER_WITHDRAW_HT_AUTHORITY_LIMIT");
    public static final RETURN_CODE ERR_USER_WITHDRAW_HT_NOT_VERIFY = new RETURN_CODE(16, _ERR_USER_WITHDRAW_HT_NOT_VERIFY, "ERR_USER_WITHDRAW_HT_NOT_VERIFY");
    public static final RETURN_CODE ERR_USER_WITHDRAW_HT_NOT_EXIST = new RETURN_CODE(17, _ERR_USER_WITHDRAW_HT_NOT_EXIST, "ERR_USER_WITHDRAW_HT_NOT_EXIST");
    public static final RETURN_CODE ERR_USER_WITHDRAW_HT_WITHDRAWING = new RETURN_CODE(18, _ERR_USER_WITHDRAW_HT_WITHDRAWING, "ERR_USER_WITHDRAW_HT_WITHDRAWING");
    public static final RETURN_CODE ERR_USER_WITHDRAW_WX_AMOUNT_LIMIT = new RETURN_CODE(19, _ERR_USER_WITHDRAW_WX_AMOUNT_LIMIT, "ERR_USER_WITHDRAW_WX_AMOUNT_LIMIT");
    public static final RETURN_CODE ERR_USER_WITHDRAW_WX_NO_AUTH = new RETURN_CODE(20, _ERR_USER_WITHDRAW_WX_NO_AUTH, "ERR_USER_WITHDRAW_WX_NO_AUTH");
    public static final RETURN_CODE ERR_USER_WITHDRAW_WX_NAME_MISMATCH = new RETURN_CODE(21, _ERR_USER_WITHDRAW_WX_NAME_MISMATCH, "ERR_USER_WITHDRAW_WX_NAME_MISMATCH");
    public static final RETURN_CODE ERR_USER_WITHDRAW_WX_MONEY_LIMIT = new RETURN_CODE(22, _ERR_USER_WITHDRAW_WX_MONEY_LIMIT, "ERR_USER_WITHDRAW_WX_MONEY_LIMIT");
    public static final RETURN_CODE ERR_USER_WITHDRAW_WX_CA_ERROR = new RETURN_CODE(23, _ERR_USER_WITHDRAW_WX_CA_ERROR, "ERR_USER_WITHDRAW_WX_CA_ERROR");
    public static final RETURN_CODE ERR_USER_WITHDRAW_WX_NAME_ID_MISMATCH = new RETURN_CODE(24, _ERR_USER_WITHDRAW_WX_NAME_ID_MISMATCH, "ERR_USER_WITHDRAW_WX_NAME_ID_MISMATCH");
    public static final RETURN_CODE ERR_USER_WITHDRAW_WX_ID_MISMATCH = new RETURN_CODE(25, _ERR_USER_WITHDRAW_WX_ID_MISMATCH, "ERR_USER_WITHDRAW_WX_ID_MISMATCH");
    public static final RETURN_CODE ERR_USER_WITHDRAW_WX_ACCOUNT_SIMPLE_BAN = new RETURN_CODE(26, _ERR_USER_WITHDRAW_WX_ACCOUNT_SIMPLE_BAN, "ERR_USER_WITHDRAW_WX_ACCOUNT_SIMPLE_BAN");
    /**
     * Example: slot 27 carries code 201, so convert(201) walks slots 0 to 27 before returning
     * ERR_DB_EXCEPTION.
     */
    public static final RETURN_CODE ERR_DB_EXCEPTION = new RETURN_CODE(27, _ERR_DB_EXCEPTION, "ERR_DB_EXCEPTION");
    public static final RETURN_CODE ERR_DB_NULL_RESULT = new RETURN_CODE(28, _ERR_DB_NULL_RESULT, "ERR_DB_NULL_RESULT");
    public static final RETURN_CODE ERR_LOCK_TASK = new RETURN_CODE(29, _ERR_LOCK_TASK, "ERR_LOCK_TASK");
    public static final RETURN_CODE ERR_UNLOCK_TASK = new RETURN_CODE(30, _ERR_UNLOCK_TASK, "ERR_UNLOCK_TASK");
    public static final RETURN_CODE ERR_TASK_ACCEPT = new RETURN_CODE(31, _ERR_TASK_ACCEPT, "ERR_TASK_ACCEPT");
    public static final RETURN_CODE ERR_TASK_CANCEL = new RETURN_CODE(32, _ERR_TASK_CANCEL, "ERR_TASK_CANCEL");
    public static final RETURN_CODE ERR_TASK_STATE = new RETURN_CODE(33, _ERR_TASK_STATE, "ERR_TASK_STATE");
    public static final RETURN_CODE ERR_TASK_UPDATE_TIME = new RETURN_CODE(34, _ERR_TASK_UPDATE_TIME, "ERR_TASK_UPDATE_TIME");
    public static final RETURN_CODE ERR_GET_COS_SIGN = new RETURN_CODE(35, _ERR_GET_COS_SIGN, "ERR_GET_COS_SIGN");
    public static final RETURN_CODE ERR_TASK_ALREAY_LOCKED = new RETURN_CODE(36, _ERR_TASK_ALREAY_LOCKED, "ERR_TASK_ALREAY_LOCKED");
    public static final RETURN_CODE ERR_GET_SPECIAL_TASK = new RETURN_CODE(37, _ERR_GET_SPECIAL_TASK, "ERR_GET_SPECIAL_TASK");
    public static final RETURN_CODE ERR_GET_TASK_BY_LOCATION = new RETURN_CODE(38, _ERR_GET_TASK_BY_LOCATION, "ERR_GET_TASK_BY_LOCATION");
    public static final RETURN_CODE ERR_GET_TASK_BY_DISTANCE = new RETURN_CODE(39, _ERR_GET_TASK_BY_DISTANCE, "ERR_GET_TASK_BY_DISTANCE");
    public static final RETURN_CODE ERR_GET_TASK_BY_USER = new RETURN_CODE(40, _ERR_GET_TASK_BY_USER, "ERR_GET_TASK_BY_USER");
    public static final RETURN_CODE ERR_GET_TASK_INFO_BY_TASKNO = new RETURN_CODE(41, _ERR_GET_TASK_INFO_BY_TASKNO, "ERR_GET_TASK_INFO_BY_TASKNO");
    public static final RETURN_CODE ERR_GET_TASK_TRACK = new RETURN_CODE(42, _ERR_GET_TASK_TRACK, "ERR_GET_TASK_TRACK");
    public static final RETURN_CODE ERR_UPLOAD_TASK_TRACK = new RETURN_CODE(43, _ERR_UPLOAD_TASK_TRACK, "ERR_UPLOAD_TASK_TRACK");
    public static final RETURN_CODE ERR_AES_KEY_UPDATE = new RETURN_CODE(44, _ERR_AES_KEY_UPDATE, "ERR_AES_KEY_UPDATE");
    public static final RETURN_CODE ERR_AES_KEY_GET = new RETURN_CODE(45, _ERR_AES_KEY_GET, "ERR_AES_KEY_GET");
    public static final RETURN_CODE ERR_FIRST_OPEN = new RETURN_CODE(46, _ERR_FIRST_OPEN, "ERR_FIRST_OPEN");
    public static final RETURN_CODE ERR_TASK_ACCEPT_2 = new RETURN_CODE(47, _ERR_TASK_ACCEPT_2, "ERR_TASK_ACCEPT_2");
    public static final RETURN_CODE ERR_TASK_ACCEPT_3 = new RETURN_CODE(48, _ERR_TASK_ACCEPT_3, "ERR_TASK_ACCEPT_3");
    public static final RETURN_CODE ERR_POI_ORDER_DEL = new RETURN_CODE(49, _ERR_POI_ORDER_DEL, "ERR_POI_ORDER_DEL");
    /**
     * Slot 50 holds code -2, so convert(-2) checks 51 entries before it matches.
     */
    public static final RETURN_CODE ERR_LOGOUT_HAVE_AMOUNT = new RETURN_CODE(50, _ERR_LOGOUT_HAVE_AMOUNT, "ERR_LOGOUT_HAVE_AMOUNT");

    public static final RETURN_CODE ERR_ACCEPT_RIGHT_CODE = new RETURN_CODE(51, _ERR_ACCEPT_RIGHT_CODE, "ERR_ACCEPT_RIGHT_CODE");
    public static final RETURN_CODE ERR_OTHER_LOGIN = new RETURN_CODE(52, _ERR_OTHER_LOGIN, "ERR_OTHER_LOGIN");
    public static final RETURN_CODE ERR_DEVICE_BLACK_WARNING = new RETURN_CODE(53, _ERR_DEVICE_BLACK_WARNING, "ERR_DEVICE_BLACK_WARNING");
    public static final RETURN_CODE ERR_TASK_INVALID = new RETURN_CODE(54, _ERR_TASK_INVALID, "ERR_TASK_INVALID");

    /**
     * Returns the numeric code given to the constructor, e.g. 1008 for ERR_TASK_ALREAY_LOCKED;
     * convert(int) matches against this.
     */
    public int value()
    {
        return __value;
    }

    /**
     * Scans all slots in index order and returns the first instance whose code equals the
     * argument, or null if none does: convert(3) gives ERR_CHANGE_TYPE, convert(999) gives null,
     * so callers must check the result.
     */
    public static RETURN_CODE convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if(__values[i].value() == value)
                return __values[i];
        }
        return null;
    }

    /**
     * Matches on toString(), which is the exact constructor name; the comparison is
     * case-sensitive, so "success" gives null, and a null name also gives null because
     * String.equals(null) is false.
     */
    public static RETURN_CODE convert(String name)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if(__values[i].toString().equals(name))
                return __values[i];
        }
        return null;
    }

    /**
     * Returns the stored name rather than the code, so printing ERR_AUTH shows its name, not 2.
     */
    public String toString()
    {
        return __T;
    }

    /**
     * Private so the static instances are the only ones; each call also registers the instance at
     * the given index, so reusing an index would overwrite the earlier instance in __values and
     * hide it from convert.
     */
    private RETURN_CODE(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    /**
     * The empty-string initializer is overwritten in the constructor, because field initializers
     * run before the constructor body.
     */
    private String __T = new String();
    private int __value;
}
