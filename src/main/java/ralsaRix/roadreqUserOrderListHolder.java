/*
 * Mutable box for one roadreqUserOrderList in the public value field, left null by the no-arg
 * constructor.
 */
package ralsaRix;

public final class roadreqUserOrderListHolder
{
    public roadreqUserOrderListHolder()
    {
        this.value = null;
    }

    public roadreqUserOrderListHolder(roadreqUserOrderList value)
    {
        this.value = value;
    }

    public roadreqUserOrderList value;
}
