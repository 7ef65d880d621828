// Stand-in for the Tencent QAPM SDK's LooperListener: told when a slow main-looper dispatch has been looked at. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.looper.listener;

import com.tencent.qapmsdk.base.looper.meta.LooperMonitorInfo;

public interface LooperListener {
    void onLooperFinished(LooperMonitorInfo info);
}
