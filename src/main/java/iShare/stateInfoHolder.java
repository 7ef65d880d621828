package iShare;

/**
 * Mutable box so a callee can return a stateInfo through a parameter.
 */
public final class stateInfoHolder 
{
	public iShare.stateInfo value;

	public stateInfoHolder()
	{
	}

	public stateInfoHolder(iShare.stateInfo value)
	{
		this.value = value;
	}
}
