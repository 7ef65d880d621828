/*
 * Mutable box holding one wifiInfo in its public value field.
 */
package ralsaRix;

public final class wifiInfoHolder
{

    public  wifiInfoHolder()
    {
    }

    public  wifiInfoHolder( wifiInfo value)
    {
        this.value = value;
    }

    public wifiInfo value;
}
