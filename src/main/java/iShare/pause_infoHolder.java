package iShare;

/**
 * Box for one pause_info. value stays null after the no-arg constructor.
 */
public final class pause_infoHolder 
{
	public pause_info value;

	public pause_infoHolder() 
	{
	}

	public pause_infoHolder(pause_info value) 
	{
		this.value = value;
	}

}
