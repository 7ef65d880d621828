// Stand-in for the face/OCR SDK's HTTP logging settings (com.tencent.cloud.huiyansdkface.wehttp2).
// Written from its caller (GetCdnGradeInfo).
package com.tencent.cloud.huiyansdkface.wehttp2;

public class WeLog {
    public enum Level {
        NONE,
        BODY
    }

    public interface Logger {
        void log(String message);
    }
}
