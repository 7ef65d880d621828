/*
 * Application subclass that stores the application Context in a static field for code without its
 * own Context.
 */
package com.tencent.easyearn.scanstreetv2;

import android.app.Application;
import android.content.Context;

public class ScanStreetApplication extends Application {
    public static Context appContext;
    @Override
    public void onCreate() {
        super.onCreate();
        // appContext stays null until onCreate runs, so it must not be read earlier.
        appContext = getApplicationContext();
    }
}
