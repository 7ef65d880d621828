/*
 * Wraps one poireqUserOrderList in a public mutable field, null unless supplied.
 */
package iShare;

public final class poireqUserOrderListHolder
{

    public poireqUserOrderListHolder()
    {
    }

    public poireqUserOrderListHolder(poireqUserOrderList value)
    {
        this.value = value;
    }

    public poireqUserOrderList value;
}
