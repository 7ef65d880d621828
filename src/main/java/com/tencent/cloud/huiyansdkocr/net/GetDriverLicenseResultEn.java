/*
 * Builds and sends an encrypted driver licence recognition request. requestExec fills a
 * RequestParam with device info, order number, a millisecond timestamp and the Base64 of the bytes
 * Utils.fileToByte returns for imageBase64. It serializes that with WeJson and encrypts the JSON
 * with JsonDecryptor under key. It then posts a RequestParamEn envelope holding the ciphertext and
 * aesKey with the given timeout. The callback receives a GetDriverLicenseResultResponseEn with
 * code, msg, enMsg and bizSeqNo strings.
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

public class GetDriverLicenseResultEn {

    public static class GetDriverLicenseResultResponseEn implements Serializable {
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
     * orderNo is read from Param when the object is built and read again in requestExec; channel
     * is fixed at "0". The encrypted body comes from WeJson, not from toJson.
     */
    public static class RequestParam extends Param {
        public String orderNo = getOrderNo();
        public String deviceInfo;
        public String channel = "0";
        public String base64String;
        public String unixTimeStamp;

        /**
         * Writes four keys and leaves out base64String; requestExec does not call this method.
         */
        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("deviceInfo", deviceInfo);
            map.put("channel", channel);
            map.put("unixTimeStamp", unixTimeStamp);
            return new JSONObject(map).toString();
        }

        /**
         * Leaves out base64String, so the log line written before encryption carries no image
         * data.
         */
        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("RequestParam{");
            sb.append("orderNo='").append(orderNo).append('\'');
            sb.append(", deviceInfo='").append(deviceInfo).append('\'');
            sb.append(", channel='").append(channel).append('\'');
            sb.append(", unixTimeStamp='").append(unixTimeStamp).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    private static final String TAG = "GetDriverLicenseResultE";
    public static void requestExec(WeOkHttp weHttp, String url, int timeout, String key, String aesKey,String imageBase64, WeReq.Callback<GetDriverLicenseResultResponseEn> callback) {
        RequestParamEn requestParamEn = new RequestParamEn();
        RequestParam requestParam = new RequestParam();

        requestParam.deviceInfo = Param.getDeviceInfo();
        requestParam.orderNo = Param.getOrderNo();
        requestParam.unixTimeStamp = String.valueOf(System.currentTimeMillis());

        // If the image cannot be read or encoded, the failure is logged and base64String stays
        // null; the request is still sent.
        try {
            //图片转为base64
            requestParam.base64String = android.util.Base64.encodeToString(Utils.fileToByte(imageBase64), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.d(TAG,"GetDriverLicenseResultEn encodeToString exception:"+e.toString());
        }
        WeJson weJson = new WeJson();
        String paramJson = weJson.toJson(requestParam);
        WLogger.d(TAG, "驾驶证加密前参数："+requestParam.toString());
        String requestBody = null;
        // If encryption throws, requestBody stays null and the envelope is still posted.
        try {
            //加密请求参数
            requestBody = JsonDecryptor.getInstance().encrypt(paramJson, key);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG,"encry request failed:"+e.getMessage());
        }
        requestParamEn.requestBody = requestBody;
        requestParamEn.encryptedAESKey = aesKey;
        WLogger.d(TAG,"驾驶证加密后参数："+requestBody);
        WLogger.d(TAG,"驾驶证加密后AESKey："+aesKey);
        // timeout is in milliseconds and bounds the whole call.
        weHttp.post(url).callTimeoutInMillis(timeout).body(requestParamEn).execute(callback);
    }
}
