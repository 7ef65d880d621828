package com.tencent.easyearn.poi.protocol;

import com.tencent.easyearn.poi.common.network.NetProtocolAction;
import com.tencent.easyearn.poi.common.network.NetProtocolGroup;
import com.tencent.easyearn.poi.common.network.UniPacketGenerator;

import ralsaRix.userVerifiedInfoRequest;
import ralsaRix.userVerifiedSatusRequest;
import ralsaRix.userVerifiedSubmitRequest;

/**
 * 认证信息相关接口
 * 
 */
public class IdentityProtocol {
    static {
        // 获取认证状态
        NetProtocolGroup.registerAction(userVerifiedSatusRequest.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("getUserVerifiedStatus")));
        // 提交认证信息
        NetProtocolGroup.registerAction(userVerifiedSubmitRequest.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("userVerifiedInfoSubmit")));
        // 获取认证信息
        NetProtocolGroup.registerAction(userVerifiedInfoRequest.class,
                new NetProtocolAction(UniPacketGenerator.createLogicPacket("getUserVerifiedInfos")));
    }

}
