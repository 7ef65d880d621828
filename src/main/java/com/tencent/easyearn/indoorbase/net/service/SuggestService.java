package com.tencent.easyearn.indoorbase.net.service;

import android.content.Context;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.network.service.BaseService;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.map.geolocation.TencentLocation;

import ralsaRix.Point;
import ralsaRix.basePicture;
import ralsaRix.picreqOCR;
import ralsaRix.picrspOCR;
import ralsaRix.reqUser;
import ralsaRix.reqUserLocation;

public class SuggestService extends BaseService{

    public SuggestService( Context context ) {
        super(context);
    }



    /**
     * The request holds two positions. The picture carries the caller's latitude/longitude, and
     * the user location is the device's current fix as (longitude, latitude), or (0, 0) while the
     * location manager has no current location yet.
     */
    public void cropImgOCR(String strImageURL,double latitude,double longitude,
                           NetHandler<picrspOCR> handler){
        reqUser mUser = new reqUser(AccountInfo.getUserOpenId(), Constants.SKEY);
        basePicture mPic = new basePicture(strImageURL,latitude,longitude);
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        picreqOCR mOCRReq = new picreqOCR(new reqUserLocation(mUser, location == null ? new Point(0, 0) : new
                Point(location.getLongitude(),
                location.getLatitude())),strImageURL,null,mPic);
        mNetClient.execute(mOCRReq,handler);
    }


}
