/*
 * A thin wrapper that builds a RankService from a Context and forwards ranking requests to it,
 * with results returned on the caller's NetHandler.
 */
package com.tencent.easyearn.indoorv2.model;

import android.content.Context;

import com.tencent.easyearn.indoorv2.service.RankService;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poiUserStatAndRanking;

public class RankModel {

    private RankService mRankService;

    public RankModel(Context context) {
        mRankService = new RankService(context);
    }

    /**
     * 获取排行榜列表
     */
    public void getRankList(int option, NetHandler<poiUserStatAndRanking> netHandler) {
        mRankService.getRankList(option, netHandler);
    }
}
