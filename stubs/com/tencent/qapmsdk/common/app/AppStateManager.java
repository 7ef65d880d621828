// Stand-in for the Tencent QAPM SDK's AppStateManager: the app's current scene (page) name. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.app;

public class AppStateManager {
    private static volatile String currentScene = "";

    public static String getCurrentScene() {
        return currentScene;
    }
}
