/*
 * Routes each asynchronous reply for the iShareLogicServer operations to a typed handler.
 * _onDispatch looks the reply's method name up in a sorted name table, and the index it finds
 * selects one switch case. A reply whose packet carries a nonzero iRet goes to the matching
 * _exception callback with that code. A reply with iRet 0 has its buffer decoded with a
 * JceInputStream: an int (one case reads a boolean) at tag 0 and a response struct at tag 2, and
 * both go to the matching success callback. The encoding set through setServerEncoding applies to
 * every later decode, and the name table, the 118 bound and the case labels must stay in step.
 */
package iShare;

import com.qq.taf.ResponsePacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.proxy.ServantProxyCallback;

import java.util.Arrays;

/**
 * Abstract base for reply handlers: every remote operation has a success callback that takes the
 * decoded tag-0 result and the tag-2 struct, and an _exception callback that takes only the
 * packet's error code. Because all 236 callbacks are abstract, a concrete subclass must implement
 * each of them, including those for operations it never calls. _onDispatch is final, so subclasses
 * supply handlers but cannot change how replies are routed to them.
 */
public abstract class iShareLogicServerPrxCallback extends ServantProxyCallback
{
    /**
     * Called from case 0 of _onDispatch only when iRet is 0; ret is the int at tag 0 and rsp the
     * rspInfo at tag 2. It runs synchronously inside _onDispatch, so it has finished before
     * _onDispatch returns 0, and anything it throws propagates out of _onDispatch.
     */
    public abstract void callback_PkgErrorReport(int ret, rspInfo rsp);

    /**
     * Called instead of the success callback when the reply's iRet is nonzero; ret is that code.
     * The buffer is not decoded on this path, so no rspInfo exists, and _onDispatch returns the
     * same code right after this call.
     */
    public abstract void callback_PkgErrorReport_exception(int ret);

    /**
     * Success handler for case 1; a subclass that never issues RegionErrorReport still has to
     * implement it, because the method is abstract.
     */
    public abstract void callback_RegionErrorReport(int ret, rspInfo rsp);

    public abstract void callback_RegionErrorReport_exception(int ret);

    /**
     * ret here is the int the server placed at tag 0 of the payload, which is separate from the
     * packet's iRet that decided between this handler and its _exception partner.
     */
    public abstract void callback_UploadRealtimeError(int ret, rspInfo rsp);

    public abstract void callback_UploadRealtimeError_exception(int ret);

    /**
     * Reached only when the reply's method name is exactly the table entry "accpetPkg", because
     * the lookup is case-sensitive and exact; ret is the tag-0 int and rsp an accept_pkg_rsp.
     */
    public abstract void callback_accpetPkg(int ret, accept_pkg_rsp rsp);

    /**
     * Receives the nonzero iRet of a failed accpetPkg reply; no accept_pkg_rsp is built on this
     * path.
     */
    public abstract void callback_accpetPkg_exception(int ret);

    /**
     * Success handler for accpetRegion; its struct type accept_region_rsp is decoded by no other
     * case.
     */
    public abstract void callback_accpetRegion(int ret, accept_region_rsp rsp);

    public abstract void callback_accpetRegion_exception(int ret);

    public abstract void callback_cameraInfoReport(int ret, rspInfo rsp);

    public abstract void callback_cameraInfoReport_exception(int ret);

    public abstract void callback_cancelPkg(int ret, rspInfo rsp);

    public abstract void callback_cancelPkg_exception(int ret);

    public abstract void callback_cancelRegion(int ret, rspInfo rsp);

    public abstract void callback_cancelRegion_exception(int ret);

    /**
     * Receives checkUpdate_rsp; callback_iShareCheckUpdate is a separate operation at a separate
     * index and receives rspIShareCheckUpdate instead.
     */
    public abstract void callback_checkUpdate(int ret, checkUpdate_rsp rsp);

    public abstract void callback_checkUpdate_exception(int ret);

    /**
     * The parameter type is clearExpiredPkgssRsp, spelled as in case 9; an override must declare
     * this exact type to implement the abstract method.
     */
    public abstract void callback_clearExpiredPkgs(int ret, clearExpiredPkgssRsp rsp);

    public abstract void callback_clearExpiredPkgs_exception(int ret);

    public abstract void callback_clearExpiredRegions(int ret, clearExpiredRegionsRsp rsp);

    public abstract void callback_clearExpiredRegions_exception(int ret);

    public abstract void callback_clearExpiredTasks(int ret, clearExpiredTasksRsp rsp);

    public abstract void callback_clearExpiredTasks_exception(int ret);

    public abstract void callback_completePkg(int ret, rspInfo rsp);

    public abstract void callback_completePkg_exception(int ret);

    public abstract void callback_completeRegion(int ret, rspInfo rsp);

    public abstract void callback_completeRegion_exception(int ret);

    public abstract void callback_finishUploadPkg(int ret, rspInfo rsp);

    public abstract void callback_finishUploadPkg_exception(int ret);

    public abstract void callback_finishUploadRegion(int ret, rspInfo rsp);

    public abstract void callback_finishUploadRegion_exception(int ret);

    /**
     * Receives ActiveInfoResponse from case 16.
     */
    public abstract void callback_getActiveInfo(int ret, ActiveInfoResponse rsp);

    public abstract void callback_getActiveInfo_exception(int ret);

    /**
     * The only success callback with a boolean ret, because case 17 reads tag 0 as a boolean with
     * false as its default; a handler expecting an int status code gets true or false here.
     */
    public abstract void callback_getActiveRecord(boolean ret, ActiveRecordResponse rsp);

    /**
     * Still takes an int: every failure path passes the packet's iRet, which is an int whatever
     * the success type is.
     */
    public abstract void callback_getActiveRecord_exception(int ret);

    public abstract void callback_getAllStateNum(int ret, getAllStateNumRsp rsp);

    public abstract void callback_getAllStateNum_exception(int ret);

    public abstract void callback_getExpiringTaskNum(int ret, GetExpiringTaskNumRsp rsp);

    public abstract void callback_getExpiringTaskNum_exception(int ret);

    public abstract void callback_getForcedReleaseTaskNum(int ret, getForcedReleaseTaskNumRsp rsp);

    public abstract void callback_getForcedReleaseTaskNum_exception(int ret);

    /**
     * Receives resIndoorToken, a different struct from the resToken that getToken and refreshToken
     * deliver.
     */
    public abstract void callback_getIndoorToken(int ret, resIndoorToken rsp);

    public abstract void callback_getIndoorToken_exception(int ret);

    /**
     * Receives getPkgByMap_rsp from case 22; the struct name does not follow the method name, so
     * trace the type from this signature.
     */
    public abstract void callback_getMapPkg(int ret, getPkgByMap_rsp rsp);

    public abstract void callback_getMapPkg_exception(int ret);

    public abstract void callback_getMapRegion(int ret, getMapRegions_rsp rsp);

    public abstract void callback_getMapRegion_exception(int ret);

    /**
     * Shares its struct type getMapRegions_rsp_new with callback_getRegionList3; which operation
     * produced a given struct is known only from which callback runs.
     */
    public abstract void callback_getMapRegionNew(int ret, getMapRegions_rsp_new rsp);

    public abstract void callback_getMapRegionNew_exception(int ret);

    /**
     * First of three callbacks receiving getTaskNumByStateRsp (with the road and update variants);
     * the callback that runs, not the payload type, tells the three operations apart.
     */
    public abstract void callback_getOnlyRegionNumByState(int ret, getTaskNumByStateRsp rsp);

    public abstract void callback_getOnlyRegionNumByState_exception(int ret);

    public abstract void callback_getOnlyRoadNumByState(int ret, getTaskNumByStateRsp rsp);

    public abstract void callback_getOnlyRoadNumByState_exception(int ret);

    public abstract void callback_getOnlyUpdateNumByState(int ret, getTaskNumByStateRsp rsp);

    public abstract void callback_getOnlyUpdateNumByState_exception(int ret);

    /**
     * getPkgDetail_rsp also reaches callback_getPkgDetailOnly, callback_getPkgNonTaskDetail and
     * callback_getPkgTaskDetail, so any change to that struct affects all four handlers.
     */
    public abstract void callback_getPkgDetail(int ret, getPkgDetail_rsp rsp);

    public abstract void callback_getPkgDetail_exception(int ret);

    public abstract void callback_getPkgDetailOnly(int ret, getPkgDetail_rsp rsp);

    public abstract void callback_getPkgDetailOnly_exception(int ret);

    public abstract void callback_getPkgEdge(int ret, getPkgEdge_rsp rsp);

    public abstract void callback_getPkgEdge_exception(int ret);

    public abstract void callback_getPkgList(int ret, getPkgList_rsp rsp);

    public abstract void callback_getPkgList_exception(int ret);

    public abstract void callback_getPkgNonTaskDetail(int ret, getPkgDetail_rsp rsp);

    public abstract void callback_getPkgNonTaskDetail_exception(int ret);

    public abstract void callback_getPkgTaskDetail(int ret, getPkgDetail_rsp rsp);

    public abstract void callback_getPkgTaskDetail_exception(int ret);

    public abstract void callback_getPkgsByState(int ret, get_pkgs_by_state_rsp rsp);

    public abstract void callback_getPkgsByState_exception(int ret);

    public abstract void callback_getRegionByState(int ret, get_regions_by_state_rsp rsp);

    public abstract void callback_getRegionByState_exception(int ret);

    public abstract void callback_getRegionGroupInfo(int ret, GetRegionGroupInfoListRsp rsp);

    public abstract void callback_getRegionGroupInfo_exception(int ret);

    /**
     * Receives getMapRegions_rsp_new, the same type as callback_getMapRegionNew and not the
     * getRegionList_rsp_new that callback_getRegionListNew receives.
     */
    public abstract void callback_getRegionList3(int ret, getMapRegions_rsp_new rsp);

    public abstract void callback_getRegionList3_exception(int ret);

    public abstract void callback_getRegionListNew(int ret, getRegionList_rsp_new rsp);

    public abstract void callback_getRegionListNew_exception(int ret);

    public abstract void callback_getTaskTypes(int ret, getTaskTypesRsp rsp);

    public abstract void callback_getTaskTypes_exception(int ret);

    /**
     * getToken and refreshToken both deliver resToken; only the callback identity separates a
     * first token from a refreshed one.
     */
    public abstract void callback_getToken(int ret, resToken rsp);

    public abstract void callback_getToken_exception(int ret);

    public abstract void callback_getUserConfig(int ret, getUserConfig_rsp rsp);

    public abstract void callback_getUserConfig_exception(int ret);

    public abstract void callback_getUserConfigNew(int ret, getUserConfig_rsp_new rsp);

    public abstract void callback_getUserConfigNew_exception(int ret);

    /**
     * Receives heartBeatRsp from case 43.
     */
    public abstract void callback_heartBeat(int ret, heartBeatRsp rsp);

    public abstract void callback_heartBeat_exception(int ret);

    public abstract void callback_iShareCheckUpdate(int ret, rspIShareCheckUpdate rsp);

    public abstract void callback_iShareCheckUpdate_exception(int ret);

    public abstract void callback_logOut(int ret, rspInfo rsp);

    public abstract void callback_logOut_exception(int ret);

    /**
     * msgDelete and msgRead both deliver rspOptMsg, from cases 46 and 47.
     */
    public abstract void callback_msgDelete(int ret, rspOptMsg rsp);

    public abstract void callback_msgDelete_exception(int ret);

    public abstract void callback_msgRead(int ret, rspOptMsg rsp);

    public abstract void callback_msgRead_exception(int ret);

    public abstract void callback_pauseRecordPkg(int ret, rspInfo rsp);

    public abstract void callback_pauseRecordPkg_exception(int ret);

    public abstract void callback_pauseRecordRegion(int ret, rspInfo rsp);

    public abstract void callback_pauseRecordRegion_exception(int ret);

    public abstract void callback_pkgGetExpiringTasks(int ret, pkgGetExpiringTasksRsp rsp);

    public abstract void callback_pkgGetExpiringTasks_exception(int ret);

    public abstract void callback_pkgUpLoadFailed(int ret, rspInfo rsp);

    public abstract void callback_pkgUpLoadFailed_exception(int ret);

    public abstract void callback_pkgUploadBegin(int ret, rspInfo rsp);

    public abstract void callback_pkgUploadBegin_exception(int ret);

    public abstract void callback_poicheckGold(int ret, rspInfo rsp);

    public abstract void callback_poicheckGold_exception(int ret);

    /**
     * Receives poirsqOrderInfo from case 54.
     */
    public abstract void callback_poigetOrderInfoByOrderid(int ret, poirsqOrderInfo rsp);

    public abstract void callback_poigetOrderInfoByOrderid_exception(int ret);

    public abstract void callback_poigetTaskInfo(int ret, poirsqTaskInfo rsp);

    public abstract void callback_poigetTaskInfo_exception(int ret);

    public abstract void callback_poigetUserActivityList(int ret, poirsqUserActivityList rsp);

    public abstract void callback_poigetUserActivityList_exception(int ret);

    public abstract void callback_poigetUserActivityReward(int ret, rspInfo rsp);

    public abstract void callback_poigetUserActivityReward_exception(int ret);

    public abstract void callback_poigetUserAppealList(int ret, poirsqOrderAppealRecords rsp);

    public abstract void callback_poigetUserAppealList_exception(int ret);

    public abstract void callback_poigetUserOrderList(int ret, poirsqUserOrderList rsp);

    public abstract void callback_poigetUserOrderList_exception(int ret);

    /**
     * Receives poiRsqUserWallet, which is a different type from the rsqUserWallet given to
     * callback_userGetWallet.
     */
    public abstract void callback_poigetWalletInfo(int ret, poiRsqUserWallet rsp);

    public abstract void callback_poigetWalletInfo_exception(int ret);

    public abstract void callback_poiorderAppeal(int ret, rspInfo rsp);

    public abstract void callback_poiorderAppeal_exception(int ret);

    public abstract void callback_poiorderDelete(int ret, rspInfo rsp);

    public abstract void callback_poiorderDelete_exception(int ret);

    public abstract void callback_poiorderDeleteBatch(int ret, poirspOrderDeleteBatch rsp);

    public abstract void callback_poiorderDeleteBatch_exception(int ret);

    public abstract void callback_poiorderSaveLocal(int ret, rspInfo rsp);

    public abstract void callback_poiorderSaveLocal_exception(int ret);

    public abstract void callback_poiorderSaveOrSubmit(int ret, poirsqOrderSaveOrSubmit rsp);

    public abstract void callback_poiorderSaveOrSubmit_exception(int ret);

    public abstract void callback_poiorderSubmit(int ret, rspInfo rsp);

    public abstract void callback_poiorderSubmit_exception(int ret);

    public abstract void callback_poitaskGetListByLocation(int ret, poirsqTaskListByLocation rsp);

    public abstract void callback_poitaskGetListByLocation_exception(int ret);

    public abstract void callback_poiuserGetActivity(int ret, rspInfo rsp);

    public abstract void callback_poiuserGetActivity_exception(int ret);

    public abstract void callback_recollectRegion(int ret, rspInfo rsp);

    public abstract void callback_recollectRegion_exception(int ret);

    /**
     * Receives resToken from case 70, the same type as callback_getToken.
     */
    public abstract void callback_refreshToken(int ret, resToken rsp);

    public abstract void callback_refreshToken_exception(int ret);

    public abstract void callback_regionGetExpiringTasks(int ret, regionGetExpiringTasksRsp rsp);

    public abstract void callback_regionGetExpiringTasks_exception(int ret);

    public abstract void callback_regionUpLoadFailed(int ret, rspInfo rsp);

    public abstract void callback_regionUpLoadFailed_exception(int ret);

    public abstract void callback_regionUploadBegin(int ret, rspInfo rsp);

    public abstract void callback_regionUploadBegin_exception(int ret);

    public abstract void callback_reportRoadTaskError(int ret, reportRoadTaskError_Rsp rsp);

    public abstract void callback_reportRoadTaskError_exception(int ret);

    public abstract void callback_resumeRecordPkg(int ret, rspInfo rsp);

    public abstract void callback_resumeRecordPkg_exception(int ret);

    public abstract void callback_resumeRecordRegion(int ret, rspInfo rsp);

    public abstract void callback_resumeRecordRegion_exception(int ret);

    public abstract void callback_roadFirstOpen(int ret, rspRoadFirstOpen rsp);

    public abstract void callback_roadFirstOpen_exception(int ret);

    public abstract void callback_roadTaskReportError(int ret, rspInfo rsp);

    public abstract void callback_roadTaskReportError_exception(int ret);

    public abstract void callback_startRecordPkg(int ret, rspInfo rsp);

    public abstract void callback_startRecordPkg_exception(int ret);

    public abstract void callback_startRecordRegion(int ret, rspInfo rsp);

    public abstract void callback_startRecordRegion_exception(int ret);

    /**
     * taskAccept and taskAcceptNew both deliver taskAccept_Rsp, from cases 81 and 82.
     */
    public abstract void callback_taskAccept(int ret, taskAccept_Rsp rsp);

    public abstract void callback_taskAccept_exception(int ret);

    public abstract void callback_taskAcceptNew(int ret, taskAccept_Rsp rsp);

    public abstract void callback_taskAcceptNew_exception(int ret);

    public abstract void callback_taskCancel(int ret, rspInfo rsp);

    public abstract void callback_taskCancel_exception(int ret);

    /**
     * Receives rspTaskGetAesKey from case 84.
     */
    public abstract void callback_taskGetAesKey(int ret, rspTaskGetAesKey rsp);

    public abstract void callback_taskGetAesKey_exception(int ret);

    /**
     * Receives rspCosSign from case 85.
     */
    public abstract void callback_taskGetCosSign(int ret, rspCosSign rsp);

    public abstract void callback_taskGetCosSign_exception(int ret);

    public abstract void callback_taskGetInfoByTaskNo(int ret, taskGetInfoByTaskNo_Rsp rsp);

    public abstract void callback_taskGetInfoByTaskNo_exception(int ret);

    public abstract void callback_taskGetListByDistance(int ret, taskGetListByDistance_Rsp rsp);

    public abstract void callback_taskGetListByDistance_exception(int ret);

    public abstract void callback_taskGetListByLocation(int ret, taskGetListByLocation_Rsp rsp);

    public abstract void callback_taskGetListByLocation_exception(int ret);

    public abstract void callback_taskGetListByUser(int ret, taskGetListByUser_Rsp rsp);

    public abstract void callback_taskGetListByUser_exception(int ret);

    public abstract void callback_taskGetSpecial(int ret, taskGetSpecial_Rsp rsp);

    public abstract void callback_taskGetSpecial_exception(int ret);

    public abstract void callback_taskGetTrack(int ret, rsqTaskLocation rsp);

    public abstract void callback_taskGetTrack_exception(int ret);

    public abstract void callback_taskRecordBegin(int ret, rspInfo rsp);

    public abstract void callback_taskRecordBegin_exception(int ret);

    public abstract void callback_taskRecordEnd(int ret, rspInfo rsp);

    public abstract void callback_taskRecordEnd_exception(int ret);

    public abstract void callback_taskRecovState(int ret, rspInfo rsp);

    public abstract void callback_taskRecovState_exception(int ret);

    public abstract void callback_taskTrackUpload(int ret, rspInfo rsp);

    public abstract void callback_taskTrackUpload_exception(int ret);

    /**
     * taskUpload and taskUploadCloud both deliver taskUpload_Rsp, from cases 96 and 98.
     */
    public abstract void callback_taskUpload(int ret, taskUpload_Rsp rsp);

    public abstract void callback_taskUpload_exception(int ret);

    public abstract void callback_taskUploadBegin(int ret, rspInfo rsp);

    public abstract void callback_taskUploadBegin_exception(int ret);

    public abstract void callback_taskUploadCloud(int ret, taskUpload_Rsp rsp);

    public abstract void callback_taskUploadCloud_exception(int ret);

    public abstract void callback_taskUploadFailed(int ret, rspInfo rsp);

    public abstract void callback_taskUploadFailed_exception(int ret);

    public abstract void callback_updateLinkState(int ret, rspInfo rsp);

    public abstract void callback_updateLinkState_exception(int ret);

    public abstract void callback_uploadGroup(int ret, rspInfo rsp);

    public abstract void callback_uploadGroup_exception(int ret);

    public abstract void callback_uploadPoiTask(int ret, uploadPoiTaskRsp rsp);

    public abstract void callback_uploadPoiTask_exception(int ret);

    public abstract void callback_userAddPhoneNumber(int ret, rspInfo rsp);

    public abstract void callback_userAddPhoneNumber_exception(int ret);

    public abstract void callback_userFeedback(int ret, rspInfo rsp);

    public abstract void callback_userFeedback_exception(int ret);

    /**
     * Receives rsqUserInfo from case 105.
     */
    public abstract void callback_userGetInfo(int ret, rsqUserInfo rsp);

    public abstract void callback_userGetInfo_exception(int ret);

    public abstract void callback_userGetMile(int ret, rsqUserMile rsp);

    public abstract void callback_userGetMile_exception(int ret);

    public abstract void callback_userGetMsgCenter(int ret, rsqUserMsg rsp);

    public abstract void callback_userGetMsgCenter_exception(int ret);

    public abstract void callback_userGetMsgCenterUpdate(int ret, getUpdates_Rsp rsp);

    public abstract void callback_userGetMsgCenterUpdate_exception(int ret);

    public abstract void callback_userGetOrderInfo(int ret, rspUserGetOrderInfo rsp);

    public abstract void callback_userGetOrderInfo_exception(int ret);

    public abstract void callback_userGetRegionOrderInfo(int ret, rspUserGetRegionOrderInfo rsp);

    public abstract void callback_userGetRegionOrderInfo_exception(int ret);

    public abstract void callback_userGetRoadUpdateOrderInfo(int ret, rspUserGetRoadUpdateOrderInfo rsp);

    public abstract void callback_userGetRoadUpdateOrderInfo_exception(int ret);

    public abstract void callback_userGetScore(int ret, rsqUserScore rsp);

    public abstract void callback_userGetScore_exception(int ret);

    public abstract void callback_userGetShareInfo(int ret, rspUserShare rsp);

    public abstract void callback_userGetShareInfo_exception(int ret);

    /**
     * Receives rsqUserWallet from case 114.
     */
    public abstract void callback_userGetWallet(int ret, rsqUserWallet rsp);

    public abstract void callback_userGetWallet_exception(int ret);

    public abstract void callback_userGetWithdraw(int ret, rsqUserWithdrawInfo rsp);

    public abstract void callback_userGetWithdraw_exception(int ret);

    /**
     * Receives rspUserLogin from case 116.
     */
    public abstract void callback_userLogin(int ret, rspUserLogin rsp);

    public abstract void callback_userLogin_exception(int ret);

    public abstract void callback_userWithdraw(int ret, rspInfo rsp);

    /**
     * Last failure handler in the table; like every _exception method it gets only the code, never
     * a partly decoded struct.
     */
    public abstract void callback_userWithdraw_exception(int ret);

    /**
     * Operation names in ascending String.compareTo order, which Arrays.binarySearch in
     * _onDispatch needs to find them. That order compares UTF-16 code units, so the three names
     * that start with an uppercase letter sort before all lowercase ones and take indexes 0 to 2.
     * Each name's index is the case label that handles it, so inserting or reordering a name
     * shifts every later case, and the 118 bound must then change with the table length.
     */
    protected String[] __iShare__iShareLogicServer_all=new String[]{"PkgErrorReport","RegionErrorReport","UploadRealtimeError","accpetPkg","accpetRegion","cameraInfoReport","cancelPkg","cancelRegion","checkUpdate","clearExpiredPkgs","clearExpiredRegions","clearExpiredTasks","completePkg","completeRegion","finishUploadPkg","finishUploadRegion","getActiveInfo","getActiveRecord","getAllStateNum","getExpiringTaskNum","getForcedReleaseTaskNum","getIndoorToken","getMapPkg","getMapRegion","getMapRegionNew","getOnlyRegionNumByState","getOnlyRoadNumByState","getOnlyUpdateNumByState","getPkgDetail","getPkgDetailOnly","getPkgEdge","getPkgList","getPkgNonTaskDetail","getPkgTaskDetail","getPkgsByState","getRegionByState","getRegionGroupInfo","getRegionList3","getRegionListNew","getTaskTypes","getToken","getUserConfig","getUserConfigNew","heartBeat","iShareCheckUpdate","logOut","msgDelete","msgRead","pauseRecordPkg","pauseRecordRegion","pkgGetExpiringTasks","pkgUpLoadFailed","pkgUploadBegin","poicheckGold","poigetOrderInfoByOrderid","poigetTaskInfo","poigetUserActivityList","poigetUserActivityReward","poigetUserAppealList","poigetUserOrderList","poigetWalletInfo","poiorderAppeal","poiorderDelete","poiorderDeleteBatch","poiorderSaveLocal","poiorderSaveOrSubmit","poiorderSubmit","poitaskGetListByLocation","poiuserGetActivity","recollectRegion","refreshToken","regionGetExpiringTasks","regionUpLoadFailed","regionUploadBegin","reportRoadTaskError","resumeRecordPkg","resumeRecordRegion","roadFirstOpen","roadTaskReportError","startRecordPkg","startRecordRegion","taskAccept","taskAcceptNew","taskCancel","taskGetAesKey","taskGetCosSign","taskGetInfoByTaskNo","taskGetListByDistance","taskGetListByLocation","taskGetListByUser","taskGetSpecial","taskGetTrack","taskRecordBegin","taskRecordEnd","taskRecovState","taskTrackUpload","taskUpload","taskUploadBegin","taskUploadCloud","taskUploadFailed","updateLinkState","uploadGroup","uploadPoiTask","userAddPhoneNumber","userFeedback","userGetInfo","userGetMile","userGetMsgCenter","userGetMsgCenterUpdate","userGetOrderInfo","userGetRegionOrderInfo","userGetRoadUpdateOrderInfo","userGetScore","userGetShareInfo","userGetWallet","userGetWithdraw","userLogin","userWithdraw"};

    /**
     * Called with the invoked method name and its reply packet. It returns -1 for a name not in
     * the table, the nonzero iRet after a failure callback, and 0 after a success callback.
     * Nothing here catches exceptions, so a decoding error or an exception thrown by a callback
     * reaches the caller.
     */
    @Override
    public final int _onDispatch(String methodName, ResponsePacket response)
    {
        // An exact match gives the name's index, e.g. "heartBeat" yields 43. A miss gives
        // -(insertionPoint) - 1, which is always negative, and a name is matched case-sensitively.
        // A null name makes String.compareTo throw NullPointerException, which propagates out.
        int pos=Arrays.binarySearch(__iShare__iShareLogicServer_all, methodName);
        // binarySearch never returns an index at or past the array length, so with 118 names only
        // the negative test can fire here; the 118 bound matches the highest case label, 117, plus
        // one.
        if(pos<0||pos>=118)
        {
            // Unknown name: neither kind of callback runs, so this -1 is the only sign of the
            // mismatch.
            return -1;
        }
        // The index from the search is the case label; every case checks iRet first, then decodes,
        // then calls, and only a success falls through to the final return.
        switch(pos)
        {
            // Index 0, PkgErrorReport: "P" is an uppercase code unit below every lowercase letter,
            // so this name sorts first.
            case 0:
            {
                // A nonzero iRet marks the whole call as failed; it is tested before sBuffer is
                // touched, so a failed reply's buffer is never decoded.
                if (response.iRet != 0) 
                {
                    this.callback_PkgErrorReport_exception(response.iRet);

                    // Returning the code instead of 0 lets the caller tell a reported failure
                    // apart from a handled success.
                    return response.iRet;
                }
                
                // The stream is created per reply and is local to this case, so two dispatches
                // never share a read position.
                JceInputStream _is = new JceInputStream(response.sBuffer);
                // Set before the first read so that strings in the payload decode with the current
                // sServerEncoding.
                _is.setServerEncoding(this.sServerEncoding);

                // Tag 0 holds the operation's result; the literal 0 selects the int overload and
                // is the default, and true marks the field as required.
                int _ret = _is.read(0, 0, true);
                // The fresh instance tells read which struct type to decode; the decoded value is
                // taken from read's return and cast back to rspInfo.
                rspInfo _resp = new rspInfo();
// The struct is read from tag 2, also required; this code does not read tag 1.
_resp = (rspInfo) _is.read(_resp, 2, true);

                // Reached only when iRet was 0 and both required reads returned.
                this.callback_PkgErrorReport(_ret, _resp);
                // break skips the remaining cases and lands on the shared return 0.
                break;
            }
            // Index 1, RegionErrorReport: the second of the three capitalised names, decoded as
            // rspInfo like case 0.
            case 1:
            {
                if (response.iRet != 0) 
                {
                    this.callback_RegionErrorReport_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_RegionErrorReport(_ret, _resp);
                break;
            }
            // Index 2, UploadRealtimeError: "U" is still below "a", so it precedes accpetPkg; a
            // failure goes to callback_UploadRealtimeError_exception.
            case 2:
            {
                if (response.iRet != 0) 
                {
                    this.callback_UploadRealtimeError_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_UploadRealtimeError(_ret, _resp);
                break;
            }
            // Index 3, accpetPkg: the incoming method name must match this spelling exactly; the
            // payload struct is accept_pkg_rsp.
            case 3:
            {
                if (response.iRet != 0) 
                {
                    this.callback_accpetPkg_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                accept_pkg_rsp _resp = new accept_pkg_rsp();
_resp = (accept_pkg_rsp) _is.read(_resp, 2, true);

                this.callback_accpetPkg(_ret, _resp);
                break;
            }
            // Index 4, accpetRegion: "P" < "R" puts it after accpetPkg; decodes accept_region_rsp.
            case 4:
            {
                if (response.iRet != 0) 
                {
                    this.callback_accpetRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                accept_region_rsp _resp = new accept_region_rsp();
_resp = (accept_region_rsp) _is.read(_resp, 2, true);

                this.callback_accpetRegion(_ret, _resp);
                break;
            }
            // Index 5, cameraInfoReport: decodes rspInfo, which 42 of the 118 cases use, more than
            // any other struct, so a layout change to rspInfo reaches all of them.
            case 5:
            {
                if (response.iRet != 0) 
                {
                    this.callback_cameraInfoReport_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_cameraInfoReport(_ret, _resp);
                break;
            }
            // Index 6, cancelPkg, ahead of cancelRegion because "P" < "R"; rspInfo payload.
            case 6:
            {
                if (response.iRet != 0) 
                {
                    this.callback_cancelPkg_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_cancelPkg(_ret, _resp);
                break;
            }
            // Index 7, cancelRegion: same decode as case 6, reported through the Region pair of
            // callbacks.
            case 7:
            {
                if (response.iRet != 0) 
                {
                    this.callback_cancelRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_cancelRegion(_ret, _resp);
                break;
            }
            // Index 8, checkUpdate: decodes checkUpdate_rsp; iShareCheckUpdate is a different
            // entry at index 44.
            case 8:
            {
                if (response.iRet != 0) 
                {
                    this.callback_checkUpdate_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                checkUpdate_rsp _resp = new checkUpdate_rsp();
_resp = (checkUpdate_rsp) _is.read(_resp, 2, true);

                this.callback_checkUpdate(_ret, _resp);
                break;
            }
            // Index 9, clearExpiredPkgs: the struct class is clearExpiredPkgssRsp, matching the
            // callback's declared parameter type.
            case 9:
            {
                if (response.iRet != 0) 
                {
                    this.callback_clearExpiredPkgs_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                clearExpiredPkgssRsp _resp = new clearExpiredPkgssRsp();
_resp = (clearExpiredPkgssRsp) _is.read(_resp, 2, true);

                this.callback_clearExpiredPkgs(_ret, _resp);
                break;
            }
            // Index 10, clearExpiredRegions, decoding clearExpiredRegionsRsp; "R" after "P" places
            // it after case 9.
            case 10:
            {
                if (response.iRet != 0) 
                {
                    this.callback_clearExpiredRegions_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                clearExpiredRegionsRsp _resp = new clearExpiredRegionsRsp();
_resp = (clearExpiredRegionsRsp) _is.read(_resp, 2, true);

                this.callback_clearExpiredRegions(_ret, _resp);
                break;
            }
            // Index 11, clearExpiredTasks, the last of the clearExpired entries, decoding
            // clearExpiredTasksRsp.
            case 11:
            {
                if (response.iRet != 0) 
                {
                    this.callback_clearExpiredTasks_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                clearExpiredTasksRsp _resp = new clearExpiredTasksRsp();
_resp = (clearExpiredTasksRsp) _is.read(_resp, 2, true);

                this.callback_clearExpiredTasks(_ret, _resp);
                break;
            }
            // Index 12, completePkg: rspInfo payload; completeRegion follows at 13 for the same
            // "P" < "R" reason as cases 6 and 7.
            case 12:
            {
                if (response.iRet != 0) 
                {
                    this.callback_completePkg_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_completePkg(_ret, _resp);
                break;
            }
            // Index 13, completeRegion: on failure the code goes to
            // callback_completeRegion_exception and is also returned to the caller.
            case 13:
            {
                if (response.iRet != 0) 
                {
                    this.callback_completeRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_completeRegion(_ret, _resp);
                break;
            }
            // Index 14, finishUploadPkg: the names starting with "f" sort after those starting
            // with "c", hence this index.
            case 14:
            {
                if (response.iRet != 0) 
                {
                    this.callback_finishUploadPkg_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_finishUploadPkg(_ret, _resp);
                break;
            }
            // Index 15, finishUploadRegion, rspInfo payload.
            case 15:
            {
                if (response.iRet != 0) 
                {
                    this.callback_finishUploadRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_finishUploadRegion(_ret, _resp);
                break;
            }
            // Index 16, getActiveInfo, the first of the names starting with "get"; only method
            // names are searched, so the struct name ActiveInfoResponse plays no part in ordering.
            case 16:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getActiveInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                ActiveInfoResponse _resp = new ActiveInfoResponse();
_resp = (ActiveInfoResponse) _is.read(_resp, 2, true);

                this.callback_getActiveInfo(_ret, _resp);
                break;
            }
            // Index 17, getActiveRecord: "I" < "R" puts it after getActiveInfo; its tag-0 read
            // differs from every other case.
            case 17:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getActiveRecord_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                // The one boolean result in the table: false is both the overload selector and the
                // default, and the required flag still applies.
                boolean _ret = _is.read(false, 0, true);
                ActiveRecordResponse _resp = new ActiveRecordResponse();
_resp = (ActiveRecordResponse) _is.read(_resp, 2, true);

                this.callback_getActiveRecord(_ret, _resp);
                break;
            }
            // Index 18, getAllStateNum, decoding getAllStateNumRsp; "l" > "c" places it after both
            // getActive names.
            case 18:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getAllStateNum_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getAllStateNumRsp _resp = new getAllStateNumRsp();
_resp = (getAllStateNumRsp) _is.read(_resp, 2, true);

                this.callback_getAllStateNum(_ret, _resp);
                break;
            }
            // Index 19, getExpiringTaskNum: the struct is GetExpiringTaskNumRsp, with a capital G,
            // while the method name starts with a lowercase g.
            case 19:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getExpiringTaskNum_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                GetExpiringTaskNumRsp _resp = new GetExpiringTaskNumRsp();
_resp = (GetExpiringTaskNumRsp) _is.read(_resp, 2, true);

                this.callback_getExpiringTaskNum(_ret, _resp);
                break;
            }
            // Index 20, getForcedReleaseTaskNum, decoding getForcedReleaseTaskNumRsp.
            case 20:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getForcedReleaseTaskNum_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getForcedReleaseTaskNumRsp _resp = new getForcedReleaseTaskNumRsp();
_resp = (getForcedReleaseTaskNumRsp) _is.read(_resp, 2, true);

                this.callback_getForcedReleaseTaskNum(_ret, _resp);
                break;
            }
            // Index 21, getIndoorToken: decodes resIndoorToken, unlike getToken and refreshToken,
            // which share resToken.
            case 21:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getIndoorToken_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                resIndoorToken _resp = new resIndoorToken();
_resp = (resIndoorToken) _is.read(_resp, 2, true);

                this.callback_getIndoorToken(_ret, _resp);
                break;
            }
            // Index 22, getMapPkg: decodes getPkgByMap_rsp, a struct whose name does not follow
            // the method name.
            case 22:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getMapPkg_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getPkgByMap_rsp _resp = new getPkgByMap_rsp();
_resp = (getPkgByMap_rsp) _is.read(_resp, 2, true);

                this.callback_getMapPkg(_ret, _resp);
                break;
            }
            // Index 23, getMapRegion: decodes getMapRegions_rsp; a string that is a prefix of
            // another sorts first, so this lands just before getMapRegionNew.
            case 23:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getMapRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getMapRegions_rsp _resp = new getMapRegions_rsp();
_resp = (getMapRegions_rsp) _is.read(_resp, 2, true);

                this.callback_getMapRegion(_ret, _resp);
                break;
            }
            // Index 24, getMapRegionNew: decodes getMapRegions_rsp_new, the same struct as
            // getRegionList3 at index 37.
            case 24:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getMapRegionNew_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getMapRegions_rsp_new _resp = new getMapRegions_rsp_new();
_resp = (getMapRegions_rsp_new) _is.read(_resp, 2, true);

                this.callback_getMapRegionNew(_ret, _resp);
                break;
            }
            // Index 25, getOnlyRegionNumByState: first of three cases, 25 to 27, that decode
            // getTaskNumByStateRsp and differ only in which callback pair they call.
            case 25:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getOnlyRegionNumByState_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getTaskNumByStateRsp _resp = new getTaskNumByStateRsp();
_resp = (getTaskNumByStateRsp) _is.read(_resp, 2, true);

                this.callback_getOnlyRegionNumByState(_ret, _resp);
                break;
            }
            // Index 26, getOnlyRoadNumByState: "Ro" sorts after "Re", so it follows case 25.
            case 26:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getOnlyRoadNumByState_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getTaskNumByStateRsp _resp = new getTaskNumByStateRsp();
_resp = (getTaskNumByStateRsp) _is.read(_resp, 2, true);

                this.callback_getOnlyRoadNumByState(_ret, _resp);
                break;
            }
            // Index 27, getOnlyUpdateNumByState, the last case that decodes getTaskNumByStateRsp.
            case 27:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getOnlyUpdateNumByState_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getTaskNumByStateRsp _resp = new getTaskNumByStateRsp();
_resp = (getTaskNumByStateRsp) _is.read(_resp, 2, true);

                this.callback_getOnlyUpdateNumByState(_ret, _resp);
                break;
            }
            // Index 28, getPkgDetail: one of four cases (28, 29, 32, 33) decoding
            // getPkgDetail_rsp. A bare "getPkg" would miss: it sorts after getOnlyUpdateNumByState
            // and before getPkgDetail, giving insertion point 28 and a search result of -29.
            case 28:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getPkgDetail_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getPkgDetail_rsp _resp = new getPkgDetail_rsp();
_resp = (getPkgDetail_rsp) _is.read(_resp, 2, true);

                this.callback_getPkgDetail(_ret, _resp);
                break;
            }
            // Index 29, getPkgDetailOnly: it has getPkgDetail as a prefix, so it follows that
            // entry directly.
            case 29:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getPkgDetailOnly_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getPkgDetail_rsp _resp = new getPkgDetail_rsp();
_resp = (getPkgDetail_rsp) _is.read(_resp, 2, true);

                this.callback_getPkgDetailOnly(_ret, _resp);
                break;
            }
            // Index 30, getPkgEdge, decoding getPkgEdge_rsp; "E" follows "D".
            case 30:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getPkgEdge_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getPkgEdge_rsp _resp = new getPkgEdge_rsp();
_resp = (getPkgEdge_rsp) _is.read(_resp, 2, true);

                this.callback_getPkgEdge(_ret, _resp);
                break;
            }
            // Index 31, getPkgList, decoding getPkgList_rsp.
            case 31:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getPkgList_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getPkgList_rsp _resp = new getPkgList_rsp();
_resp = (getPkgList_rsp) _is.read(_resp, 2, true);

                this.callback_getPkgList(_ret, _resp);
                break;
            }
            // Index 32, getPkgNonTaskDetail, decoding getPkgDetail_rsp like cases 28 and 29.
            case 32:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getPkgNonTaskDetail_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getPkgDetail_rsp _resp = new getPkgDetail_rsp();
_resp = (getPkgDetail_rsp) _is.read(_resp, 2, true);

                this.callback_getPkgNonTaskDetail(_ret, _resp);
                break;
            }
            // Index 33, getPkgTaskDetail: uppercase "T" sorts before lowercase "s", so it precedes
            // getPkgsByState; getPkgDetail_rsp again.
            case 33:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getPkgTaskDetail_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getPkgDetail_rsp _resp = new getPkgDetail_rsp();
_resp = (getPkgDetail_rsp) _is.read(_resp, 2, true);

                this.callback_getPkgTaskDetail(_ret, _resp);
                break;
            }
            // Index 34, getPkgsByState, decoding get_pkgs_by_state_rsp.
            case 34:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getPkgsByState_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                get_pkgs_by_state_rsp _resp = new get_pkgs_by_state_rsp();
_resp = (get_pkgs_by_state_rsp) _is.read(_resp, 2, true);

                this.callback_getPkgsByState(_ret, _resp);
                break;
            }
            // Index 35, getRegionByState, decoding get_regions_by_state_rsp.
            case 35:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getRegionByState_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                get_regions_by_state_rsp _resp = new get_regions_by_state_rsp();
_resp = (get_regions_by_state_rsp) _is.read(_resp, 2, true);

                this.callback_getRegionByState(_ret, _resp);
                break;
            }
            // Index 36, getRegionGroupInfo: the struct is GetRegionGroupInfoListRsp, whose name
            // does not simply append a suffix to the method name.
            case 36:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getRegionGroupInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                GetRegionGroupInfoListRsp _resp = new GetRegionGroupInfoListRsp();
_resp = (GetRegionGroupInfoListRsp) _is.read(_resp, 2, true);

                this.callback_getRegionGroupInfo(_ret, _resp);
                break;
            }
            // Index 37, getRegionList3: the digit "3" (0x33) is below "N" (0x4E), so it precedes
            // getRegionListNew; it decodes getMapRegions_rsp_new, like case 24.
            case 37:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getRegionList3_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getMapRegions_rsp_new _resp = new getMapRegions_rsp_new();
_resp = (getMapRegions_rsp_new) _is.read(_resp, 2, true);

                this.callback_getRegionList3(_ret, _resp);
                break;
            }
            // Index 38, getRegionListNew: decodes getRegionList_rsp_new, a different struct from
            // the one case 37 decodes.
            case 38:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getRegionListNew_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getRegionList_rsp_new _resp = new getRegionList_rsp_new();
_resp = (getRegionList_rsp_new) _is.read(_resp, 2, true);

                this.callback_getRegionListNew(_ret, _resp);
                break;
            }
            // Index 39, getTaskTypes, decoding getTaskTypesRsp.
            case 39:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getTaskTypes_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getTaskTypesRsp _resp = new getTaskTypesRsp();
_resp = (getTaskTypesRsp) _is.read(_resp, 2, true);

                this.callback_getTaskTypes(_ret, _resp);
                break;
            }
            // Index 40, getToken: resToken payload, shared with refreshToken at index 70.
            case 40:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getToken_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                resToken _resp = new resToken();
_resp = (resToken) _is.read(_resp, 2, true);

                this.callback_getToken(_ret, _resp);
                break;
            }
            // Index 41, getUserConfig, decoding getUserConfig_rsp.
            case 41:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getUserConfig_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getUserConfig_rsp _resp = new getUserConfig_rsp();
_resp = (getUserConfig_rsp) _is.read(_resp, 2, true);

                this.callback_getUserConfig(_ret, _resp);
                break;
            }
            // Index 42, getUserConfigNew: decodes getUserConfig_rsp_new, not the struct used in
            // case 41.
            case 42:
            {
                if (response.iRet != 0) 
                {
                    this.callback_getUserConfigNew_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getUserConfig_rsp_new _resp = new getUserConfig_rsp_new();
_resp = (getUserConfig_rsp_new) _is.read(_resp, 2, true);

                this.callback_getUserConfigNew(_ret, _resp);
                break;
            }
            // Index 43, heartBeat, decoding heartBeatRsp; "h" places it after all the names
            // starting with "get".
            case 43:
            {
                if (response.iRet != 0) 
                {
                    this.callback_heartBeat_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                heartBeatRsp _resp = new heartBeatRsp();
_resp = (heartBeatRsp) _is.read(_resp, 2, true);

                this.callback_heartBeat(_ret, _resp);
                break;
            }
            // Index 44, iShareCheckUpdate: its lowercase "i" keeps it between heartBeat and
            // logOut; decodes rspIShareCheckUpdate.
            case 44:
            {
                if (response.iRet != 0) 
                {
                    this.callback_iShareCheckUpdate_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspIShareCheckUpdate _resp = new rspIShareCheckUpdate();
_resp = (rspIShareCheckUpdate) _is.read(_resp, 2, true);

                this.callback_iShareCheckUpdate(_ret, _resp);
                break;
            }
            // Index 45, logOut, with an rspInfo payload.
            case 45:
            {
                if (response.iRet != 0) 
                {
                    this.callback_logOut_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_logOut(_ret, _resp);
                break;
            }
            // Index 46, msgDelete: decodes rspOptMsg, as msgRead does at index 47.
            case 46:
            {
                if (response.iRet != 0) 
                {
                    this.callback_msgDelete_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspOptMsg _resp = new rspOptMsg();
_resp = (rspOptMsg) _is.read(_resp, 2, true);

                this.callback_msgDelete(_ret, _resp);
                break;
            }
            // Index 47, msgRead: "R" after "D" places it after msgDelete; rspOptMsg payload.
            case 47:
            {
                if (response.iRet != 0) 
                {
                    this.callback_msgRead_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspOptMsg _resp = new rspOptMsg();
_resp = (rspOptMsg) _is.read(_resp, 2, true);

                this.callback_msgRead(_ret, _resp);
                break;
            }
            // Index 48, pauseRecordPkg: "a" sorts before "k" and "o", so the pause names precede
            // pkg and poi.
            case 48:
            {
                if (response.iRet != 0) 
                {
                    this.callback_pauseRecordPkg_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_pauseRecordPkg(_ret, _resp);
                break;
            }
            // Index 49, pauseRecordRegion, rspInfo payload.
            case 49:
            {
                if (response.iRet != 0) 
                {
                    this.callback_pauseRecordRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_pauseRecordRegion(_ret, _resp);
                break;
            }
            // Index 50, pkgGetExpiringTasks, decoding pkgGetExpiringTasksRsp.
            case 50:
            {
                if (response.iRet != 0) 
                {
                    this.callback_pkgGetExpiringTasks_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                pkgGetExpiringTasksRsp _resp = new pkgGetExpiringTasksRsp();
_resp = (pkgGetExpiringTasksRsp) _is.read(_resp, 2, true);

                this.callback_pkgGetExpiringTasks(_ret, _resp);
                break;
            }
            // Index 51, pkgUpLoadFailed: uppercase "L" sorts before lowercase "l", so it precedes
            // pkgUploadBegin even though the letters otherwise match.
            case 51:
            {
                if (response.iRet != 0) 
                {
                    this.callback_pkgUpLoadFailed_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_pkgUpLoadFailed(_ret, _resp);
                break;
            }
            // Index 52, pkgUploadBegin, rspInfo payload.
            case 52:
            {
                if (response.iRet != 0) 
                {
                    this.callback_pkgUploadBegin_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_pkgUploadBegin(_ret, _resp);
                break;
            }
            // Index 53, poicheckGold: first of the poi entries, which run through index 68;
            // decodes rspInfo.
            case 53:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poicheckGold_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_poicheckGold(_ret, _resp);
                break;
            }
            // Index 54, poigetOrderInfoByOrderid, decoding poirsqOrderInfo.
            case 54:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poigetOrderInfoByOrderid_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poirsqOrderInfo _resp = new poirsqOrderInfo();
_resp = (poirsqOrderInfo) _is.read(_resp, 2, true);

                this.callback_poigetOrderInfoByOrderid(_ret, _resp);
                break;
            }
            // Index 55, poigetTaskInfo, decoding poirsqTaskInfo.
            case 55:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poigetTaskInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poirsqTaskInfo _resp = new poirsqTaskInfo();
_resp = (poirsqTaskInfo) _is.read(_resp, 2, true);

                this.callback_poigetTaskInfo(_ret, _resp);
                break;
            }
            // Index 56, poigetUserActivityList, decoding poirsqUserActivityList.
            case 56:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poigetUserActivityList_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poirsqUserActivityList _resp = new poirsqUserActivityList();
_resp = (poirsqUserActivityList) _is.read(_resp, 2, true);

                this.callback_poigetUserActivityList(_ret, _resp);
                break;
            }
            // Index 57, poigetUserActivityReward: "L" < "R" puts it after the activity list; it
            // decodes plain rspInfo, not a poi struct.
            case 57:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poigetUserActivityReward_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_poigetUserActivityReward(_ret, _resp);
                break;
            }
            // Index 58, poigetUserAppealList: decodes poirsqOrderAppealRecords, whose name does
            // not follow the method name.
            case 58:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poigetUserAppealList_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poirsqOrderAppealRecords _resp = new poirsqOrderAppealRecords();
_resp = (poirsqOrderAppealRecords) _is.read(_resp, 2, true);

                this.callback_poigetUserAppealList(_ret, _resp);
                break;
            }
            // Index 59, poigetUserOrderList, decoding poirsqUserOrderList.
            case 59:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poigetUserOrderList_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poirsqUserOrderList _resp = new poirsqUserOrderList();
_resp = (poirsqUserOrderList) _is.read(_resp, 2, true);

                this.callback_poigetUserOrderList(_ret, _resp);
                break;
            }
            // Index 60, poigetWalletInfo: decodes poiRsqUserWallet, distinct from the
            // rsqUserWallet of index 114.
            case 60:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poigetWalletInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poiRsqUserWallet _resp = new poiRsqUserWallet();
_resp = (poiRsqUserWallet) _is.read(_resp, 2, true);

                this.callback_poigetWalletInfo(_ret, _resp);
                break;
            }
            // Index 61, poiorderAppeal, rspInfo payload.
            case 61:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poiorderAppeal_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_poiorderAppeal(_ret, _resp);
                break;
            }
            // Index 62, poiorderDelete: it is a prefix of poiorderDeleteBatch, so it comes first.
            case 62:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poiorderDelete_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_poiorderDelete(_ret, _resp);
                break;
            }
            // Index 63, poiorderDeleteBatch, decoding poirspOrderDeleteBatch.
            case 63:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poiorderDeleteBatch_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poirspOrderDeleteBatch _resp = new poirspOrderDeleteBatch();
_resp = (poirspOrderDeleteBatch) _is.read(_resp, 2, true);

                this.callback_poiorderDeleteBatch(_ret, _resp);
                break;
            }
            // Index 64, poiorderSaveLocal: "L" < "O" puts it before poiorderSaveOrSubmit; rspInfo
            // payload.
            case 64:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poiorderSaveLocal_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_poiorderSaveLocal(_ret, _resp);
                break;
            }
            // Index 65, poiorderSaveOrSubmit, decoding poirsqOrderSaveOrSubmit.
            case 65:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poiorderSaveOrSubmit_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poirsqOrderSaveOrSubmit _resp = new poirsqOrderSaveOrSubmit();
_resp = (poirsqOrderSaveOrSubmit) _is.read(_resp, 2, true);

                this.callback_poiorderSaveOrSubmit(_ret, _resp);
                break;
            }
            // Index 66, poiorderSubmit: "u" after "a" places it after both Save entries.
            case 66:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poiorderSubmit_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_poiorderSubmit(_ret, _resp);
                break;
            }
            // Index 67, poitaskGetListByLocation: decodes poirsqTaskListByLocation, not the
            // taskGetListByLocation_Rsp of index 88.
            case 67:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poitaskGetListByLocation_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                poirsqTaskListByLocation _resp = new poirsqTaskListByLocation();
_resp = (poirsqTaskListByLocation) _is.read(_resp, 2, true);

                this.callback_poitaskGetListByLocation(_ret, _resp);
                break;
            }
            // Index 68, poiuserGetActivity, the last poi entry, with an rspInfo payload.
            case 68:
            {
                if (response.iRet != 0) 
                {
                    this.callback_poiuserGetActivity_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_poiuserGetActivity(_ret, _resp);
                break;
            }
            // Index 69, recollectRegion: "c" < "f" < "g" orders the re names as recollect,
            // refresh, then region.
            case 69:
            {
                if (response.iRet != 0) 
                {
                    this.callback_recollectRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_recollectRegion(_ret, _resp);
                break;
            }
            // Index 70, refreshToken: decodes resToken, the same type as case 40.
            case 70:
            {
                if (response.iRet != 0) 
                {
                    this.callback_refreshToken_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                resToken _resp = new resToken();
_resp = (resToken) _is.read(_resp, 2, true);

                this.callback_refreshToken(_ret, _resp);
                break;
            }
            // Index 71, regionGetExpiringTasks, decoding regionGetExpiringTasksRsp.
            case 71:
            {
                if (response.iRet != 0) 
                {
                    this.callback_regionGetExpiringTasks_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                regionGetExpiringTasksRsp _resp = new regionGetExpiringTasksRsp();
_resp = (regionGetExpiringTasksRsp) _is.read(_resp, 2, true);

                this.callback_regionGetExpiringTasks(_ret, _resp);
                break;
            }
            // Index 72, regionUpLoadFailed: same capital-L ordering as case 51, so it precedes
            // regionUploadBegin.
            case 72:
            {
                if (response.iRet != 0) 
                {
                    this.callback_regionUpLoadFailed_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_regionUpLoadFailed(_ret, _resp);
                break;
            }
            // Index 73, regionUploadBegin, rspInfo payload.
            case 73:
            {
                if (response.iRet != 0) 
                {
                    this.callback_regionUploadBegin_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_regionUploadBegin(_ret, _resp);
                break;
            }
            // Index 74, reportRoadTaskError: decodes reportRoadTaskError_Rsp, while
            // roadTaskReportError at 78 decodes rspInfo.
            case 74:
            {
                if (response.iRet != 0) 
                {
                    this.callback_reportRoadTaskError_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                reportRoadTaskError_Rsp _resp = new reportRoadTaskError_Rsp();
_resp = (reportRoadTaskError_Rsp) _is.read(_resp, 2, true);

                this.callback_reportRoadTaskError(_ret, _resp);
                break;
            }
            // Index 75, resumeRecordPkg: "s" after "p" places the resume names after
            // reportRoadTaskError.
            case 75:
            {
                if (response.iRet != 0) 
                {
                    this.callback_resumeRecordPkg_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_resumeRecordPkg(_ret, _resp);
                break;
            }
            // Index 76, resumeRecordRegion, rspInfo payload.
            case 76:
            {
                if (response.iRet != 0) 
                {
                    this.callback_resumeRecordRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_resumeRecordRegion(_ret, _resp);
                break;
            }
            // Index 77, roadFirstOpen: "o" after "e" puts the road names after every re name;
            // decodes rspRoadFirstOpen.
            case 77:
            {
                if (response.iRet != 0) 
                {
                    this.callback_roadFirstOpen_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspRoadFirstOpen _resp = new rspRoadFirstOpen();
_resp = (rspRoadFirstOpen) _is.read(_resp, 2, true);

                this.callback_roadFirstOpen(_ret, _resp);
                break;
            }
            // Index 78, roadTaskReportError, with an rspInfo payload.
            case 78:
            {
                if (response.iRet != 0) 
                {
                    this.callback_roadTaskReportError_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_roadTaskReportError(_ret, _resp);
                break;
            }
            // Index 79, startRecordPkg, rspInfo payload.
            case 79:
            {
                if (response.iRet != 0) 
                {
                    this.callback_startRecordPkg_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_startRecordPkg(_ret, _resp);
                break;
            }
            // Index 80, startRecordRegion, rspInfo payload.
            case 80:
            {
                if (response.iRet != 0) 
                {
                    this.callback_startRecordRegion_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_startRecordRegion(_ret, _resp);
                break;
            }
            // Index 81, taskAccept: decodes taskAccept_Rsp, shared with taskAcceptNew at index 82.
            case 81:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskAccept_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskAccept_Rsp _resp = new taskAccept_Rsp();
_resp = (taskAccept_Rsp) _is.read(_resp, 2, true);

                this.callback_taskAccept(_ret, _resp);
                break;
            }
            // Index 82, taskAcceptNew: the prefix rule puts it right after taskAccept; same
            // struct, separate callbacks.
            case 82:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskAcceptNew_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskAccept_Rsp _resp = new taskAccept_Rsp();
_resp = (taskAccept_Rsp) _is.read(_resp, 2, true);

                this.callback_taskAcceptNew(_ret, _resp);
                break;
            }
            // Index 83, taskCancel, rspInfo payload.
            case 83:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskCancel_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_taskCancel(_ret, _resp);
                break;
            }
            // Index 84, taskGetAesKey, decoding rspTaskGetAesKey.
            case 84:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskGetAesKey_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspTaskGetAesKey _resp = new rspTaskGetAesKey();
_resp = (rspTaskGetAesKey) _is.read(_resp, 2, true);

                this.callback_taskGetAesKey(_ret, _resp);
                break;
            }
            // Index 85, taskGetCosSign, decoding rspCosSign.
            case 85:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskGetCosSign_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspCosSign _resp = new rspCosSign();
_resp = (rspCosSign) _is.read(_resp, 2, true);

                this.callback_taskGetCosSign(_ret, _resp);
                break;
            }
            // Index 86, taskGetInfoByTaskNo, decoding taskGetInfoByTaskNo_Rsp.
            case 86:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskGetInfoByTaskNo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskGetInfoByTaskNo_Rsp _resp = new taskGetInfoByTaskNo_Rsp();
_resp = (taskGetInfoByTaskNo_Rsp) _is.read(_resp, 2, true);

                this.callback_taskGetInfoByTaskNo(_ret, _resp);
                break;
            }
            // Index 87, taskGetListByDistance: "D" < "L" < "U" orders the three taskGetListBy
            // entries.
            case 87:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskGetListByDistance_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskGetListByDistance_Rsp _resp = new taskGetListByDistance_Rsp();
_resp = (taskGetListByDistance_Rsp) _is.read(_resp, 2, true);

                this.callback_taskGetListByDistance(_ret, _resp);
                break;
            }
            // Index 88, taskGetListByLocation, decoding taskGetListByLocation_Rsp.
            case 88:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskGetListByLocation_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskGetListByLocation_Rsp _resp = new taskGetListByLocation_Rsp();
_resp = (taskGetListByLocation_Rsp) _is.read(_resp, 2, true);

                this.callback_taskGetListByLocation(_ret, _resp);
                break;
            }
            // Index 89, taskGetListByUser, decoding taskGetListByUser_Rsp.
            case 89:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskGetListByUser_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskGetListByUser_Rsp _resp = new taskGetListByUser_Rsp();
_resp = (taskGetListByUser_Rsp) _is.read(_resp, 2, true);

                this.callback_taskGetListByUser(_ret, _resp);
                break;
            }
            // Index 90, taskGetSpecial, decoding taskGetSpecial_Rsp.
            case 90:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskGetSpecial_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskGetSpecial_Rsp _resp = new taskGetSpecial_Rsp();
_resp = (taskGetSpecial_Rsp) _is.read(_resp, 2, true);

                this.callback_taskGetSpecial(_ret, _resp);
                break;
            }
            // Index 91, taskGetTrack: decodes rsqTaskLocation, whose name does not follow the
            // method name.
            case 91:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskGetTrack_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rsqTaskLocation _resp = new rsqTaskLocation();
_resp = (rsqTaskLocation) _is.read(_resp, 2, true);

                this.callback_taskGetTrack(_ret, _resp);
                break;
            }
            // Index 92, taskRecordBegin, rspInfo payload.
            case 92:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskRecordBegin_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_taskRecordBegin(_ret, _resp);
                break;
            }
            // Index 93, taskRecordEnd, rspInfo payload.
            case 93:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskRecordEnd_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_taskRecordEnd(_ret, _resp);
                break;
            }
            // Index 94, taskRecovState: "v" after "r" places it after both taskRecord entries.
            case 94:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskRecovState_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_taskRecovState(_ret, _resp);
                break;
            }
            // Index 95, taskTrackUpload, rspInfo payload.
            case 95:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskTrackUpload_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_taskTrackUpload(_ret, _resp);
                break;
            }
            // Index 96, taskUpload: decodes taskUpload_Rsp, shared with taskUploadCloud at index
            // 98.
            case 96:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskUpload_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskUpload_Rsp _resp = new taskUpload_Rsp();
_resp = (taskUpload_Rsp) _is.read(_resp, 2, true);

                this.callback_taskUpload(_ret, _resp);
                break;
            }
            // Index 97, taskUploadBegin: "B" < "C" puts it between taskUpload and taskUploadCloud,
            // and it decodes rspInfo rather than taskUpload_Rsp.
            case 97:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskUploadBegin_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_taskUploadBegin(_ret, _resp);
                break;
            }
            // Index 98, taskUploadCloud, decoding taskUpload_Rsp like case 96.
            case 98:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskUploadCloud_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                taskUpload_Rsp _resp = new taskUpload_Rsp();
_resp = (taskUpload_Rsp) _is.read(_resp, 2, true);

                this.callback_taskUploadCloud(_ret, _resp);
                break;
            }
            // Index 99, taskUploadFailed, rspInfo payload.
            case 99:
            {
                if (response.iRet != 0) 
                {
                    this.callback_taskUploadFailed_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_taskUploadFailed(_ret, _resp);
                break;
            }
            // Index 100, updateLinkState: "d" < "l" puts it before the upload entries.
            case 100:
            {
                if (response.iRet != 0) 
                {
                    this.callback_updateLinkState_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_updateLinkState(_ret, _resp);
                break;
            }
            // Index 101, uploadGroup: "G" < "P" puts it before uploadPoiTask.
            case 101:
            {
                if (response.iRet != 0) 
                {
                    this.callback_uploadGroup_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_uploadGroup(_ret, _resp);
                break;
            }
            // Index 102, uploadPoiTask, decoding uploadPoiTaskRsp.
            case 102:
            {
                if (response.iRet != 0) 
                {
                    this.callback_uploadPoiTask_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                uploadPoiTaskRsp _resp = new uploadPoiTaskRsp();
_resp = (uploadPoiTaskRsp) _is.read(_resp, 2, true);

                this.callback_uploadPoiTask(_ret, _resp);
                break;
            }
            // Index 103, userAddPhoneNumber: first of the user entries, with an rspInfo payload.
            case 103:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userAddPhoneNumber_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_userAddPhoneNumber(_ret, _resp);
                break;
            }
            // Index 104, userFeedback, rspInfo payload.
            case 104:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userFeedback_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_userFeedback(_ret, _resp);
                break;
            }
            // Index 105, userGetInfo, decoding rsqUserInfo.
            case 105:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rsqUserInfo _resp = new rsqUserInfo();
_resp = (rsqUserInfo) _is.read(_resp, 2, true);

                this.callback_userGetInfo(_ret, _resp);
                break;
            }
            // Index 106, userGetMile, decoding rsqUserMile.
            case 106:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetMile_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rsqUserMile _resp = new rsqUserMile();
_resp = (rsqUserMile) _is.read(_resp, 2, true);

                this.callback_userGetMile(_ret, _resp);
                break;
            }
            // Index 107, userGetMsgCenter, decoding rsqUserMsg.
            case 107:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetMsgCenter_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rsqUserMsg _resp = new rsqUserMsg();
_resp = (rsqUserMsg) _is.read(_resp, 2, true);

                this.callback_userGetMsgCenter(_ret, _resp);
                break;
            }
            // Index 108, userGetMsgCenterUpdate: the prefix rule puts it after userGetMsgCenter;
            // decodes getUpdates_Rsp.
            case 108:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetMsgCenterUpdate_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                getUpdates_Rsp _resp = new getUpdates_Rsp();
_resp = (getUpdates_Rsp) _is.read(_resp, 2, true);

                this.callback_userGetMsgCenterUpdate(_ret, _resp);
                break;
            }
            // Index 109, userGetOrderInfo, decoding rspUserGetOrderInfo.
            case 109:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetOrderInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspUserGetOrderInfo _resp = new rspUserGetOrderInfo();
_resp = (rspUserGetOrderInfo) _is.read(_resp, 2, true);

                this.callback_userGetOrderInfo(_ret, _resp);
                break;
            }
            // Index 110, userGetRegionOrderInfo, decoding rspUserGetRegionOrderInfo.
            case 110:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetRegionOrderInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspUserGetRegionOrderInfo _resp = new rspUserGetRegionOrderInfo();
_resp = (rspUserGetRegionOrderInfo) _is.read(_resp, 2, true);

                this.callback_userGetRegionOrderInfo(_ret, _resp);
                break;
            }
            // Index 111, userGetRoadUpdateOrderInfo: "Ro" after "Re" places it after case 110.
            case 111:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetRoadUpdateOrderInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspUserGetRoadUpdateOrderInfo _resp = new rspUserGetRoadUpdateOrderInfo();
_resp = (rspUserGetRoadUpdateOrderInfo) _is.read(_resp, 2, true);

                this.callback_userGetRoadUpdateOrderInfo(_ret, _resp);
                break;
            }
            // Index 112, userGetScore, decoding rsqUserScore.
            case 112:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetScore_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rsqUserScore _resp = new rsqUserScore();
_resp = (rsqUserScore) _is.read(_resp, 2, true);

                this.callback_userGetScore(_ret, _resp);
                break;
            }
            // Index 113, userGetShareInfo, decoding rspUserShare.
            case 113:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetShareInfo_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspUserShare _resp = new rspUserShare();
_resp = (rspUserShare) _is.read(_resp, 2, true);

                this.callback_userGetShareInfo(_ret, _resp);
                break;
            }
            // Index 114, userGetWallet, decoding rsqUserWallet.
            case 114:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetWallet_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rsqUserWallet _resp = new rsqUserWallet();
_resp = (rsqUserWallet) _is.read(_resp, 2, true);

                this.callback_userGetWallet(_ret, _resp);
                break;
            }
            // Index 115, userGetWithdraw, decoding rsqUserWithdrawInfo.
            case 115:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userGetWithdraw_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rsqUserWithdrawInfo _resp = new rsqUserWithdrawInfo();
_resp = (rsqUserWithdrawInfo) _is.read(_resp, 2, true);

                this.callback_userGetWithdraw(_ret, _resp);
                break;
            }
            // Index 116, userLogin, decoding rspUserLogin.
            case 116:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userLogin_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspUserLogin _resp = new rspUserLogin();
_resp = (rspUserLogin) _is.read(_resp, 2, true);

                this.callback_userLogin(_ret, _resp);
                break;
            }
            // Index 117, userWithdraw, the last entry; a name that sorts after it has insertion
            // point 118, so binarySearch returns -119 and the range check rejects it.
            case 117:
            {
                if (response.iRet != 0) 
                {
                    this.callback_userWithdraw_exception(response.iRet);

                    return response.iRet;
                }
                
                JceInputStream _is = new JceInputStream(response.sBuffer);
                _is.setServerEncoding(this.sServerEncoding);

                int _ret = _is.read(0, 0, true);
                rspInfo _resp = new rspInfo();
_resp = (rspInfo) _is.read(_resp, 2, true);

                this.callback_userWithdraw(_ret, _resp);
                break;
            }
        }

        // Reached only after a success callback returns; the failure and unknown-name paths have
        // already returned.
        return 0;
    }

    /**
     * Encoding name handed to each JceInputStream, starting as utf-8; it is read when a case
     * builds its stream, so a change affects replies dispatched after it, not one already being
     * decoded.
     */
    protected String sServerEncoding="utf-8";
    /**
     * Stores the given name as it is, with no check here, for use by later decodes; always returns
     * 0.
     */
    public int setServerEncoding(String se)
    {
        sServerEncoding = se;
        return 0;
    }

}
