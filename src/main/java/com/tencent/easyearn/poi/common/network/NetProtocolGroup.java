/*
 * Static registry that maps JCE request classes to their protocol actions and mock executors.
 * getAction fetches the action for the struct's exact class, stores the struct under "request" in
 * that action's packet, and sets the current server URL.
 */
package com.tencent.easyearn.poi.common.network;

import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.poi.poiinterface.PoiImpl;

import java.util.HashMap;

public class NetProtocolGroup {

	private static HashMap<Class<?>, NetProtocolAction> actions = new HashMap<Class<?>, NetProtocolAction>();

	private static HashMap<Class<?>, NetMockExecutor> mockExecutors = new HashMap<Class<?>, NetMockExecutor>();

	public static NetProtocolAction getAction(JceStruct data) {
		// registerAction must already have run for this exact class, or action is null. The same
		// action object is reused and mutated by every call for that class.
		NetProtocolAction action = actions.get(data.getClass());
		action.packet.put("request", data);
		action.url = PoiImpl.getServerUrl();
		return action;
	}

	public static void registerMockExecutor(Class<?> cls, NetMockExecutor executor) {
		mockExecutors.put(cls, executor);
	}

	public static void registerAction(Class<?> cls, NetProtocolAction action) {
		actions.put(cls, action);
	}
}
