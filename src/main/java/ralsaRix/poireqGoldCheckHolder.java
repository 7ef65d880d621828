/*
 * Mutable wrapper whose public value field lets a call hand a poireqGoldCheck back to its caller.
 */
package ralsaRix;

public final class poireqGoldCheckHolder
{
    public poireqGoldCheck value;

    public poireqGoldCheckHolder()
    {
    }

    public poireqGoldCheckHolder(poireqGoldCheck value)
    {
        this.value = value;
    }
}
