package com.tencent.easyearn.poi.protocol;

import com.tencent.easyearn.poi.common.network.NetProtocolAction;
import com.tencent.easyearn.poi.common.network.NetProtocolGroup;
import com.tencent.easyearn.poi.common.network.UniPacketGenerator;

import iShare.reqTaskandOrder;

import ralsaRix.appConfigRequest;
import ralsaRix.perfStatisticsRequest;
import ralsaRix.poiReqUserPath;
import ralsaRix.reqCheatUserSubmit;
import ralsaRix.reqSubmitLog;

/**
 * 其他补充协议
 *
 */
public class OtherProtocol {
    static {
        // 获取cos签名
        NetProtocolGroup.registerAction(reqTaskandOrder.class,
                new NetProtocolAction(UniPacketGenerator.createLogicServerPacket("taskGetCosSign")));
        // 上报路径数据
        NetProtocolGroup.registerAction(poiReqUserPath.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("poiUserPathSubmit")));
        // 进行作弊检查
        NetProtocolGroup.registerAction(reqCheatUserSubmit.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("cheatUserSubmit")));

        // 上报日志
        NetProtocolGroup.registerAction(reqSubmitLog.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("submitLog")));

        // 上报性能数据
        NetProtocolGroup.registerAction(perfStatisticsRequest.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("perfStatisticsSubmit")));

        // 获取配置信息
        NetProtocolGroup.registerAction(appConfigRequest.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("getAppConfig")));
    }
}
