/*
 * Lazily created singleton that performs login by saving the login data in PoiManager and then
 * setting up ConfirmNetworkHelper's common info.
 */
package com.tencent.easyearn.logic.login;

import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.poi.poiinterface.PoiManager;

public class LoginController {

    private static volatile LoginController instance = null;

    public static LoginController getInstance() {

        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance, and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (LoginController.class) { // 为了安全并发,对这个类进行加锁.
                if (instance == null) {
                    instance = new LoginController();
                }
            }
        }

        return instance;
    }

    public void login(String city, String openId ,String phone) {

        // The login data is saved first, before initCommonInfo runs.
        PoiManager.getInstance().saveLogin(city, openId, phone);
        ConfirmNetworkHelper.getInstance().initCommonInfo();
    }
}
