/*
 * Mutable box for one roadrspFinish, null unless passed in.
 */
package ralsaRix;

public final class roadrspFinishHolder
{
	public roadrspFinishHolder()
	{
		this.value = null;
	}

	public roadrspFinishHolder(roadrspFinish value)
	{
		this.value = value;
	}

	public roadrspFinish value;
}
