/*
 * Mutable wrapper holding one shineiOrderDetailPoi in its public value field, null until set.
 */
package ralsaRix;

public final class shineiOrderDetailPoiHolder
{

    public ralsaRix.shineiOrderDetailPoi value;

    public shineiOrderDetailPoiHolder()
    {
    }

    public shineiOrderDetailPoiHolder(ralsaRix.shineiOrderDetailPoi shineiorderdetailpoi)
    {
        value = shineiorderdetailpoi;
    }
}
