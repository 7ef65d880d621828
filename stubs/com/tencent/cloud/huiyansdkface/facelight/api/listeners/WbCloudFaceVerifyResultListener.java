// Stand-in for the face-verification SDK's result listener
// (com.tencent.cloud.huiyansdkface.facelight.api.listeners). Written from its caller, which passes
// a lambda taking the WbFaceVerifyResult.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
