/*
 * Mutable box around one taskGetListByUser_OrderBriefInfo, so a callee can set value for its
 * caller.
 */
package ralsaRix;

public final class taskGetListByUser_OrderBriefInfoHolder
{
    public taskGetListByUser_OrderBriefInfo value;

    public taskGetListByUser_OrderBriefInfoHolder()
    {
    }

    public taskGetListByUser_OrderBriefInfoHolder(taskGetListByUser_OrderBriefInfo value)
    {
        this.value = value;
    }
}
