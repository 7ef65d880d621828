/*
 * Common base for the street services. Its static block loads the three protocol classes once;
 * Java runs it before the first constructor of any subclass. The constructor only forwards the
 * context to BaseService.
 */
package com.tencent.easyearn.scanstreet.service;

import android.content.Context;

import com.tencent.easyearn.network.service.BaseService;
import com.tencent.easyearn.scanstreet.protocal.MockPackTaskProtocol;
import com.tencent.easyearn.scanstreet.protocal.PackTaskProtocol;
import com.tencent.easyearn.scanstreet.protocal.StreetTaskProtocal;

public class StreetBaseService extends BaseService{

    // Creating the protocol classes runs their static registrations
    static {
        new StreetTaskProtocal();
        new PackTaskProtocol();
        new MockPackTaskProtocol();
    }

    public StreetBaseService(Context context) {
        super(context);
    }
}
