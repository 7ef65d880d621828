/*
 * Mutable box around one MapPkg reference, null until set.
 */
package iShare;

public final class MapPkgHolder
{
	public MapPkg value;

	public MapPkgHolder()
	{
	}

	public MapPkgHolder(MapPkg value)
	{
		this.value = value;
	}
}
