/*
 * Mutable box around one apartPacketPicsResp reference, null unless passed in.
 */
package ralsaRix;

public final class apartPacketPicsRespHolder
{
    public apartPacketPicsResp value;

    public apartPacketPicsRespHolder()
    {
    }

    public apartPacketPicsRespHolder(apartPacketPicsResp value)
    {
        this.value = value;
    }
}
