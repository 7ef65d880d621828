/*
 * Holds one poirsqOrderInfo reference in a public mutable value field, null until set.
 */
package ralsaRix;

public final class poirsqOrderInfoHolder
{
    public poirsqOrderInfoHolder()
    {
    }
    
    public poirsqOrderInfoHolder(poirsqOrderInfo value)
    {
        this.value = value;
    }
    
    public poirsqOrderInfo value;
}
