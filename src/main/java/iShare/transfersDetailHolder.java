/*
 * Holds one transfersDetail in a public field that callers read or replace.
 */
package iShare;

public final class transfersDetailHolder
{

	public transfersDetailHolder()
	{
	}

	public transfersDetailHolder(transfersDetail value)
	{
		this.value = value;
	}

	public transfersDetail value;
}
