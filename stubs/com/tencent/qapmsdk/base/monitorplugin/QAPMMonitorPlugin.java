// Stand-in for the Tencent QAPM SDK's QAPMMonitorPlugin: the base of every monitor plugin (start, stop, setListener, clearUp). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.monitorplugin;

import com.tencent.qapmsdk.base.listener.IBaseListener;

public abstract class QAPMMonitorPlugin {
    public abstract void start();

    public abstract void stop();

    public abstract void setListener(IBaseListener listener);

    public abstract void clearUp();
}
