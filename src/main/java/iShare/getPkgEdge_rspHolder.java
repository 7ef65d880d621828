/*
 * Wraps one getPkgEdge_rsp in a public, replaceable value field.
 */
package iShare;

public final class getPkgEdge_rspHolder
{
	public getPkgEdge_rsp value;

	public getPkgEdge_rspHolder()
	{
	}

	public getPkgEdge_rspHolder(getPkgEdge_rsp value)
	{
		this.value = value;
	}
}
