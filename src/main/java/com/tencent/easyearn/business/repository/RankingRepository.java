/*
 * Turns raw leaderboard packets from RankingNetwork into getLeaderBoards_Rsp objects for
 * subscribers, through a shared singleton built on the RankingNetwork singleton.
 */
package com.tencent.easyearn.business.repository;

import com.qq.jce.wup.UniPacket;

import iShare.getLeaderBoards_Req;
import iShare.getLeaderBoards_Rsp;

import rx.Observable;
import rx.functions.Func1;

public class RankingRepository {
    private RankingNetwork mRankingNetwork;

    private RankingRepository() {
        mRankingNetwork = RankingNetwork.instance();
    }

    public static RankingRepository instance() {
        return Singleton.INSTANCE;
    }

    public Observable<getLeaderBoards_Rsp> getRankingList(getLeaderBoards_Req request) {
        return mRankingNetwork.getRanking(request).map(new Func1<UniPacket, getLeaderBoards_Rsp>() {
            @Override
            public getLeaderBoards_Rsp call(UniPacket uniPacket) {
                UniPacket packet = uniPacket;
                // The reply is read from the "respond" key, and the cast fails if that key holds
                // another type.
                getLeaderBoards_Rsp response = (getLeaderBoards_Rsp) packet.get("respond");
                // A missing key gives null, which RxJava 1 lets map emit to subscribers; the
                // ternary returns the same value on both branches.
                return response == null ? null : response;
            }
        });
    }

    /**
     * Holder idiom: the repository, and with it the RankingNetwork lookup, is created on the first
     * instance() call.
     */
    private static final class Singleton{
        private static final RankingRepository INSTANCE = new RankingRepository();
    }

}
