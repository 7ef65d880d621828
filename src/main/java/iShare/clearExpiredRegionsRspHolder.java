/*
 * Mutable box holding one clearExpiredRegionsRsp, set by constructor or by assigning value.
 */
package iShare;

public final class clearExpiredRegionsRspHolder
{
	public clearExpiredRegionsRspHolder()
	{
	}

	public clearExpiredRegionsRsp value;

	public clearExpiredRegionsRspHolder(clearExpiredRegionsRsp value)
	{
		this.value = value;
	}
}
