/*
 * Wraps one poirspOrderDeleteBatch in a public field so a callee can hand a new instance back to
 * its caller.
 */
package ralsaRix;

public final class poirspOrderDeleteBatchHolder
{

    public poirspOrderDeleteBatchHolder()
    {
    }

    public poirspOrderDeleteBatchHolder(poirspOrderDeleteBatch poirspOrderDeleteBatch)
    {
        value = poirspOrderDeleteBatch;
    }

    public poirspOrderDeleteBatch value;
}
