/*
 * Wraps one getPkgList_rsp in a public, replaceable value field.
 */
package iShare;

public final class getPkgList_rspHolder
{
	public getPkgList_rsp value;

	public getPkgList_rspHolder()
	{
	}

	public getPkgList_rspHolder(getPkgList_rsp value)
	{
		this.value = value;
	}
}
