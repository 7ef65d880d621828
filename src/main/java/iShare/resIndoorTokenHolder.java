/*
 * A mutable box that carries one resIndoorToken in its public value field.
 */
package iShare;

public final class resIndoorTokenHolder
{
	public resIndoorToken value;

	public resIndoorTokenHolder()
	{
	}

	public resIndoorTokenHolder(resIndoorToken value)
	{
		this.value = value;
	}

}
