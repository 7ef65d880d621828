/*
 * A callee hands back a getTaskTypesRsp by assigning value on a holder the caller passed in.
 */
package iShare;

/**
 * Out-parameter wrapper. The no-argument constructor leaves value null.
 */
public final class getTaskTypesRspHolder
{
    public getTaskTypesRsp value;

    public getTaskTypesRspHolder()
    {
    }

    public getTaskTypesRspHolder(getTaskTypesRsp value)
    {
        this.value = value;
    }
}
