// Stand-in for the Tencent COS XML SDK's CosXmlResultListener: the outcome of an asynchronous request.
// On failure exactly one of the two exceptions is non-null. Written from its callers.
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public interface CosXmlResultListener {
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException,
            CosXmlServiceException serviceException);
}
