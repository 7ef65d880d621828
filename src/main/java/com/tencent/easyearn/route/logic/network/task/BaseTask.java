/*
 * Gives the network task classes their shared state and plumbing. Each subclass constructor fills
 * context and listener, then a send method builds a Bundle and passes it, with a callback, to the
 * data source from getServeData. The default callback tells the listener only success or failure,
 * as result code 1 or -1 with null text.
 */
package com.tencent.easyearn.route.logic.network.task;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.network.RouteRetrieveData;

public abstract class BaseTask{

    protected Context context;

    protected OnNetworkCompleteListener listener;

    /**
     * parseResponse returns true only when the integer the packet holds under that key is zero. A
     * failed cast or unboxing is caught and also gives false. A null listener drops every result.
     */
    protected CBOfNetworkOperation callback=new CBOfNetworkOperation(){

        @Override
        public Boolean parseResponse(UniPacket nUni, int seq) {
            Boolean result = false;
            try{
                if((Integer)(nUni.get("")) != 0){
                    result = false;
                }else{
                    result = true;
                }
            }catch(Exception e){
                e.printStackTrace();
                result = false;
            }

            return result;
        }

        @Override
        public void onFinished(boolean _bSucceed, int _seq) {
            if(listener != null){
                if(!_bSucceed){
                    listener.onResultText(-1, null);
                }else{
                    listener.onResultText(1, null);
                }
            }
        }

        @Override
        public void onError(int _seq) {
            if(listener != null){
                listener.onResultText(-1, null);
            }

        }
    };

    public static enum SERVE_NAME{
        ROUTE, USER, APP;
    }

    /**
     * Only ROUTE builds a RouteRetrieveData, and it does so from the context field, so context
     * must be set first. USER and APP return null.
     */
    protected RouteRetrieveData getServeData(SERVE_NAME name){
        RouteRetrieveData result = null;
        switch(name){
            case ROUTE:
                result = new RouteRetrieveData(context);
                break;
            default:
                break;
        }

        return result;
    }
}
