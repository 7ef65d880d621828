/*
 * Mutable box around one apartPacketInfo reference, null unless passed to the constructor.
 */
package ralsaRix;

public final class apartPacketInfoHolder
{
    public apartPacketInfo value;

    public apartPacketInfoHolder()
    {
    }

    public apartPacketInfoHolder(apartPacketInfo value)
    {
        this.value = value;
    }
}
