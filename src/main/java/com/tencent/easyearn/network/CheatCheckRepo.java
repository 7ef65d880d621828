/*
 * Offers two cheat-check calls. One is a white-list lookup through the WhiteListApi taken from
 * CheatCheckApiRepo. The other reports a hack user through NewApiRepository's API service. Both
 * are returned as cold Observables, so nothing is sent until a caller subscribes.
 */
package com.tencent.easyearn.network;

import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.framework.network.BaseInfo;
import com.tencent.easyearn.framework.network.BlackUserRequest;
import com.tencent.easyearn.framework.network.InfoResponse;
import com.tencent.easyearn.framework.network.NewApiRepository;

import rx.Observable;
import rx.functions.Func1;

public class CheatCheckRepo {

    private static final class Singleton {
        private volatile static CheatCheckRepo INSTANCE = new CheatCheckRepo();
    }

    private WhiteListApi whiteListApi;

    private CheatCheckRepo() {
        // Building this singleton also forces creation of the CheatCheckApiRepo singleton.
        whiteListApi = CheatCheckApiRepo.instance().getWhiteListApi();
    }

    public static CheatCheckRepo instance() {
        return Singleton.INSTANCE;
    }

    /**
     * Emits true when the config reply for this open id and the white-list key carries non-null
     * data, and false when the reply or its data is null; request errors pass through as
     * Observable errors.
     */
    public Observable<Boolean> isInWhiteList(String openId) {
        return whiteListApi.getConfig(openId, ApiConfig.getWhiteListConfigKey())
                .map(new Func1<ConfigInfo, Boolean>() {
                    @Override
                    public Boolean call(ConfigInfo configInfo) {
                        if (configInfo != null) {
                            return configInfo.getData() != null;
                        }
                        return false;
                    }
                });
    }

    public Observable<InfoResponse> reportHackUser(String extra) {
        // Wraps freshly built base info and the caller's extra text in a single request.
        BlackUserRequest req = new BlackUserRequest(BaseInfo.Companion.build(), extra);

        return NewApiRepository.getInstance().getApiService().blackUser(req);
    }
}
