/*
 * Mutable box holding one getStreetDetailReq in value, so a callee can hand back or replace a
 * request.
 */
package iShare;

public final class getStreetDetailReqHolder{
    public getStreetDetailReq value;

    public getStreetDetailReqHolder()
    {
    }

    public getStreetDetailReqHolder(getStreetDetailReq value)
    {
        this.value = value;
    }
}
