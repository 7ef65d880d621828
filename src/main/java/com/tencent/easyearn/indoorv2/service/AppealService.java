/*
 * Builds two appeal requests: one filing an appeal for an order, and one fetching the user's
 * appeal records. Each request is stamped with user and device id from the inherited mBasicParam.
 * It is then handed, with the caller's NetHandler, to mNetClient.execute; neither method waits for
 * or reads the reply.
 */
package com.tencent.easyearn.indoorv2.service;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poireqOrderAppeal;
import ralsaRix.poireqOrderAppealRecords;
import ralsaRix.poirsqOrderAppealRecords;
import ralsaRix.rspInfo;

import java.util.ArrayList;

/**
 * 申诉接口请求类
 *
 */

public class AppealService extends BasePoiService {

	public AppealService(Context mContext) {
		super(mContext);
	}

	/**
	 * 发送申诉请求
	 *
	 * @param vorderID
	 * @param poiName
	 * @param VappealType
	 * @param content
	 * @param handler
	 */
	public void sendAppeal(long vorderID, String poiName, ArrayList<Integer> VappealType, String content, NetHandler<rspInfo> handler) {
		poireqOrderAppeal request = new poireqOrderAppeal();
		request.setOrderid(vorderID);
		request.setPoi_name(poiName);
		// The appeal types list is passed through as given, so an empty list is sent as empty
		// rather than rejected here.
		request.setVappeal_type(VappealType);
		request.setContent(content);
		request.setImei(mBasicParam.getDeviceId());
		request.setUser(mBasicParam.getUser());

		mNetClient.execute(request, handler);
	}

	/**
	 * 获取申诉列表
	 *
	 *
	 * @param appealType
	 * @param handler
	 */
	public void getAppealList(int appealType, NetHandler<poirsqOrderAppealRecords> handler) {
		poireqOrderAppealRecords request = new poireqOrderAppealRecords();
		// The caller's appealType goes into the request's status field, so it is that status that
		// picks which records come back.
		request.setStatus(appealType);
		request.setUser(mBasicParam.getUser());
		request.setImei(mBasicParam.getDeviceId());

		mNetClient.execute(request, handler);
	}
}
