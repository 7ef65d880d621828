/*
 * Static hook called at main-process startup; init has an empty body.
 */
package com.tencent.easyearn;

import android.app.Application;

public class StethoPlugin {
    public static final String TAG = "StethoPlugin";

    public static void init(Application application) {

    }
}
