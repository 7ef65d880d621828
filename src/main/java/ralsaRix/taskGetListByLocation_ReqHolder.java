/*
 * Mutable box around one taskGetListByLocation_Req, so a callee can hand a value back.
 */
package ralsaRix;

public final class taskGetListByLocation_ReqHolder
{
    public taskGetListByLocation_Req value;

    public taskGetListByLocation_ReqHolder()
    {
    }

    public taskGetListByLocation_ReqHolder(taskGetListByLocation_Req value)
    {
        this.value = value;
    }
}
