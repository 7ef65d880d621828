/*
 * Mutable box holding one GetRegionGroupInfoReq, so a callee can assign the value through it.
 */
package iShare;

public final class GetRegionGroupInfoReqHolder {
    public GetRegionGroupInfoReq value;

    public GetRegionGroupInfoReqHolder() {
    }

    public GetRegionGroupInfoReqHolder(GetRegionGroupInfoReq getRegionGroupInfoReq) {
        this.value = getRegionGroupInfoReq;
    }
}
