/*
 * A callee returns a getTaskNumByStateRsp by assigning value on a holder the caller passed in and
 * still keeps.
 */
package iShare;

/**
 * Out-parameter wrapper. The no-argument constructor leaves value null.
 */
public final class getTaskNumByStateRspHolder
{
    public getTaskNumByStateRsp value;

    public getTaskNumByStateRspHolder()
    {
    }

    public getTaskNumByStateRspHolder(getTaskNumByStateRsp value)
    {
        this.value = value;
    }
}
