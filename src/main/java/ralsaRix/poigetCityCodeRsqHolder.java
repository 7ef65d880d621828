/*
 * Wraps one poigetCityCodeRsq in a public field that callers read or replace.
 */
package ralsaRix;

public final class poigetCityCodeRsqHolder
{
    public poigetCityCodeRsq value;

    public poigetCityCodeRsqHolder()
    {
    }

    public poigetCityCodeRsqHolder(poigetCityCodeRsq value)
    {
        this.value = value;
    }
}
