/*
 * Sends leaderboard requests to the user server as Rx observables through one shared instance.
 * getRanking writes the current user's openid into the caller's request object. It then wraps the
 * request in a UniPacket for userGetLeaderBoards and passes it to Api's uniRequest.
 */
package com.tencent.easyearn.business.repository;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.UniPacketBuilder;

import iShare.getLeaderBoards_Req;

import rx.Observable;

public class RankingNetwork {

    private RankingNetwork() {
    }

    public static RankingNetwork instance() {
        return RankingNetwork.SingletonHolder.INSTANCE;
    }

    public Observable<UniPacket> getRanking(getLeaderBoards_Req request) {
        request.setOpenid(AccountInfo.getUserOpenId());
        UniPacket packet = new UniPacketBuilder()
            .setServantName("ishareuserserver")
            .setFunctionName("userGetLeaderBoards")
            .setRequest(request)
            .build();
        return Api.get().uniRequest(packet);
    }

    /**
     * The holder class is initialised on the first instance() call, and JVM class initialisation
     * makes sure the singleton is created only once.
     */
    private static class SingletonHolder {
        private static final RankingNetwork INSTANCE = new RankingNetwork();
    }
}
