/*
 * Single entry point for the POI module that forwards IPoi calls to a PoiImpl. The settings calls
 * only reach PoiImpl once init has stored a context and LoginManager reports a logged-in user;
 * before that, setters do nothing and getters return true, the same default PoiImpl uses.
 * saveLogin and init are always forwarded.
 */
package com.tencent.easyearn.poi.poiinterface;

import android.app.Application;
import android.content.Context;

import com.tencent.easyearn.poi.controller.login.LoginManager;

/**
 * poi管理类
 * 
 */
public class PoiManager implements IPoi, PoiConstant {
    /**
     * volatile so that the double-checked locking in getInstance never hands out an instance that
     * is only partly built.
     */
    private static volatile PoiManager instance = null;
    private IPoi impl;
    /**
     * Static: the instance method init writes it, so every caller of getContext sees the last
     * context given to init.
     */
    public static Context context;

    private PoiManager() {
        impl = new PoiImpl();
    }

    public static PoiManager getInstance() {
        if (instance == null) {
            synchronized (PoiManager.class) {
                if (instance == null) {
                    instance = new PoiManager();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    private boolean isReady() {
        // False until init has run, and again whenever the user is not logged in.
        return context != null && LoginManager.getInstance().isLoggedIn();
    }

    @Override
    public void init(Application context) {
        this.context = context;
        impl.init(context);
    }

    @Override
    public void saveLogin(String openid, String accessToken, String refreshToken) {
        impl.saveLogin(openid, accessToken, refreshToken);
    }

    @Override
    public void setNetworkTrafficHint(boolean flag) {
        if (isReady()) {
            impl.setNetworkTrafficHint(flag);
        }
    }

    @Override
    public boolean isNetworkTrafficHint() {
        // When the manager is not ready, true is returned, matching the default PoiImpl reads from
        // preferences.
        return isReady() ? impl.isNetworkTrafficHint() : true;
    }

    @Override
    public void setConfirmHint(boolean flag) {
        if (isReady()) {
            impl.setConfirmHint(flag);
        }
    }

    @Override
    public boolean isConfirmHint() {
        return isReady() ? impl.isConfirmHint() : true;
    }

}
