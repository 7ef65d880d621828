/*
 * Builds the protobuf requests for a route task's lifecycle and passes them to the shared protobuf
 * service. The lifecycle runs from accepting a package through recording, link state sync,
 * cancellation and upload progress to commit. Each method stamps the request with common info read
 * at call time and returns the unsubscribed Observable, so the caller decides when the request is
 * sent and on which thread. Upload progress and commit read their fields from a Bundle under fixed
 * keys, so callers must fill those keys.
 */
package com.tencent.easyearn.newlyroute.network.repository;

import android.os.Bundle;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.network.CommonInfoUtils;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApi;
import com.tencent.easyearn.newlyroute.network.NewlyRouteApiRepository;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.map.geolocation.TencentLocation;

import telbelio.Common;
import telbelio.Pkg;

import java.util.List;

import rx.Observable;

public class NewlyRouteTaskLifeCycleRepository {
    private NewlyRouteApi newlyRouteApi;

    private NewlyRouteTaskLifeCycleRepository() {
        newlyRouteApi = NewlyRouteApiRepository.getInstance().getProtobufApi();
    }

    public static NewlyRouteTaskLifeCycleRepository instance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final NewlyRouteTaskLifeCycleRepository INSTANCE = new NewlyRouteTaskLifeCycleRepository();
    }

    /**
     * 获取上报用的地理位置，目前为当前地理位置，无定位时为(0,0)
     *
     * @return Pkg.point
     */
    private Pkg.Point getPosition() {
        Pkg.Point point;
        TencentLocation em = EasyEarnLocationManager.getInstance().getCurrentLocation();
        // A latitude of exactly 0 counts as no fix. X holds longitude and Y holds latitude, so a
        // fix at latitude 22.5 and longitude 113.9 becomes x=113.9, y=22.5.
        if (em == null || em.getLatitude() == 0) {
            point = Pkg.Point.newBuilder().setX(0).setY(0).build();
        } else {
            point = Pkg.Point.newBuilder().setX(em.getLongitude()).setY(em.getLatitude()).build();
        }
        return point;
    }

    public Observable<Pkg.AcceptPkgRsp> acceptPkg(String pkgid, String packageId, Pkg.PkgCategory category) {
        Pkg.AcceptPkgReq.Builder builder = Pkg.AcceptPkgReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setPkgId(pkgid)
                .setUserLocation(getPosition());
        // A null optional argument skips its setter, so the field keeps its protobuf default and
        // null is never passed to the builder.
        if (null != packageId) {
            builder.setPackId(packageId);
        }

        if (null != category) {
            builder.setPackCategory(category);
        }
        return newlyRouteApi.acceptPkg(builder.build());
    }

    public Observable<Common.RspInfo> startRecord(String pkgId, long pkgOrderid) {
        Pkg.StartRecordPkgReq req = Pkg.StartRecordPkgReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setPkgId(pkgId)
                .setPkgOrderid(pkgOrderid)
                .build();
        return newlyRouteApi.startRecord(req);
    }

    /**
     * Same inputs as startRecord, but this request names its fields id and orderId instead of
     * pkgId and pkgOrderid.
     */
    public Observable<Common.RspInfo> resumeRecord(String pkgId, long pkgOrderid) {
        Pkg.ResumeRecordPkgReq req = Pkg.ResumeRecordPkgReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setId(pkgId)
                .setOrderId(pkgOrderid)
                .build();
        return newlyRouteApi.resumeRecord(req);
    }

    /**
     * Sends a PauseRecordPkgReq with no link states attached. updateLinkState below uses the same
     * message and adds the states.
     */
    public Observable<Common.RspInfo> endRecord(String pkgId, long pkgOrderid, int updateRecordInfo) {
        Pkg.PauseRecordPkgReq req = Pkg.PauseRecordPkgReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setPkgId(pkgId)
                .setPkgOrderid(pkgOrderid)
                .setUpdateRecordInfo(updateRecordInfo)
                .build();
        return newlyRouteApi.endRecord(req);
    }

    public Observable<Common.RspInfo> updateLinkState(String pkgId, long pkgOrderid, List<Pkg.LinkState> LinkStates, int updateRecordInfo) {
        Pkg.PauseRecordPkgReq req = Pkg.PauseRecordPkgReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setPkgId(pkgId)
                .setPkgOrderid(pkgOrderid)
                .addAllPkgPauseInfo(LinkStates)
                .setUpdateRecordInfo(updateRecordInfo)
                .build();
        return newlyRouteApi.updateLinkState(req);
    }

    public Observable<Common.RspInfo> cancelPkg(String packId, String taskId, int packCategory, long orderId, int cancelS) {
        // The feedback event fires as soon as this method is called, even if the returned
        // Observable is never subscribed.
        FeedBack.INSTANCE.report("cancelPkgInterface");
        Pkg.CancelPkgReq req = Pkg.CancelPkgReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setPackCategory(Pkg.PkgCategory.valueOf(packCategory))
                .setPackId(packId)
                .setPkgId(taskId)
                .setPkgOrderid(orderId)
                .setCancelS(cancelS)
                .build();
        return newlyRouteApi.cancelPkg(req);
    }

    public Observable<Common.RspInfo> beginUpload(String pkgId, long orderId) {
        Pkg.BeginUploadPkgReq req = Pkg.BeginUploadPkgReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setId(pkgId)
                .setOrderId(orderId).build();
        return newlyRouteApi.beginUpload(req);
    }

    public Observable<Common.RspInfo> uploadProgress(Bundle param) {
        // A missing string key makes getString return null, which the builder rejects. Missing
        // long and double keys read as 0. The group_id value fills the app id field, and the
        // PROGRSS value fills the group URL.
        Pkg.UploadGroupReq req = Pkg.UploadGroupReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setId(param.getString("pkg_id"))
                .setOrderId(param.getLong("order_id"))
                .setAppId(param.getString("group_id"))
                .setGroupUrl(param.getString("PROGRSS"))
                .setUploadRate(param.getDouble("UPLOAD_RATE"))
                .setUploadLen(param.getDouble("LEN")).build();
        return newlyRouteApi.uploadProgress(req);
    }

    public Observable<Common.RspInfo> commitPkg(Bundle param) {
        // The group id and cloud URL are sent empty, and the protocol version is fixed at 1.
        // ADD_LEN and ERROR_COUNT read as 0 when absent, while a missing pkg_id or
        // COMMIT_DESCRIPTION makes the builder throw.
        Pkg.CommitPkgReq req = Pkg.CommitPkgReq.newBuilder()
                .setCommon(CommonInfoUtils.getCommonInfo())
                .setId(param.getString("pkg_id"))
                .setOrderId(param.getLong("order_id"))
                .setGroupId("")
                .setCosUrl("")
                .setCommitLen(param.getDouble("upload_len"))
                .setAddedLen(param.getDouble("ADD_LEN", 0.0))
                .setUploadRate(param.getDouble("upload_rate"))
                .setCommitType(param.getInt("commit_type"))
                .setCommitDesc(param.getString("COMMIT_DESCRIPTION"))
                .setReportErrorCount(param.getInt("ERROR_COUNT"))
                .setProtocolVer(1)
                .build();
        return newlyRouteApi.commitPkg(req);
    }
}
