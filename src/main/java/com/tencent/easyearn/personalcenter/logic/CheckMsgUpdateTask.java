/*
 * Asks the message-center update service for its update status and reports the outcome through
 * HttpCallBack. start sends USER_GET_NOTIFICATION_UPDATE through AppRetrieveData, which requests
 * only the CHECK_MSG_UPDATE kind. cb decodes the respond field and reports 0 for success, or 2 for
 * a rejected, unparsable or failed request.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.getUpdates_Rsp;

public class CheckMsgUpdateTask {
    
    private Context mContext;
    
    /**
     * callBack must be non-null, because every completion path calls it without a check.
     */
    public CheckMsgUpdateTask(Context context, HttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
    }
    
	public interface HttpCallBack
	{
		public void onHttpCallBack(int result, getUpdates_Rsp rsp);
	}
	
	private HttpCallBack callBack;
	
	public void start()
	{
	    new AppRetrieveData(mContext).initTask(AppConstants.TaskType.USER_GET_NOTIFICATION_UPDATE, cb, null);
	}
	
	private CBOfNetworkOperation cb = new CBOfNetworkOperation() {
	    // Shared by all start calls on this instance. It stays null until a successful reply, and
	    // a later failure still passes the old value, so use it only when result is 0.
	    getUpdates_Rsp rsp;
	    @Override
	    public Boolean parseJCEStruct(UniPacket response, int taskType) {
	        try {

	            int code = response.get("");

	            if (code != 0) {
	                return false;
	            }

	            switch (taskType) {

	            case AppConstants.TaskType.USER_GET_NOTIFICATION_UPDATE:
	                rsp = response.get("respond");

	                break;

	            }

	            return true;
	        } catch (Exception e) {

	            e.printStackTrace();

	            return false;
	        }
	    }

	    @Override
	    public void execute(boolean result, int taskType) {
	       callBack.onHttpCallBack(result? 0 : 2, rsp);
	    }

	    @Override
	    public void onNetworkFailure(int taskType) {
	        callBack.onHttpCallBack(2, rsp);
	    }

	    @Override
	    public Bundle getExtra() {
	        return null;
	    }

	};

}
