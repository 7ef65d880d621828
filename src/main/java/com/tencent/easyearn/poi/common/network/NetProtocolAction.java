/*
 * Pairs a prebuilt UniPacket with the server URL that NetProtocolGroup.getAction fills in before
 * each send.
 */
package com.tencent.easyearn.poi.common.network;

import com.qq.jce.wup.UniPacket;

public class NetProtocolAction {
	public UniPacket packet;

	public String url;

	public NetProtocolAction(UniPacket packet) {
		super();
		this.packet = packet;
	}

}
