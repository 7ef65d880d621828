/*
 * Holds one poireqUserOrderList in a public field that a callee may replace.
 */
package ralsaRix;

public final class poireqUserOrderListHolder
{

    public poireqUserOrderListHolder()
    {
    }

    public poireqUserOrderListHolder(poireqUserOrderList poirequserorderlist)
    {
        value = poirequserorderlist;
    }

    public poireqUserOrderList value;
}
