// Stand-in for the face-verification SDK's login listener
// (com.tencent.cloud.huiyansdkface.facelight.api.listeners). Written from its caller.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
