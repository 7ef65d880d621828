package com.tencent.easyearn.network.service;

import com.qq.jce.wup.UniPacket;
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
		// The registered action is a template: each build gets its own packet with the template's
		// servant, function, id and encoding, so concurrent requests of one type never share one.
		try {
			//uniPacket及url的差异化封装
			NetProtocolAction registered = mActions.get(request.getClass());
			UniPacket uniPacket = new UniPacket();
			uniPacket.setRequestId(registered.uniPacket.getRequestId());
			uniPacket.setServantName(registered.uniPacket.getServantName());
			uniPacket.setEncodeName(registered.uniPacket.getEncodeName());
			uniPacket.setFuncName(registered.uniPacket.getFuncName());
			NetProtocolAction action = new NetProtocolAction(uniPacket, registered.retry);
			action.uniPacket.put("request", request);

			action.url = ApiConfig.baseUrl();
			return action;
		} catch (Exception e) {
			
		}
		
		return null;
	}
	

}
