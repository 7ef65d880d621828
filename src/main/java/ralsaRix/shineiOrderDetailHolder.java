/*
 * Mutable wrapper exposing one shineiOrderDetail through its public value field.
 */
package ralsaRix;

public final class shineiOrderDetailHolder
{

    public ralsaRix.shineiOrderDetail value;

    public shineiOrderDetailHolder()
    {
    }

    public shineiOrderDetailHolder(ralsaRix.shineiOrderDetail shineiorderdetail)
    {
        value = shineiorderdetail;
    }
}
