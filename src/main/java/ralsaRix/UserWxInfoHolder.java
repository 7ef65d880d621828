/*
 * Holds one UserWxInfo reference in a public, reassignable value field, null until assigned.
 */
package ralsaRix;

// <p>UserWxInfo相关类型的Holder</p>
public final class UserWxInfoHolder
{
	public ralsaRix.UserWxInfo value;

	public UserWxInfoHolder()
	{ }

	public UserWxInfoHolder(ralsaRix.UserWxInfo value)
	{
		this.value = value;
	}

}
