/*
 * Mutable wrapper whose public value field lets a call hand a poireqFilterTask back to its caller.
 */
package ralsaRix;

public final class poireqFilterTaskHolder
{
    public poireqFilterTask value;

    public poireqFilterTaskHolder()
    {
    }

    public poireqFilterTaskHolder(poireqFilterTask value)
    {
        this.value = value;
    }
}
