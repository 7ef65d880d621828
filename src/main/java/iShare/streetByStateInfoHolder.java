/*
 * Boxes one streetByStateInfo in a public field that callers may replace.
 */
package iShare;

public final class streetByStateInfoHolder 
{
	public iShare.streetByStateInfo value;

	public streetByStateInfoHolder()
	{
	}

	public streetByStateInfoHolder(iShare.streetByStateInfo value)
	{
		this.value = value;
	}
}
