/*
 * Wraps a single taskGetListByLocation_TaskBriefInfo reference in a public field that callers can
 * read or replace.
 */
package iShare;

public final class taskGetListByLocation_TaskBriefInfoHolder
{

    public taskGetListByLocation_TaskBriefInfoHolder()
    {
    }

    public taskGetListByLocation_TaskBriefInfoHolder(taskGetListByLocation_TaskBriefInfo value)
    {
        this.value = value;
    }

    public taskGetListByLocation_TaskBriefInfo value;
}
