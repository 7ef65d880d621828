/*
 * Box holding one mutable commonConfig reference; null until set.
 */
package ralsaRix;

public final class commonConfigHolder
{
    public commonConfig value;

    public commonConfigHolder()
    {
    }

    public commonConfigHolder(commonConfig initValue)
    {
        value = initValue;
    }
}
