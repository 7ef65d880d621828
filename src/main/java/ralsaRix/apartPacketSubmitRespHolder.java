/*
 * Mutable box around one apartPacketSubmitResp reference, null unless passed in.
 */
package ralsaRix;

public final class apartPacketSubmitRespHolder
{
    public apartPacketSubmitResp value;

    public apartPacketSubmitRespHolder()
    {
    }

    public apartPacketSubmitRespHolder(apartPacketSubmitResp value)
    {
        this.value = value;
    }
}
