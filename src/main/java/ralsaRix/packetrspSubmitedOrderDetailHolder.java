/*
 * Carries one packetrspSubmitedOrderDetail in a public field that a callee can fill in or replace
 * for its caller.
 */
package ralsaRix;

public final class packetrspSubmitedOrderDetailHolder
{

    public packetrspSubmitedOrderDetail value;

    public packetrspSubmitedOrderDetailHolder()
    {

    }

    public packetrspSubmitedOrderDetailHolder(packetrspSubmitedOrderDetail value)
    {
        this.value = value;
    }

}
