/*
 * Registers a mock for the indoor rule request that ignores its input and returns a rule response
 * with shot_distance and submit_ratio both set to 0.
 */
package com.tencent.easyearn.indoorv2.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.network.service.NetMockExecutor;
import com.tencent.easyearn.network.service.NetProtocolGroup;

import ralsaRix.shineireqRule;
import ralsaRix.shineirspRule;

public class MockIndoorTaskProtocol {
    static {
        NetProtocolGroup.addMocker(shineireqRule.class, new NetMockExecutor() {
            @Override
            public JceStruct execute(JceStruct struct) {
                shineirspRule req = new shineirspRule();
                req.setShot_distance(0);
                req.setSubmit_ratio(0);
                return req;
            }
        });
    }
}
