/*
 * Wraps one getPkgEdge_req in a public, replaceable value field.
 */
package iShare;

public final class getPkgEdge_reqHolder
{
	public getPkgEdge_req value;

	public getPkgEdge_reqHolder()
	{
	}

	public getPkgEdge_reqHolder(getPkgEdge_req value)
	{
		this.value = value;
	}
}
