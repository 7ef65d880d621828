/*
 * Mutable wrapper that lets a callee replace an ActiveInfo for its caller.
 */
package iShare;

public final class ActiveInfoHolder
{
    public ActiveInfoHolder()
    {
    }

    public ActiveInfo value;

    public ActiveInfoHolder(ActiveInfo value)
    {
        this.value = value;
    }
}
