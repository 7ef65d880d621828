// Stand-in for the Tencent ttpic camera SDK's UpdateListener: told whether the online device list update
// worked. Written from its callers.
package com.tencent.ttpic.device;

public interface UpdateListener {
    void onSuccess(String okMsg);

    void onFailed(String errorMsg);
}
