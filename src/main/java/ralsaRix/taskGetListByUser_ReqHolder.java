/*
 * Mutable box around one taskGetListByUser_Req, so a callee can hand a value back.
 */
package ralsaRix;

public final class taskGetListByUser_ReqHolder
{
    public taskGetListByUser_Req value;

    public taskGetListByUser_ReqHolder()
    {
    }

    public taskGetListByUser_ReqHolder(taskGetListByUser_Req value)
    {
        this.value = value;
    }
}
