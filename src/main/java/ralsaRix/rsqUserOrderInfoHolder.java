/*
 * Mutable box: a callee can set value and the caller sees it.
 */
package ralsaRix;

public final class rsqUserOrderInfoHolder {


    public rsqUserOrderInfo value;

    public rsqUserOrderInfoHolder()
    {
    }

    public rsqUserOrderInfoHolder(rsqUserOrderInfo value)
    {
        this.value = value;
    }
}
