/*
 * Fetches a remote JSON configuration when an instance is built, writes its values into
 * WbCloudOcrSDK and WbCloudOcrSimpleSDK, and reports the outcome through a PullCdnCallback. The
 * response is first scanned for an entry matching this device's model and SDK version. A match
 * applies only that entry's capture settings and ends processing. Otherwise the top-level fields
 * are applied one by one, each only when present and parseable, followed by the common-device
 * block. Last come the per-appId overrides whose list contains the current app id, so their values
 * are written last. Progress and failures are logged and sent as named events.
 */
package com.tencent.cloud.huiyansdkocr.tools;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSimpleSDK;
import com.tencent.cloud.huiyansdkocr.net.CommonPhoneControlInfo;
import com.tencent.cloud.huiyansdkocr.net.GetCdnGradeInfo;
import com.tencent.cloud.huiyansdkocr.net.Param;
import com.tencent.cloud.huiyansdkocr.net.SpecialPhoneControlInfo;

import java.io.IOException;
import java.util.List;

/**
 * 远程配置拉取类
 */
public class CdnConfigLoader {

    /**
     * SDK instance read once in the constructor. Blur, frame, time-limit and size settings go
     * through it, while the other settings call WbCloudOcrSDK.getInstance() at each use.
     */
    private WbCloudOcrSDK ocrSdk;

    /**
     * Gets onFail on a transport failure or a null response. Gets onSuccess from
     * applyCommonPhoneControl or applySpecialPhoneControl, whichever ends the success path.
     */
    private WbCloudOcrSDK.PullCdnCallback pullCallback;

    // 手机型号sdk版本号组合
    private PhoneIdentity phoneInfo;

    /**
     * cdn配置信息加载
     *
     * @param context          上下文
     * @param phoneModel       手机型号
     * @param sdkVersion       sdk version
     * @param pullCdnCallback callback
     */
    public CdnConfigLoader(Context context,
                           String phoneModel,
                           String sdkVersion,
                           WbCloudOcrSDK.PullCdnCallback pullCdnCallback) {
        // Model and SDK version are kept together so the response handler can compare both against
        // each special-device entry.
        phoneInfo = new PhoneIdentity(phoneModel, sdkVersion);
        pullCallback = pullCdnCallback;
        // Assigned before the request starts because the response handlers and apply methods read
        // ocrSdk, phoneInfo and pullCallback.
        ocrSdk = WbCloudOcrSDK.getInstance();
        // The request is issued from the constructor itself, so building an instance is the only
        // way a fetch starts.
        requestCdnConfig(context);
    }

    // 拉取远程配置信息
    private void requestCdnConfig(final Context context) {
        // Reports StartGetCDNParam. The handlers below report GetCDNParamSucceed,
        // GetCDNParamFailed or GetCDNParamError for the outcome.
        EventReporter.getInstance().reportEvent(context, "StartGetCDNParam", null, null);
        WLogger.d("CheckPhoneList", "GetCdnGradeInfo begin");
        // Captured as final so both handlers can log the elapsed time. For example, a start at
        // 1000 ms and a callback at 1350 ms logs spendtime=350.
        final long startTime = System.currentTimeMillis();
        // The response arrives as GetCdnInfoResponse, whose fields are read as strings or string
        // arrays and parsed below where a number is needed.
        GetCdnGradeInfo.requestExec("https://config-cdn.example/kyc/WbOcrConfig.json",
                new WeReq.Callback<GetCdnGradeInfo.GetCdnInfoResponse>() {
                    @Override
                    public void onStart(WeReq req) {

                    }

                    @Override
                    public void onSuccess(WeReq req, GetCdnGradeInfo.GetCdnInfoResponse baseResponse) {

                        WLogger.d("CheckPhoneList", "GetCdnGradeInfo onSuccess spendtime=" + (System.currentTimeMillis()-startTime));
                        // 解析信息，如果有特殊控制信息根据特殊控制信息拉起ocr，否则拉起默认配置的ocr

                        if (baseResponse != null) {
                            // Success is reported as soon as a body is present, before any field
                            // is checked, so a response with every field missing still counts as
                            // succeeded.
                            EventReporter.getInstance().reportEvent(context, "GetCDNParamSucceed", null, null);
                            // 判断问题机型信息
                            SpecialPhoneControlInfo[] special_phones = baseResponse.special_phones;
                            CommonPhoneControlInfo other_phones = baseResponse.other_phones;
                            String[] multi_warn_code = baseResponse.multi_warn_code;
                            // 多权限字段
                            String permission_title = baseResponse.permission_title;
                            String[] permission_items = baseResponse.permission_items;
                            String[] permission_bottom_texts = baseResponse.permission_bottom_texts;
                            String permission_operation_instruction = baseResponse.permission_operation_instruction;
                            String ocr_result_text_time =  baseResponse.ocr_result_text_time;
                            String permission_time_out = baseResponse.permission_time_out;
                            String scan_time = baseResponse.scan_time;
                            String permission_pop_view_text = baseResponse.permission_pop_view_text;
                            String dialog_title = baseResponse.dialog_title;
                            String dialog_text = baseResponse.dialog_text;
                            String dialog_yes = baseResponse.dialog_yes;
                            String dialog_no = baseResponse.dialog_no;

                            // 增强模式接口超时配置
                            String uploadEnConnectTimeOut = baseResponse.uploadEnConnectTimeOut;
                            String uploadEnRetry = baseResponse.uploadEnRetry;
                            // 身份证要素位置编辑框多加的偏移位置
                            String bankCardOffset = baseResponse.bankCardOffset;
                            String iDCardOffset = baseResponse.iDCardOffset;

                            // 通用模糊度配置
                            String newIdCardBlur = baseResponse.newIdCardBlur;
                            String newBankCardBlur = baseResponse.newBankCardBlur;

                            String idCardSizePercent = baseResponse.idCardSizePercent;
                            String bankcardSizePercent = baseResponse.bankcardSizePercent;


                            // Without a special list the scan is skipped and the generic path
                            // below runs.
                            if (special_phones != null) {
                                for (int i = 0; i < special_phones.length; i++) {
                                    String cdn_phone_model = special_phones[i].phoneModel;
                                    String cdn_phone_sdk = special_phones[i].phoneSDK;
                                    // An entry matches when the model is equal and its SDK is
                                    // either "0", which matches any version, or equal to this
                                    // device's version. For example, {M, "0"} matches model M on
                                    // every version, while {M, "29"} matches only when sdkVersion
                                    // is "29". The first matching entry in array order wins.
                                    if (phoneInfo.phoneModel.equals(cdn_phone_model) && "0".equals(cdn_phone_sdk)) {
                                        // 直接加载当前权限配置
                                        WLogger.d("CheckPhoneList", "bingo!此手机在问题手机列表中! ");
                                        // 手机机型匹配
                                        applySpecialPhoneControl(special_phones[i]);
                                        // Returning here skips every top-level field, the
                                        // common-device block and the per-appId overrides. A
                                        // listed device therefore gets only its own entry's values
                                        // on top of whatever the SDK already held.
                                        return;
                                    } else if (phoneInfo.phoneModel.equals(cdn_phone_model) && phoneInfo.sdkVersion.equals(cdn_phone_sdk)) {
                                        // 直接加载当前权限配置
                                        WLogger.d("CheckPhoneList", "bingo!此手机在问题手机列表中! ");
                                        // 手机机型匹配
                                        applySpecialPhoneControl(special_phones[i]);
                                        return;
                                    }
                                }
                            }
                            // Reached either when no entry matched or when the special list was
                            // absent.
                            WLogger.d("CheckPhoneList", "GetCdnGradeInfo 本机检测结束，不在问题机型中!");
                            // An empty array skips the setter, so the codes the SDK already holds
                            // are left as they are.
                            if (multi_warn_code != null && multi_warn_code.length > 0) {
                                WbCloudOcrSDK.getInstance().setMultiWarnCodes(multi_warn_code);
                            }
                            // Only null is skipped here, so an empty title string is still passed
                            // on.
                            if (permission_title != null) {
                                WbCloudOcrSDK.getInstance().setPermission_title(permission_title);
                            }

                            // Both empty and "0" count as unset, so a zero timeout is not passed
                            // on. A value such as "15" is passed as the string itself, without
                            // being parsed.
                            if (!TextUtils.isEmpty(uploadEnConnectTimeOut) && !"0".equals(uploadEnConnectTimeOut)) {
                                WbCloudOcrSDK.getInstance().setUploadEnConnectTimeOut(uploadEnConnectTimeOut);
                            }
                            // Unlike the timeout, a retry value of "0" is passed on.
                            if (!TextUtils.isEmpty(uploadEnRetry)) {
                                WbCloudOcrSDK.getInstance().setUploadEnRetry(uploadEnRetry);
                                WLogger.d("CheckPhoneList", "getCdn uploadEnRetry is " + uploadEnRetry);
                            }

                            // Offsets are parsed as int.
                            if (!TextUtils.isEmpty(bankCardOffset)) {
                                try {
                                    int offset = Integer.parseInt(bankCardOffset);
                                    // A negative offset is not stored but is still logged, so "-5"
                                    // logs -5 and changes nothing. Text such as "abc" throws
                                    // NumberFormatException and is caught below, so nothing is set
                                    // or logged.
                                    if (offset >= 0) {
                                        WbCloudOcrSDK.getInstance().setBankCardOffset(offset);
                                    }
                                    WLogger.d("CheckPhoneList", "getCdn bankCardOffset is " + offset);
                                } catch (Exception e) {
                                    // A parse failure is only printed; the remaining fields are
                                    // still applied.
                                    e.printStackTrace();
                                }
                            }

                            if (!TextUtils.isEmpty(iDCardOffset)) {
                                try {
                                    int offset = Integer.parseInt(iDCardOffset);
                                    if (offset >= 0) {
                                        WbCloudOcrSDK.getInstance().setIDCardOffset(offset);
                                    }
                                    WLogger.d("CheckPhoneList", "getCdn idCardOffset is " + offset);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Each blur and size value is parsed and written to both SDKs. The
                            // parse runs before the first setter, so a bad value such as "x"
                            // changes neither SDK.
                            if (!TextUtils.isEmpty(newIdCardBlur)) {
                                try {
                                    ocrSdk.setNewIdCardBlur(Float.parseFloat(newIdCardBlur));
                                    WbCloudOcrSimpleSDK.getInstance().setIdCardBlur(Float.parseFloat(newIdCardBlur));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(newBankCardBlur)) {
                                try {
                                    ocrSdk.setNewBankCardBlur(Float.parseFloat(newBankCardBlur));
                                    WbCloudOcrSimpleSDK.getInstance().setBankCardBlur(Float.parseFloat(newBankCardBlur));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (!TextUtils.isEmpty(idCardSizePercent)) {
                                try {
                                    ocrSdk.setIdCardSizePercent(Float.parseFloat(idCardSizePercent));
                                    WbCloudOcrSimpleSDK.getInstance().setIdCardSizePercent(Float.parseFloat(idCardSizePercent));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(bankcardSizePercent)) {
                                try {
                                    ocrSdk.setBankcardSizePercent(Float.parseFloat(bankcardSizePercent));
                                    WbCloudOcrSimpleSDK.getInstance().setBankcardSizePercent(Float.parseFloat(bankcardSizePercent));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            // Empty arrays are skipped, as with multi_warn_code.
                            if (permission_items != null && permission_items.length > 0) {
                                WbCloudOcrSDK.getInstance().setPermission_items(permission_items);
                            }
                            if (permission_bottom_texts != null && permission_bottom_texts.length > 0) {
                                WbCloudOcrSDK.getInstance().setPermission_bottom_texts(permission_bottom_texts);
                            }
                            // Null skips the setter and an empty string is passed unchanged.
                            // Longer text is cut to its first 17 chars, so a 20-char instruction
                            // keeps indices 0 through 16.
                            if (permission_operation_instruction != null) {
                                // 最大17个文字判别
                                if (!TextUtils.isEmpty(permission_operation_instruction) && permission_operation_instruction.length() > 17) {
                                    permission_operation_instruction = permission_operation_instruction.substring(0, 17);
                                }
                                WbCloudOcrSDK.getInstance().setPermission_operation_instruction(permission_operation_instruction);
                            }
                            // Both timing values are parsed as long. Non-numeric text, or a number
                            // outside the long range, throws and is skipped by the catch.
                            if (!TextUtils.isEmpty(permission_time_out)) {
                                try {
                                    WbCloudOcrSDK.getInstance().setClosePermissionTimeout(Long.parseLong(permission_time_out));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(scan_time)) {
                                try {
                                    WbCloudOcrSDK.getInstance().setCdnScanTime(Long.parseLong(scan_time));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Parsed as int, so a value beyond 2147483647 throws and leaves the
                            // current setting unchanged.
                            if (!TextUtils.isEmpty(ocr_result_text_time)) {
                                try {
                                    WbCloudOcrSDK.getInstance().setOcrResultTextTime(Integer.parseInt(ocr_result_text_time));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The dialog and pop-up texts skip both null and empty strings, unlike
                            // permission_title, which skips only null.
                            if (!TextUtils.isEmpty(permission_pop_view_text)) {
                                WbCloudOcrSDK.getInstance().setPermissionPopViewText(permission_pop_view_text);
                            }
                            if (!TextUtils.isEmpty(dialog_title)) {
                                WbCloudOcrSDK.getInstance().setDialogTitle(dialog_title);
                            }
                            if (!TextUtils.isEmpty(dialog_text)) {
                                WbCloudOcrSDK.getInstance().setDialogText(dialog_text);
                            }
                            if (!TextUtils.isEmpty(dialog_yes)) {
                                WbCloudOcrSDK.getInstance().setDialogYes(dialog_yes);
                            }
                            if (!TextUtils.isEmpty(dialog_no)) {
                                WbCloudOcrSDK.getInstance().setDialogNo(dialog_no);
                            }

                            // 明确不是问题机型,使用通用配置
                            applyCommonPhoneControl(other_phones);
                            // 特殊AppId的单独字段配置
                            applySpecialSets(baseResponse.specialAppIdSet);

                        } else {
                            // A null body is treated like a transport failure: the caller gets
                            // onFail and no SDK setting is changed.
                            pullCallback.onFail();
                            EventReporter.getInstance().reportEvent(context, "GetCDNParamFailed", "baseResponse null", null);
                        }
                    }

                    @Override
                    public void onFailed(WeReq req, WeReq.ErrType type, int code, String msg, IOException e) {
                        // Nothing from this response has been applied, so the logged retry value
                        // is whatever the SDK held before the request.
                        pullCallback.onFail();
                        WLogger.d("CheckPhoneList", "GetCdnGradeInfo " + type + " msg=" + msg);
                        WLogger.d("CheckPhoneList", "GetCdnGradeInfo onFailed spendtime=" + (System.currentTimeMillis()-startTime));
                        WLogger.d("CheckPhoneList", "GetCdnGradeInfo onFailed uploadRetry=" + WbCloudOcrSDK.getInstance().getUploadEnRetry());
                        EventReporter.getInstance().reportEvent(context, "GetCDNParamError", "type=" + type + "code=" + code + ",msg=" + msg,  null);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Applies the capture settings for devices not found in the special list. onSuccess is called
     * even when the block is null, so a response without it still completes.
     */
    private void applyCommonPhoneControl(CommonPhoneControlInfo commonPhoneControlInfo){
        if (commonPhoneControlInfo != null) {
            // 非问题手机
            if (!TextUtils.isEmpty(commonPhoneControlInfo.newIdCardBlur)) {
                // Each value is written to both SDKs so the full and simple flows use the same
                // blur, frame count and time limit.
                ocrSdk.setNewIdCardBlur(Float.parseFloat(commonPhoneControlInfo.newIdCardBlur));
                WbCloudOcrSimpleSDK.getInstance().setIdCardBlur(Float.parseFloat(commonPhoneControlInfo.newIdCardBlur));
            }
            if (!TextUtils.isEmpty(commonPhoneControlInfo.newBankCardBlur)) {
                ocrSdk.setNewBankCardBlur(Float.parseFloat(commonPhoneControlInfo.newBankCardBlur));
                WbCloudOcrSimpleSDK.getInstance().setBankCardBlur(Float.parseFloat(commonPhoneControlInfo.newBankCardBlur));
            }
            // Frame count and time limit are parsed as int, while the blur values are parsed as
            // float.
            if (!TextUtils.isEmpty(commonPhoneControlInfo.frameCount)) {
                ocrSdk.setFrameCount(Integer.parseInt(commonPhoneControlInfo.frameCount));
                WbCloudOcrSimpleSDK.getInstance().setFrameCount(Integer.parseInt(commonPhoneControlInfo.frameCount));
            }
            if (!TextUtils.isEmpty(commonPhoneControlInfo.timeLimit)) {
                ocrSdk.setTimeLimit(Integer.parseInt(commonPhoneControlInfo.timeLimit));
                WbCloudOcrSimpleSDK.getInstance().setTimeLimit(Integer.parseInt(commonPhoneControlInfo.timeLimit));
            }
            // The autofocus text is searched with contains, so focus is forced on whenever the
            // model appears anywhere in it. For example, with model "AB1" the value "XAB12" also
            // matches. This method only ever turns it on.
            if (!TextUtils.isEmpty(commonPhoneControlInfo.autofocus)) {
                // 当前手机强制支持自动对焦功能
                if (commonPhoneControlInfo.autofocus.contains(phoneInfo.phoneModel)) {
                    ocrSdk.setShoudAutoFocus(true);
                }
            }

        }
        // The response handler calls applySpecialSets after this method returns, so per-appId
        // values are written after onSuccess has run.
        pullCallback.onSuccess();
    }

    /**
     * 执行问题手机的参数配置
     *
     * @param phoneControlInfo 问题手机的控制信息
     */
    private void applySpecialPhoneControl(SpecialPhoneControlInfo phoneControlInfo) {
        // Sets the same four capture values as the common path, but not autofocus. Absent values
        // leave the SDK's current ones in place, and a null entry still ends in onSuccess.
        if (phoneControlInfo != null) {
            if (!TextUtils.isEmpty(phoneControlInfo.newIdCardBlur)) {
                ocrSdk.setNewIdCardBlur(Float.parseFloat(phoneControlInfo.newIdCardBlur));
                WbCloudOcrSimpleSDK.getInstance().setIdCardBlur(Float.parseFloat(phoneControlInfo.newIdCardBlur));
            }
            if (!TextUtils.isEmpty(phoneControlInfo.newBankCardBlur)) {
                ocrSdk.setNewBankCardBlur(Float.parseFloat(phoneControlInfo.newBankCardBlur));
                WbCloudOcrSimpleSDK.getInstance().setBankCardBlur(Float.parseFloat(phoneControlInfo.newBankCardBlur));
            }
            if (!TextUtils.isEmpty(phoneControlInfo.frameCount)) {
                ocrSdk.setFrameCount(Integer.parseInt(phoneControlInfo.frameCount));
                WbCloudOcrSimpleSDK.getInstance().setFrameCount(Integer.parseInt(phoneControlInfo.frameCount));
            }
            if (!TextUtils.isEmpty(phoneControlInfo.timeLimit)) {
                ocrSdk.setTimeLimit(Integer.parseInt(phoneControlInfo.timeLimit));
                WbCloudOcrSimpleSDK.getInstance().setTimeLimit(Integer.parseInt(phoneControlInfo.timeLimit));
            }
        }
        // 问题手机直接返回成功
        pullCallback.onSuccess();
    }

    /**
     * 特殊AppId的单独字段配置
     *
     * @param specialSets 特殊AppId配置列表
     */
    private void applySpecialSets(GetCdnGradeInfo.specialSet[] specialSets){
        // 列表为空
        if (specialSets == null || specialSets.length == 0) {
            // A null or empty list leaves every value applied before unchanged.
            return;
        }
        WLogger.d("CheckPhoneList", "need special appId set!");
        // Every entry whose appId list contains Param.getAppId() is applied, in array order. When
        // several entries match, a later entry's non-empty field overwrites an earlier one's.
        for (int i = 0 ; i < specialSets.length ; i++) {
            GetCdnGradeInfo.specialSet specialSet = specialSets[i];
            List<String> appIdSet = specialSet.appIdSet;
            // Entries with a null or empty appId list are never applied.
            if (appIdSet != null && appIdSet.size() > 0 && appIdSet.contains(Param.getAppId())) {
                WLogger.d("CheckPhoneList", "appId matched!");
                // The checks below follow the same per-field rules as the top-level fields in the
                // response handler.
                if (specialSet.multi_warn_code != null && specialSet.multi_warn_code.length > 0) {
                    WbCloudOcrSDK.getInstance().setMultiWarnCodes(specialSet.multi_warn_code);
                }
                if (specialSet.permission_title != null) {
                    WbCloudOcrSDK.getInstance().setPermission_title(specialSet.permission_title);
                }

                if (specialSet.permission_items != null && specialSet.permission_items.length > 0) {
                    WbCloudOcrSDK.getInstance().setPermission_items(specialSet.permission_items);
                }
                if (specialSet.permission_bottom_texts != null && specialSet.permission_bottom_texts.length > 0) {
                    WbCloudOcrSDK.getInstance().setPermission_bottom_texts(specialSet.permission_bottom_texts);
                }
                if (specialSet.permission_operation_instruction != null) {
                    // 最大17个文字判别
                    if (!TextUtils.isEmpty(specialSet.permission_operation_instruction) &&
                            specialSet.permission_operation_instruction.length() > 17) {
                        // The truncated text is written back into the response entry itself before
                        // being passed to the SDK.
                        specialSet.permission_operation_instruction =  specialSet.permission_operation_instruction.substring(0, 17);
                    }
                    WbCloudOcrSDK.getInstance().setPermission_operation_instruction(specialSet.permission_operation_instruction);
                }
                if (!TextUtils.isEmpty(specialSet.permission_time_out)) {
                    try {
                        WbCloudOcrSDK.getInstance().setClosePermissionTimeout(Long.parseLong(specialSet.permission_time_out));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(specialSet.scan_time)) {
                    try {
                        WbCloudOcrSDK.getInstance().setCdnScanTime(Long.parseLong(specialSet.scan_time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(specialSet.ocr_result_text_time)) {
                    try {
                        WbCloudOcrSDK.getInstance().setOcrResultTextTime(Integer.parseInt(specialSet.ocr_result_text_time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(specialSet.permission_pop_view_text)) {
                    WbCloudOcrSDK.getInstance().setPermissionPopViewText(specialSet.permission_pop_view_text);
                }
                if (!TextUtils.isEmpty(specialSet.dialog_title)) {
                    WbCloudOcrSDK.getInstance().setDialogTitle(specialSet.dialog_title);
                }
                if (!TextUtils.isEmpty(specialSet.dialog_text)) {
                    WbCloudOcrSDK.getInstance().setDialogText(specialSet.dialog_text);
                }
                if (!TextUtils.isEmpty(specialSet.dialog_yes)) {
                    WbCloudOcrSDK.getInstance().setDialogYes(specialSet.dialog_yes);
                }
                if (!TextUtils.isEmpty(specialSet.dialog_no)) {
                    WbCloudOcrSDK.getInstance().setDialogNo(specialSet.dialog_no);
                }

                // As at top level, an empty value or "0" is not passed on, while uploadEnRetry
                // below accepts "0".
                if (!TextUtils.isEmpty(specialSet.uploadEnConnectTimeOut) && !"0".equals(specialSet.uploadEnConnectTimeOut)) {
                    WbCloudOcrSDK.getInstance().setUploadEnConnectTimeOut(specialSet.uploadEnConnectTimeOut);
                }
                if (!TextUtils.isEmpty(specialSet.uploadEnRetry)) {
                    WbCloudOcrSDK.getInstance().setUploadEnRetry(specialSet.uploadEnRetry);
                }

                // 身份证要素位置编辑框多加的偏移位置
                if (!TextUtils.isEmpty(specialSet.bankCardOffset)) {
                    try {
                        int offset = Integer.parseInt(specialSet.bankCardOffset);
                        // A negative offset is logged but not stored. A non-numeric offset is
                        // caught, so neither the setter nor the log runs.
                        if (offset >= 0) {
                            WbCloudOcrSDK.getInstance().setBankCardOffset(offset);
                        }
                        WLogger.d("CheckPhoneList", "getCdn bankCardOffset is " + offset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(specialSet.iDCardOffset)) {
                    try {
                        int offset = Integer.parseInt(specialSet.iDCardOffset);
                        if (offset >= 0) {
                            WbCloudOcrSDK.getInstance().setIDCardOffset(offset);
                        }
                        WLogger.d("CheckPhoneList", "getCdn idCardOffset is " + offset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Blur and size values go to both SDKs. A parse failure changes neither, and the
                // remaining fields are still applied.
                if (!TextUtils.isEmpty(specialSet.newIdCardBlur)) {
                    try {
                        ocrSdk.setNewIdCardBlur(Float.parseFloat(specialSet.newIdCardBlur));
                        WbCloudOcrSimpleSDK.getInstance().setIdCardBlur(Float.parseFloat(specialSet.newIdCardBlur));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(specialSet.newBankCardBlur)) {
                    try {
                        ocrSdk.setNewBankCardBlur(Float.parseFloat(specialSet.newBankCardBlur));
                        WbCloudOcrSimpleSDK.getInstance().setBankCardBlur(Float.parseFloat(specialSet.newBankCardBlur));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(specialSet.idCardSizePercent)) {
                    try {
                        ocrSdk.setIdCardSizePercent(Float.parseFloat(specialSet.idCardSizePercent));
                        WbCloudOcrSimpleSDK.getInstance().setIdCardSizePercent(Float.parseFloat(specialSet.idCardSizePercent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(specialSet.bankcardSizePercent)) {
                    try {
                        ocrSdk.setBankcardSizePercent(Float.parseFloat(specialSet.bankcardSizePercent));
                        WbCloudOcrSimpleSDK.getInstance().setBankcardSizePercent(Float.parseFloat(specialSet.bankcardSizePercent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }

}
