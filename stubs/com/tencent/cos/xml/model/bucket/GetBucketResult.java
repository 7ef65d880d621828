// Stand-in for the Tencent COS XML SDK's GetBucketResult. Written from its callers, which read
// listBucket.
package com.tencent.cos.xml.model.bucket;

import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.ListBucket;

public class GetBucketResult extends CosXmlResult {
    public ListBucket listBucket;
}
