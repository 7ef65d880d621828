// Stand-in for the Tencent location SDK's TxRtkSvr (a device's native RTK service). There is no RTK receiver behind the stand-in; stopping it does nothing.
package com.tencent.map.geolocation.module.dgnss.tencent.tencentmap.lbssdk.service;

public final class TxRtkSvr {
    private TxRtkSvr() {
    }

    public static void jni_stop_txgpos() {
    }
}
