/*
 * Wraps one poirspOrderDeleteBatch in a public mutable field, null unless one is supplied.
 */
package iShare;

public final class poirspOrderDeleteBatchHolder
{

    public poirspOrderDeleteBatchHolder()
    {
    }

    public poirspOrderDeleteBatchHolder(poirspOrderDeleteBatch value)
    {
        this.value = value;
    }

    public poirspOrderDeleteBatch value;
}
