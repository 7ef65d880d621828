/*
 * Mutable box holding one checkUpdate_req, set by constructor or directly.
 */
package iShare;

public final class checkUpdate_reqHolder
{
	public checkUpdate_reqHolder()
	{
	}

	public checkUpdate_req value;

	public checkUpdate_reqHolder(checkUpdate_req value)
	{
		this.value = value;
	}
}
