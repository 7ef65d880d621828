/*
 * Starts the given activity class from any context. The NEW_TASK flag lets a non-activity context,
 * such as the application, launch it.
 */
package com.tencent.easyearn.indoorbase.utils;

import android.content.Context;
import android.content.Intent;

public class AppUtils {

    public static void showActivity(Context from, Class <?> clazzTo) {
        Intent intent = new Intent(); 
        intent.setClass(from, clazzTo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }
}
