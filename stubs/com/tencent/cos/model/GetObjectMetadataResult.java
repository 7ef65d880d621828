// Stand-in for the older Tencent COS client's GetObjectMetadataResult. Written from its callers, which
// read ctime, mtime (seconds), biz_attr and sha.
package com.tencent.cos.model;

public class GetObjectMetadataResult extends COSResult {
    public long ctime;
    public long mtime;
    public String biz_attr;
    public String sha;
}
