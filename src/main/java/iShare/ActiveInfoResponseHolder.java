/*
 * Mutable wrapper that holds one ActiveInfoResponse, so a callee can pass a result back through a
 * parameter.
 */
package iShare;

public final class ActiveInfoResponseHolder
{
    public ActiveInfoResponseHolder()
    {
    }

    public ActiveInfoResponse value;

    public ActiveInfoResponseHolder(ActiveInfoResponse value)
    {
        this.value = value;
    }
}
