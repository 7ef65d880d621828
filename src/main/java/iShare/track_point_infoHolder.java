/*
 * Holds one track_point_info in a public field that callers read or replace.
 */
package iShare;

public final class track_point_infoHolder
{

	public track_point_infoHolder()
	{
	}

	public track_point_infoHolder(track_point_info value)
	{
		this.value = value;
	}

	public track_point_info value;
}
