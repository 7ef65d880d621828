/*
 * Mutable box holding one clearExpiredPkgssRsp, set by constructor or by assigning value.
 */
package iShare;

public final class clearExpiredPkgssRspHolder
{
	public clearExpiredPkgssRspHolder()
	{
	}

	public clearExpiredPkgssRsp value;

	public clearExpiredPkgssRspHolder(clearExpiredPkgssRsp value)
	{
		this.value = value;
	}
}
