/*
 * Callback for the end of a network refresh; which gives the finished operation's code.
 */
package com.tencent.easyearn.logic.app_common_info;

public interface OnNetworkCompleteListener {

    void onNetworkComplete(int which);

}
