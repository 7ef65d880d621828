/*
 * Mutable wrapper that holds one ActiveRecordResponse, so a callee can return a result through a
 * parameter.
 */
package iShare;

public final class ActiveRecordResponseHolder
{
    public ActiveRecordResponseHolder()
    {
    }

    public ActiveRecordResponse value;

    public ActiveRecordResponseHolder(ActiveRecordResponse value)
    {
        this.value = value;
    }
}
