/*
 * Singleton wrapper that builds the expiry-related protobuf requests, stamps them with common info
 * and hands them to the shared protobuf service. Each method returns the service's Observable
 * without subscribing. No request is sent, and no scheduler is chosen, until the caller
 * subscribes.
 */
package com.tencent.easyearn.newlyroute.network.repository;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.network.CommonInfoUtils;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApi;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository;
import com.tencent.map.geolocation.TencentLocation;

import telbelio.Pkg;

import rx.Observable;

public class NewlyRouteTaskExpireRepository {

    private NewlyRouteApi mNewlyRouteApi;

    private NewlyRouteTaskExpireRepository() {
        // Taken once from the repository singleton, so this class reuses that repository's client,
        // interceptors and timeouts.
        mNewlyRouteApi = NewlyRouteApiRepository.getInstance().getProtobufApi();
    }

    public static NewlyRouteTaskExpireRepository instance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final NewlyRouteTaskExpireRepository INSTANCE = new NewlyRouteTaskExpireRepository();
    }

    /**
     * 获取上报用的地理位置，目前为当前地理位置，无定位时为(0,0)
     *
     * @return Pkg.point
     */
    private Pkg.Point getPosition() {
        Pkg.Point point;
        TencentLocation em = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (em == null || em.getLatitude() == 0) {
            point = Pkg.Point.newBuilder().setX(0).setY(0).build();
        } else {
            point = Pkg.Point.newBuilder().setX(em.getLongitude()).setY(em.getLatitude()).build();
        }
        return point;
    }

    public Observable<Pkg.ClearExpiredPkgsRsp> clearExpiredPkg(Pkg.PkgState pkgState, int pkgType) {
        // The state and type arguments are copied into the request unchanged. The common info is
        // read when this method runs, not when the Observable is subscribed.
        Pkg.ClearExpiredPkgsReq req = Pkg.ClearExpiredPkgsReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setState(pkgState)
                .setGetPkgTypes(pkgType)
                .build();
        return mNewlyRouteApi.clearExpirePkg(req);
    }

    /**
     * Common info is the only field sent, so the reply depends only on that info.
     */
    public Observable<Pkg.GetTaskNumByStateRsp> getRouteTaskNum() {
        Pkg.GetTaskNumByStateReq req = Pkg.GetTaskNumByStateReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .build();
        return mNewlyRouteApi.getRouteTaskNum(req);
    }

    public Observable<Pkg.pkgGetExpiringTasksRsp> getExpiringTaskNum() {
        Pkg.pkgGetExpiringTasksReq req = Pkg.pkgGetExpiringTasksReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .build();
        return mNewlyRouteApi.getExpiringTaskNum(req);
    }
}
