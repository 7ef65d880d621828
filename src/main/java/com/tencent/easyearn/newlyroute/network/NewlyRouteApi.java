/*
 * Declares the protobuf endpoints of the route task service as Retrofit POST calls. Each method
 * sends its request message as the body to a path relative to the base URL set in
 * NewlyRouteApiRepository. It returns an RxJava Observable that performs the HTTP call only when
 * subscribed. Callers get it through NewlyRouteApiRepository.getProtobufApi, mostly via the task
 * repositories, which fill in the common info first.
 */
package com.tencent.easyearn.newlyroute.network;

import telbelio.Common;
import telbelio.Pkg;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 新版新路软件奔跑业务接口定义
 */

public interface NewlyRouteApi {

    @POST("accept_task")
    Observable<Pkg.AcceptPkgRsp> acceptPkg(@Body Pkg.AcceptPkgReq req);

    @POST("start_record")
    Observable<Common.RspInfo> startRecord(@Body Pkg.StartRecordPkgReq req);

    @POST("get_task_num")
    Observable<Pkg.GetTaskNumByStateRsp> getRouteTaskNum(@Body Pkg.GetTaskNumByStateReq req);

    @POST("get_expired_task_num")
    Observable<Pkg.pkgGetExpiringTasksRsp> getExpiringTaskNum(@Body Pkg.pkgGetExpiringTasksReq req);

    @POST("clear_expired_pkgs")
    Observable<Pkg.ClearExpiredPkgsRsp> clearExpirePkg(@Body Pkg.ClearExpiredPkgsReq req);

    @POST("restart_task")
    Observable<Common.RspInfo> resumeRecord(@Body Pkg.ResumeRecordPkgReq req);

    @POST("get_pack_list")
    Observable<Pkg.GetPackListRsp> getPackTaskList(@Body Pkg.GetPackListReq req);

    /**
     * getMyPackTaskList and getUserTasks decode into the same GetPkgByStateRsp, though they take
     * different request types and paths.
     */
    @POST("get_pack_state_tasks")
    Observable<Pkg.GetPkgByStateRsp> getMyPackTaskList(@Body Pkg.GetPackByStateReq req);

    @POST("get_pkg_edge")
    Observable<Pkg.GetPkgEdgeRsp> getPackageEdge(@Body Pkg.GetPkgEdgeReq req);

    @POST("get_user_state_tasks")
    Observable<Pkg.GetPkgByStateRsp> getUserTasks(@Body Pkg.GetPkgByStateReq req);

    @POST("get_map_pkgs")
    Observable<Pkg.GetPkgByMapResp> getMapTasks(@Body Pkg.GetPkgByMapReq req);

    @POST("get_list_pkgs")
    Observable<Pkg.GetPkgListRsp> getTaskList(@Body Pkg.GetPkgListReq req);

    /**
     * getTaskLink, getNonTaskLink, getTaskUrl and getLinkState share one request and one response
     * type and differ only by path.
     */
    @POST("get_task_detail")
    Observable<Pkg.GetPkgDetailRsp> getTaskLink(@Body Pkg.GetPkgDetailReq req);

    @POST("get_nontask_detail")
    Observable<Pkg.GetPkgDetailRsp> getNonTaskLink(@Body Pkg.GetPkgDetailReq req);

    @POST("get_detail_from_cloud")
    Observable<Pkg.GetPkgDetailRsp> getTaskUrl(@Body Pkg.GetPkgDetailReq req);

    @POST("begin_upload_package")
    Observable<Common.RspInfo> beginUpload(@Body Pkg.BeginUploadPkgReq req);

    @POST("upload_group")
    Observable<Common.RspInfo> uploadProgress(@Body Pkg.UploadGroupReq req);

    @POST("commit_order")
    Observable<Common.RspInfo> commitPkg(@Body Pkg.CommitPkgReq req);

    @POST("cancel_task")
    Observable<Common.RspInfo> cancelPkg(@Body Pkg.CancelPkgReq req);

    @POST("report_realtime_error")
    Observable<Common.RspInfo> reportError(@Body Pkg.UploadRealTimeErrorInfo req);

    @POST("get_filter_config")
    Observable<Pkg.GetFilterConfigResp> getFilterConfig(@Body Pkg.GetFilterConfigReq req);

    @POST("get_link_state")
    Observable<Pkg.GetPkgDetailRsp> getLinkState(@Body Pkg.GetPkgDetailReq req);

    /**
     * updateLinkState and endRecord both send PauseRecordPkgReq. The lifecycle repository attaches
     * link states only for updateLinkState.
     */
    @POST("sync_link_state")
    Observable<Common.RspInfo> updateLinkState(@Body Pkg.PauseRecordPkgReq req);

    @POST("end_record")
    Observable<Common.RspInfo> endRecord(@Body Pkg.PauseRecordPkgReq req);

    @POST("get_road_plan")
    Observable<Pkg.GetRoutePlanRsp> getNaviUrl(@Body Pkg.GetRoutePlanReq req);
}
