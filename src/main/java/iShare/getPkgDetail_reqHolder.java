/*
 * Wraps one getPkgDetail_req in a public, replaceable value field.
 */
package iShare;

public final class getPkgDetail_reqHolder
{
	public getPkgDetail_req value;

	public getPkgDetail_reqHolder()
	{
	}

	public getPkgDetail_reqHolder(getPkgDetail_req value)
	{
		this.value = value;
	}
}
