// Stand-in for the Tencent QAPM SDK's IExtraDataListener: the type of Listeners.extraDataListener (extra files for crash and ANR reports). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.listener;

import java.util.List;

public interface IExtraDataListener extends IBaseListener {
    List<String> onCrashExtraFileHandler();

    List<String> onAnrExtraFileHandler();
}
