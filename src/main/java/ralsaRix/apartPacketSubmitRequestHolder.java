/*
 * Mutable box around one apartPacketSubmitRequest reference, null unless supplied to the
 * constructor.
 */
package ralsaRix;

public final class apartPacketSubmitRequestHolder
{
    public apartPacketSubmitRequest value;

    public apartPacketSubmitRequestHolder()
    {
    }

    public apartPacketSubmitRequestHolder(apartPacketSubmitRequest value)
    {
        this.value = value;
    }
}
