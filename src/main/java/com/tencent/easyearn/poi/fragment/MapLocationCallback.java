/*
 * Treats an answer as successful only when the packet has a non-null entry equal to 0 under the
 * key it reads, and onResult then ignores the outcome.
 */
package com.tencent.easyearn.poi.fragment;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

/**
 * The map page's user-info callback (request 43's kind). The page keeps it but sends no request
 * with it, so it only reads whether an answer succeeded.
 */
class MapLocationCallback implements CBOfNetworkOperation {

	private final POIMapFragment fragment;

	MapLocationCallback(POIMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		return packet != null && packet.get("") != null && (Integer) packet.get("") == 0;
	}

	@Override
	public void onResult(boolean success, int requestType) {
	}
}
