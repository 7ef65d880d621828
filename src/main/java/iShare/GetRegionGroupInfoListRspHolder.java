/*
 * Mutable box holding one GetRegionGroupInfoListRsp, so a callee can assign the value through it.
 */
package iShare;

public final class GetRegionGroupInfoListRspHolder {
    public GetRegionGroupInfoListRsp value;

    public GetRegionGroupInfoListRspHolder() {
    }

    public GetRegionGroupInfoListRspHolder(GetRegionGroupInfoListRsp getRegionGroupInfoListRsp) {
        this.value = getRegionGroupInfoListRsp;
    }
}
