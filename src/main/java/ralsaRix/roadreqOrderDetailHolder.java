/*
 * Wraps one roadreqOrderDetail in a public mutable value field, so a callee can return it through
 * an argument.
 */
package ralsaRix;

public final class roadreqOrderDetailHolder
{

    public roadreqOrderDetailHolder()
    {
    }

    public roadreqOrderDetailHolder(roadreqOrderDetail roadreqorderdetail)
    {
        value = roadreqorderdetail;
    }

    public roadreqOrderDetail value;
}
