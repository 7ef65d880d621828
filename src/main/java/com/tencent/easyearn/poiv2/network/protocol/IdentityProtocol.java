/*
 * Registers each identity request class with NetProtocolGroup, pairing it with a NetProtocolAction
 * built from a server function name; the registrations run once, in the static initializer, when
 * the class is first initialized.
 */
package com.tencent.easyearn.poiv2.network.protocol;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
import com.tencent.easyearn.network.service.UniPacketGenerator;

import ralsaRix.userDetailSubmitReq;
import ralsaRix.userVerifiedInfoRequest;
import ralsaRix.userVerifiedSatusRequest;
import ralsaRix.userVerifiedSubmitRequest;
import ralsaRix.vipUserRequest;

/**
 * The class has no members; BasePoiService instantiates it only to trigger the static block.
 */
public class IdentityProtocol {

    static {
        // The status, verified-info and vip lookups go through poiSearchServer, while the two
        // submit requests go through poiServer.
        NetProtocolGroup.addProtocol(userVerifiedSatusRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("getUserVerifiedStatus")));
        NetProtocolGroup.addProtocol(userVerifiedSubmitRequest.class, new NetProtocolAction(UniPacketGenerator.poiServer("userVerifiedInfoSubmit")));
        NetProtocolGroup.addProtocol(userVerifiedInfoRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("getUserVerifiedInfos")));
        NetProtocolGroup.addProtocol(vipUserRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("vipUserInfo")));
        NetProtocolGroup.addProtocol(userDetailSubmitReq.class, new NetProtocolAction(UniPacketGenerator.poiServer("userDetailInfoSubmit")));
    }
}
