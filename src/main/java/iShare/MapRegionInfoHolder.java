/*
 * Holds one replaceable MapRegionInfo reference in a public field.
 */
package iShare;

public final class MapRegionInfoHolder
{

    public MapRegionInfoHolder()
    {
    }

    public MapRegionInfoHolder(MapRegionInfo value)
    {
        this.value = value;
    }

    public MapRegionInfo value;
}
