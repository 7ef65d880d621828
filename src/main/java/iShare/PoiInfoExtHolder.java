/*
 * Wraps one PoiInfoExt in a public field that callers can read or replace.
 */
package iShare;

public final class PoiInfoExtHolder
{
    public PoiInfoExt value;

    public PoiInfoExtHolder()
    {
    }

    public PoiInfoExtHolder(PoiInfoExt value)
    {
        this.value = value;
    }
}
