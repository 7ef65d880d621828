/*
 * Holds one track value in a public field that callers read or replace.
 */
package iShare;

public final class trackHolder
{

	public trackHolder()
	{
	}

	public trackHolder(track value)
	{
		this.value = value;
	}

	public track value;
}
