/*
 * Holds one poirsqTaskByLocation reference in a public mutable value field, null until set.
 */
package ralsaRix;

public final class poirsqTaskByLocationHolder
{
    public poirsqTaskByLocationHolder()
    {
    }
    
    public poirsqTaskByLocationHolder(poirsqTaskByLocation value)
    {
        this.value = value;
    }
    
    public poirsqTaskByLocation value;
}
