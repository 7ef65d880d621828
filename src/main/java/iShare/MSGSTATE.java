/*
 * Maps the two message-state codes, 0 and 1, to shared MSGSTATE instances. The constructor
 * registers each instance in __values, and convert looks one up by code or by exact name,
 * returning null when nothing matches.
 */
package iShare;

import java.io.Serializable;

/**
 * 
 * 站内信状态 0 已读
 *          1 未读
 */
public final class MSGSTATE implements Serializable
{

	public static final int _READ = 0;

	public static final int _UNREAD = 1;

	// 须在各实例之前初始化，构造函数会向其中登记
	private static MSGSTATE[] __values = new MSGSTATE[2];

	public static final MSGSTATE READ = new MSGSTATE(0, _READ, "READ");

	public static final MSGSTATE UNREAD = new MSGSTATE(1, _UNREAD, "UNREAD");

	public String toString()
	{
		return __T;
	}

	private MSGSTATE(int index, int __v, String __s)
	{
		__T = __s;
		__value = __v;
		__values[index] = this;
	}

	/**
	 * convert(1) returns UNREAD; any code other than 0 or 1 gives null.
	 */
	public static MSGSTATE convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
			{
				return __values[i];
			}
		}
		return null;

	}

	public static MSGSTATE convert(String s)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(s))
			{
				return __values[i];
			}
		}
		return null;

	}

	public int value()
	{
		return __value;
	}

	private String __T = new String();

	private int __value;
}
