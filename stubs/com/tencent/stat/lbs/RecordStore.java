// Stand-in for the Tencent MTA statistics SDK's RecordStore: the LBS app id and key. Written from its
// caller, the tree's own StatLbsClient.
package com.tencent.stat.lbs;

public class RecordStore {
    private long lbsId;
    private String lbsKey;

    public void setLbsId(long lbsId) {
        this.lbsId = lbsId;
    }

    public long getLbsId() {
        return lbsId;
    }

    public void setLbsKey(String lbsKey) {
        this.lbsKey = lbsKey;
    }

    public String getLbsKey() {
        return lbsKey;
    }
}
