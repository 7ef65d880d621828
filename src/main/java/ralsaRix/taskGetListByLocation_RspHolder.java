/*
 * Mutable box around one taskGetListByLocation_Rsp, so a callee can hand a value back.
 */
package ralsaRix;

public final class taskGetListByLocation_RspHolder
{
    public taskGetListByLocation_Rsp value;

    public taskGetListByLocation_RspHolder()
    {
    }

    public taskGetListByLocation_RspHolder(taskGetListByLocation_Rsp value)
    {
        this.value = value;
    }
}
