/*
 * Wraps one packetrsqTaskLock in a public field that a callee can set for its caller.
 */
package ralsaRix;

public final class packetrsqTaskLockHolder
{

    public packetrsqTaskLock value;

    public packetrsqTaskLockHolder()
    {

    }

    public packetrsqTaskLockHolder(packetrsqTaskLock value)
    {
        this.value = value;
    }

}
