/*
 * Makes sure a name and picture are available from AccountInfo: if both are already non-empty the
 * listener gets SUC at once, otherwise AppWeChatInfoManager is given the listener and asked to
 * fetch them.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.content.Context;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.StringUtil;

public class GetWechatNameTask {

	private Context mContext;
	private OnNetworkCompleteListener mListener;
	public GetWechatNameTask(Context context, OnNetworkCompleteListener listener) {
		mContext = context;
		mListener = listener;
	}

	public void start() {
		// Without a listener nothing is done, not even the fetch.
		if (mListener == null) {
			return;
		}
		if (!StringUtil.isEmpty(AccountInfo.getInstance().getWechatName())
						&& !StringUtil.isEmpty(AccountInfo.getInstance().getWechatPic())) {
			mListener.onComplete(OnNetworkCompleteListener.SUC);
			return;
		}
		AppWeChatInfoManager infoManager = new AppWeChatInfoManager(mContext);
		infoManager.setOnCompleteListener(mListener);
		infoManager.getWechatInfor();
	}

}
