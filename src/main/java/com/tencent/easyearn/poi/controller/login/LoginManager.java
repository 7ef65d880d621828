/*
 * Keeps the current account, password and token in a shared instance. Whether the user is logged
 * in depends on the account alone.
 */
package com.tencent.easyearn.poi.controller.login;

import android.text.TextUtils;

/**
 * 登陆状态管理类
 */
public class LoginManager {

    private String account, password, token;
    private static volatile LoginManager instance = null;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public void setCredentials(String account, String password, String token) {
        this.account = account;
        this.password = password;
        this.token = token;
    }

    /**
     * Returns true for any account that is neither null nor empty. The password and token are not
     * checked.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(account);
    }

}
