/*
 * Holds one poiStatusSelect in a public mutable field for out-parameter style returns.
 */
package ralsaRix;

public final class poiStatusSelectHolder
{

    public poiStatusSelectHolder()
    {
    }

    public poiStatusSelectHolder(poiStatusSelect poistatusselect)
    {
        value = poistatusselect;
    }

    public poiStatusSelect value;
}
