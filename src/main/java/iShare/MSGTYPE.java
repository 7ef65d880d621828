/*
 * Maps the message-kind codes 0 and 1 to the shared PUBLIC and PERSON instances, each registered
 * in __values by the constructor; convert turns a code or an exact name back into its instance.
 */
package iShare;

import java.io.Serializable;

public final class MSGTYPE implements Serializable
{

		public static final int _PUBLIC = 0;

		public static final int _PERSON = 1;

		// 须在各实例之前初始化，构造函数会向其中登记
		private static MSGTYPE[] __values = new MSGTYPE[2];

		public static final MSGTYPE PUBLIC = new MSGTYPE(0, _PUBLIC, "PUBLIC");

		public static final MSGTYPE PERSON = new MSGTYPE(1, _PERSON, "PERSON");

		public String toString()
		{
			return __T;
		}

		private MSGTYPE(int index, int __v, String __s)
		{
			__T = __s;
			__value = __v;
			__values[index] = this;
		}

		public static MSGTYPE convert(int value)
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

		/**
		 * Case-sensitive: "PERSON" returns PERSON, while "person" or null returns null.
		 */
		public static MSGTYPE convert(String s)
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
