/*
 * Forces both protocol tables to register, through class initialization in a static block, before
 * any subclass of this POI service can be instantiated.
 */
package com.tencent.easyearn.poiv2.network.service;

import android.content.Context;

import com.tencent.easyearn.network.service.BaseService;
import com.tencent.easyearn.poiv2.network.protocol.IdentityProtocol;
import com.tencent.easyearn.poiv2.network.protocol.PoiTaskProtocal;

public class BasePoiService extends BaseService {

    static{
        new PoiTaskProtocal();
        new IdentityProtocol();
    }

    public BasePoiService(Context ctx) {
        super(ctx);
    }
}
