/*
 * Builds and sends an encrypted vehicle licence recognition request. requestExec fills a
 * RequestParam with device info, order number, OCR id, licence side, a millisecond timestamp and
 * the Base64 of the bytes Utils.fileToByte returns for imageBase64. It turns that into JSON with
 * WeJson and encrypts it under key with JsonDecryptor. The ciphertext and aesKey go into a
 * RequestParamEn envelope posted with the given timeout. The callback receives a
 * GetVehicleLicenseResultResponseEn.
 */
package com.tencent.cloud.huiyansdkocr.net;

import android.util.Base64;

import com.tencent.cloud.huiyansdkface.normal.net.BaseParam;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkface.wejson.WeJson;
import com.tencent.cloud.huiyansdkocr.tools.Utils;
import com.tencent.cloud.huiyansdkocr.tools.JsonDecryptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetVehicleLicenseResultEn {

    public static class GetVehicleLicenseResultResponseEn implements Serializable {
        public String code;
        public String msg;
        public String enMsg;
        public String bizSeqNo;
    }

    public static class RequestParamEn extends BaseParam {
        public String requestBody;
        public String encryptedAESKey;

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("encryptedAESKey", encryptedAESKey);
            map.put("requestBody", requestBody);
            return new JSONObject(map).toString();
        }
    }

    /**
     * orderNo and vehicleLicenseSide are read from Param when the object is built, and requestExec
     * reads both again, so the values sent are the ones current at call time. The encrypted body
     * comes from WeJson, not from toJson.
     */
    public static class RequestParam extends Param {
        public String orderNo = getOrderNo();
        public String deviceInfo;
        public String ocrId;
        public String base64String;
        public String vehicleLicenseSide = getVehicleLicenseSide();
        public String unixTimeStamp;


        /**
         * Writes five keys and leaves out base64String; requestExec does not call this method.
         */
        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("deviceInfo", deviceInfo);
            map.put("vehicleLicenseSide", vehicleLicenseSide);
            map.put("unixTimeStamp", unixTimeStamp);
            map.put("ocrId", ocrId);
            return new JSONObject(map).toString();
        }

        /**
         * Leaves out unixTimeStamp and base64String, so the log line written before encryption has
         * no image data.
         */
        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("RequestParam{");
            sb.append("orderNo='").append(orderNo).append('\'');
            sb.append(", deviceInfo='").append(deviceInfo).append('\'');
            sb.append(", ocrId='").append(ocrId).append('\'');
            sb.append(", vehicleLicenseSide='").append(vehicleLicenseSide).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    private static final String TAG = "GetVehicleLicenseResult";
    public static void requestExec(WeOkHttp weHttp, String url, int timeout, String key, String aesKey, String imageBase64, WeReq.Callback<GetVehicleLicenseResultResponseEn> callback) {
        RequestParamEn requestParamEn = new RequestParamEn();
        RequestParam requestParam = new RequestParam();

        requestParam.deviceInfo = Param.getDeviceInfo();
        requestParam.orderNo = Param.getOrderNo();
        requestParam.ocrId = Param.getOcrId();
        requestParam.vehicleLicenseSide = Param.getVehicleLicenseSide();
        requestParam.unixTimeStamp = String.valueOf(System.currentTimeMillis());

        // A read or encode failure is only printed; base64String stays null and the request is
        // still sent.
        try {
            //图片转为base64
            requestParam.base64String = android.util.Base64.encodeToString(Utils.fileToByte(imageBase64), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WeJson weJson = new WeJson();
        String paramJson = weJson.toJson(requestParam);
        WLogger.d(TAG,"行驶证加密前参数："+requestParam.toString());
        String requestBody = null;
        // Encryption failures are printed but not logged through WLogger, and requestBody stays
        // null in the posted envelope.
        try {
            //加密请求参数
            requestBody = JsonDecryptor.getInstance().encrypt(paramJson, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParamEn.requestBody = requestBody;
        requestParamEn.encryptedAESKey = aesKey;
        WLogger.d(TAG,"行驶证加密后参数："+requestBody);
        WLogger.d(TAG,"行驶证加密后AESKey："+aesKey);
        // timeout is in milliseconds and bounds the whole call.
        weHttp.post(url).callTimeoutInMillis(timeout).body(requestParamEn).execute(callback);
    }
}
