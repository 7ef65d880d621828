/*
 * Mutable box for one apartGroupInfo reference; the no-argument constructor leaves it null.
 */
package ralsaRix;

public final class apartGroupInfoHolder 
{
	public apartGroupInfo value;

	public apartGroupInfoHolder()
	{        		     
	}

	public apartGroupInfoHolder(apartGroupInfo value)
	{
		this.value = value;
	}
}
