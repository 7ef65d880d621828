/*
 * Boxes one sourceType in a public mutable field so a callee can replace it.
 */
package iShare;

public final class sourceTypeHolder 
{
	public iShare.sourceType value;

	public sourceTypeHolder()
	{
	}

	public sourceTypeHolder(iShare.sourceType value)
	{
		this.value = value;
	}
}
