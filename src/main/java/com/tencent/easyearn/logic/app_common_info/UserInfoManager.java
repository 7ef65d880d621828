/*
 * Empty class with one no-argument constructor; it holds no state.
 */
package com.tencent.easyearn.logic.app_common_info;

public class UserInfoManager {

    public UserInfoManager() {

    }

}
