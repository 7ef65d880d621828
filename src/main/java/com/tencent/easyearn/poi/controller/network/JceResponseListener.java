/*
 * Callback for Jce requests: onResult receives the parsed data, and onFailure receives a socket
 * flag, a status and a message.
 */
package com.tencent.easyearn.poi.controller.network;

import com.qq.taf.jce.JceStruct;

public interface JceResponseListener<T extends JceStruct> {
    void onResult(int status, T data);

    void onFailure(boolean isSocketFailure, int status, String msg);
}
