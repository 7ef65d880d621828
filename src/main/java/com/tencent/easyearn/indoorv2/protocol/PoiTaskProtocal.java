/*
 * Binds fifteen POI task request classes to remote method names inside a static initializer,
 * registering each with NetProtocolGroup. They cover task filtering, orders, appeals, contests,
 * the wallet, gold checks and ranking. Registration is a side effect of class initialization, so
 * the class must be initialized before any of these requests is sent. Each request class appears
 * in exactly one binding here.
 */
package com.tencent.easyearn.indoorv2.protocol;

import com.tencent.easyearn.network.service.NetProtocolAction;
import com.tencent.easyearn.network.service.NetProtocolGroup;
import com.tencent.easyearn.network.service.UniPacketGenerator;

import ralsaRix.contestReq;
import ralsaRix.contestRequest;
import ralsaRix.poiReqUserWallet;
import ralsaRix.poiUserStatAndRankingReq;
import ralsaRix.poireqFilterTask;
import ralsaRix.poireqGoldCheck;
import ralsaRix.poireqOrderAppeal;
import ralsaRix.poireqOrderAppealRecords;
import ralsaRix.poireqOrderDeleteBatch;
import ralsaRix.poireqOrderInfo;
import ralsaRix.poireqTaskInfo;
import ralsaRix.poireqUserOrderList;
import ralsaRix.poireqUserTaskNum;
import ralsaRix.poireqgetDetail;
import ralsaRix.ridePoiSubmitReq;

public class PoiTaskProtocal {
    static {
        // Five bindings use poiSearchServer: task filtering, task counts, the user order list,
        // order info and detail. The other ten target poiServer.
        NetProtocolGroup.addProtocol(poireqFilterTask.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("poifilterTask")));
        NetProtocolGroup.addProtocol(poireqUserTaskNum.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("poiUserTaskNum")));
        NetProtocolGroup.addProtocol(ridePoiSubmitReq.class, new NetProtocolAction(UniPacketGenerator.poiServer("ridePoiSubmit")));
        NetProtocolGroup.addProtocol(poireqUserOrderList.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("poigetUserOrderList")));
        NetProtocolGroup.addProtocol(poireqOrderDeleteBatch.class, new NetProtocolAction(UniPacketGenerator.poiServer("poiorderDeleteBatch")));
        NetProtocolGroup.addProtocol(poireqOrderInfo.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("getRideOrderInfo")));
        NetProtocolGroup.addProtocol(poireqTaskInfo.class, new NetProtocolAction(UniPacketGenerator.poiServer("poigetTaskInfo")));
        // The stat-and-ranking request is bound to poiServer, not the search server.
        NetProtocolGroup.addProtocol(poiUserStatAndRankingReq.class, new NetProtocolAction(UniPacketGenerator.poiServer("poiUserStatAndRankingRequest")));
        NetProtocolGroup.addProtocol(poireqOrderAppeal.class, new NetProtocolAction(UniPacketGenerator.poiServer("poiorderAppeal")));
        NetProtocolGroup.addProtocol(poireqOrderAppealRecords.class, new NetProtocolAction(UniPacketGenerator.poiServer("poigetUserAppealList")));
        NetProtocolGroup.addProtocol(contestReq.class, new NetProtocolAction(UniPacketGenerator.poiServer("getPoiContestInfo")));
        NetProtocolGroup.addProtocol(contestRequest.class, new NetProtocolAction(UniPacketGenerator.poiServer("poiContestPOIList")));
        NetProtocolGroup.addProtocol(poiReqUserWallet.class, new NetProtocolAction(UniPacketGenerator.poiServer("poigetWalletInfo")));
        NetProtocolGroup.addProtocol(poireqGoldCheck.class, new NetProtocolAction(UniPacketGenerator.poiServer("poicheckGold")));
        NetProtocolGroup.addProtocol(poireqgetDetail.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("poigetDetail")));
    }
}
