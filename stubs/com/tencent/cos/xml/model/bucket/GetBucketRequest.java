// Stand-in for the Tencent COS XML SDK's GetBucketRequest: list a bucket's objects by key prefix, one
// page of at most maxKeys after marker. Written from its callers.
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlRequest;

/**
 * No delimiter can be set on this request, unlike the SDK's GetBucketRequest, which has
 * setDelimiter.
 */
public class GetBucketRequest extends CosXmlRequest {
    private String prefix = "";
    private String marker = "";
    private long maxKeys = 1000;

    public GetBucketRequest(String bucket) {
        super(bucket);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public long getMaxKeys() {
        return maxKeys;
    }

    public void setMaxKeys(long maxKeys) {
        this.maxKeys = maxKeys;
    }
}
