// Stand-in for the OCR SDK's HTTP metrics listener (com.tencent.cloud.huiyansdkocr.net.metrics).
// Written from its caller (GetCdnGradeInfo), which hands FACTORY to the client config. The SDK's
// client stand-in makes no calls, so the listener records nothing.
package com.tencent.cloud.huiyansdkocr.net.metrics;

import com.tencent.cloud.huiyansdkface.okhttp3.Call;
import com.tencent.cloud.huiyansdkface.okhttp3.EventListener;

public class NetEventListener extends EventListener {
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            return new NetEventListener();
        }
    };
}
