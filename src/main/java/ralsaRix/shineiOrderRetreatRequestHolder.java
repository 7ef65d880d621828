/*
 * Mutable wrapper for one shineiOrderRetreatRequest, held in the value field and null after the
 * no-argument constructor.
 */
package ralsaRix;

public final class shineiOrderRetreatRequestHolder
{

    public ralsaRix.shineiOrderRetreatRequest value;

    public shineiOrderRetreatRequestHolder()
    {
    }

    public shineiOrderRetreatRequestHolder(ralsaRix.shineiOrderRetreatRequest shineiorderretreatrequest)
    {
        value = shineiorderretreatrequest;
    }
}
