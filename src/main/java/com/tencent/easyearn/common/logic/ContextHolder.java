/*
 * Holds one process-wide Context in a lazily created singleton. setContext must run before
 * getAppContext, which returns null until then; it keeps getApplicationContext() rather than the
 * object passed in.
 */
package com.tencent.easyearn.common.logic;

import android.content.Context;

public class ContextHolder {
    private Context mContext;


    private ContextHolder() {

    }

    private static class InnerHodler {
        private static final ContextHolder sInstance = new ContextHolder();
    }

    public static ContextHolder getInstance() {
        return InnerHodler.sInstance;
    }

    public static Context getAppContext() {
        return getInstance().getContext();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context.getApplicationContext();
    }
}
