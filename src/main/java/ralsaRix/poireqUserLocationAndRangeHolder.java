/*
 * Wraps a poireqUserLocationAndRange in a public field so a callee can set the struct reference
 * and the caller can read it.
 */
package ralsaRix;

public final class poireqUserLocationAndRangeHolder
{

    public poireqUserLocationAndRangeHolder()
    {
    }

    public poireqUserLocationAndRangeHolder(poireqUserLocationAndRange poirequserlocationandrange)
    {
        value = poirequserlocationandrange;
    }

    public poireqUserLocationAndRange value;
}
