package com.tencent.easyearn.poi.protocol;

import com.tencent.easyearn.poi.common.network.NetMockExecutor;
import com.tencent.easyearn.poi.common.network.NetProtocolGroup;

import ralsaRix.shineireqRule;

/**
 * mock数据协议
 *
 */
public class MockIndoorTaskProtocol {

    static {
        // 室内采集规则
        NetProtocolGroup.registerMockExecutor(shineireqRule.class, new NetMockExecutor() {
        });
    }
}
