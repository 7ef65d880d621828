/*
 * Wraps one mutable shineirspTaskLock reference so a callee can hand back a result.
 */
package ralsaRix;

public final class shineirspTaskLockHolder
{
    public shineirspTaskLock value;

    public shineirspTaskLockHolder()
    {
    }

    public shineirspTaskLockHolder(shineirspTaskLock value)
    {
        this.value = value;
    }
}
