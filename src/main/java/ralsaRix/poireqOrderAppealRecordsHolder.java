/*
 * Mutable wrapper whose public value field lets a call hand a poireqOrderAppealRecords back to its
 * caller.
 */
package ralsaRix;

public final class poireqOrderAppealRecordsHolder
{
    public poireqOrderAppealRecords value;

    public poireqOrderAppealRecordsHolder()
    {
    }

    public poireqOrderAppealRecordsHolder(poireqOrderAppealRecords value)
    {
        this.value = value;
    }
}
