/*
 * Wraps one mutable roadreqTaskLock reference in a public field for callers to replace.
 */
package ralsaRix;

public final class roadreqTaskLockHolder
{

    public roadreqTaskLock value;

    public roadreqTaskLockHolder()
    {
    }

    public roadreqTaskLockHolder(roadreqTaskLock v)
    {
        value = v;
    }
}
