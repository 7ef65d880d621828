/*
 * Mutable wrapper around one shineiOrderDetailPoiType in a public field, null unless one is given
 * to the constructor.
 */
package ralsaRix;

public final class shineiOrderDetailPoiTypeHolder
{

    public ralsaRix.shineiOrderDetailPoiType value;

    public shineiOrderDetailPoiTypeHolder()
    {
    }

    public shineiOrderDetailPoiTypeHolder(ralsaRix.shineiOrderDetailPoiType shineiorderdetailpoitype)
    {
        value = shineiorderdetailpoitype;
    }
}
