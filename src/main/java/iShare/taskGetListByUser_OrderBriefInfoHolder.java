/*
 * Wraps a single taskGetListByUser_OrderBriefInfo reference in a public field that callers can
 * read or replace.
 */
package iShare;

public final class taskGetListByUser_OrderBriefInfoHolder
{

    public taskGetListByUser_OrderBriefInfoHolder()
    {
    }

    public taskGetListByUser_OrderBriefInfoHolder(taskGetListByUser_OrderBriefInfo value)
    {
        this.value = value;
    }

    public taskGetListByUser_OrderBriefInfo value;
}
