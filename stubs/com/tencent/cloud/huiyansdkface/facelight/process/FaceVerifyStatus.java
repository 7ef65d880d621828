// Stand-in for the face-verification SDK's FaceVerifyStatus
// (com.tencent.cloud.huiyansdkface.facelight.process). Written from its caller
// (IdentityVerifyActivity), which names the verification mode.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
