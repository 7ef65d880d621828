// Stand-in for the Tencent QAPM SDK's ListenerManager: the custom-field listener the app has set. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.listener;

public class ListenerManager {
    public static ICustomFieldListener customSetListener;
}
