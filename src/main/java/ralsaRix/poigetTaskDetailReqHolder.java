/*
 * Wraps one poigetTaskDetailReq in a public value field; the no-arg form leaves it null.
 */
package ralsaRix;

public final class poigetTaskDetailReqHolder
{
    public poigetTaskDetailReq value;

    public poigetTaskDetailReqHolder()
    {
    }

    public poigetTaskDetailReqHolder(poigetTaskDetailReq value)
    {
        this.value = value;
    }
}
