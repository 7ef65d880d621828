// Stand-in for the Tencent QAPM SDK's IBaseListener: the base type of listeners given to a monitor plugin. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.listener;

public interface IBaseListener {
}
