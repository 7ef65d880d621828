/*
 * Mutable box holding one GetRegionGroupInfoRsp, so a callee can assign the value through it.
 */
package iShare;

public final class GetRegionGroupInfoRspHolder {
    public GetRegionGroupInfoRsp value;

    public GetRegionGroupInfoRspHolder() {
    }

    public GetRegionGroupInfoRspHolder(GetRegionGroupInfoRsp getRegionGroupInfoRsp) {
        this.value = getRegionGroupInfoRsp;
    }
}
