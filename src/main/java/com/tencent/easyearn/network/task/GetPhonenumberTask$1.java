/*
 * Network callback for the user info request; for request type 16 it stores the phone number in
 * preferences and reports 0 or 2 to the task's listener.
 */
package com.tencent.easyearn.network.task;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.PreferenceData;

import iShare.rsqUserInfo;

class GetPhonenumberTask$1 implements CBOfNetworkOperation {
	GetPhonenumberTask task;

	@Override
	public Boolean parseResponse(UniPacket packet, int requestType) {
		boolean success = false;
		try {
			int errCode = ((Integer)packet.get("")).intValue();
			if(errCode == 0) {
				switch(requestType) {
				// Case 16 falls through to default, so success is set after the number is stored;
				// other request types with code 0 succeed without storing anything.
				case 16:
					rsqUserInfo userInfo = (rsqUserInfo)packet.get("respond");

					// The preference key is the user id followed by "phone_number", giving one
					// entry per account.
					PreferenceData.putString(task.context, new StringBuilder().append(AccountInfo.getUserId()).append("phone_number").toString(), userInfo.getPhone_num());
				default:
					success = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		return Boolean.valueOf(success);
	}

	@Override
	public void onFailure(int requestType) {
		task.listener.onNetworkComplete(2);
	}

	@Override
	public void onComplete(boolean success, int requestType) {
		// Reports 0 on success and 2 on failure, the same codes used by onFailure.
		task.listener.onNetworkComplete(success?0:2);
	}
}
