/*
 * Wraps one clearExpiredTasksRsp in a public, mutable value field that callers can read or
 * replace.
 */
package iShare;

public final class clearExpiredTasksRspHolder
{

    public clearExpiredTasksRspHolder()
    {
    }

    public clearExpiredTasksRspHolder(clearExpiredTasksRsp value)
    {
        this.value = value;
    }

    public clearExpiredTasksRsp value;
}
