/*
 * Mutable box holding one getStreetDetailRsp in value, for passing a reply by reference.
 */
package iShare;

public final class getStreetDetailRspHolder{
    public getStreetDetailRsp value;

    public getStreetDetailRspHolder()
    {
    }

    public getStreetDetailRspHolder(getStreetDetailRsp value)
    {
        this.value = value;
    }
}
