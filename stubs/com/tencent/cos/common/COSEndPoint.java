// Stand-in for the older Tencent COS client's COSEndPoint (the storage region). Written from its callers,
// which only pick COS_SH; the local store does not depend on the region.
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_SH
}
