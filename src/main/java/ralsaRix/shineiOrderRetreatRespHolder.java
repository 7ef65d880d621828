/*
 * Mutable wrapper exposing one shineiOrderRetreatResp through its public value field.
 */
package ralsaRix;

public final class shineiOrderRetreatRespHolder
{

    public ralsaRix.shineiOrderRetreatResp value;

    public shineiOrderRetreatRespHolder()
    {
    }

    public shineiOrderRetreatRespHolder(ralsaRix.shineiOrderRetreatResp shineiorderretreatresp)
    {
        value = shineiorderretreatresp;
    }
}
