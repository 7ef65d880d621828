/*
 * Wraps one poireqUserLocationAndRange in a public mutable field, null unless supplied.
 */
package iShare;

public final class poireqUserLocationAndRangeHolder
{

    public poireqUserLocationAndRangeHolder()
    {
    }

    public poireqUserLocationAndRangeHolder(poireqUserLocationAndRange value)
    {
        this.value = value;
    }

    public poireqUserLocationAndRange value;
}
