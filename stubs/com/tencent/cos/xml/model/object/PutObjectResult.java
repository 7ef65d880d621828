// Stand-in for the Tencent COS XML SDK's PutObjectResult. Written from its callers, which read eTag
// (set on success) besides the common result fields.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class PutObjectResult extends CosXmlResult {
    public String eTag;

    @Override
    public String printResult() {
        return super.printResult() + "\n" + (eTag == null ? "" : eTag);
    }
}
