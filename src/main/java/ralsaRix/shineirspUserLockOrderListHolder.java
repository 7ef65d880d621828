/*
 * Wraps one mutable shineirspUserLockOrderList reference so a callee can hand back a result
 * object.
 */
package ralsaRix;

public final class shineirspUserLockOrderListHolder
{
    public shineirspUserLockOrderList value;

    public shineirspUserLockOrderListHolder()
    {
    }

    public shineirspUserLockOrderListHolder(shineirspUserLockOrderList value)
    {
        this.value = value;
    }
}
