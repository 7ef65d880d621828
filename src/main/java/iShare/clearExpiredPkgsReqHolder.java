/*
 * Mutable box holding one clearExpiredPkgsReq, set by constructor or by assigning value.
 */
package iShare;

public final class clearExpiredPkgsReqHolder
{
	public clearExpiredPkgsReqHolder()
	{
	}

	public clearExpiredPkgsReq value;

	public clearExpiredPkgsReqHolder(clearExpiredPkgsReq value)
	{
		this.value = value;
	}
}
