package ralsaRix;

/**
 * Wraps one GetExpiringTaskNumRsp in a public value field, which stays null after the no-argument
 * constructor.
 */
public final class GetExpiringTaskNumRspHolder
{

	public GetExpiringTaskNumRspHolder()
	{
	}

	public GetExpiringTaskNumRspHolder(GetExpiringTaskNumRsp value)
	{
		this.value = value;
	}

	public GetExpiringTaskNumRsp value;
}
