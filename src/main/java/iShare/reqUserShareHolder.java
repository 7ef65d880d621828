/*
 * A mutable box that carries one reqUserShare in its public value field.
 */
package iShare;

public final class reqUserShareHolder
{
	public reqUserShare value;

	public reqUserShareHolder()
	{
	}

	public reqUserShareHolder(reqUserShare value)
	{
		this.value = value;
	}

}
