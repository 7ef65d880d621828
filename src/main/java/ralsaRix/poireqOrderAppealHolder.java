/*
 * Mutable wrapper whose public value field lets a call hand a poireqOrderAppeal back to its
 * caller.
 */
package ralsaRix;

public final class poireqOrderAppealHolder
{
    public poireqOrderAppeal value;

    public poireqOrderAppealHolder()
    {
    }

    public poireqOrderAppealHolder(poireqOrderAppeal value)
    {
        this.value = value;
    }
}
