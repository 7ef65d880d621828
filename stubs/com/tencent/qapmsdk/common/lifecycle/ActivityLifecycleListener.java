// Stand-in for the Tencent QAPM SDK's ActivityLifecycleListener: told of activity lifecycle steps and foreground/background changes. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.lifecycle;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
