// Stand-in for the Tencent push SDK's XGIOperateCallback. Written from its callers: success with data
// and a flag, failure with data, an error code and a message.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
