/*
 * Wraps one poireqUserActivityTid in a public mutable field, null unless supplied.
 */
package iShare;

public final class poireqUserActivityTidHolder
{

    public poireqUserActivityTidHolder()
    {
    }

    public poireqUserActivityTidHolder(poireqUserActivityTid value)
    {
        this.value = value;
    }

    public poireqUserActivityTid value;
}
