/*
 * Mutable box holding one clearExpiredRegionsReq, set by constructor or by assigning value.
 */
package iShare;

public final class clearExpiredRegionsReqHolder
{
	public clearExpiredRegionsReqHolder()
	{
	}

	public clearExpiredRegionsReq value;

	public clearExpiredRegionsReqHolder(clearExpiredRegionsReq value)
	{
		this.value = value;
	}
}
