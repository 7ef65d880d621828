/*
 * Holds one poiTaskInfo in a public mutable field so it can be returned through an argument.
 */
package ralsaRix;

public final class poiTaskInfoHolder
{

    public poiTaskInfoHolder()
    {
    }

    public poiTaskInfoHolder(poiTaskInfo poitaskinfo)
    {
        value = poitaskinfo;
    }

    public poiTaskInfo value;
}
