/*
 * Declares the operations that can be called through this proxy type. Each operation comes in four
 * forms: a blocking call and a void async_ call, each with and without a trailing Map<String,
 * String>. Blocking forms take the request first and a caller-supplied holder second, and return
 * an int, except getActiveRecord, which returns a boolean. Async forms take an
 * iShareLogicServerPrxCallback first and the request second, so their outcome can reach the caller
 * only through that callback. Many request and holder types are shared across operations, so the
 * method name, not the argument types, picks the operation. The interface itself keeps no state
 * and fixes no order of calls.
 */
package iShare;

import java.util.Map;

/**
 * An implementation must supply all four forms of every operation, since Java requires each
 * declared overload to be implemented. The order of declarations is case-sensitive alphabetical:
 * capitalised names sort first. As a result, the blocking forms of the first five operations sit
 * here, apart from the rest of the blocking block near the end. Look methods up by name rather
 * than by position.
 */
public interface iShareLogicServerPrx {
    /**
     * The blocking form returns a plain int, so the response body can come back only through the
     * rspInfoHolder passed as the second argument. The call returns only once that int is
     * available. rspInfoHolder is the holder type for many operations in this interface, so holder
     * code written for one of them fits the others.
     */
    int PkgErrorReport(pkg_error_report_req pkg_error_report_req, rspInfoHolder rspinfoholder);

    /**
     * This overload differs from the two-argument form only by the trailing string-to-string map.
     * The interface does not say what the two-argument form sends in its place, so a caller that
     * needs the map's entries to travel with the call must use this overload.
     */
    int PkgErrorReport(pkg_error_report_req pkg_error_report_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * This operation mirrors PkgErrorReport: it has its own request type, region_error_report_req,
     * but the same rspInfoHolder for the result. Swapping one operation for the other changes the
     * request object only, not the response handling.
     */
    int RegionErrorReport(region_error_report_req region_error_report_req, rspInfoHolder rspinfoholder);

    /**
     * The map overload follows the same pattern as every other Map overload here. The request
     * stays first, the holder second and the map last, so the map never changes which request or
     * holder type is expected.
     */
    int RegionErrorReport(region_error_report_req region_error_report_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * The method name is spelled UploadRealtimeError while its request type is
     * UploadRealTimeErrorInfo, with a capital T. Both must be written exactly as they stand, or
     * the call will not compile.
     */
    int UploadRealtimeError(UploadRealTimeErrorInfo uploadRealTimeErrorInfo, rspInfoHolder rspinfoholder);

    /**
     * As with the other error-report calls, the result comes back through the shared
     * rspInfoHolder, and the int return value is the only other output.
     */
    int UploadRealtimeError(UploadRealTimeErrorInfo uploadRealTimeErrorInfo, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * Unlike the report calls above, accpetPkg has a holder type of its own, accept_pkg_rspHolder.
     * Code that reads its result cannot reuse an rspInfoHolder; it needs this dedicated holder
     * type.
     */
    int accpetPkg(accept_pkg_req accept_pkg_req, accept_pkg_rspHolder accept_pkg_rspholder);

    /**
     * The three-argument form adds the map after the dedicated holder. Argument order matches
     * every other blocking overload: request, holder, map.
     */
    int accpetPkg(accept_pkg_req accept_pkg_req, accept_pkg_rspHolder accept_pkg_rspholder, Map<String, String> map);

    /**
     * accpetRegion is the region counterpart of accpetPkg. It has its own request type and its own
     * holder type, accept_region_rspHolder, so the two operations share no argument types.
     */
    int accpetRegion(accept_region_req accept_region_req, accept_region_rspHolder accept_region_rspholder);

    int accpetRegion(accept_region_req accept_region_req, accept_region_rspHolder accept_region_rspholder, Map<String, String> map);

    /**
     * The async block starts here. Each async_ method returns void and takes the callback before
     * the request, which is the reverse of the blocking forms, where the request comes first. The
     * outcome can only arrive through the callback object. The same callback type serves every
     * operation, so one callback instance may receive replies for whichever operations it is
     * passed to.
     */
    void async_PkgErrorReport(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, pkg_error_report_req pkg_error_report_req);

    /**
     * Async Map overloads put the map last, after the callback and the request. The async form
     * takes no holder at all, because there is no return value or out-parameter for it to fill on
     * the calling thread.
     */
    void async_PkgErrorReport(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, pkg_error_report_req pkg_error_report_req, Map<String, String> map);

    /**
     * The async region report takes the same request type as its blocking form. Only the way the
     * result is delivered changes, from the rspInfoHolder to the callback.
     */
    void async_RegionErrorReport(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, region_error_report_req region_error_report_req);

    void async_RegionErrorReport(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, region_error_report_req region_error_report_req, Map<String, String> map);

    void async_UploadRealtimeError(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, UploadRealTimeErrorInfo uploadRealTimeErrorInfo);

    void async_UploadRealtimeError(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, UploadRealTimeErrorInfo uploadRealTimeErrorInfo, Map<String, String> map);

    /**
     * The async form of accpetPkg drops the accept_pkg_rspHolder. Any result it produces must come
     * through iShareLogicServerPrxCallback, so a caller moving from blocking to async moves its
     * result handling into that callback.
     */
    void async_accpetPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, accept_pkg_req accept_pkg_req);

    void async_accpetPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, accept_pkg_req accept_pkg_req, Map<String, String> map);

    void async_accpetRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, accept_region_req accept_region_req);

    void async_accpetRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, accept_region_req accept_region_req, Map<String, String> map);

    /**
     * cameraInfoReport has both forms, like every other operation. Its blocking form, declared
     * further down, returns its result through the shared rspInfoHolder.
     */
    void async_cameraInfoReport(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, camera_info_report_req camera_info_report_req);

    void async_cameraInfoReport(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, camera_info_report_req camera_info_report_req, Map<String, String> map);

    void async_cancelPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, cancel_pkg_req cancel_pkg_req);

    void async_cancelPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, cancel_pkg_req cancel_pkg_req, Map<String, String> map);

    void async_cancelRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, cancel_region_req cancel_region_req);

    void async_cancelRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, cancel_region_req cancel_region_req, Map<String, String> map);

    void async_checkUpdate(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, checkUpdate_req checkupdate_req);

    void async_checkUpdate(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, checkUpdate_req checkupdate_req, Map<String, String> map);

    /**
     * The request parameter here is named clear_expired_pkgs_req while its type is
     * clearExpiredPkgsReq. Parameter names in this interface do not always match their type names,
     * so go by the declared type when building calls.
     */
    void async_clearExpiredPkgs(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, clearExpiredPkgsReq clear_expired_pkgs_req);

    void async_clearExpiredPkgs(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, clearExpiredPkgsReq clear_expired_pkgs_req, Map<String, String> map);

    void async_clearExpiredRegions(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, clearExpiredRegionsReq clear_expired_regions_req);

    void async_clearExpiredRegions(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, clearExpiredRegionsReq clear_expired_regions_req, Map<String, String> map);

    void async_clearExpiredTasks(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, clearExpiredTasksReq clearExpiredTasksReq);

    void async_clearExpiredTasks(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, clearExpiredTasksReq clearExpiredTasksReq, Map<String, String> map);

    void async_completePkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, complete_pkg_req complete_pkg_req);

    void async_completePkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, complete_pkg_req complete_pkg_req, Map<String, String> map);

    void async_completeRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, complete_region_req complete_region_req);

    void async_completeRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, complete_region_req complete_region_req, Map<String, String> map);

    void async_finishUploadPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, finish_upload_pkg_req finish_upload_pkg_req);

    void async_finishUploadPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, finish_upload_pkg_req finish_upload_pkg_req, Map<String, String> map);

    void async_finishUploadRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, finish_upload_region_req finish_upload_region_req);

    void async_finishUploadRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, finish_upload_region_req finish_upload_region_req, Map<String, String> map);

    /**
     * getActiveInfo and getActiveRecord both take an ActiveInfoRequest, so one request object can
     * be built once and passed to either. Their blocking forms differ in result holder and in
     * return type.
     */
    void async_getActiveInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, ActiveInfoRequest activeInfoRequest);

    void async_getActiveInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, ActiveInfoRequest activeInfoRequest, Map<String, String> map);

    /**
     * The async getActiveRecord returns void like every other async method. The boolean that its
     * blocking form returns is therefore not available here, and the caller must rely on the
     * callback for the outcome.
     */
    void async_getActiveRecord(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, ActiveInfoRequest activeInfoRequest);

    void async_getActiveRecord(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, ActiveInfoRequest activeInfoRequest, Map<String, String> map);

    /**
     * getAllStateNum has request and holder types of its own, unlike the three getOnly…NumByState
     * operations below, which share theirs.
     */
    void async_getAllStateNum(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getAllStateNumReq get_all_state_num_req);

    void async_getAllStateNum(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getAllStateNumReq get_all_state_num_req, Map<String, String> map);

    /**
     * The request type GetExpiringTaskNumReq starts with a capital letter, while sibling types
     * such as getForcedReleaseTaskNumReq do not. Type names here must be matched character for
     * character.
     */
    void async_getExpiringTaskNum(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, GetExpiringTaskNumReq getExpiringTaskNumReq);

    void async_getExpiringTaskNum(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, GetExpiringTaskNumReq getExpiringTaskNumReq, Map<String, String> map);

    void async_getForcedReleaseTaskNum(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getForcedReleaseTaskNumReq getForcedReleaseTaskNumReq);

    void async_getForcedReleaseTaskNum(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getForcedReleaseTaskNumReq getForcedReleaseTaskNumReq, Map<String, String> map);

    void async_getIndoorToken(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqIndoorToken reqindoortoken);

    void async_getIndoorToken(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqIndoorToken reqindoortoken, Map<String, String> map);

    void async_getMapPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgByMap_req getpkgbymap_req);

    void async_getMapPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgByMap_req getpkgbymap_req, Map<String, String> map);

    void async_getMapRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getMapRegion_req getmapregion_req);

    void async_getMapRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getMapRegion_req getmapregion_req, Map<String, String> map);

    void async_getMapRegionNew(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getMapRegion_req_new getMapRegion_req_new);

    void async_getMapRegionNew(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getMapRegion_req_new getMapRegion_req_new, Map<String, String> map);

    /**
     * getOnlyRegionNumByState, getOnlyRoadNumByState and getOnlyUpdateNumByState all take a
     * getTaskNumByStateReq. The request object alone does not say which count is wanted; the
     * method chosen does.
     */
    void async_getOnlyRegionNumByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getTaskNumByStateReq getTaskNumByStateReq);

    void async_getOnlyRegionNumByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getTaskNumByStateReq getTaskNumByStateReq, Map<String, String> map);

    void async_getOnlyRoadNumByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getTaskNumByStateReq getTaskNumByStateReq);

    void async_getOnlyRoadNumByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getTaskNumByStateReq getTaskNumByStateReq, Map<String, String> map);

    void async_getOnlyUpdateNumByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getTaskNumByStateReq getTaskNumByStateReq);

    void async_getOnlyUpdateNumByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getTaskNumByStateReq getTaskNumByStateReq, Map<String, String> map);

    /**
     * getPkgDetail, getPkgDetailOnly, getPkgNonTaskDetail and getPkgTaskDetail all take the same
     * getPkgDetail_req. Their blocking forms fill the same holder type, so switching among them
     * changes only the method name, not any request or response code.
     */
    void async_getPkgDetail(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgDetail_req getPkgDetail_req);

    void async_getPkgDetail(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgDetail_req getPkgDetail_req, Map<String, String> map);

    void async_getPkgDetailOnly(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgDetail_req getPkgDetail_req);

    void async_getPkgDetailOnly(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgDetail_req getPkgDetail_req, Map<String, String> map);

    void async_getPkgEdge(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgEdge_req getPkgEdge_req);

    void async_getPkgEdge(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgEdge_req getPkgEdge_req, Map<String, String> map);

    void async_getPkgList(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgList_req getPkgList_req);

    void async_getPkgList(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgList_req getPkgList_req, Map<String, String> map);

    void async_getPkgNonTaskDetail(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgDetail_req getPkgDetail_req);

    void async_getPkgNonTaskDetail(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgDetail_req getPkgDetail_req, Map<String, String> map);

    void async_getPkgTaskDetail(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgDetail_req getPkgDetail_req);

    void async_getPkgTaskDetail(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getPkgDetail_req getPkgDetail_req, Map<String, String> map);

    /**
     * The method is named getPkgsByState but its request type is get_pkg_by_state_req, with
     * singular pkg. Its blocking holder is get_pkgs_by_state_rspHolder, with plural pkgs.
     */
    void async_getPkgsByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, get_pkg_by_state_req get_pkg_by_state_req);

    void async_getPkgsByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, get_pkg_by_state_req get_pkg_by_state_req, Map<String, String> map);

    void async_getRegionByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, get_region_by_state_req get_region_by_state_req);

    void async_getRegionByState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, get_region_by_state_req get_region_by_state_req, Map<String, String> map);

    void async_getRegionGroupInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, GetRegionGroupInfoReq getRegionGroupInfoReq);

    void async_getRegionGroupInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, GetRegionGroupInfoReq getRegionGroupInfoReq, Map<String, String> map);

    /**
     * getRegionList3 takes the same getMapRegion_req_new as getMapRegionNew, and the blocking
     * forms of both use getMapRegions_rsp_newHolder. The two methods are therefore interchangeable
     * at the type level.
     */
    void async_getRegionList3(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getMapRegion_req_new getMapRegion_req_new);

    void async_getRegionList3(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getMapRegion_req_new getMapRegion_req_new, Map<String, String> map);

    /**
     * getRegionListNew has its own getRegionList_req_new and getRegionList_rsp_newHolder. Despite
     * the similar name, it shares no argument types with getRegionList3 or getMapRegionNew.
     */
    void async_getRegionListNew(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getRegionList_req_new getRegionList_req_new);

    void async_getRegionListNew(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getRegionList_req_new getRegionList_req_new, Map<String, String> map);

    void async_getTaskTypes(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getTaskTypesReq getTaskTypesReq);

    void async_getTaskTypes(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getTaskTypesReq getTaskTypesReq, Map<String, String> map);

    /**
     * getToken and refreshToken take different request types, reqToken and reqRefreshToken. Their
     * blocking forms, however, share resTokenHolder, so code that reads a token result works for
     * both.
     */
    void async_getToken(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqToken reqtoken);

    void async_getToken(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqToken reqtoken, Map<String, String> map);

    void async_getUserConfig(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getUserConfig_req getUserConfig_req);

    void async_getUserConfig(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getUserConfig_req getUserConfig_req, Map<String, String> map);

    void async_getUserConfigNew(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getUserConfig_req getUserConfig_req);

    void async_getUserConfigNew(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getUserConfig_req getUserConfig_req, Map<String, String> map);

    /**
     * heartBeat has both forms and uses its own heartBeatReq and heartBeatRspHolder. Nothing in
     * this interface calls it or fixes how often it runs.
     */
    void async_heartBeat(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, heartBeatReq heartbeatreq);

    void async_heartBeat(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, heartBeatReq heartbeatreq, Map<String, String> map);

    /**
     * iShareCheckUpdate is a separate operation from checkUpdate. It uses reqIShareCheckUpdate and
     * rspIShareCheckUpdateHolder rather than checkUpdate_req and checkUpdate_rspHolder, so the two
     * cannot share request objects.
     */
    void async_iShareCheckUpdate(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqIShareCheckUpdate reqisharecheckupdate);

    void async_iShareCheckUpdate(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqIShareCheckUpdate reqisharecheckupdate, Map<String, String> map);

    /**
     * logOut takes a reqUser, the same request type used by userGetInfo, userGetMile and
     * poigetUserActivityList. One reqUser object can be passed to any of these four operations.
     */
    void async_logOut(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUser requser);

    void async_logOut(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUser requser, Map<String, String> map);

    /**
     * msgDelete and msgRead both take a reqMsg, and their blocking forms share rspOptMsgHolder, so
     * the two differ only by the method called.
     */
    void async_msgDelete(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqMsg reqmsg);

    void async_msgDelete(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqMsg reqmsg, Map<String, String> map);

    void async_msgRead(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqMsg reqmsg);

    void async_msgRead(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqMsg reqmsg, Map<String, String> map);

    void async_pauseRecordPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, pause_record_pkg_req pause_record_pkg_req);

    void async_pauseRecordPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, pause_record_pkg_req pause_record_pkg_req, Map<String, String> map);

    void async_pauseRecordRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, pause_record_region_req pause_record_region_req);

    void async_pauseRecordRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, pause_record_region_req pause_record_region_req, Map<String, String> map);

    void async_pkgGetExpiringTasks(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, pkgGetExpiringTasksReq pkgGetExpiringTasksReq);

    void async_pkgGetExpiringTasks(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, pkgGetExpiringTasksReq pkgGetExpiringTasksReq, Map<String, String> map);

    void async_pkgUpLoadFailed(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqPkgUploadFailed reqpkguploadfailed);

    void async_pkgUpLoadFailed(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqPkgUploadFailed reqpkguploadfailed, Map<String, String> map);

    void async_pkgUploadBegin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqPkgUploadBegin reqpkguploadbegin);

    void async_pkgUploadBegin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqPkgUploadBegin reqpkguploadbegin, Map<String, String> map);

    /**
     * The poi-prefixed operations start here. They use poireq… request types, and most of their
     * blocking forms use poirsq… holders. The exception is poiReqUserWallet with
     * poiRsqUserWalletHolder, where the capital R must be kept.
     */
    void async_poicheckGold(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqGoldCheck poireqGoldCheck);

    void async_poicheckGold(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqGoldCheck poireqGoldCheck, Map<String, String> map);

    void async_poigetOrderInfoByOrderid(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderInfo poireqOrderInfo);

    void async_poigetOrderInfoByOrderid(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderInfo poireqOrderInfo, Map<String, String> map);

    void async_poigetTaskInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqTaskInfo poireqTaskInfo);

    void async_poigetTaskInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqTaskInfo poireqTaskInfo, Map<String, String> map);

    /**
     * poigetUserActivityList takes a plain reqUser rather than a poireq… type. This makes it the
     * only poi operation whose request type is shared with non-poi operations.
     */
    void async_poigetUserActivityList(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUser requser);

    void async_poigetUserActivityList(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUser requser, Map<String, String> map);

    void async_poigetUserActivityReward(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqUserActivityTid poireqUserActivityTid);

    void async_poigetUserActivityReward(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqUserActivityTid poireqUserActivityTid, Map<String, String> map);

    void async_poigetUserAppealList(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderAppealRecords poireqOrderAppealRecords);

    void async_poigetUserAppealList(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderAppealRecords poireqOrderAppealRecords, Map<String, String> map);

    void async_poigetUserOrderList(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqUserOrderList poireqUserOrderList);

    void async_poigetUserOrderList(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqUserOrderList poireqUserOrderList, Map<String, String> map);

    void async_poigetWalletInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poiReqUserWallet poireqUserWallet);

    void async_poigetWalletInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poiReqUserWallet poireqUserWallet, Map<String, String> map);

    void async_poiorderAppeal(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderAppeal poireqOrderAppeal);

    void async_poiorderAppeal(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderAppeal poireqOrderAppeal, Map<String, String> map);

    /**
     * poiorderDelete and poigetOrderInfoByOrderid both take a poireqOrderInfo. Their blocking
     * forms return their data through different holders: rspInfoHolder for the delete and
     * poirsqOrderInfoHolder for the lookup.
     */
    void async_poiorderDelete(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderInfo poireqOrderInfo);

    void async_poiorderDelete(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderInfo poireqOrderInfo, Map<String, String> map);

    /**
     * poiorderDeleteBatch is a separate operation with its own poireqOrderDeleteBatch request. Its
     * result comes back through poirspOrderDeleteBatchHolder, which is spelled with rsp, not the
     * rsq used by most poi holders.
     */
    void async_poiorderDeleteBatch(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderDeleteBatch poireqOrderDeleteBatch);

    void async_poiorderDeleteBatch(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderDeleteBatch poireqOrderDeleteBatch, Map<String, String> map);

    void async_poiorderSaveLocal(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderSave poireqOrderSave);

    void async_poiorderSaveLocal(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderSave poireqOrderSave, Map<String, String> map);

    /**
     * poiorderSaveOrSubmit has its own request and holder types. These are distinct from those of
     * poiorderSaveLocal and poiorderSubmit, which both report through rspInfoHolder.
     */
    void async_poiorderSaveOrSubmit(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit);

    void async_poiorderSaveOrSubmit(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, Map<String, String> map);

    void async_poiorderSubmit(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderSubmit poireqOrderSubmit);

    void async_poiorderSubmit(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqOrderSubmit poireqOrderSubmit, Map<String, String> map);

    void async_poitaskGetListByLocation(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqUserLocationAndRange poireqUserLocationAndRange);

    void async_poitaskGetListByLocation(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqUserLocationAndRange poireqUserLocationAndRange, Map<String, String> map);

    void async_poiuserGetActivity(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqUserGetActivity poireqUserGetActivity);

    void async_poiuserGetActivity(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, poireqUserGetActivity poireqUserGetActivity, Map<String, String> map);

    /**
     * recollectRegion takes a resume_record_region_req, the same request type as
     * resumeRecordRegion. The request object cannot tell the two operations apart; only the method
     * name does.
     */
    void async_recollectRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, resume_record_region_req resume_record_region_req);

    void async_recollectRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, resume_record_region_req resume_record_region_req, Map<String, String> map);

    void async_refreshToken(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqRefreshToken reqrefreshtoken);

    void async_refreshToken(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqRefreshToken reqrefreshtoken, Map<String, String> map);

    /**
     * pkgGetExpiringTasks and regionGetExpiringTasks each have their own request and holder types.
     * They are also separate from getExpiringTaskNum, which takes GetExpiringTaskNumReq.
     */
    void async_regionGetExpiringTasks(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, regionGetExpiringTasksReq regionGetExpiringTasksReq);

    void async_regionGetExpiringTasks(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, regionGetExpiringTasksReq regionGetExpiringTasksReq, Map<String, String> map);

    void async_regionUpLoadFailed(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, upload_failed_req upload_failed_req);

    void async_regionUpLoadFailed(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, upload_failed_req upload_failed_req, Map<String, String> map);

    /**
     * The request type here is spelled begion_upload_req and must be used exactly as written when
     * calling regionUploadBegin.
     */
    void async_regionUploadBegin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, begion_upload_req begion_upload_req);

    void async_regionUploadBegin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, begion_upload_req begion_upload_req, Map<String, String> map);

    /**
     * reportRoadTaskError and roadTaskReportError are distinct operations. The first takes
     * reportRoadTaskError_Req and has its own holder; the second takes reqRoadTaskReportError and
     * reports through rspInfoHolder.
     */
    void async_reportRoadTaskError(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reportRoadTaskError_Req reportroadtaskerror_req);

    void async_reportRoadTaskError(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reportRoadTaskError_Req reportroadtaskerror_req, Map<String, String> map);

    void async_resumeRecordPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, resume_record_pkg_req resume_record_pkg_req);

    void async_resumeRecordPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, resume_record_pkg_req resume_record_pkg_req, Map<String, String> map);

    void async_resumeRecordRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, resume_record_region_req resume_record_region_req);

    void async_resumeRecordRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, resume_record_region_req resume_record_region_req, Map<String, String> map);

    /**
     * roadFirstOpen takes a reqUserLocation, the same type that taskGetSpecial takes under the
     * parameter name newUserLocation. One location object can be passed to both.
     */
    void async_roadFirstOpen(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserLocation requserlocation);

    void async_roadFirstOpen(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserLocation requserlocation, Map<String, String> map);

    void async_roadTaskReportError(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqRoadTaskReportError reqroadtaskreporterror);

    void async_roadTaskReportError(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqRoadTaskReportError reqroadtaskreporterror, Map<String, String> map);

    void async_startRecordPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, start_record_pkg_req start_record_pkg_req);

    void async_startRecordPkg(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, start_record_pkg_req start_record_pkg_req, Map<String, String> map);

    void async_startRecordRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, start_record_region_req start_record_region_req);

    void async_startRecordRegion(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, start_record_region_req start_record_region_req, Map<String, String> map);

    /**
     * taskAccept takes a reqTask while taskAcceptNew takes a taskAccept_Req. Their blocking forms
     * both fill a taskAccept_RspHolder, so result handling is the same whichever request shape is
     * used.
     */
    void async_taskAccept(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTask reqtask);

    void async_taskAccept(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTask reqtask, Map<String, String> map);

    void async_taskAcceptNew(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskAccept_Req taskAccept_Req);

    void async_taskAcceptNew(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskAccept_Req taskAccept_Req, Map<String, String> map);

    /**
     * taskCancel, taskGetCosSign, taskRecordBegin, taskRecordEnd, taskUploadBegin and
     * taskUploadFailed all take a reqTaskandOrder. The request type alone cannot show which step
     * of a task is being called.
     */
    void async_taskCancel(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder);

    void async_taskCancel(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder, Map<String, String> map);

    void async_taskGetAesKey(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskGetAesKey reqtaskgetaeskey);

    void async_taskGetAesKey(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskGetAesKey reqtaskgetaeskey, Map<String, String> map);

    /**
     * taskGetCosSign shares its request type with the other reqTaskandOrder calls. Its blocking
     * form, though, is the only one of that group to return through rspCosSignHolder rather than
     * rspInfoHolder.
     */
    void async_taskGetCosSign(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder);

    void async_taskGetCosSign(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder, Map<String, String> map);

    void async_taskGetInfoByTaskNo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskGetInfoByTaskNo_Req taskgetinfobytaskno_req);

    void async_taskGetInfoByTaskNo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskGetInfoByTaskNo_Req taskgetinfobytaskno_req, Map<String, String> map);

    void async_taskGetListByDistance(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskGetListByDistance_Req taskGetListByDistance_Req);

    void async_taskGetListByDistance(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskGetListByDistance_Req taskGetListByDistance_Req, Map<String, String> map);

    void async_taskGetListByLocation(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskGetListByLocation_Req taskGetListByLocation_Req);

    void async_taskGetListByLocation(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskGetListByLocation_Req taskGetListByLocation_Req, Map<String, String> map);

    void async_taskGetListByUser(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskGetListByUser_Req taskGetListByUser_Req);

    void async_taskGetListByUser(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskGetListByUser_Req taskGetListByUser_Req, Map<String, String> map);

    void async_taskGetSpecial(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserLocation newUserLocation);

    void async_taskGetSpecial(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserLocation newUserLocation, Map<String, String> map);

    void async_taskGetTrack(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskTrack reqtasktrack);

    void async_taskGetTrack(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskTrack reqtasktrack, Map<String, String> map);

    void async_taskRecordBegin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder);

    void async_taskRecordBegin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder, Map<String, String> map);

    void async_taskRecordEnd(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder);

    void async_taskRecordEnd(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder, Map<String, String> map);

    void async_taskRecovState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskRecovState reqtaskrecovstate);

    void async_taskRecovState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskRecovState reqtaskrecovstate, Map<String, String> map);

    void async_taskTrackUpload(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskTrackUpload_Req taskTrackUpload_Req);

    void async_taskTrackUpload(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskTrackUpload_Req taskTrackUpload_Req, Map<String, String> map);

    /**
     * taskUpload and taskUploadCloud take different request types, taskUpload_Req and
     * taskUploadCloud_Req. Their blocking forms fill the same taskUpload_RspHolder.
     */
    void async_taskUpload(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskUpload_Req taskUpload_Req);

    void async_taskUpload(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskUpload_Req taskUpload_Req, Map<String, String> map);

    void async_taskUploadBegin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder);

    void async_taskUploadBegin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder, Map<String, String> map);

    void async_taskUploadCloud(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskUploadCloud_Req taskuploadcloud_req);

    void async_taskUploadCloud(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, taskUploadCloud_Req taskuploadcloud_req, Map<String, String> map);

    void async_taskUploadFailed(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder);

    void async_taskUploadFailed(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqTaskandOrder reqtaskandorder, Map<String, String> map);

    void async_updateLinkState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, updateLinkStateReq updateLinkStateReq);

    void async_updateLinkState(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, updateLinkStateReq updateLinkStateReq, Map<String, String> map);

    void async_uploadGroup(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, upload_group_req upload_group_req);

    void async_uploadGroup(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, upload_group_req upload_group_req, Map<String, String> map);

    void async_uploadPoiTask(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, uploadPoiTaskReq uploadPoiTaskReq);

    void async_uploadPoiTask(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, uploadPoiTaskReq uploadPoiTaskReq, Map<String, String> map);

    void async_userAddPhoneNumber(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserPhone requserphone);

    void async_userAddPhoneNumber(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserPhone requserphone, Map<String, String> map);

    void async_userFeedback(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserFeedBack requserfeedback);

    void async_userFeedback(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserFeedBack requserfeedback, Map<String, String> map);

    void async_userGetInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUser requser);

    void async_userGetInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUser requser, Map<String, String> map);

    void async_userGetMile(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUser requser);

    void async_userGetMile(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUser requser, Map<String, String> map);

    /**
     * userGetMsgCenter takes a reqUserMsg, whereas userGetMsgCenterUpdate below takes a
     * getUpdates_Req. The two operations share neither request nor holder types.
     */
    void async_userGetMsgCenter(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserMsg requserMsg);

    void async_userGetMsgCenter(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserMsg requserMsg, Map<String, String> map);

    void async_userGetMsgCenterUpdate(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getUpdates_Req getUpdates_Req);

    void async_userGetMsgCenterUpdate(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, getUpdates_Req getUpdates_Req, Map<String, String> map);

    void async_userGetOrderInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserGetOrderInfo requsergetorderinfo);

    void async_userGetOrderInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserGetOrderInfo requsergetorderinfo, Map<String, String> map);

    /**
     * The request parameter here is named equsergetregionorderinfo, and the blocking form's holder
     * parameter is named erspusergetregionorderinfoholder. Only the names differ from the pattern;
     * the types are reqUserGetRegionOrderInfo and rspUserGetRegionOrderInfoHolder.
     */
    void async_userGetRegionOrderInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserGetRegionOrderInfo equsergetregionorderinfo);

    void async_userGetRegionOrderInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserGetRegionOrderInfo equsergetregionorderinfo, Map<String, String> map);

    void async_userGetRoadUpdateOrderInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserGetRoadUpdateOrderInfo requsergetroadupdateorderinfo);

    void async_userGetRoadUpdateOrderInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserGetRoadUpdateOrderInfo requsergetroadupdateorderinfo, Map<String, String> map);

    void async_userGetScore(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserScore requserscore);

    void async_userGetScore(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserScore requserscore, Map<String, String> map);

    void async_userGetShareInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserShare requsershare);

    void async_userGetShareInfo(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserShare requsershare, Map<String, String> map);

    void async_userGetWallet(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserWallet requserwallet);

    void async_userGetWallet(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserWallet requserwallet, Map<String, String> map);

    /**
     * userGetWithdraw takes a reqUserWithdrawInfo, while userWithdraw takes a reqUserWithdraw.
     * They are separate operations with separate request types.
     */
    void async_userGetWithdraw(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserWithdrawInfo requserwithdrawinfo);

    void async_userGetWithdraw(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserWithdrawInfo requserwithdrawinfo, Map<String, String> map);

    /**
     * userLogin has both forms like every other operation. Its blocking form returns through
     * rspUserLoginHolder. The interface enforces no order between userLogin and any other call.
     */
    void async_userLogin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserLogin requserlogin);

    void async_userLogin(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserLogin requserlogin, Map<String, String> map);

    void async_userWithdraw(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserWithdraw requserwithdraw);

    /**
     * This is the last async declaration. From here on the interface lists the remaining blocking
     * forms, each taking the request first and a holder second.
     */
    void async_userWithdraw(iShareLogicServerPrxCallback ishareLogicServerPrxCallback, reqUserWithdraw requserwithdraw, Map<String, String> map);

    /**
     * The lowercase blocking forms start here and continue in alphabetical order to the end of the
     * interface. The capitalised ones are declared at the top.
     */
    int cameraInfoReport(camera_info_report_req camera_info_report_req, rspInfoHolder rspinfoholder);

    int cameraInfoReport(camera_info_report_req camera_info_report_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int cancelPkg(cancel_pkg_req cancel_pkg_req, rspInfoHolder rspinfoholder);

    int cancelPkg(cancel_pkg_req cancel_pkg_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int cancelRegion(cancel_region_req cancel_region_req, rspInfoHolder rspinfoholder);

    int cancelRegion(cancel_region_req cancel_region_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * checkUpdate returns through checkUpdate_rspHolder. That type is unrelated to the
     * rspIShareCheckUpdateHolder used by iShareCheckUpdate, so results from the two cannot be read
     * with the same holder.
     */
    int checkUpdate(checkUpdate_req checkupdate_req, checkUpdate_rspHolder checkupdate_rspholder);

    int checkUpdate(checkUpdate_req checkupdate_req, checkUpdate_rspHolder checkupdate_rspholder, Map<String, String> map);

    /**
     * The holder type is spelled clearExpiredPkgssRspHolder, with a doubled s, and must be written
     * that way. The region and task variants use clearExpiredRegionsRspHolder and
     * clearExpiredTasksRspHolder.
     */
    int clearExpiredPkgs(clearExpiredPkgsReq clear_expired_pkgs_req, clearExpiredPkgssRspHolder clear_expired_pkgss_rspholder);

    int clearExpiredPkgs(clearExpiredPkgsReq clear_expired_pkgs_req, clearExpiredPkgssRspHolder clear_expired_pkgss_rspholder, Map<String, String> map);

    int clearExpiredRegions(clearExpiredRegionsReq clear_expired_regions_req, clearExpiredRegionsRspHolder clear_expired_regions_rspholder);

    int clearExpiredRegions(clearExpiredRegionsReq clear_expired_regions_req, clearExpiredRegionsRspHolder clear_expired_regions_rspholder, Map<String, String> map);

    int clearExpiredTasks(clearExpiredTasksReq clearExpiredTasksReq, clearExpiredTasksRspHolder clearExpiredTasksRspHolder);

    int clearExpiredTasks(clearExpiredTasksReq clearExpiredTasksReq, clearExpiredTasksRspHolder clearExpiredTasksRspHolder, Map<String, String> map);

    int completePkg(complete_pkg_req complete_pkg_req, rspInfoHolder rspinfoholder);

    int completePkg(complete_pkg_req complete_pkg_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int completeRegion(complete_region_req complete_region_req, rspInfoHolder rspinfoholder);

    int completeRegion(complete_region_req complete_region_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int finishUploadPkg(finish_upload_pkg_req finish_upload_pkg_req, rspInfoHolder rspinfoholder);

    int finishUploadPkg(finish_upload_pkg_req finish_upload_pkg_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int finishUploadRegion(finish_upload_region_req finish_upload_region_req, rspInfoHolder rspinfoholder);

    int finishUploadRegion(finish_upload_region_req finish_upload_region_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * getActiveInfo returns an int like almost all blocking calls, with its result in
     * ActiveInfoResponseHolder.
     */
    int getActiveInfo(ActiveInfoRequest activeInfoRequest, ActiveInfoResponseHolder activeInfoResponseHolder);

    int getActiveInfo(ActiveInfoRequest activeInfoRequest, ActiveInfoResponseHolder activeInfoResponseHolder, Map<String, String> map);

    /**
     * getActiveRecord is the only blocking method here that returns a boolean instead of an int.
     * Code that treats every blocking return value as an int status will not compile against it.
     */
    boolean getActiveRecord(ActiveInfoRequest activeInfoRequest, ActiveRecordResponseHolder activeRecordResponseHolder);

    boolean getActiveRecord(ActiveInfoRequest activeInfoRequest, ActiveRecordResponseHolder activeRecordResponseHolder, Map<String, String> map);

    int getAllStateNum(getAllStateNumReq get_all_state_num_req, getAllStateNumRspHolder get_all_state_num_rspholder);

    int getAllStateNum(getAllStateNumReq get_all_state_num_req, getAllStateNumRspHolder get_all_state_num_rspholder, Map<String, String> map);

    int getExpiringTaskNum(GetExpiringTaskNumReq getExpiringTaskNumReq, GetExpiringTaskNumRspHolder getExpiringTaskNumRspHolder);

    int getExpiringTaskNum(GetExpiringTaskNumReq getExpiringTaskNumReq, GetExpiringTaskNumRspHolder getExpiringTaskNumRspHolder, Map<String, String> map);

    int getForcedReleaseTaskNum(getForcedReleaseTaskNumReq getForcedReleaseTaskNumReq, getForcedReleaseTaskNumRspHolder getForcedReleaseTaskNumRspHolder);

    int getForcedReleaseTaskNum(getForcedReleaseTaskNumReq getForcedReleaseTaskNumReq, getForcedReleaseTaskNumRspHolder getForcedReleaseTaskNumRspHolder, Map<String, String> map);

    int getIndoorToken(reqIndoorToken reqindoortoken, resIndoorTokenHolder resindoortokenholder);

    int getIndoorToken(reqIndoorToken reqindoortoken, resIndoorTokenHolder resindoortokenholder, Map<String, String> map);

    int getMapPkg(getPkgByMap_req getpkgbymap_req, getPkgByMap_rspHolder getpkgbymap_rspholder);

    int getMapPkg(getPkgByMap_req getpkgbymap_req, getPkgByMap_rspHolder getpkgbymap_rspholder, Map<String, String> map);

    /**
     * getMapRegion takes a getMapRegion_req and fills getMapRegions_rspHolder. getMapRegionNew
     * below uses the _new request and holder types instead, so the two cannot share arguments.
     */
    int getMapRegion(getMapRegion_req getmapregion_req, getMapRegions_rspHolder getmapregions_rspholder);

    int getMapRegion(getMapRegion_req getmapregion_req, getMapRegions_rspHolder getmapregions_rspholder, Map<String, String> map);

    int getMapRegionNew(getMapRegion_req_new getMapRegion_req_new, getMapRegions_rsp_newHolder getMapRegions_rsp_newHolder);

    int getMapRegionNew(getMapRegion_req_new getMapRegion_req_new, getMapRegions_rsp_newHolder getMapRegions_rsp_newHolder, Map<String, String> map);

    /**
     * These three getOnly…NumByState methods share both getTaskNumByStateReq and
     * getTaskNumByStateRspHolder. A wrong method name therefore still compiles and simply asks for
     * a different count.
     */
    int getOnlyRegionNumByState(getTaskNumByStateReq getTaskNumByStateReq, getTaskNumByStateRspHolder getTaskNumByStateRspHolder);

    int getOnlyRegionNumByState(getTaskNumByStateReq getTaskNumByStateReq, getTaskNumByStateRspHolder getTaskNumByStateRspHolder, Map<String, String> map);

    int getOnlyRoadNumByState(getTaskNumByStateReq getTaskNumByStateReq, getTaskNumByStateRspHolder getTaskNumByStateRspHolder);

    int getOnlyRoadNumByState(getTaskNumByStateReq getTaskNumByStateReq, getTaskNumByStateRspHolder getTaskNumByStateRspHolder, Map<String, String> map);

    int getOnlyUpdateNumByState(getTaskNumByStateReq getTaskNumByStateReq, getTaskNumByStateRspHolder getTaskNumByStateRspHolder);

    int getOnlyUpdateNumByState(getTaskNumByStateReq getTaskNumByStateReq, getTaskNumByStateRspHolder getTaskNumByStateRspHolder, Map<String, String> map);

    /**
     * The four detail methods, getPkgDetail, getPkgDetailOnly, getPkgNonTaskDetail and
     * getPkgTaskDetail, all fill a getPkgDetail_rspHolder. The holder's type does not record which
     * of them produced its contents.
     */
    int getPkgDetail(getPkgDetail_req getPkgDetail_req, getPkgDetail_rspHolder getPkgDetail_rspHolder);

    int getPkgDetail(getPkgDetail_req getPkgDetail_req, getPkgDetail_rspHolder getPkgDetail_rspHolder, Map<String, String> map);

    int getPkgDetailOnly(getPkgDetail_req getPkgDetail_req, getPkgDetail_rspHolder getPkgDetail_rspHolder);

    int getPkgDetailOnly(getPkgDetail_req getPkgDetail_req, getPkgDetail_rspHolder getPkgDetail_rspHolder, Map<String, String> map);

    int getPkgEdge(getPkgEdge_req getPkgEdge_req, getPkgEdge_rspHolder getPkgEdge_rspHolder);

    int getPkgEdge(getPkgEdge_req getPkgEdge_req, getPkgEdge_rspHolder getPkgEdge_rspHolder, Map<String, String> map);

    int getPkgList(getPkgList_req getPkgList_req, getPkgList_rspHolder getPkgList_rspHolder);

    int getPkgList(getPkgList_req getPkgList_req, getPkgList_rspHolder getPkgList_rspHolder, Map<String, String> map);

    int getPkgNonTaskDetail(getPkgDetail_req getPkgDetail_req, getPkgDetail_rspHolder getPkgDetail_rspHolder);

    int getPkgNonTaskDetail(getPkgDetail_req getPkgDetail_req, getPkgDetail_rspHolder getPkgDetail_rspHolder, Map<String, String> map);

    int getPkgTaskDetail(getPkgDetail_req getPkgDetail_req, getPkgDetail_rspHolder getPkgDetail_rspHolder);

    int getPkgTaskDetail(getPkgDetail_req getPkgDetail_req, getPkgDetail_rspHolder getPkgDetail_rspHolder, Map<String, String> map);

    int getPkgsByState(get_pkg_by_state_req get_pkg_by_state_req, get_pkgs_by_state_rspHolder get_pkgs_by_state_rspholder);

    int getPkgsByState(get_pkg_by_state_req get_pkg_by_state_req, get_pkgs_by_state_rspHolder get_pkgs_by_state_rspholder, Map<String, String> map);

    int getRegionByState(get_region_by_state_req get_region_by_state_req, get_regions_by_state_rspHolder get_regions_by_state_rspholder);

    int getRegionByState(get_region_by_state_req get_region_by_state_req, get_regions_by_state_rspHolder get_regions_by_state_rspholder, Map<String, String> map);

    int getRegionGroupInfo(GetRegionGroupInfoReq getRegionGroupInfoReq, GetRegionGroupInfoListRspHolder getRegionGroupInfoListRspHolder);

    int getRegionGroupInfo(GetRegionGroupInfoReq getRegionGroupInfoReq, GetRegionGroupInfoListRspHolder getRegionGroupInfoListRspHolder, Map<String, String> map);

    /**
     * getRegionList3 has exactly the same parameter types as getMapRegionNew. Because of that, the
     * compiler cannot catch a call made to the wrong one of the two.
     */
    int getRegionList3(getMapRegion_req_new getMapRegion_req_new, getMapRegions_rsp_newHolder getMapRegions_rsp_newHolder);

    int getRegionList3(getMapRegion_req_new getMapRegion_req_new, getMapRegions_rsp_newHolder getMapRegions_rsp_newHolder, Map<String, String> map);

    int getRegionListNew(getRegionList_req_new getRegionList_req_new, getRegionList_rsp_newHolder getRegionList_rsp_newHolder);

    int getRegionListNew(getRegionList_req_new getRegionList_req_new, getRegionList_rsp_newHolder getRegionList_rsp_newHolder, Map<String, String> map);

    int getTaskTypes(getTaskTypesReq getTaskTypesReq, getTaskTypesRspHolder getTaskTypesRspHolder);

    int getTaskTypes(getTaskTypesReq getTaskTypesReq, getTaskTypesRspHolder getTaskTypesRspHolder, Map<String, String> map);

    int getToken(reqToken reqtoken, resTokenHolder restokenholder);

    int getToken(reqToken reqtoken, resTokenHolder restokenholder, Map<String, String> map);

    /**
     * getUserConfig and getUserConfigNew take the same getUserConfig_req but fill different
     * holders: getUserConfig_rspHolder and getUserConfig_rsp_newHolder.
     */
    int getUserConfig(getUserConfig_req getUserConfig_req, getUserConfig_rspHolder getUserConfig_rspHolder);

    int getUserConfig(getUserConfig_req getUserConfig_req, getUserConfig_rspHolder getUserConfig_rspHolder, Map<String, String> map);

    int getUserConfigNew(getUserConfig_req getUserConfig_req, getUserConfig_rsp_newHolder getUserConfig_rsp_newHolder);

    int getUserConfigNew(getUserConfig_req getUserConfig_req, getUserConfig_rsp_newHolder getUserConfig_rsp_newHolder, Map<String, String> map);

    int heartBeat(heartBeatReq heartbeatreq, heartBeatRspHolder heartbeatrspholder);

    int heartBeat(heartBeatReq heartbeatreq, heartBeatRspHolder heartbeatrspholder, Map<String, String> map);

    int iShareCheckUpdate(reqIShareCheckUpdate reqisharecheckupdate, rspIShareCheckUpdateHolder rspisharecheckupdateholder);

    int iShareCheckUpdate(reqIShareCheckUpdate reqisharecheckupdate, rspIShareCheckUpdateHolder rspisharecheckupdateholder, Map<String, String> map);

    /**
     * logOut returns through the shared rspInfoHolder, even though userGetInfo and userGetMile,
     * which take the same reqUser, each have a holder of their own.
     */
    int logOut(reqUser requser, rspInfoHolder rspinfoholder);

    int logOut(reqUser requser, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * msgDelete and msgRead both fill rspOptMsgHolder, so the same holder-reading code serves
     * either one.
     */
    int msgDelete(reqMsg reqmsg, rspOptMsgHolder rspoptmsgholder);

    int msgDelete(reqMsg reqmsg, rspOptMsgHolder rspoptmsgholder, Map<String, String> map);

    int msgRead(reqMsg reqmsg, rspOptMsgHolder rspoptmsgholder);

    int msgRead(reqMsg reqmsg, rspOptMsgHolder rspoptmsgholder, Map<String, String> map);

    int pauseRecordPkg(pause_record_pkg_req pause_record_pkg_req, rspInfoHolder rspinfoholder);

    int pauseRecordPkg(pause_record_pkg_req pause_record_pkg_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int pauseRecordRegion(pause_record_region_req pause_record_region_req, rspInfoHolder rspinfoholder);

    int pauseRecordRegion(pause_record_region_req pause_record_region_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int pkgGetExpiringTasks(pkgGetExpiringTasksReq pkgGetExpiringTasksReq, pkgGetExpiringTasksRspHolder pkgGetExpiringTasksRspHolder);

    int pkgGetExpiringTasks(pkgGetExpiringTasksReq pkgGetExpiringTasksReq, pkgGetExpiringTasksRspHolder pkgGetExpiringTasksRspHolder, Map<String, String> map);

    int pkgUpLoadFailed(reqPkgUploadFailed reqpkguploadfailed, rspInfoHolder rspinfoholder);

    int pkgUpLoadFailed(reqPkgUploadFailed reqpkguploadfailed, rspInfoHolder rspinfoholder, Map<String, String> map);

    int pkgUploadBegin(reqPkgUploadBegin reqpkguploadbegin, rspInfoHolder rspinfoholder);

    int pkgUploadBegin(reqPkgUploadBegin reqpkguploadbegin, rspInfoHolder rspinfoholder, Map<String, String> map);

    int poicheckGold(poireqGoldCheck poireqGoldCheck, rspInfoHolder rspinfoholder);

    int poicheckGold(poireqGoldCheck poireqGoldCheck, rspInfoHolder rspinfoholder, Map<String, String> map);

    int poigetOrderInfoByOrderid(poireqOrderInfo poireqOrderInfo, poirsqOrderInfoHolder poirsqOrderInfoHolder);

    int poigetOrderInfoByOrderid(poireqOrderInfo poireqOrderInfo, poirsqOrderInfoHolder poirsqOrderInfoHolder, Map<String, String> map);

    int poigetTaskInfo(poireqTaskInfo poireqTaskInfo, poirsqTaskInfoHolder poirsqTaskInfoHolder);

    int poigetTaskInfo(poireqTaskInfo poireqTaskInfo, poirsqTaskInfoHolder poirsqTaskInfoHolder, Map<String, String> map);

    /**
     * poigetUserActivityList pairs a plain reqUser with poirsqUserActivityListHolder. It is the
     * only blocking poi method whose request type is not a poi type.
     */
    int poigetUserActivityList(reqUser requser, poirsqUserActivityListHolder poirsquseractivitylistholder);

    int poigetUserActivityList(reqUser requser, poirsqUserActivityListHolder poirsquseractivitylistholder, Map<String, String> map);

    int poigetUserActivityReward(poireqUserActivityTid poireqUserActivityTid, rspInfoHolder rspinfoholder);

    int poigetUserActivityReward(poireqUserActivityTid poireqUserActivityTid, rspInfoHolder rspinfoholder, Map<String, String> map);

    int poigetUserAppealList(poireqOrderAppealRecords poireqOrderAppealRecords, poirsqOrderAppealRecordsHolder poirsqOrderAppealRecordsHolder);

    int poigetUserAppealList(poireqOrderAppealRecords poireqOrderAppealRecords, poirsqOrderAppealRecordsHolder poirsqOrderAppealRecordsHolder, Map<String, String> map);

    int poigetUserOrderList(poireqUserOrderList poireqUserOrderList, poirsqUserOrderListHolder poirsquserorderlistholder);

    int poigetUserOrderList(poireqUserOrderList poireqUserOrderList, poirsqUserOrderListHolder poirsquserorderlistholder, Map<String, String> map);

    int poigetWalletInfo(poiReqUserWallet poireqUserWallet, poiRsqUserWalletHolder poirsquserwalletholder);

    int poigetWalletInfo(poiReqUserWallet poireqUserWallet, poiRsqUserWalletHolder poirsquserwalletholder, Map<String, String> map);

    int poiorderAppeal(poireqOrderAppeal poireqOrderAppeal, rspInfoHolder rspinfoholder);

    int poiorderAppeal(poireqOrderAppeal poireqOrderAppeal, rspInfoHolder rspinfoholder, Map<String, String> map);

    int poiorderDelete(poireqOrderInfo poireqOrderInfo, rspInfoHolder rspinfoholder);

    int poiorderDelete(poireqOrderInfo poireqOrderInfo, rspInfoHolder rspinfoholder, Map<String, String> map);

    int poiorderDeleteBatch(poireqOrderDeleteBatch poireqOrderDeleteBatch, poirspOrderDeleteBatchHolder poirspOrderDeleteBatchHolder);

    int poiorderDeleteBatch(poireqOrderDeleteBatch poireqOrderDeleteBatch, poirspOrderDeleteBatchHolder poirspOrderDeleteBatchHolder, Map<String, String> map);

    int poiorderSaveLocal(poireqOrderSave poireqOrderSave, rspInfoHolder rspinfoholder);

    int poiorderSaveLocal(poireqOrderSave poireqOrderSave, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * poiorderSaveOrSubmit is the only one of the save or submit calls with a dedicated holder,
     * poirsqOrderSaveOrSubmitHolder.
     */
    int poiorderSaveOrSubmit(poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, poirsqOrderSaveOrSubmitHolder poirsqOrderSaveOrSubmitHolder);

    int poiorderSaveOrSubmit(poireqOrderSaveOrSubmit poireqOrderSaveOrSubmit, poirsqOrderSaveOrSubmitHolder poirsqOrderSaveOrSubmitHolder, Map<String, String> map);

    int poiorderSubmit(poireqOrderSubmit poireqOrderSubmit, rspInfoHolder rspinfoholder);

    int poiorderSubmit(poireqOrderSubmit poireqOrderSubmit, rspInfoHolder rspinfoholder, Map<String, String> map);

    int poitaskGetListByLocation(poireqUserLocationAndRange poireqUserLocationAndRange, poirsqTaskListByLocationHolder poirsqTaskListByLocationHolder);

    int poitaskGetListByLocation(poireqUserLocationAndRange poireqUserLocationAndRange, poirsqTaskListByLocationHolder poirsqTaskListByLocationHolder, Map<String, String> map);

    int poiuserGetActivity(poireqUserGetActivity poireqUserGetActivity, rspInfoHolder rspinfoholder);

    int poiuserGetActivity(poireqUserGetActivity poireqUserGetActivity, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * The blocking recollectRegion has the same parameter types as resumeRecordRegion,
     * resume_record_region_req and rspInfoHolder, so the compiler cannot tell a call to one from a
     * call to the other.
     */
    int recollectRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspinfoholder);

    int recollectRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * refreshToken fills the same resTokenHolder type as getToken, so code that reads the token
     * from the holder is the same after either call.
     */
    int refreshToken(reqRefreshToken reqrefreshtoken, resTokenHolder restokenholder);

    int refreshToken(reqRefreshToken reqrefreshtoken, resTokenHolder restokenholder, Map<String, String> map);

    int regionGetExpiringTasks(regionGetExpiringTasksReq regionGetExpiringTasksReq, regionGetExpiringTasksRspHolder regionGetExpiringTasksRspHolder);

    int regionGetExpiringTasks(regionGetExpiringTasksReq regionGetExpiringTasksReq, regionGetExpiringTasksRspHolder regionGetExpiringTasksRspHolder, Map<String, String> map);

    int regionUpLoadFailed(upload_failed_req upload_failed_req, rspInfoHolder rspinfoholder);

    int regionUpLoadFailed(upload_failed_req upload_failed_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int regionUploadBegin(begion_upload_req begion_upload_req, rspInfoHolder rspinfoholder);

    int regionUploadBegin(begion_upload_req begion_upload_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int reportRoadTaskError(reportRoadTaskError_Req reportroadtaskerror_req, reportRoadTaskError_RspHolder reportroadtaskerror_rspholder);

    int reportRoadTaskError(reportRoadTaskError_Req reportroadtaskerror_req, reportRoadTaskError_RspHolder reportroadtaskerror_rspholder, Map<String, String> map);

    int resumeRecordPkg(resume_record_pkg_req resume_record_pkg_req, rspInfoHolder rspinfoholder);

    int resumeRecordPkg(resume_record_pkg_req resume_record_pkg_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int resumeRecordRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspinfoholder);

    int resumeRecordRegion(resume_record_region_req resume_record_region_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int roadFirstOpen(reqUserLocation requserlocation, rspRoadFirstOpenHolder rsproadfirstopenholder);

    int roadFirstOpen(reqUserLocation requserlocation, rspRoadFirstOpenHolder rsproadfirstopenholder, Map<String, String> map);

    int roadTaskReportError(reqRoadTaskReportError reqroadtaskreporterror, rspInfoHolder rspinfoholder);

    int roadTaskReportError(reqRoadTaskReportError reqroadtaskreporterror, rspInfoHolder rspinfoholder, Map<String, String> map);

    int startRecordPkg(start_record_pkg_req start_record_pkg_req, rspInfoHolder rspinfoholder);

    int startRecordPkg(start_record_pkg_req start_record_pkg_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int startRecordRegion(start_record_region_req start_record_region_req, rspInfoHolder rspinfoholder);

    int startRecordRegion(start_record_region_req start_record_region_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * taskAccept and taskAcceptNew share taskAccept_RspHolder but take different request types.
     * Changing from one to the other means building a different request object while keeping the
     * result handling as it is.
     */
    int taskAccept(reqTask reqtask, taskAccept_RspHolder taskaccept_rspholder);

    int taskAccept(reqTask reqtask, taskAccept_RspHolder taskaccept_rspholder, Map<String, String> map);

    int taskAcceptNew(taskAccept_Req taskAccept_Req, taskAccept_RspHolder taskAccept_RspHolder);

    int taskAcceptNew(taskAccept_Req taskAccept_Req, taskAccept_RspHolder taskAccept_RspHolder, Map<String, String> map);

    /**
     * The blocking forms of taskCancel, taskRecordBegin, taskRecordEnd, taskUploadBegin and
     * taskUploadFailed all take reqTaskandOrder and rspInfoHolder. Mixing them up is never a
     * compile error.
     */
    int taskCancel(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder);

    int taskCancel(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder, Map<String, String> map);

    int taskGetAesKey(reqTaskGetAesKey reqtaskgetaeskey, rspTaskGetAesKeyHolder rsptaskgetaeskeyholder);

    int taskGetAesKey(reqTaskGetAesKey reqtaskgetaeskey, rspTaskGetAesKeyHolder rsptaskgetaeskeyholder, Map<String, String> map);

    int taskGetCosSign(reqTaskandOrder reqtaskandorder, rspCosSignHolder rspcossignholder);

    int taskGetCosSign(reqTaskandOrder reqtaskandorder, rspCosSignHolder rspcossignholder, Map<String, String> map);

    int taskGetInfoByTaskNo(taskGetInfoByTaskNo_Req taskgetinfobytaskno_req, taskGetInfoByTaskNo_RspHolder taskgetinfobytaskno_rspholder);

    int taskGetInfoByTaskNo(taskGetInfoByTaskNo_Req taskgetinfobytaskno_req, taskGetInfoByTaskNo_RspHolder taskgetinfobytaskno_rspholder, Map<String, String> map);

    int taskGetListByDistance(taskGetListByDistance_Req taskGetListByDistance_Req, taskGetListByDistance_RspHolder taskGetListByDistance_RspHolder);

    int taskGetListByDistance(taskGetListByDistance_Req taskGetListByDistance_Req, taskGetListByDistance_RspHolder taskGetListByDistance_RspHolder, Map<String, String> map);

    int taskGetListByLocation(taskGetListByLocation_Req taskGetListByLocation_Req, taskGetListByLocation_RspHolder taskGetListByLocation_RspHolder);

    int taskGetListByLocation(taskGetListByLocation_Req taskGetListByLocation_Req, taskGetListByLocation_RspHolder taskGetListByLocation_RspHolder, Map<String, String> map);

    int taskGetListByUser(taskGetListByUser_Req taskGetListByUser_Req, taskGetListByUser_RspHolder taskGetListByUser_RspHolder);

    int taskGetListByUser(taskGetListByUser_Req taskGetListByUser_Req, taskGetListByUser_RspHolder taskGetListByUser_RspHolder, Map<String, String> map);

    /**
     * taskGetSpecial returns its result in taskGetSpecial_RspHolder. Its parameter is named
     * newUserLocation, but its type is the same reqUserLocation that roadFirstOpen uses.
     */
    int taskGetSpecial(reqUserLocation newUserLocation, taskGetSpecial_RspHolder taskGetSpecial_RspHolder);

    int taskGetSpecial(reqUserLocation newUserLocation, taskGetSpecial_RspHolder taskGetSpecial_RspHolder, Map<String, String> map);

    int taskGetTrack(reqTaskTrack reqtasktrack, rsqTaskLocationHolder rsqtasklocationholder);

    int taskGetTrack(reqTaskTrack reqtasktrack, rsqTaskLocationHolder rsqtasklocationholder, Map<String, String> map);

    int taskRecordBegin(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder);

    int taskRecordBegin(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder, Map<String, String> map);

    int taskRecordEnd(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder);

    int taskRecordEnd(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder, Map<String, String> map);

    int taskRecovState(reqTaskRecovState reqtaskrecovstate, rspInfoHolder rspinfoholder);

    int taskRecovState(reqTaskRecovState reqtaskrecovstate, rspInfoHolder rspinfoholder, Map<String, String> map);

    int taskTrackUpload(taskTrackUpload_Req taskTrackUpload_Req, rspInfoHolder rspinfoholder);

    int taskTrackUpload(taskTrackUpload_Req taskTrackUpload_Req, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * taskUpload and taskUploadCloud both fill taskUpload_RspHolder. A caller that inspects the
     * holder alone cannot tell which of the two calls filled it.
     */
    int taskUpload(taskUpload_Req taskUpload_Req, taskUpload_RspHolder taskUpload_RspHolder);

    int taskUpload(taskUpload_Req taskUpload_Req, taskUpload_RspHolder taskUpload_RspHolder, Map<String, String> map);

    int taskUploadBegin(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder);

    int taskUploadBegin(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder, Map<String, String> map);

    int taskUploadCloud(taskUploadCloud_Req taskuploadcloud_req, taskUpload_RspHolder taskUpload_RspHolder);

    int taskUploadCloud(taskUploadCloud_Req taskuploadcloud_req, taskUpload_RspHolder taskUpload_RspHolder, Map<String, String> map);

    int taskUploadFailed(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder);

    int taskUploadFailed(reqTaskandOrder reqtaskandorder, rspInfoHolder rspinfoholder, Map<String, String> map);

    int updateLinkState(updateLinkStateReq updateLinkStateReq, rspInfoHolder rspinfoholder);

    int updateLinkState(updateLinkStateReq updateLinkStateReq, rspInfoHolder rspinfoholder, Map<String, String> map);

    int uploadGroup(upload_group_req upload_group_req, rspInfoHolder rspinfoholder);

    int uploadGroup(upload_group_req upload_group_req, rspInfoHolder rspinfoholder, Map<String, String> map);

    int uploadPoiTask(uploadPoiTaskReq uploadPoiTaskReq, uploadPoiTaskRspHolder uploadPoiTaskRspHolder);

    int uploadPoiTask(uploadPoiTaskReq uploadPoiTaskReq, uploadPoiTaskRspHolder uploadPoiTaskRspHolder, Map<String, String> map);

    int userAddPhoneNumber(reqUserPhone requserphone, rspInfoHolder rspinfoholder);

    int userAddPhoneNumber(reqUserPhone requserphone, rspInfoHolder rspinfoholder, Map<String, String> map);

    int userFeedback(reqUserFeedBack requserfeedback, rspInfoHolder rspinfoholder);

    int userFeedback(reqUserFeedBack requserfeedback, rspInfoHolder rspinfoholder, Map<String, String> map);

    /**
     * userGetInfo returns through rsqUserInfoHolder, spelled with rsq like the other user getters.
     * Sibling holders such as rspUserGetOrderInfoHolder use rsp, so check the spelling of each
     * type.
     */
    int userGetInfo(reqUser requser, rsqUserInfoHolder rsquserinfoholder);

    int userGetInfo(reqUser requser, rsqUserInfoHolder rsquserinfoholder, Map<String, String> map);

    int userGetMile(reqUser requser, rsqUserMileHolder rsquserMileHolder);

    int userGetMile(reqUser requser, rsqUserMileHolder rsquserMileHolder, Map<String, String> map);

    int userGetMsgCenter(reqUserMsg requserMsg, rsqUserMsgHolder rsquserMsgHolder);

    int userGetMsgCenter(reqUserMsg requserMsg, rsqUserMsgHolder rsquserMsgHolder, Map<String, String> map);

    int userGetMsgCenterUpdate(getUpdates_Req getUpdates_Req, getUpdates_RspHolder getUpdates_RspHolder);

    int userGetMsgCenterUpdate(getUpdates_Req getUpdates_Req, getUpdates_RspHolder getUpdates_RspHolder, Map<String, String> map);

    int userGetOrderInfo(reqUserGetOrderInfo requsergetorderinfo, rspUserGetOrderInfoHolder rspusergetorderinfoholder);

    int userGetOrderInfo(reqUserGetOrderInfo requsergetorderinfo, rspUserGetOrderInfoHolder rspusergetorderinfoholder, Map<String, String> map);

    /**
     * This is the blocking form of userGetRegionOrderInfo, with parameter names
     * equsergetregionorderinfo and erspusergetregionorderinfoholder. Only its types,
     * reqUserGetRegionOrderInfo and rspUserGetRegionOrderInfoHolder, matter to callers.
     */
    int userGetRegionOrderInfo(reqUserGetRegionOrderInfo equsergetregionorderinfo, rspUserGetRegionOrderInfoHolder erspusergetregionorderinfoholder);

    int userGetRegionOrderInfo(reqUserGetRegionOrderInfo equsergetregionorderinfo, rspUserGetRegionOrderInfoHolder erspusergetregionorderinfoholder, Map<String, String> map);

    int userGetRoadUpdateOrderInfo(reqUserGetRoadUpdateOrderInfo requsergetroadupdateorderinfo, rspUserGetRoadUpdateOrderInfoHolder rspusergetroadupdateorderinfoholder);

    int userGetRoadUpdateOrderInfo(reqUserGetRoadUpdateOrderInfo requsergetroadupdateorderinfo, rspUserGetRoadUpdateOrderInfoHolder rspusergetroadupdateorderinfoholder, Map<String, String> map);

    int userGetScore(reqUserScore requserscore, rsqUserScoreHolder rsquserscoreholder);

    int userGetScore(reqUserScore requserscore, rsqUserScoreHolder rsquserscoreholder, Map<String, String> map);

    int userGetShareInfo(reqUserShare requsershare, rspUserShareHolder rspusershareholder);

    int userGetShareInfo(reqUserShare requsershare, rspUserShareHolder rspusershareholder, Map<String, String> map);

    int userGetWallet(reqUserWallet requserwallet, rsqUserWalletHolder rsquserwalletholder);

    int userGetWallet(reqUserWallet requserwallet, rsqUserWalletHolder rsquserwalletholder, Map<String, String> map);

    int userGetWithdraw(reqUserWithdrawInfo requserwithdrawinfo, rsqUserWithdrawInfoHolder rsquserwithdrawinfoholder);

    int userGetWithdraw(reqUserWithdrawInfo requserwithdrawinfo, rsqUserWithdrawInfoHolder rsquserwithdrawinfoholder, Map<String, String> map);

    /**
     * userLogin returns through rspUserLoginHolder. Like every blocking call here, the method
     * itself makes no demand about which calls come before or after it.
     */
    int userLogin(reqUserLogin requserlogin, rspUserLoginHolder rspuserloginholder);

    int userLogin(reqUserLogin requserlogin, rspUserLoginHolder rspuserloginholder, Map<String, String> map);

    /**
     * userWithdraw reports through the shared rspInfoHolder. This differs from userGetWithdraw,
     * which fills rsqUserWithdrawInfoHolder and takes a different request type.
     */
    int userWithdraw(reqUserWithdraw requserwithdraw, rspInfoHolder rspinfoholder);

    /**
     * This is the last declaration. Its trailing map follows the same request, holder, map order
     * as every other blocking overload in the interface.
     */
    int userWithdraw(reqUserWithdraw requserwithdraw, rspInfoHolder rspinfoholder, Map<String, String> map);
}
