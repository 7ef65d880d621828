package com.tencent.easyearn.network.service;

import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.framework.network.ApiConfig;

import java.util.HashMap;

public class NetProtocolGroup {
	
	/**
	 * Both maps are static and shared by the whole process, keyed by the request's class.
	 */
	private static HashMap<Class<?>, NetProtocolAction> mActions = new HashMap<>();
	private static HashMap<Class<?>, NetMockExecutor> mMockExcutors = new HashMap<>();
	
	public static void addProtocol(Class<?> clazz, NetProtocolAction action){
		mActions.put(clazz, action);
	}
	
	public static void addMocker(Class<?> clazz, NetMockExecutor mocker){
		mMockExcutors.put(clazz, mocker);
	}

	public static NetMockExecutor getMocker(Class<?> clazz){
		return mMockExcutors.get(clazz);
	}
	
	/**
	 * 需要根据不同的请求类型，组合不同的Jce结构及地址
	 */
	public static NetProtocolAction buildRequest(final JceStruct request) {
		// The registered action is reused, not copied: each build overwrites its "request" entry
		// and url, so concurrent requests of one type share one packet.
		try {
			//uniPacket及url的差异化封装
			NetProtocolAction action = mActions.get(request.getClass());
			action.uniPacket.put("request", request);

			action.url = ApiConfig.baseUrl();
			return action;
		} catch (Exception e) {
			
		}
		
		return null;
	}
	

}
