package ralsaRix;

/**
 * Wraps one GetExpiringTaskNumReq in a public value field, which stays null after the no-argument
 * constructor.
 */
public final class GetExpiringTaskNumReqHolder
{

	public GetExpiringTaskNumReqHolder()
	{
	}

	public GetExpiringTaskNumReqHolder(GetExpiringTaskNumReq value)
	{
		this.value = value;
	}

	public GetExpiringTaskNumReq value;
}
