/*
 * Mutable box holding one getStreetTrackRsp in value.
 */
package iShare;

public final class getStreetTrackRspHolder{
    public getStreetTrackRsp value;

    public getStreetTrackRspHolder()
    {
    }

    public getStreetTrackRspHolder(getStreetTrackRsp value)
    {
        this.value = value;
    }
}
