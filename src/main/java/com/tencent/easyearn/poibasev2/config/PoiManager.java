/*
 * Lazily created singleton that forwards the settings contract to a PoiImpl it owns. init records
 * the Application in a static field and passes it on, which also starts PoiImpl's config request.
 * Each getter and setter first checks that init has run and the user is logged in; if not, getters
 * return true and setters do nothing, matching PoiImpl's own preference defaults.
 */
package com.tencent.easyearn.poibasev2.config;

import android.app.Application;
import android.content.Context;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;

public class PoiManager implements IPoi {
    public static Context mContext;

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread can see a
     * partly constructed instance.
     */
    private volatile static PoiManager sInstance;
    private IPoi mPoi;

    private PoiManager() {
        mPoi = new PoiImpl();
    }

    public static PoiManager getInstance() {
        if (sInstance == null) {
            synchronized (PoiManager.class) {
                // This second check under the lock stops two threads that both passed the first
                // check from creating two instances.
                if (sInstance == null) {
                    sInstance = new PoiManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Application application) {
        mContext = application;
        mPoi.init(application);
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public boolean getTrafficNotifyOutWifiSetting() {
        if (!isValid()) {
            return true;
        }
        return mPoi.getTrafficNotifyOutWifiSetting();
    }

    @Override
    public void setTrafficNotifyOutWifiSetting(boolean open) {
        if (!isValid()) {
            return;
        }
        mPoi.setTrafficNotifyOutWifiSetting(open);
    }

    @Override
    public boolean getCommitBeforeSubmit() {
        if (!isValid()) {
            return true;
        }
        return mPoi.getCommitBeforeSubmit();
    }

    @Override
    public void setCommitBeforeSubmit(boolean open) {
        if (!isValid()) {
            return;
        }
        mPoi.setCommitBeforeSubmit(open);
    }

    private boolean isValid() {
        if (mContext == null) {
            return false;
        }
        if (!AccountInfo.isLogin()) {
            return false;
        }
        return true;
    }

}
