/*
 * Tells the listener when a WeChat nickname is available. If a non-empty "nickName" is already
 * stored in preferences, it reports 0 at once. Otherwise an AppWeChatInfoManager refreshes the
 * account, and the completion goes to the same listener.
 */
package com.tencent.easyearn.network.task;

import android.content.Context;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.logic.app_common_info.AppWeChatInfoManager;
import com.tencent.easyearn.logic.app_common_info.OnNetworkCompleteListener;

public class GetWechatNameTask {
    private Context context;
    private OnNetworkCompleteListener listener;

    public GetWechatNameTask(Context context, OnNetworkCompleteListener listener){
        this.context=context;
        this.listener=listener;
    }

    public void fetchNickName(){
        // With a null listener nothing is read or fetched.
        if (listener != null) {
            String phone= PreferenceData.getString(context, "nickName", "");
            if(!StringUtil.isEmpty(phone)){
                listener.onNetworkComplete(0);
            }else{
                AppWeChatInfoManager infoManager=new AppWeChatInfoManager(context);
                infoManager.setOnNetworkCompleteListener(listener);
                infoManager.refreshAccount(false);
            }
        }
    }
}
