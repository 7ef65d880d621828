/*
 * Wraps one getPkgList_req in a public, replaceable value field.
 */
package iShare;

public final class getPkgList_reqHolder
{
	public getPkgList_req value;

	public getPkgList_reqHolder()
	{
	}

	public getPkgList_reqHolder(getPkgList_req value)
	{
		this.value = value;
	}
}
