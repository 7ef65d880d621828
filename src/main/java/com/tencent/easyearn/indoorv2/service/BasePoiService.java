/*
 * Parent of every service in this package: it forwards the Context to BaseService and builds one
 * instance of each of four protocol classes in a static block.
 */
package com.tencent.easyearn.indoorv2.service;

import android.content.Context;

import com.tencent.easyearn.indoorv2.protocol.IdentityProtocol;
import com.tencent.easyearn.indoorv2.protocol.IndoorTaskProtocol;
import com.tencent.easyearn.indoorv2.protocol.MockIndoorTaskProtocol;
import com.tencent.easyearn.indoorv2.protocol.PoiTaskProtocal;
import com.tencent.easyearn.network.service.BaseService;

/**
 *
 * @Description 服务基类
 */
public class BasePoiService extends BaseService {
	// 构造各协议实例，使其完成初始化
	static {
		// Runs once, when BasePoiService is first initialized, which precedes any subclass's
		// initialization, so these constructors have run before any service here can send a
		// request.
		new MockIndoorTaskProtocol();
		new PoiTaskProtocal();
		new IndoorTaskProtocol();
		new IdentityProtocol();
	}

	/**
	 *
	 * @param mContext
	 *            context
	 */
	public BasePoiService(Context mContext) {
		super(mContext);
	}
}
