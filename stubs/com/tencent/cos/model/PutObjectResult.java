// Stand-in for the older Tencent COS client's PutObjectResult. Written from its callers, which read
// access_url, source_url, resource_path and url.
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String access_url;
    public String source_url;
    public String resource_path;
    public String url;
}
