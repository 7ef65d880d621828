/*
 * Mutable box around one UpdateRegionGroupInfoReq; code given the holder can read or replace its
 * value field.
 */
package iShare;

public final class UpdateRegionGroupInfoReqHolder
{
    public UpdateRegionGroupInfoReq value;

    public UpdateRegionGroupInfoReqHolder()
    {
    }

    public UpdateRegionGroupInfoReqHolder(UpdateRegionGroupInfoReq value)
    {
        this.value = value;
    }
}
