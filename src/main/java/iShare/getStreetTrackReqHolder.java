/*
 * Mutable box holding one getStreetTrackReq in value.
 */
package iShare;

public final class getStreetTrackReqHolder{
    public getStreetTrackReq value;

    public getStreetTrackReqHolder()
    {
    }

    public getStreetTrackReqHolder(getStreetTrackReq value)
    {
        this.value = value;
    }
}
