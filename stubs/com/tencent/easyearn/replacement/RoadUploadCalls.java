// Part of the replacement backend (stubs/com/tencent/easyearn/replacement, not the real server): the upload and
// submit calls of a recorded new-route package (newlyroute NewlyRouteApi, protobuf bodies answered through raw).
// "/begin_upload_package" opens the caller's road order for upload; each "/upload_group" records one uploaded
// group (its id, the cloud address of its trace file, the upload rate and length so far); "/commit_order" submits
// the order once at least one group is on record (a special submit must give its reason), keeping the first
// group's trace address as the order's cloud address for the audit. Upload credentials of the "road" scene for a
// road package (CosV5Factory.getCosInfo with {"id": package id}) go to the collector who holds its order: a
// temporary key and the package's folder.
package com.tencent.easyearn.replacement;

import com.tencent.easyearn.replacement.ServerState.Order;
import com.tencent.easyearn.replacement.ServerState.Region;
import com.tencent.easyearn.replacement.ServerState.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import telbelio.Common;
import telbelio.Pkg;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class RoadUploadCalls implements PartCalls {
    /** commit_type of a special submit (newlyroute TypesInRoute.SubmitType.SPECIAL_SUBMIT). */
    private static final int SPECIAL_SUBMIT = 2;

    private final ServerState state;
    /** Road order id -> its uploaded groups (group id -> trace address), in upload order. */
    private final Map<Long, Map<String, String>> groups = new HashMap<>();

    RoadUploadCalls(ServerState state) {
        this.state = state;
    }

    @Override
    public byte[] raw(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        try {
            switch (path) {
                case "/begin_upload_package":
                    return beginUpload(Pkg.BeginUploadPkgReq.parseFrom(body)).toByteArray();
                case "/upload_group":
                    return uploadGroup(Pkg.UploadGroupReq.parseFrom(body)).toByteArray();
                case "/commit_order":
                    return commit(Pkg.CommitPkgReq.parseFrom(body)).toByteArray();
                default:
                    return null;
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("bad protobuf body on " + path, e);
        }
    }

    @Override
    public JsonElement json(String method, String path, Map<String, String> headers, JsonObject body) {
        if (!"/mizar/integration/getCosCredentialsByScene".equals(path) || body == null || !body.has("scene")
                || !"road".equals(body.get("scene").getAsString()) || !body.has("ext_info")
                || !body.get("ext_info").isJsonObject() || !body.getAsJsonObject("ext_info").has("id")) {
            return null;
        }
        Region g = state.region(body.getAsJsonObject("ext_info").get("id").getAsString());
        if (g == null || g.mainType != RoadCalls.ROAD_MAIN_TYPE) {
            return null;
        }
        User u = state.byBearer(headers);
        if (u == null) {
            throw new JsonService.Failure(401, "unauthorized");
        }
        Order o = g.orderId == 0 ? null : state.order(g.orderId);
        if (o == null || !o.openid.equals(u.openid)) {
            throw new JsonService.Failure(-1, "订单不存在");
        }
        return JsonService.credentials(u, "road-" + o.id, o.id, "easyearn-road", "/road/upload/" + u.openid + "/" + g.id + "/");
    }

    /** The caller's own road order for this package, or null. */
    private Order roadOrder(Common.CommonInfo c, String pkgId, long orderId) {
        User u = c == null ? null : state.byLoginToken(c.getOpenid(), c.getToken());
        Order o = u == null ? null : state.order(orderId);
        if (o == null || !o.openid.equals(u.openid) || !o.regionId.equals(pkgId)) {
            return null;
        }
        Region r = state.region(o.regionId);
        return r != null && r.mainType == RoadCalls.ROAD_MAIN_TYPE ? o : null;
    }

    private Common.RspInfo beginUpload(Pkg.BeginUploadPkgReq req) {
        synchronized (state) {
            Order o = roadOrder(req.getCommon(), req.getId(), req.getOrderId());
            if (o == null) {
                return RoadCalls.rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "任务不属于当前用户");
            }
            if (o.state != ServerState.ACCEPTED && o.state != ServerState.WAIT_UPLOAD && o.state != ServerState.UPLOADING) {
                return RoadCalls.rsp(Common.RspInfo.ReturnCode.ERR_TASK_STATE, "任务不可上传");
            }
            o.state = ServerState.UPLOADING;
            return RoadCalls.rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok");
        }
    }

    private Common.RspInfo uploadGroup(Pkg.UploadGroupReq req) {
        synchronized (state) {
            Order o = roadOrder(req.getCommon(), req.getId(), req.getOrderId());
            if (o == null) {
                return RoadCalls.rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "任务不属于当前用户");
            }
            if (o.state != ServerState.UPLOADING) {
                return RoadCalls.rsp(Common.RspInfo.ReturnCode.ERR_TASK_STATE, "任务未开始上传");
            }
            if (req.getAppId().isEmpty() || req.getGroupUrl().isEmpty()) {
                return RoadCalls.rsp(Common.RspInfo.ReturnCode.ERR_PRAMA, "缺少group");
            }
            groups.computeIfAbsent(o.id, k -> new LinkedHashMap<>()).put(req.getAppId(), req.getGroupUrl());
            o.uploadedAt = System.currentTimeMillis();
            return RoadCalls.rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok");
        }
    }

    private Common.RspInfo commit(Pkg.CommitPkgReq req) {
        synchronized (state) {
            Order o = roadOrder(req.getCommon(), req.getId(), req.getOrderId());
            if (o == null) {
                return RoadCalls.rsp(Common.RspInfo.ReturnCode.ERR_AUTH, "任务不属于当前用户");
            }
            Map<String, String> uploaded = groups.getOrDefault(o.id, Collections.emptyMap());
            if (o.state != ServerState.UPLOADING || uploaded.isEmpty()) {
                return RoadCalls.rsp(Common.RspInfo.ReturnCode.ERR_TASK_STATE, "任务数据未上传");
            }
            if (req.getCommitType() == SPECIAL_SUBMIT && req.getCommitDesc().trim().isEmpty()) {
                return RoadCalls.rsp(Common.RspInfo.ReturnCode.ERR_PRAMA, "请输入原因");
            }
            o.state = ServerState.COMMITTED;
            o.finishedAt = System.currentTimeMillis();
            o.cosUrl = uploaded.values().iterator().next();
            return RoadCalls.rsp(Common.RspInfo.ReturnCode.SUCCESS, "ok");
        }
    }
}
