/*
 * Wraps one PriceRegion in a public field that callers can read or replace.
 */
package iShare;

public final class PriceRegionHolder
{
    public PriceRegion value;

    public PriceRegionHolder()
    {
    }

    public PriceRegionHolder(PriceRegion value)
    {
        this.value = value;
    }
}
