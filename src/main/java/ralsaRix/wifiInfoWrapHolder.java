/*
 * Mutable box holding one wifiInfoWrap in its public value field.
 */
package ralsaRix;

public final class wifiInfoWrapHolder
{

    public  wifiInfoWrapHolder()
    {
    }

    public  wifiInfoWrapHolder( wifiInfoWrap value)
    {
        this.value = value;
    }

    public wifiInfoWrap value;
}
