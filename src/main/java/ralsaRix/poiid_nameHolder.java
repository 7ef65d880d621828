/*
 * Wraps one poiid_name in a public field, which stays null unless passed to the constructor.
 */
package ralsaRix;

public final class poiid_nameHolder
{

    public poiid_nameHolder()
    {
    }

    public poiid_nameHolder(poiid_name holder)
    {
        value = holder;
    }

    public poiid_name value;
}
