/*
 * Registers the POI task, order, appeal, contest, wallet and gold request classes with
 * NetProtocolGroup in a static initializer, each mapped to a NetProtocolAction that names a server
 * function. Five requests (task filter, task count, order list, order info and detail) are built
 * with poiSearchServer, and the other ten with poiServer. The registrations take effect only once
 * the class is initialized, which BasePoiService forces from its own static block.
 */
package com.tencent.easyearn.poiv2.network.protocol;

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

/**
 * The class has no fields or methods; its whole effect lies in the static block.
 */
public class PoiTaskProtocal {
    static{
        //task
        NetProtocolGroup.addProtocol(poireqFilterTask.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("poifilterTask")));
        NetProtocolGroup.addProtocol(poireqUserTaskNum.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("poiUserTaskNum")));
        NetProtocolGroup.addProtocol(ridePoiSubmitReq.class, new NetProtocolAction(UniPacketGenerator.poiServer("ridePoiSubmit")));
        NetProtocolGroup.addProtocol(poireqUserOrderList.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("poigetUserOrderList")));
        NetProtocolGroup.addProtocol(poireqOrderDeleteBatch.class, new NetProtocolAction(UniPacketGenerator.poiServer("poiorderDeleteBatch")));
        // The function name does not follow the class name here: poireqOrderInfo is sent as
        // getRideOrderInfo.
        NetProtocolGroup.addProtocol(poireqOrderInfo.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("getRideOrderInfo")));
        NetProtocolGroup.addProtocol(poireqTaskInfo.class, new NetProtocolAction(UniPacketGenerator.poiServer("poigetTaskInfo")));
        NetProtocolGroup.addProtocol(poiUserStatAndRankingReq.class, new NetProtocolAction(UniPacketGenerator.poiServer("poiUserStatAndRankingRequest")));
        NetProtocolGroup.addProtocol(poireqOrderAppeal.class, new NetProtocolAction(UniPacketGenerator.poiServer("poiorderAppeal")));
        NetProtocolGroup.addProtocol(poireqOrderAppealRecords.class, new NetProtocolAction(UniPacketGenerator.poiServer("poigetUserAppealList")));
        // contestReq and contestRequest are distinct classes mapped to different functions, so
        // each must stay paired with its own name.
        NetProtocolGroup.addProtocol(contestReq.class, new NetProtocolAction(UniPacketGenerator.poiServer("getPoiContestInfo")));
        NetProtocolGroup.addProtocol(contestRequest.class, new NetProtocolAction(UniPacketGenerator.poiServer("poiContestPOIList")));
        NetProtocolGroup.addProtocol(poiReqUserWallet.class, new NetProtocolAction(UniPacketGenerator.poiServer("poigetWalletInfo")));
        NetProtocolGroup.addProtocol(poireqGoldCheck.class, new NetProtocolAction(UniPacketGenerator.poiServer("poicheckGold")));
        // Like the other lookups, poireqgetDetail goes to the search server.
        NetProtocolGroup.addProtocol(poireqgetDetail.class, new NetProtocolAction(UniPacketGenerator.poiSearchServer("poigetDetail")));
    }

}
