/*
 * Builds and sends every task-package request to one server endpoint. Each public method takes its
 * inputs from arguments or a Bundle and wraps them in a JCE request struct, together with the
 * shared commonInfo and, for some calls, the current user location. It puts that struct under the
 * key request in a UniPacket with request id 9000, servant isharelogicserver, GBK encoding and a
 * function name, then posts the encoded bytes through HttpHelper.postPacket. Each call blocks
 * until the exchange and any retries finish, then returns either the decoded reply or a packet
 * holding error info. The class is a lazily created singleton.
 */
package com.tencent.easyearn.confirm.network;

import android.os.Bundle;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.confirm.logic.task.FilterCondition;
import com.tencent.map.geolocation.TencentLocation;

import iShare.CommonInfo;
import iShare.FilterItems;
import iShare.Point;
import iShare.accept_pkg_req;
import iShare.cancel_pkg_req;
import iShare.clearExpiredPkgsReq;
import iShare.finish_upload_pkg_req;
import iShare.getPkgByMap_req;
import iShare.getPkgDetail_req;
import iShare.getPkgEdge_req;
import iShare.getPkgList_req;
import iShare.getTaskNumByStateReq;
import iShare.get_pkg_by_state_req;
import iShare.pause_info;
import iShare.pause_record_pkg_req;
import iShare.pkgGetExpiringTasksReq;
import iShare.reqPkgUploadBegin;
import iShare.resume_record_pkg_req;
import iShare.start_record_pkg_req;
import iShare.upload_group_req;

import java.util.ArrayList;
import java.util.List;

public class ConfirmNetworkHelper {
    /**
     * Every method posts to this one URL; the function name inside the packet, not the path, picks
     * the operation.
     */
    private String serverUrl = "http://ishare.example/";

    /**
     * Built once in the constructor from the account's user id and app version, then sent in every
     * request. Call initCommonInfo again if those change, or later requests keep the old values.
     */
    CommonInfo commonInfo;
    /**
     * Overwritten by each getUserLocation call; it holds the last fix read, or null.
     */
    TencentLocation location;

    /**
     * Holder is loaded on the first getInstance call, so the single instance and its commonInfo
     * are created then, exactly once, under class initialisation.
     */
    private static class Holder {
        static ConfirmNetworkHelper instance = new ConfirmNetworkHelper();
    }

    public static ConfirmNetworkHelper getInstance() {
        return Holder.instance;
    }

    private ConfirmNetworkHelper() {
        initCommonInfo();
    }

    /**
     * Returns the current fix with longitude first; with no fix, or a latitude of exactly 0, it
     * sends (0, 0). For example, a fix at latitude 31.2 and longitude 121.5 becomes Point(121.5,
     * 31.2).
     */
    private Point getUserLocation() {
        location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        Point userLocation;
        if (location != null && location.getLatitude() != 0) {
            userLocation = new Point(location.getLongitude(), location.getLatitude());
        } else {
            userLocation = new Point(0, 0);
        }
        return userLocation;
    }

    /**
     * Expects a FilterCondition under condition, or the next line throws NullPointerException;
     * page reads as 0 when absent.
     */
    public UniPacket getPkgList(Bundle params) {
        Log.d("network", "interface:getPkgList");
        FilterCondition condition = (FilterCondition) params.getSerializable("condition");
        FilterItems filterItems = condition.getFilterItems();
        getPkgList_req request = new getPkgList_req(commonInfo, filterItems,
                condition.getSortType(), getUserLocation(), params.getInt("page"));
        // Unlike most methods here, this one goes through RequestBuilder, which fills in the same
        // request id, servant name and encoding.
        UniPacket packet = new RequestBuilder().withFuncName("getPkgList").withRequest(request).build();
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    /**
     * Sends tid as given with only commonInfo beside it; no location is attached.
     */
    public UniPacket getPkgEdge(String tid) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("getPkgEdge");

        getPkgEdge_req request = new getPkgEdge_req(commonInfo, tid);
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    /**
     * Reuses the pause request struct under the function name updateLinkState, with the last
     * argument fixed at 0 instead of read from a Bundle. pkgStates must really be an ArrayList,
     * since it is cast to one.
     */
    public UniPacket updateLinkState(String taskId, long orderId, List<pause_info> pkgStates) {
        pause_record_pkg_req request = new pause_record_pkg_req(commonInfo,
                taskId, orderId, (ArrayList<pause_info>) pkgStates, 0);
        UniPacket packet = new RequestBuilder().withFuncName("updateLinkState")
                .withRequest(request).build();
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket getPkgsByState(Bundle params) {
        Log.d("network", "interface:getPkgsByState");
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("getPkgsByState");

        // task_state and page_num read as 0 when absent and pageOrNot defaults to true, so an
        // empty Bundle asks for state 0, page 0, paged.
        get_pkg_by_state_req request = new get_pkg_by_state_req(commonInfo, getUserLocation(),
                params.getInt("task_state"), params.getInt("page_num"),
                params.getBoolean("pageOrNot", true));
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    /**
     * Reads the user id and version at call time; the remaining five arguments are fixed zeros and
     * blank strings.
     */
    public void initCommonInfo() {
        commonInfo = new CommonInfo(AccountInfo.getUserId(), AppInfo.getInstance().getVersionName(), String.valueOf(AppInfo.getInstance()
                .getVersion()), 0, 0, 0, "", "");
    }

    /**
     * Needs nothing beyond commonInfo, like getExpiringTasks below.
     */
    public UniPacket getOnlyUpdateNumByState() {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("getOnlyUpdateNumByState");

        getTaskNumByStateReq request = new getTaskNumByStateReq(commonInfo);
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket acceptPkg(Bundle params) {
        Log.d("network", "interface:accpetPkg");
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("accpetPkg");

        // Attaches the current user location with the task_id string; a missing task_id is passed
        // as null.
        accept_pkg_req request = new accept_pkg_req(commonInfo, params.getString("task_id"),
                getUserLocation());
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket getExpiringTasks() {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("pkgGetExpiringTasks");

        pkgGetExpiringTasksReq request = new pkgGetExpiringTasksReq(commonInfo);
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket startRecordPkg(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("startRecordPkg");

        // Start, pause, resume and cancel all identify the work by task_id and order_id; a missing
        // order_id reads as 0.
        start_record_pkg_req request = new start_record_pkg_req(commonInfo,
                params.getString("task_id"), params.getLong("order_id"));
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket pauseRecordPkg(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("pauseRecordPkg");

        // pkgState must hold an ArrayList of pause_info, and update passes through as an int that
        // is 0 when absent.
        pause_record_pkg_req request = new pause_record_pkg_req(commonInfo,
                params.getString("task_id"), params.getLong("order_id"),
                (ArrayList<pause_info>) params.getSerializable("pkgState"),
                params.getInt("update"));
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket resumeRecordPkg(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("resumeRecordPkg");

        resume_record_pkg_req request = new resume_record_pkg_req(commonInfo,
                params.getString("task_id"), params.getLong("order_id"));
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket cancelPkg(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("cancelPkg");

        // The trailing argument is always 0.
        cancel_pkg_req request = new cancel_pkg_req(commonInfo, params.getString("task_id"),
                params.getLong("order_id"), 0);
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket getPkgDetail(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        Log.d("network", "interface:getPkgDetail");
        packet.setFuncName("getPkgDetail");

        // The last argument is the opposite of isGetDetail. An absent key reads as true, so false
        // is sent; passing isGetDetail as false sends true.
        getPkgDetail_req request = new getPkgDetail_req(commonInfo, params.getString("task_id"),
                params.getLong("order_id"), getUserLocation(), !params.getBoolean("isGetDetail",
                true));
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket getMapPkg(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("getMapPkg");

        // Filled through setters instead of a constructor: left_bottom and right_top give the
        // corners of the map area, and filter supplies the filter items.
        getPkgByMap_req request = new getPkgByMap_req();
        request.setLeft_bootom((Point) params.getSerializable("left_bottom"));
        request.setRight_top((Point) params.getSerializable("right_top"));
        request.setCommon(commonInfo);
        request.setFilter_items((FilterItems) params.getSerializable("filter"));
        request.setUser_location(getUserLocation());
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket pkgUploadBegin(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("pkgUploadBegin");

        // This method and the two upload methods below take the package string from pkg_id, not
        // task_id, alongside order_id.
        reqPkgUploadBegin request = new reqPkgUploadBegin(commonInfo, params.getString("pkg_id"),
                params.getLong("order_id"));
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    // 单个分组上传
    public UniPacket uploadGroup(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("uploadGroup");

        // Sends one group's progress: PROGRSS and group_id as strings, and UPLOAD_RATE and LEN as
        // doubles that read as 0.0 when missing.
        upload_group_req request = new upload_group_req(commonInfo, params.getString("pkg_id"),
                params.getLong("order_id"), params.getString("PROGRSS"),
                params.getDouble("UPLOAD_RATE"), params.getString("group_id"),
                params.getDouble("LEN"));
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    // 最后完成上传通知服务器
    public UniPacket finishUploadPkg(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("finishUploadPkg");

        // ADD_LEN, upload_rate and upload_len default to 0.0, and commit_type and ERROR_COUNT
        // default to 0; the two blank strings and the final 1 are fixed.
        finish_upload_pkg_req request = new finish_upload_pkg_req(commonInfo,
                params.getString("pkg_id"), params.getLong("order_id"), "", "",
                params.getDouble("ADD_LEN", 0.0), params.getInt("commit_type"),
                params.getString("COMMIT_DESCRIPTION"), params.getInt("ERROR_COUNT"),
                params.getDouble("upload_rate"), params.getDouble("upload_len"),
                1);
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }

    public UniPacket clearExpiredPkgs(Bundle params) {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setEncodeName("GBK");
        packet.setFuncName("clearExpiredPkgs");

        // STATE and TYPE are read with upper-case keys and default to 0 when absent.
        clearExpiredPkgsReq request = new clearExpiredPkgsReq(commonInfo, params.getInt("STATE"),
                params.getInt("TYPE"));
        packet.put("request", request);
        return HttpHelper.postPacket(serverUrl, packet.encode());
    }
}
