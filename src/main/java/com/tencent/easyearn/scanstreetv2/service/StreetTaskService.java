/*
 * Builds street collection requests and either sends them through the inherited network client or,
 * for the final submission, turns one into a JSON file uploaded to object storage. The usual order
 * is to build a submit request with getRoadReqSubmitter, pass it with a file id to
 * submitStreetTask for upload, then report completion with roadreqFinishInternal. The other
 * methods send single requests for OCR on a cropped picture, batch finishing of edits and handing
 * a task to machine editing.
 */
package com.tencent.easyearn.scanstreetv2.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.controller.log.FileUploader;
import com.tencent.easyearn.util.DeviceUtils;

import ralsaRix.Point;
import ralsaRix.basePicture;
import ralsaRix.packetreqBatchFinish;
import ralsaRix.packetrspBatchFinish;
import ralsaRix.picreqOCR;
import ralsaRix.picrspOCR;
import ralsaRix.reqUser;
import ralsaRix.reqUserLocation;
import ralsaRix.roadPicture;
import ralsaRix.roadToMachineEditRequest;
import ralsaRix.roadToMachineEditResp;
import ralsaRix.roadreqFinish;
import ralsaRix.roadreqSubmit;
import ralsaRix.roadrspFinish;
import ralsaRix.wifiInfoWrap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreetTaskService extends BaseStreetService {
    /**
     * Debug output for the submit payloads goes through this logger.
     */
    private Logger logger = LoggerFactory.getLogger("StreetTaskService");

    public StreetTaskService(Context context) {
        super(context);
    }

    /**
     * Only the order id list and location are sent here, with no device id or app version.
     */
    public void streetFinishEditBatch(ArrayList<String> orderIds, NetHandler<packetrspBatchFinish> handler) {
        packetreqBatchFinish requestData = new packetreqBatchFinish();
        requestData.setOrderidList(orderIds);
        requestData.setLocation(mBasicParam.getUserLocation());
        mNetClient.execute(requestData, handler);
    }

    public void roadreqFinishInternal(String taskId, int streetImgCount, int status, int desensitizationId,
                                      String
                                              desensitizationReason, int isPartlyAvailable,
                                       NetHandler<roadrspFinish> handler) {
        roadreqFinish requestData = new roadreqFinish();
        requestData.setOrderid(taskId);
        requestData.setStatus(status);
        requestData.setPicturecount(streetImgCount);

        // -1 means no unavailable reason id is sent
        if (desensitizationId != -1) {
            requestData.setNot_available_reason_id(desensitizationId);
            requestData.setIs_partly_available(isPartlyAvailable);
        }

        // TextUtils.isEmpty is true for null as well as "", so either one leaves the text reason
        // unset.
        if (!TextUtils.isEmpty(desensitizationReason)) {
            requestData.setNot_available_reason(desensitizationReason);
        }

        requestData.setImei(mBasicParam.getDeviceId());
        requestData.setVersion(mBasicParam.getAppVersion());
        requestData.setLocation(mBasicParam.getUserLocation());

        mNetClient.execute(requestData, handler);
    }

    public void cropImgOCR(String orderId, StreetTaskCollectPicDTO picInfo, NetHandler<picrspOCR> handler) {
        // User identity comes from the stored account open id and a constant key rather than from
        // the basic parameters used elsewhere.
        reqUser reqUser = new reqUser(AccountInfo.getUserOpenId(), Constants.SKEY);
        basePicture basePicture = new basePicture();
        basePicture.setUrl(picInfo.url);
        basePicture.setLongitude(picInfo.longitude);
        basePicture.setLatitude(picInfo.latitude);
        // The position sent is read from the location manager at call time, not from the basic
        // parameters, so it can differ from the picture's own coordinates set above.
        picreqOCR picreqOCR = new picreqOCR(
                new reqUserLocation(reqUser,
                        new Point(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(),
                                EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude())),
                orderId, null, basePicture);
        mNetClient.execute(picreqOCR, handler);
    }

    /**
     * Only builds the request and does not send it; the result is the payload that
     * submitStreetTask serializes. Both picture lists are dereferenced for their sizes, so neither
     * may be null.
     */
    public roadreqSubmit getRoadReqSubmitter(String orderId, ArrayList<roadPicture> renameStreetImgFiles,
                                             ArrayList<roadPicture> renameDeleteImgFiles,
                                             ArrayList<wifiInfoWrap> wifiInfoWraps) {

        // file上传请求
        roadreqSubmit requestData = new roadreqSubmit();
        requestData.setPhonemodel(DeviceUtils.getPhoneModel());
        requestData.setOrderid(orderId);
        requestData.setPicturelist(renameStreetImgFiles);
        // The counts are captured when this runs.
        requestData.setPic_size(renameStreetImgFiles.size());
        requestData.setWifiInfoList(wifiInfoWraps);
        requestData.setNot_available_list(renameDeleteImgFiles);
        requestData.setNot_available_size(renameDeleteImgFiles.size());

        // 通用请求字段
        requestData.setImei(mBasicParam.getDeviceId());
        requestData.setVersion(mBasicParam.getAppVersion());
        requestData.setLocation(mBasicParam.getUserLocation());

        logger.debug("roadreqSubmit" + JsonUtil.objectToJson(renameStreetImgFiles));
        return requestData;
    }

    /**
     * Returns whatever the storage upload call returns for the JSON file.
     */
    public PutObjectResult submitStreetTask(String orderId, String fileId, roadreqSubmit roadRequest) {
        // A local record for the order may be absent; it is only used below to add error details.
        StreetTaskCollectionDTO streetTaskCollectionDTO = StreetTaskDAL.search(orderId);
        String jsonStr = JsonUtil.objectToJson(roadRequest);
        FileUploader fileUploader = new FileUploader(mContext);

        // Parsing back into a mutable JSON object lets keys be added that the request type does
        // not have.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        // The prefix comes from preferences with an empty default, so when nothing is stored the
        // value is just the storage path for the file id.
        jsonObject.put("url_prefix",
                PreferenceData.getString(Constants.APP,
                        "file_upload_prefix_key", "") + fileUploader.getCosPath(fileId)
        );

        // This log is written before errorType and comment are added, so it never shows them.
        logger.debug("submitStreetTask:" + jsonObject.toJSONString());

        if (streetTaskCollectionDTO != null) {
            jsonObject.put("errorType", streetTaskCollectionDTO.errorType);
            jsonObject.put("comment", streetTaskCollectionDTO.comment);
        }
        // UTF-8 encoding keeps non-ASCII text such as comments intact in the uploaded bytes.
        byte[] bytes = jsonObject.toJSONString().getBytes(StandardCharsets.UTF_8);
        Map<String, String> param = new HashMap<>();
        // The file id travels as the "id" parameter of the upload, and the same id also built the
        // url_prefix above.
        param.put("id", fileId);
        return CosV5Factory.uploadBytesByScene("street", param,
                bytes, UPLOAD_POI_FILE, "");
    }

    /**
     * The uploaded JSON payload is stored under this file name.
     */
    public static final String UPLOAD_POI_FILE = "street_json.json";


    /**
     * The type is forwarded unchanged and the user comes from the basic parameters; no location or
     * device id is sent.
     */
    public void taskToMachineEdit(String orderId, int type,
                                  NetHandler<roadToMachineEditResp> handler) {
        roadToMachineEditRequest request = new roadToMachineEditRequest();
        request.setType(type);
        request.setOrderid(orderId);
        request.setUser(mBasicParam.getUser());
        mNetClient.execute(request, handler);
    }
}
