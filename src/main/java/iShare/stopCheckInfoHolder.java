package iShare;

/**
 * Boxes one stopCheckInfo in a public field callers can replace.
 */
public final class stopCheckInfoHolder 
{
	public iShare.stopCheckInfo value;

	public stopCheckInfoHolder()
	{
	}

	public stopCheckInfoHolder(iShare.stopCheckInfo value)
	{
		this.value = value;
	}
}
