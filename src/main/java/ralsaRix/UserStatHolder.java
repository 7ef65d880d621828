/*
 * Holds one UserStat reference in a public, reassignable value field, null until set.
 */
package ralsaRix;

// <p>UserStat相关类型的Holder</p>
public final class UserStatHolder
{
	public ralsaRix.UserStat value;

	public UserStatHolder()
	{ }

	public UserStatHolder(ralsaRix.UserStat value)
	{
		this.value = value;
	}

}
