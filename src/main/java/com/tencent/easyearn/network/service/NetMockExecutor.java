/*
 * Maps a request structure to a response structure; NetProtocolGroup registers one per request
 * class.
 */
package com.tencent.easyearn.network.service;

import com.qq.taf.jce.JceStruct;

public interface NetMockExecutor {
	
	public JceStruct execute(JceStruct request);

}
