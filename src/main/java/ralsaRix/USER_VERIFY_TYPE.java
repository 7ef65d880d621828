/*
 * Defines nine user verification states as fixed instances, each pairing an int code with its
 * constant name. Each private constructor call records its instance in the shared __values array,
 * and the two convert methods look codes and names up in that array, returning null when nothing
 * matches.
 */
package ralsaRix;

import java.io.Serializable;

// <p>用户的校验状态</p>
public final class USER_VERIFY_TYPE implements Serializable
{
	/**
	 * Must stay declared above the constants: static initializers run top to bottom, so the array
	 * has to exist before the constructors write into it, or the first constant would hit a
	 * NullPointerException.
	 */
	private  static USER_VERIFY_TYPE[] __values = new USER_VERIFY_TYPE[9];

	// <p>未提交认证</p>
	public static final int _UNSUBMITED = 0;
	public static final USER_VERIFY_TYPE UNSUBMITED = new USER_VERIFY_TYPE(0,_UNSUBMITED,"UNSUBMITED");

	// <p>认证待审核</p>
	public static final int _VERIFYING = 1;
	public static final USER_VERIFY_TYPE VERIFYING = new USER_VERIFY_TYPE(1,_VERIFYING,"VERIFYING");

	// <p>认证失败</p>
	public static final int _UNPROVED = 2;
	public static final USER_VERIFY_TYPE UNPROVED = new USER_VERIFY_TYPE(2,_UNPROVED,"UNPROVED");

	// <p>认证通过</p>
	public static final int _PROVED = 3;
	public static final USER_VERIFY_TYPE PROVED = new USER_VERIFY_TYPE(3,_PROVED,"PROVED");

	// <p>申诉待受理</p>
	public static final int _APPEAL = 4;
	public static final USER_VERIFY_TYPE APPEAL = new USER_VERIFY_TYPE(4,_APPEAL,"APPEAL");

	// <p>申诉受理中</p>
	public static final int _APPEALING = 5;
	public static final USER_VERIFY_TYPE APPEALING = new USER_VERIFY_TYPE(5,_APPEALING,"APPEALING");

	// <p>申诉失败</p>
	public static final int _APPEALING_FAIL = 6;
	public static final USER_VERIFY_TYPE APPEALING_FAIL = new USER_VERIFY_TYPE(6,_APPEALING_FAIL,"APPEALING_FAIL");

	// <p>申诉成功</p>
	public static final int _APPEALING_SUC = 7;
	public static final USER_VERIFY_TYPE APPEALING_SUC = new USER_VERIFY_TYPE(7,_APPEALING_SUC,"APPEALING_SUC");

	// <p>账号冻结</p>
	public static final int _ACCOUNT_ABNORMAL = 8;
	public static final USER_VERIFY_TYPE ACCOUNT_ABNORMAL = new USER_VERIFY_TYPE(8,_ACCOUNT_ABNORMAL,"ACCOUNT_ABNORMAL");

	public  java.lang.String toString()
    {
    	return __T;
    }

	public int value()
	{
		return __value;
	}

	/**
	 * Scans the slots in order; convert(3) returns PROVED, while convert(9) or any other unlisted
	 * code returns null.
	 */
	public static USER_VERIFY_TYPE convert(int val)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].value() == val)
			{
				return __values[i];
			}
		}
		return null;
	}

	/**
	 * Matches the exact, case-sensitive name, so convert("PROVED") finds PROVED while
	 * convert("proved") and convert(null) return null.
	 */
	public static USER_VERIFY_TYPE convert(java.lang.String val)
	{
		for(int i = 0; i < __values.length; i++)
		{
				if(__values[i].toString().equals(val))
				{
					return __values[i];
				}
		}
		return null;
	}

	/**
	 * index picks the slot in __values and val is the code; the two are equal for each constant
	 * here.
	 */
	private USER_VERIFY_TYPE(int index, int val, java.lang.String s)
	{
		__T = s;
		__value = val;
		__values[index] = this;
	}

	private  java.lang.String __T = new String();
	private  int __value;
}
