/*
 * A mutable box that carries one resToken in its public value field.
 */
package iShare;

public final class resTokenHolder
{
	public resToken value;

	public resTokenHolder()
	{
	}

	public resTokenHolder(resToken value)
	{
		this.value = value;
	}

}
