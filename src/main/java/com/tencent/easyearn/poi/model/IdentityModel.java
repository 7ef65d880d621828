/*
 * Forwards identity verification calls to one IdentityService built from the given Context: the
 * status query, the submission of name, ID number and picture ids, and the info query. Each result
 * arrives asynchronously through the caller's NetHandler, and nothing is cached here.
 */
package com.tencent.easyearn.poi.model;

import android.content.Context;

import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.service.IdentityService;

import ralsaRix.userVerifiedInfoResp;
import ralsaRix.userVerifiedSatusResp;
import ralsaRix.userVerifiedSubmitResp;

import java.util.ArrayList;

public class IdentityModel {

	/**
	 * Created once in the constructor and reused for every call this model makes.
	 */
	private IdentityService identityService;
	
	public IdentityModel(Context context){
		identityService = new IdentityService(context);
	}
	
	/** 获取审核状态 */
	public void getVerifyStatus(NetHandler<userVerifiedSatusResp> handler){
		identityService.queryVerifiedStatus(handler);
	}
	
	/** 提交审核 */
	public void submitVerification(String name, String idCardNumber, ArrayList<String> picRawIds,
			NetHandler<userVerifiedSubmitResp> handler){
		identityService.submitVerifiedInfo(name, idCardNumber, picRawIds, handler);
	}
	
	/** 查询认证信息 */
	public void getVerifiedInfo(NetHandler<userVerifiedInfoResp> handler){
		identityService.queryVerifiedInfo(handler);
	}
}
