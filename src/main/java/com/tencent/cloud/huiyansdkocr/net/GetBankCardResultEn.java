/*
 * Builds and sends an encrypted bank card recognition request. requestExec Base64-encodes the
 * bytes that Utils.fileToByte returns for imageBase64 and puts them in a RequestParam with device
 * info, order number and a millisecond timestamp. It turns that into JSON with WeJson and encrypts
 * the JSON with JsonDecryptor under pubk. The ciphertext and the pubtoken value go into a
 * RequestParamEn envelope, which is posted with the given timeout. The reply reaches the callback
 * as a GetBankCardResultEnResponse.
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

public class GetBankCardResultEn {

    public static class GetBankCardResultEnResponse implements Serializable {
        public String code;
        public String msg;
        public String enMsg;
        public String bizSeqNo;
    }

    /**
     * Outer body sent on the wire: two JSON keys, the encrypted request and the key string passed
     * in by the caller.
     */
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
     * Plain field holder rather than a Param subclass; WeJson serializes its public fields,
     * base64String included, before encryption. force defaults to "0" and requestExec leaves it
     * unchanged.
     */
    public static class RequestParam {


        public String base64String;
        public String orderNo;
        public String unixTimeStamp;
        public String deviceInfo;
        public String force = "0";


        /**
         * Leaves out base64String, so the logged text does not carry image data. Output begins
         * "RequestParam{, " because the first entry keeps its leading comma.
         */
        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("RequestParam{");
            sb.append(", orderNo='").append(orderNo).append('\'');
            sb.append(", unixTimeStamp='").append(unixTimeStamp).append('\'');
            sb.append(", deviceInfo='").append(deviceInfo).append('\'');
            sb.append(", force='").append(force).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }


    private static final String TAG = "GetIDCardResultEncode";
    public static void requestExec(WeOkHttp weHttp, String url, int timeout, String pubk, String pubtoken,String imageBase64, WeReq.Callback<GetBankCardResultEnResponse> callback) {
        RequestParamEn requestParamEn = new RequestParamEn();
        RequestParam requestParam = new RequestParam();

        requestParam.deviceInfo = Param.getDeviceInfo();
        requestParam.orderNo = Param.getOrderNo();
        requestParam.unixTimeStamp = String.valueOf(System.currentTimeMillis());

        // If reading or encoding the image throws, base64String stays null and the request is
        // still encrypted and sent.
        try {
            //图片转为base64
            requestParam.base64String = android.util.Base64.encodeToString(Utils.fileToByte(imageBase64), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.d(TAG,"GetBankCardResultEn encodeToString exception:"+e.toString());
        }

        WeJson weJson = new WeJson();
        String paramJson = weJson.toJson(requestParam);
        String requestBody = null;
        WLogger.d(TAG,"银行卡加密前参数："+requestParam.toString());
        // If encryption throws, requestBody stays null and the envelope is still posted.
        try {
            //加密请求参数
            requestBody = JsonDecryptor.getInstance().encrypt(paramJson, pubk);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG,"encry request failed:"+e.getMessage());
        }
        requestParamEn.requestBody = requestBody;
        requestParamEn.encryptedAESKey = pubtoken;
        WLogger.d(TAG,"银行卡加密后参数："+requestBody);
        WLogger.d(TAG,"银行卡加密后AESKey："+pubtoken);
        weHttp.post(url).callTimeoutInMillis(timeout).body(requestParamEn).execute(callback);
    }
}
