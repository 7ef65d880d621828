/*
 * A static initializer maps each identity verification and VIP request class to a named remote
 * method so the network layer can route them. It runs once, when the JVM initializes this class,
 * and that has to happen before such requests are sent.
 */
package com.tencent.easyearn.indoorv2.protocol;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
import com.tencent.easyearn.network.service.UniPacketGenerator;

import ralsaRix.userVerifiedInfoRequest;
import ralsaRix.userVerifiedSatusRequest;
import ralsaRix.userVerifiedSubmitRequest;
import ralsaRix.vipUserRequest;

public class IdentityProtocol {

    static {
        NetProtocolGroup.addProtocol(userVerifiedSatusRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("getUserVerifiedStatus")));
        // Only the verification submit goes to poiServer; the three lookups use poiSearchServer.
        NetProtocolGroup.addProtocol(userVerifiedSubmitRequest.class, new NetProtocolAction(UniPacketGenerator.poiServer("userVerifiedInfoSubmit")));
        NetProtocolGroup.addProtocol(userVerifiedInfoRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("getUserVerifiedInfos")));
        NetProtocolGroup.addProtocol(vipUserRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("vipUserInfo")));
    }
}
