/*
 * Runs the red-point check, asking the user server which activities have updates, and reports the
 * outcome through HttpCallBack. start sends GET_RED_POINTS through AppRetrieveData. cb keeps the
 * decoded getUpdates_Rsp and reports 0 for success, or 2 for a rejected, unparsable or failed
 * request.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.content.Context;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.getUpdates_Rsp;

public class CheckActivityUpdateTask {
    
    private Context mContext;
    
    public CheckActivityUpdateTask(Context context, HttpCallBack callBack) {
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
	    new AppRetrieveData(mContext).initTask(AppRetrieveData.GET_RED_POINTS, cb, null);
	}
	
	private CBOfNetworkOperation cb = new CBOfNetworkOperation() {
	    // This field persists across start calls and stays null until a successful reply. A later
	    // failure still passes the previous value along with result 2, so read it only when result
	    // is 0.
	    getUpdates_Rsp rsp;
	    @Override
	    public Boolean parseJCEStruct(UniPacket response, int taskType) {
	        try {

	            int code = response.get("");

	            if (code != 0) {
	                return false;
	            }

	            switch (taskType) {

	            case AppRetrieveData.GET_RED_POINTS:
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
