/*
 * Sends four requests about the current user's identity: verification status, submitting
 * verification data, the verified details, and VIP information. Every request carries only the
 * user taken from mBasicParam plus whatever the caller passes. Each is handed to
 * mNetClient.execute with the caller's typed NetHandler and nothing is awaited here.
 */
package com.tencent.easyearn.indoorv2.service;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.userVerifiedInfo;
import ralsaRix.userVerifiedInfoRequest;
import ralsaRix.userVerifiedInfoResp;
import ralsaRix.userVerifiedSatusRequest;
import ralsaRix.userVerifiedSatusResp;
import ralsaRix.userVerifiedSubmitRequest;
import ralsaRix.userVerifiedSubmitResp;
import ralsaRix.vipUserRequest;
import ralsaRix.vipUserResp;

import java.util.ArrayList;

public class IdentityService extends BasePoiService {

	public IdentityService(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取用户认证情况
	 * 
	 * @param handler
	 *            回调
	 */
	public void getIdentityStatus(NetHandler<userVerifiedSatusResp> handler) {
		// Unlike the other requests in this class, the status request takes the user through its
		// constructor instead of a setter.
		userVerifiedSatusRequest request = new userVerifiedSatusRequest(mBasicParam.getUser());
		mNetClient.execute(request, handler);
	}

	/**
	 * 认证信息提交接口
	 *
	 * @param name
	 *            姓名
	 * @param idCardNumber
	 *            身份证号码
	 * @param picsUrl
	 *            照片列表
	 * @param handler
	 *            回调
	 */
	public void identityCheckSubmit(String name, String idCardNumber, ArrayList<String> picsUrl,
			NetHandler<userVerifiedSubmitResp> handler) {
		// The name, ID number and picture URLs are wrapped in a userVerifiedInfo, which is then
		// nested in the submit request, so the user is set on the inner object, not on the
		// request.
		userVerifiedInfo verifiedInfo = new userVerifiedInfo();
		verifiedInfo.setUser(mBasicParam.getUser());
		verifiedInfo.setName(name);
		verifiedInfo.setID_number(idCardNumber);
		// The picture URL list is passed as received; this method does no checks on its size or
		// contents.
		verifiedInfo.setPics_url(picsUrl);

		userVerifiedSubmitRequest request = new userVerifiedSubmitRequest();
		request.setV_info(verifiedInfo);
		mNetClient.execute(request, handler);
	}

	/**
	 * 返回认证成功过后的身份信息
	 *
	 * @param handler
	 *            回调
	 */
	public void getIdentityDetail(NetHandler<userVerifiedInfoResp> handler) {
		userVerifiedInfoRequest request = new userVerifiedInfoRequest();
		request.setUser(mBasicParam.getUser());
		mNetClient.execute(request, handler);
	}

	/**
	 * 返回用户VIP信息
	 * 
	 * @param handler
	 */
	public void getVipUserInfo(NetHandler<vipUserResp> handler) {
		// The VIP request is built the same way as the detail request above, differing only in
		// request and response types.
		vipUserRequest request = new vipUserRequest();
		request.setUser(mBasicParam.getUser());
		mNetClient.execute(request, handler);
	}
}
