/*
 * Wraps one clearExpiredTasksReq in a public, mutable value field that callers can read or
 * replace.
 */
package iShare;

public final class clearExpiredTasksReqHolder
{
    public clearExpiredTasksReqHolder()
    {
    }

    public clearExpiredTasksReqHolder(clearExpiredTasksReq value)
    {
        this.value = value;
    }

    public clearExpiredTasksReq value;
}
