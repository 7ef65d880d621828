/*
 * Registers the indoor task request classes with NetProtocolGroup in a static initializer, binding
 * each to a remote method name on either the search server or the main POI server. The bindings
 * exist only after the JVM initializes this class, so it must be loaded before any of these
 * requests are dispatched.
 */
package com.tencent.easyearn.indoorv2.protocol;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
import com.tencent.easyearn.network.service.UniPacketGenerator;

import ralsaRix.orderOverdueWarnRequest;
import ralsaRix.scenicreqUnexists;
import ralsaRix.shineiOrderRetreatRequest;
import ralsaRix.shineiRequest;
import ralsaRix.shineireqFinish;
import ralsaRix.shineireqOrderDetail;
import ralsaRix.shineireqSubmit;
import ralsaRix.shineireqTaskLock;
import ralsaRix.shineireqUserLockOrderList;

public class IndoorTaskProtocol {
    static {
        // Finish, task lock, submit and the scenic finish report are bound to poiServer.
        NetProtocolGroup.addProtocol(shineireqFinish.class, new NetProtocolAction(UniPacketGenerator.poiServer("rideShineiFinish")));
        // The POI list, order detail, locked-order list and the two popup queries are bound to
        // poiSearchServer.
        NetProtocolGroup.addProtocol(shineiRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("getShineiPOIList")));
        NetProtocolGroup.addProtocol(shineireqTaskLock.class, new NetProtocolAction(UniPacketGenerator.poiServer("shineiTaskLock")));
        NetProtocolGroup.addProtocol(shineireqSubmit.class, new NetProtocolAction(UniPacketGenerator.poiServer("rideShineiSubmit")));
        NetProtocolGroup.addProtocol(shineireqOrderDetail.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("rideShineiGetOrderDetail")));
        NetProtocolGroup.addProtocol(shineireqUserLockOrderList.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("getShineiUserLockOrderList")));
        NetProtocolGroup.addProtocol(orderOverdueWarnRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("orderOverdueWarnPopup")));
        NetProtocolGroup.addProtocol(shineiOrderRetreatRequest.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("shineiOrderRetreatPopup")));
        NetProtocolGroup.addProtocol(scenicreqUnexists.class, new NetProtocolAction(UniPacketGenerator.poiServer("scenicFinish")));
    }
}
