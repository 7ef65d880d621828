/*
 * Declares the calls only and leaves storage to the implementation. Each hint has a matching
 * setter and getter, and saveLogin takes the three sign-in values together.
 */
package com.tencent.easyearn.poi.poiinterface;

import android.app.Application;

/**
 * What the older POI module offers the app: start-up, the sign-in it works with, and the two
 * hint settings (traffic outside Wi-Fi, confirmation before submitting).
 */
public interface IPoi {

    void init(Application context);

    void saveLogin(String openid, String accessToken, String refreshToken);

    void setNetworkTrafficHint(boolean flag);

    boolean isNetworkTrafficHint();

    void setConfirmHint(boolean flag);

    boolean isConfirmHint();
}
