/*
 * Box holding one mutable appConfigResp reference; null until set.
 */
package ralsaRix;

public final class appConfigRespHolder
{
    public appConfigResp value;

    public appConfigRespHolder()
    {
    }

    public appConfigRespHolder(appConfigResp initValue)
    {
        value = initValue;
    }
}
