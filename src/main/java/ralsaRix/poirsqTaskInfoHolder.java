/*
 * Holds one poirsqTaskInfo reference in a public mutable value field, null until set.
 */
package ralsaRix;

public final class poirsqTaskInfoHolder
{
    public poirsqTaskInfoHolder()
    {
    }
    
    public poirsqTaskInfoHolder(poirsqTaskInfo value)
    {
        this.value = value;
    }
    
    public poirsqTaskInfo value;
}
