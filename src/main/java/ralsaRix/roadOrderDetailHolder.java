/*
 * Mutable box holding one roadOrderDetail reference in a public field, null until set.
 */
package ralsaRix;

public final class roadOrderDetailHolder
{

    public roadOrderDetailHolder()
    {
    }

    public roadOrderDetailHolder(roadOrderDetail value)
    {
        this.value = value;
    }

    public roadOrderDetail value;
}
