/*
 * Mutable box holding one checkUpdate_rsp, set by constructor or directly.
 */
package iShare;

public final class checkUpdate_rspHolder
{
	public checkUpdate_rspHolder()
	{
	}

	public checkUpdate_rsp value;

	public checkUpdate_rspHolder(checkUpdate_rsp value)
	{
		this.value = value;
	}
}
