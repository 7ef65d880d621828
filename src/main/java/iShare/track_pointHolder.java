/*
 * Holds one track_point in a public field that callers read or replace.
 */
package iShare;

public final class track_pointHolder
{

	public track_pointHolder()
	{
	}

	public track_pointHolder(track_point value)
	{
		this.value = value;
	}

	public track_point value;
}
