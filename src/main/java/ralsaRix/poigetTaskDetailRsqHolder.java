/*
 * Wraps one poigetTaskDetailRsq in a public value field; the no-arg form leaves it null.
 */
package ralsaRix;

public final class poigetTaskDetailRsqHolder
{
    public poigetTaskDetailRsq value;

    public poigetTaskDetailRsqHolder()
    {
    }

    public poigetTaskDetailRsqHolder(poigetTaskDetailRsq value)
    {
        this.value = value;
    }
}
