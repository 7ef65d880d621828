/*
 * Holds one UserRankInfo reference in a public, reassignable value field, null until set.
 */
package ralsaRix;

// <p>UserRankInfo相关类型的Holder</p>
public final class UserRankInfoHolder
{
	public ralsaRix.UserRankInfo value;

	public UserRankInfoHolder()
	{ }

	public UserRankInfoHolder(ralsaRix.UserRankInfo value)
	{
		this.value = value;
	}

}
