/*
 * Builds and sends an order appeal to the POI servant. submitAppeal packs the user identity, order
 * id, place name, appeal text, picture ids and device uuid into a poireqOrderAppeal. It wraps that
 * with the function and servant names in a JceRequestParam and hands it to the JceDataProvider
 * created in the constructor. The reply is decoded as rspInfo and delivered to the caller's
 * listener.
 */
package com.tencent.easyearn.poi.controller.appeal;

import android.content.Context;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.network.service.UniPacketGenerator;
import com.tencent.easyearn.poi.common.utils.DeviceUtils;
import com.tencent.easyearn.poi.controller.network.JceConstant;
import com.tencent.easyearn.poi.controller.network.JceDataProvider;
import com.tencent.easyearn.poi.controller.network.JceRequestParam;
import com.tencent.easyearn.poi.controller.network.JceResponseListener;
import com.tencent.easyearn.poi.poiinterface.PoiManager;

import ralsaRix.poireqOrderAppeal;
import ralsaRix.reqUser;
import ralsaRix.rspInfo;

import java.util.ArrayList;

public class AppealController implements JceConstant {

    /**
     * Built once per controller from the constructor's context, and reused by every submitAppeal
     * call.
     */
    private JceDataProvider dataProvider;
    private Context context;

    public AppealController(Context context) {
        this.context = context;
        dataProvider = new JceDataProvider(context);
    }

    public void submitAppeal(long orderId, String poiName, ArrayList<Integer> pictures,
                             String content, JceResponseListener listener) {
        JceRequestParam requestParam = new JceRequestParam();
        requestParam.setFunctionName("poiorderAppeal");
        requestParam.setServantName(UniPacketGenerator.SERVANTNAME_POI);

        // Identifies the caller by the account's user id, paired with the shared Constants.SKEY
        // value.
        reqUser requser = new reqUser(
                AccountInfo.getUserId(),Constants.SKEY
        );

        // The device uuid comes from PoiManager's context, not from the context given to this
        // controller.
        poireqOrderAppeal requestobj = new poireqOrderAppeal(requser, orderId, poiName, content,
                pictures, DeviceUtils.getUuid(PoiManager.getContext()));

        // Logs only the order id and place name, not the content or pictures.
        LogUtils.v("dsx99", "requestobj:" + requestobj.getOrderid() + ", " + requestobj.getPoi_name());

        requestParam.setRequestData(requestobj);
        // Passing rspInfo.class tells the provider which type to decode the reply into before it
        // reaches the listener.
        dataProvider.request(requestParam, rspInfo.class, listener);
    }
}
