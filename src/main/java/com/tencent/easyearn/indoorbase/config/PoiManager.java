/*
 * Acts as the single entry point for POI settings and forwards each IPoi call to a PoiImpl it
 * creates. init stores the application context in a static field and then initialises the
 * delegate. Setting reads and writes are guarded: without a context or a logged-in account,
 * getters return true and setters do nothing.
 */
package com.tencent.easyearn.indoorbase.config;

import android.app.Application;
import android.content.Context;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;

public class PoiManager implements IPoi {

    private volatile static PoiManager sInstance = null;

    private IPoi mPoi;

    private PoiManager() {
        mPoi = new PoiImpl();
    }

    /**
     * Double-checked locking on the volatile field ensures at most one instance is created across
     * threads.
     */
    public static PoiManager getInstance() {
        if (sInstance == null) {
            synchronized (PoiManager.class) {
                if (sInstance == null) {
                    sInstance = new PoiManager();
                }
            }
        }
        return sInstance;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Context mContext;

    @Override
    public void init(Application application) {
        PoiManager.mContext = application;
        mPoi.init(application);
    }

    @Override
    public boolean getTrafficNotifyOutWifiSetting() {
        if (!isValid()) {
            return true;
        }
        return mPoi.getTrafficNotifyOutWifiSetting();
    }

    @Override
    public void setTrafficNotifyOutWifiSetting(boolean value) {
        if (!isValid()) {
            return;
        }
        mPoi.setTrafficNotifyOutWifiSetting(value);
    }

    /**
     * 返回是否需要在提交任务之前预览
     *
     * @return
     */
    @Override
    public boolean getCommitBeforeSubmit() {
        if (!isValid()) {
            return true;
        }
        return mPoi.getCommitBeforeSubmit();
    }

    @Override
    public void setCommitBeforeSubmit(boolean value) {
        if (!isValid()) {
            return;
        }
        mPoi.setCommitBeforeSubmit(value);
    }

    /**
     * 判断室内采集等本地数据操作是否有效
     */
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
