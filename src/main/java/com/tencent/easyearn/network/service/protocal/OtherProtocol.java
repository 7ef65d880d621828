/*
 * Registers, in a static initializer, the server endpoint each request class is sent to. Each
 * addProtocol call pairs a request type with a NetProtocolAction, which UniPacketGenerator builds
 * for the base, poi or poi-search server and a command name. The mappings take effect once the
 * class is initialized, for example when an instance is created.
 */
package com.tencent.easyearn.network.service.protocal;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
import com.tencent.easyearn.network.service.UniPacketGenerator;

import iShare.reqTaskandOrder;

import ralsaRix.appConfigRequest;
import ralsaRix.perfStatisticsRequest;
import ralsaRix.poiReqUserPath;
import ralsaRix.reqCheatUserSubmit;
import ralsaRix.reqSubmitLog;

public class OtherProtocol {
    static{
        NetProtocolGroup.addProtocol(reqTaskandOrder.class,
                new NetProtocolAction(UniPacketGenerator.baseServer("taskGetCosSign")));

        NetProtocolGroup.addProtocol(poiReqUserPath.class,
                new NetProtocolAction(UniPacketGenerator.poiServer("poiUserPathSubmit")));
        // 作弊请求
        NetProtocolGroup.addProtocol(reqCheatUserSubmit.class,
                new NetProtocolAction(UniPacketGenerator.poiServer("cheatUserSubmit")));
        NetProtocolGroup.addProtocol(reqSubmitLog.class,
                new NetProtocolAction(UniPacketGenerator.poiServer("submitLog")));
        // 业务性能数据
        NetProtocolGroup.addProtocol(perfStatisticsRequest.class,
                new NetProtocolAction(UniPacketGenerator.poiServer("perfStatisticsSubmit")));

        // Only this request goes to the poi-search server; the other poi requests above use the
        // poi server.
        NetProtocolGroup.addProtocol(appConfigRequest.class,
                new NetProtocolAction(UniPacketGenerator.poiSearchServer("getAppConfig")));

    }
}
