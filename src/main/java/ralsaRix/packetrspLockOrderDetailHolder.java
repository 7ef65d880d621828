/*
 * Wraps one packetrspLockOrderDetail in a mutable field, so a called method can set or replace the
 * struct that its caller then reads.
 */
package ralsaRix;

public final class packetrspLockOrderDetailHolder
{

    public packetrspLockOrderDetail value;

    public packetrspLockOrderDetailHolder()
    {

    }

    public packetrspLockOrderDetailHolder(packetrspLockOrderDetail value)
    {
        this.value = value;
    }

}
