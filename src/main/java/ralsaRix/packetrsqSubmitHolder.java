/*
 * Gives one packetrsqSubmit a mutable field so a method can hand a struct back to its caller
 * through the holder.
 */
package ralsaRix;

public final class packetrsqSubmitHolder
{

    public packetrsqSubmit value;

    public packetrsqSubmitHolder()
    {

    }

    public packetrsqSubmitHolder(packetrsqSubmit value)
    {
        this.value = value;
    }

}
