/*
 * Extends the shared network base service so that the street task, pack task and mock pack task
 * protocol classes are each instantiated before any street service, or subclass of one, is
 * created.
 */
package com.tencent.easyearn.scanstreetv2.service;

import android.content.Context;

import com.tencent.easyearn.network.service.BaseService;
import com.tencent.easyearn.scanstreetv2.protocal.MockPackTaskProtocol;
import com.tencent.easyearn.scanstreetv2.protocal.PackTaskProtocol;
import com.tencent.easyearn.scanstreetv2.protocal.StreetTaskProtocal;

public class BaseStreetService extends BaseService {
    // The protocols are instantiated once, when the class is loaded
    static {
        new StreetTaskProtocal();
        new PackTaskProtocol();
        new MockPackTaskProtocol();
    }

    public BaseStreetService(Context context) {
        super(context);
    }
}
