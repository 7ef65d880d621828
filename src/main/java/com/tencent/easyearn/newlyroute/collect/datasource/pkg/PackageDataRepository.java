/*
 * Builds protobuf requests for package detail, task links and package edges, sends them through
 * the protobuf API and returns the replies as Observables. Every public method starts from
 * Observable.just and works inside flatMap, so the request, with fresh common info and the
 * position from getPosition, is built only on subscription and again on each subscription. Server
 * failure codes raise a toast and a feedback report but never end the stream; the reply still
 * flows on.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.CommonInfoUtils;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApi;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.map.geolocation.TencentLocation;

import telbelio.Common;
import telbelio.Pkg;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PackageDataRepository {

    /**
     * Fetched once when the singleton is built; the state-only branch of getPackageDetail and
     * getEdgeFromServer look the API up again instead of using this field.
     */
    private NewlyRouteApi newlyRouteApi = NewlyRouteApiRepository.getInstance().getProtobufApi();

    public static PackageDataRepository instance() {
        return Holder.INSTANCE;
    }

    private PackageDataRepository() {

    }

    /**
     * 获取包裹详情
     *
     * @param pkgId id
     * @param taskId 任务id
     * @param needTaskDetail 是否需要详情
     */
    public Observable<Pkg.GetPkgDetailRsp> getPackageDetail(String pkgId, long taskId, boolean needTaskDetail) {
        // needTaskDetail true chains two calls, getTaskUrl then getNonTaskLink, and merges them
        // into one reply; false sends a single getLinkState request with onlyUpdateState set. The
        // lambda parameter named duplicate carries needTaskDetail.
        return Observable.just(needTaskDetail)
                .flatMap(new Func1<Boolean, Observable<? extends Pkg.GetPkgDetailRsp>>() {
                    @Override
                    public Observable<? extends Pkg.GetPkgDetailRsp> call(Boolean duplicate) {
                        Pkg.GetPkgDetailReq req = Pkg.GetPkgDetailReq.newBuilder()
                                .setCommon(CommonInfoUtils.getCommonInfo()).setUserLocation(getPosition())
                                .setId(pkgId).setOrderId(taskId).setOnlyUpdateState(!duplicate).build();
                        if (duplicate) {
                            // Created per subscription and filled in two steps: base, order, edge,
                            // rate, progress and task links from the first reply, then non-task
                            // links and the status from the second.
                            final Pkg.GetPkgDetailRsp.Builder builder = Pkg.GetPkgDetailRsp.newBuilder();
                            return newlyRouteApi.getTaskUrl(req)
                                    .flatMap(new Func1<Pkg.GetPkgDetailRsp, Observable<? extends Pkg.GetPkgDetailRsp>>() {
                                        @Override
                                        public Observable<? extends Pkg.GetPkgDetailRsp> call(Pkg.GetPkgDetailRsp detail) {
                                            // A failure code is only reported here; the failed
                                            // reply's fields are still copied and the second
                                            // request still goes out.
                                            if (detail.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                                                ToastUtil.toastStr("拉取详情失败，服务端返回值:" + detail.getRspMsg().getCode());
                                                FeedBack.INSTANCE.report(detail.getRspMsg(), Module.ROUTE, "get_detail_from_cloud");
                                            }
                                            builder.setBaseInfo(detail.getBaseInfo())
                                                    .setOrderInfo(detail.getOrderInfo())
                                                    .setPkgEdge(detail.getPkgEdge())
                                                    .setRecordRate(detail.getRecordRate())
                                                    .setExistProgress(detail.getExistProgress())
                                                    .addAllLinksInfo(detail.getLinksInfoList());
                                            // Reuses the same request, so both calls carry the
                                            // same id, order id, position and flag.
                                            return newlyRouteApi.getNonTaskLink(req)
                                                    .map(new Func1<Pkg.GetPkgDetailRsp, Pkg.GetPkgDetailRsp>() {
                                                        @Override
                                                        public Pkg.GetPkgDetailRsp call(Pkg.GetPkgDetailRsp nonTaskDetail) {
                                                            if (nonTaskDetail.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                                                                ToastUtil.toastStr("拉取详情失败，服务端返回值:" + nonTaskDetail.getRspMsg().getCode());
                                                                FeedBack.INSTANCE.report(nonTaskDetail.getRspMsg(), Module.ROUTE, "get_nontask_detail");
                                                            }
                                                            // The final status comes from this second reply
                                                            // only: if the first call failed and this one
                                                            // succeeded, the merged reply reports success, and
                                                            // the earlier failure shows only through the toast
                                                            // and report.
                                                            builder.addAllNotTaskLinks(nonTaskDetail.getNotTaskLinksList())
                                                                    .setRspMsg(nonTaskDetail.getRspMsg());
                                                            return builder.build();
                                                        }
                                                    });
                                        }
                                    });
                        } else {
                            return NewlyRouteApiRepository.getInstance().getProtobufApi().getLinkState(req);
                        }
                    }
                });

    }

    /**
     * 获取链接信息
     */
    public Observable<Pkg.GetPkgDetailRsp> getTaskUrl(String pkgId, long taskId, boolean fetchUrl) {
        // Always calls the getTaskUrl endpoint; fetchUrl only sets onlyUpdateState to its
        // negation, e.g. fetchUrl true sends onlyUpdateState false.
        return Observable.just(fetchUrl)
                .flatMap(new Func1<Boolean, Observable<? extends Pkg.GetPkgDetailRsp>>() {
                    @Override
                    public Observable<? extends Pkg.GetPkgDetailRsp> call(Boolean duplicate) {
                        Pkg.GetPkgDetailReq req = Pkg.GetPkgDetailReq.newBuilder()
                                .setCommon(CommonInfoUtils.getCommonInfo()).setUserLocation(getPosition())
                                .setId(pkgId).setOrderId(taskId).setOnlyUpdateState(!duplicate).build();
                        return newlyRouteApi.getTaskUrl(req);
                    }
                });
    }

    public Observable<Pkg.GetPkgEdgeRsp> getPkgEdge(String pkgId) {
        // Wrapping in just and flatMap delays the request until subscription, as the other public
        // methods do.
        return Observable.just(pkgId)
                .flatMap(new Func1<String, Observable<? extends Pkg.GetPkgEdgeRsp>>() {
                    @Override
                    public Observable<? extends Pkg.GetPkgEdgeRsp> call(String id) {
                        return getEdgeFromServer(id);
                    }
                });
    }

    private Observable<Pkg.GetPkgEdgeRsp> getEdgeFromServer(String pkgId) {
        Pkg.GetPkgEdgeReq req = Pkg.GetPkgEdgeReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setPkgId(pkgId)
                .build();
        // doOnNext passes the reply on unchanged, so callers receive failure replies too and must
        // check the code themselves.
        return NewlyRouteApiRepository.getInstance()
                .getProtobufApi()
                .getPackageEdge(req)
                .doOnNext(new Action1<Pkg.GetPkgEdgeRsp>() {
                    @Override
                    public void call(Pkg.GetPkgEdgeRsp rsp) {
                        if (rsp.getRspMsg().getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            ToastUtil.toastStr("获取边框失败，服务端返回值:" + rsp.getRspMsg().getCode());
                            FeedBack.INSTANCE.report(rsp.getRspMsg(), Module.ROUTE, "get_pkg_edge");
                        }
                    }
                });
    }

    /**
     * X carries longitude and Y latitude. A missing location, or one whose latitude is exactly 0,
     * yields (0, 0); for example latitude 0 with longitude 113.2 is still sent as (0, 0).
     */
    private Pkg.Point getPosition() {
        TencentLocation mLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (mLocation == null || mLocation.getLatitude() == 0) {
            return Pkg.Point.newBuilder()
                    .setX(0)
                    .setY(0).build();
        } else {
            return Pkg.Point.newBuilder().setX(mLocation.getLongitude())
                    .setY(mLocation.getLatitude()).build();
        }
    }

    /**
     * Holder idiom: the instance, and its API lookup, are created when instance() is first called.
     */
    private static class Holder {
        static final PackageDataRepository INSTANCE = new PackageDataRepository();
    }
}
