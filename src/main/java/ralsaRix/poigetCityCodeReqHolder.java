/*
 * Wraps one poigetCityCodeReq in a public field that callers read or replace.
 */
package ralsaRix;

public final class poigetCityCodeReqHolder
{
    public poigetCityCodeReq value;

    public poigetCityCodeReqHolder()
    {
    }

    public poigetCityCodeReqHolder(poigetCityCodeReq value)
    {
        this.value = value;
    }
}
