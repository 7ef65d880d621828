/*
 * Fetches the user's phone number and reports the outcome to an OnNetworkCompleteListener as SUC
 * or FAIL. start either answers at once from the number cached in AccountInfo or sends request 16
 * through AppRetrieveData with the callback cb. On a good response, cb's parseJCEStruct writes the
 * returned number back into AccountInfo, so later cached calls can use it.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.StringUtil;

import iShare.rsqUserInfo;

public class GetPhonenumberTask{
	public GetPhonenumberTask(Context context, OnNetworkCompleteListener listener,boolean withCash) {
		mContext = context;
		mListener = listener;
		// When withCash is true, start skips the network if a phone number is already cached.
		mUseCash = withCash;
	}
	private final Context mContext;
	private final OnNetworkCompleteListener mListener;
	private final boolean mUseCash;
	private final CBOfNetworkOperation cb = new CBOfNetworkOperation() {

		@Override
		public Boolean parseJCEStruct(UniPacket packet, int requestID) {
			try {
				// A nonzero result code, or any exception while reading the packet, makes parsing
				// report false.
				int resCode = packet.get("");
				if(resCode != 0){
					return false;
				}else if(requestID == 16) {
					rsqUserInfo rsp = packet.get("respond");
					AccountInfo.setPhoneNumber(rsp.getPhone_num());
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public void execute(boolean isSucc, int requestID) {
			mListener.onComplete(isSucc ? OnNetworkCompleteListener.SUC:OnNetworkCompleteListener.FAIL);
		}

		@Override
		public void onNetworkFailure(int requestCode) {
			mListener.onComplete(OnNetworkCompleteListener.FAIL);
		}

		@Override
		public Bundle getExtra() {
			return null;
		}

	};
	public void start() {
		String value = AccountInfo.getPhoneNumber();
		if (mUseCash) {
			if (!StringUtil.isEmpty(value)) {
				mListener.onComplete(OnNetworkCompleteListener.SUC);
				return;
			}
		}
		AppRetrieveData retrieveData = new AppRetrieveData(mContext);
		retrieveData.initTask(16, cb, null);
	}
}
