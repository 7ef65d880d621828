/*
 * Mutable box around one apartPacketPicsRequest reference, null unless supplied to the
 * constructor.
 */
package ralsaRix;

public final class apartPacketPicsRequestHolder
{
    public apartPacketPicsRequest value;

    public apartPacketPicsRequestHolder()
    {
    }

    public apartPacketPicsRequestHolder(apartPacketPicsRequest value)
    {
        this.value = value;
    }
}
