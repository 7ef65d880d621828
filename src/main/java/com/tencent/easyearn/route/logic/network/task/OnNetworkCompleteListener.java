/*
 * Every method is empty, so a subclass overrides only the callbacks it uses.
 */
package com.tencent.easyearn.route.logic.network.task;

public class OnNetworkCompleteListener{

    public void onComplete(int taskType){

    }

    public void onResultText(int errorcode, String sign){

    }

    public void onResult(int errorcode, Object result){

    }
}
