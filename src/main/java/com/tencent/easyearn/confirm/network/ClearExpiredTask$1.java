/*
 * Network callbacks for the clear-expired request: parsePacket treats an integer result of 0 as
 * success, and both response handlers report 1 for success or -1 for failure to the task's
 * callback when one is set.
 */
package com.tencent.easyearn.confirm.network;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

class ClearExpiredTask$1 implements CBOfNetworkOperation {
ClearExpiredTask task;
@Override
public Boolean parsePacket(UniPacket respInfo,int error){
		    Boolean bRet = null;
		            try{
		            Integer res=respInfo.get("");
		            if(res!=0){
		            bRet=false;
		            }else{
		            bRet=true;
		            }
		            }catch(Exception e){
		            bRet=false;
		            e.printStackTrace();
		            }
		            return bRet;
		            }
		            @Override
		            public void onResponse(boolean isSuccess,int retCode){
		            if(task.callback!=null){
		            if(!isSuccess){
		            task.callback.onResult(-1);
		            }else{
		            task.callback.onResult(1);
		            }
		            }
		            }
		            @Override
		            public void onNetworkError(int retCode){
		            if(task.callback!=null){
		            task.callback.onResult(-1);
		            }
		            }
}
