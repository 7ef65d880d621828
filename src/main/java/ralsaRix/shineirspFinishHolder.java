/*
 * Wraps one mutable shineirspFinish reference so a callee can hand back a result.
 */
package ralsaRix;

public final class shineirspFinishHolder
{
    public shineirspFinish value;

    public shineirspFinishHolder()
    {
    }

    public shineirspFinishHolder(shineirspFinish value)
    {
        this.value = value;
    }
}
