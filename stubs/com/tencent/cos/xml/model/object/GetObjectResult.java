// Stand-in for the Tencent COS XML SDK's GetObjectResult. Written from its callers, which read httpCode.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class GetObjectResult extends CosXmlResult {
}
