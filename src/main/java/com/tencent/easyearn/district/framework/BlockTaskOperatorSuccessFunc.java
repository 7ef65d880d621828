/*
 * Maps a response packet to true when the response code read under the empty key is 0, otherwise
 * false.
 */
package com.tencent.easyearn.district.framework;

import com.qq.jce.wup.UniPacket;

import rx.functions.Func1;

final class BlockTaskOperatorSuccessFunc implements Func1<UniPacket, Boolean> {
    @Override
    public Boolean call(UniPacket packet) {
        int rspCode = packet.get("", 1);
        return rspCode == 0;
    }
}
