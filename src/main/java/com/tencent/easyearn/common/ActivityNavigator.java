/*
 * Builds an explicit Intent for the given activity class, with no extras or flags, and starts it
 * from the caller's context.
 */
package com.tencent.easyearn.common;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen of the older shell by its class (the older POI pages' menu items).
 */
public class ActivityNavigator {

    public static void start(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }
}
