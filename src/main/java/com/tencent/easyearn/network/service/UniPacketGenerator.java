/*
 * Builds request packet templates for three servants. Each factory sets the same request id and
 * UTF-8 encoding, and they differ only in the servant name; the caller supplies the function name.
 * NetProtocolGroup copies these four fields into a fresh packet for every request.
 */
package com.tencent.easyearn.network.service;

import com.qq.jce.wup.UniPacket;

public class UniPacketGenerator {
	public static final String ENCODENAME = "UTF-8";
	/**
	 * Shared by all packets built here, so it does not tell individual requests apart.
	 */
	public static final int REQUESTID = 9000;
	
	public static final String SERVANTNAME_BASE = "isharelogicserver";
	public static final String SERVANTNAME_POI = "isharelogicserverpoi";//poi
	public static final String SERVANTNAME_POI_SEARCH = "isharesearchserverpoi";//精准搜索

	public static UniPacket poiSearchServer(String funcName) {
		UniPacket uniPacket = new UniPacket();
		uniPacket.setRequestId(REQUESTID);
		uniPacket.setServantName(SERVANTNAME_POI_SEARCH);
		uniPacket.setEncodeName(ENCODENAME);
		uniPacket.setFuncName(funcName);
		return uniPacket;
	}
	public static UniPacket poiServer(String funcName) {
		UniPacket uniPacket = new UniPacket();
		uniPacket.setRequestId(REQUESTID);
		uniPacket.setServantName(SERVANTNAME_POI);
		uniPacket.setEncodeName(ENCODENAME);
		uniPacket.setFuncName(funcName);
		return uniPacket;
	}

	public static UniPacket baseServer(String funcName) {
		UniPacket uniPacket = new UniPacket();
		uniPacket.setRequestId(REQUESTID);
		uniPacket.setServantName(SERVANTNAME_BASE);
		uniPacket.setEncodeName(ENCODENAME);
		uniPacket.setFuncName(funcName);
		return uniPacket;
	}
	
}
