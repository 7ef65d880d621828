/*
 * Builds the user identity sent with requests from the account open id and an access token.
 */
package com.tencent.easyearn.util;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;

import ralsaRix.reqUser;

public class ReqParamUtil {
    /**
     * Reads preferences only while the cached Constants.SKEY is blank, then keeps the token there;
     * if nothing is stored, the default comes back and later calls retry the lookup.
     */
    public static String getSKey(){
        if(Utils.isBlank(Constants.SKEY)){
            Constants.SKEY = PreferenceData.getString(Constants.APP, "accessToken", "");
        }

        return Constants.SKEY;
    }

    public static reqUser getUser() {
        return new reqUser(AccountInfo.getUserOpenId(), getSKey());
    }

}
