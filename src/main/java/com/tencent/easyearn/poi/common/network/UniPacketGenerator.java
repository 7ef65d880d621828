/*
 * Builds UniPackets for three servant names, each with request id 9000, UTF-8 encoding and the
 * caller's function name. The servant name is the only difference between the three methods.
 */
package com.tencent.easyearn.poi.common.network;

import com.qq.jce.wup.UniPacket;

public class UniPacketGenerator {

	public static UniPacket createSearchPacket(String methodName) {
		// Each call returns a new packet, so callers do not share packet state.
		UniPacket uniPacket = new UniPacket();
		uniPacket.setRequestId(9000);
		uniPacket.setServantName("isharesearchserverpoi");
		uniPacket.setEncodeName("UTF-8");
        uniPacket.setFuncName(methodName);
		return uniPacket;
	}

    public static UniPacket createLogicPacket(String methodName) {
        UniPacket uniPacket = new UniPacket();
        uniPacket.setRequestId(9000);
        uniPacket.setServantName("isharelogicserverpoi");
        uniPacket.setEncodeName("UTF-8");
        uniPacket.setFuncName(methodName);
        return uniPacket;
    }

	public static UniPacket createLogicServerPacket(String methodName){
		UniPacket uniPacket = new UniPacket();
		uniPacket.setRequestId(9000);
		uniPacket.setServantName("isharelogicserver");
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setFuncName(methodName);
		return uniPacket;
	}

}
