/*
 * Requests the user's statistics and ranking. getRankList sends the caller's type and the openid
 * from mBasicParam through mNetClient, and the handler receives the poiUserStatAndRanking reply.
 */
package com.tencent.easyearn.indoorv2.service;

import android.content.Context;

import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poiUserStatAndRanking;
import ralsaRix.poiUserStatAndRankingReq;

/**
 * 排行榜相关
 */
public class RankService extends BasePoiService {

    public RankService(Context context) {
        super(context);
    }

    public void getRankList(int type, NetHandler<poiUserStatAndRanking> handler) {
        poiUserStatAndRankingReq statAndRankingReq = new poiUserStatAndRankingReq();
        statAndRankingReq.setType(type);
        statAndRankingReq.setUser_openid(mBasicParam.getOpenId());
        mNetClient.execute(statAndRankingReq, handler);
    }
}
