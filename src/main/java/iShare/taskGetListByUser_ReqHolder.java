/*
 * Wraps one taskGetListByUser_Req reference in a public field that callers can replace.
 */
package iShare;

public final class taskGetListByUser_ReqHolder
{

    public taskGetListByUser_ReqHolder()
    {
    }

    public taskGetListByUser_ReqHolder(taskGetListByUser_Req value)
    {
        this.value = value;
    }

    public taskGetListByUser_Req value;
}
