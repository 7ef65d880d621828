// Stand-in for the face/OCR SDK's callback base (com.tencent.cloud.huiyansdkface.wehttp2). Written
// from its callers (WbCloudOcrSimpleSDK), which override only onSuccess/onFailed and hand a
// BaseCallback<Object> to requests typed for a specific response: so it implements the raw
// WeReq.Callback, and onStart/onFinish do nothing.
package com.tencent.cloud.huiyansdkface.wehttp2;

@SuppressWarnings("rawtypes")
public abstract class BaseCallback<T> implements WeReq.Callback {
    @Override
    public void onStart(WeReq req) {
    }

    @Override
    public void onFinish() {
    }
}
