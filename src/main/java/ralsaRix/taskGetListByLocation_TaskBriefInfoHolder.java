/*
 * Mutable box around one taskGetListByLocation_TaskBriefInfo, so a callee can set value for its
 * caller.
 */
package ralsaRix;

public final class taskGetListByLocation_TaskBriefInfoHolder
{
    public taskGetListByLocation_TaskBriefInfo value;

    public taskGetListByLocation_TaskBriefInfoHolder()
    {
    }

    public taskGetListByLocation_TaskBriefInfoHolder(taskGetListByLocation_TaskBriefInfo value)
    {
        this.value = value;
    }
}
