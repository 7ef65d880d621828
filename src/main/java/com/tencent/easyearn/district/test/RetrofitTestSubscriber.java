/*
 * Logs the response carried in each received UniPacket. onNext passes the packet to printResult,
 * which reads its "respond" entry as a getPkgList_rsp and logs it twice: once through toString and
 * once as Gson JSON. Completion and errors are only logged.
 */
package com.tencent.easyearn.district.test;

import android.util.Log;

import com.google.gson.Gson;
import com.qq.jce.wup.UniPacket;

import iShare.getPkgList_rsp;

import rx.Subscriber;

class RetrofitTestSubscriber extends Subscriber<UniPacket> {
    public void printResult(UniPacket packet) {
        Log.d("", "Retrofit test result : ");
        // The cast throws ClassCastException if the "respond" entry holds another type, and
        // rsp.toString throws if the entry is absent.
        getPkgList_rsp rsp = (getPkgList_rsp) packet.get("respond");
        Log.d("", "Retrofit test result1 : " + rsp.toString());
        Log.d("", "Retrofit test result2 : " + new Gson().toJson(rsp));
    }

    @Override
    public void onCompleted() {
        Log.d("", "Retrofit complete");

    }

    @Override
    public void onError(Throwable e) {
        Log.d("", "Retrofit error");
        e.printStackTrace();
    }

    @Override
    public void onNext(UniPacket o) {
        printResult(o);
    }
}
