/*
 * A mutable box that carries one reqUserScore in its public value field.
 */
package iShare;

public final class reqUserScoreHolder
{
	public reqUserScore value;

	public reqUserScoreHolder()
	{
	}

	public reqUserScoreHolder(reqUserScore value)
	{
		this.value = value;
	}

}
