/*
 * Mutable box holding one getSubwayEntrancesBriefRsp in value, so a reply can be passed by
 * reference.
 */
package iShare;

public final class getSubwayEntrancesBriefRspHolder{
    public getSubwayEntrancesBriefRsp value;

    public getSubwayEntrancesBriefRspHolder()
    {
    }

    public getSubwayEntrancesBriefRspHolder(getSubwayEntrancesBriefRsp value)
    {
        this.value = value;
    }
}
