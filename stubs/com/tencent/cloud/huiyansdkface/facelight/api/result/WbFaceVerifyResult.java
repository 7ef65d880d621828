// Stand-in for the face-verification SDK's result (com.tencent.cloud.huiyansdkface.facelight.api.result).
// Written from its caller (IdentityVerifyActivity), which reads the error.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

import java.io.Serializable;

public class WbFaceVerifyResult implements Serializable {
    private WbFaceError error;

    public WbFaceError getError() {
        return error;
    }

    public void setError(WbFaceError error) {
        this.error = error;
    }
}
