/*
 * Wraps one getPkgDetail_rsp in a public, replaceable value field.
 */
package iShare;

public final class getPkgDetail_rspHolder
{
	public getPkgDetail_rsp value;

	public getPkgDetail_rspHolder()
	{
	}

	public getPkgDetail_rspHolder(getPkgDetail_rsp value)
	{
		this.value = value;
	}
}
