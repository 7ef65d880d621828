/*
 * Builds and posts the encrypted login request. A timestamp object is serialized to JSON with
 * WeJson, encrypted with the caller's AES key through JsonDecryptor, and wrapped in RequestParamEn
 * together with the already encrypted AES key. The wrapper's toJson produces the POST body. The
 * reply is delivered to the caller's callback typed as LoginRequestEnResponse. Result holds the
 * fields of a login outcome such as needAuth, protocol details and csrfToken.
 */
package com.tencent.cloud.huiyansdkocr.net;

import com.tencent.cloud.huiyansdkface.normal.net.BaseParam;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkface.wejson.WeJson;
import com.tencent.cloud.huiyansdkocr.tools.JsonDecryptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加密的登录接口请求
 */
public class LoginRequestEn {
    private static final String TAG = "LoginRequestEn";

    /**
     * aesKey is used here to encrypt the body, while enAesKey is placed in the request exactly as
     * given. connectTimeout is in milliseconds and is logged before use.
     */
    public static void requestExec(WeOkHttp weOkHttp, String url, long connectTimeout,
                         String aesKey, String enAesKey,
                         WeReq.Callback<LoginRequestEnResponse> respCallback) {
        WLogger.d(TAG, "connectTimeout:" + connectTimeout);
        RequestParamEn requestParam = new RequestParamEn();
        TimestampRequest timestampRequest = new TimestampRequest();
        // The only payload is the current epoch time in milliseconds as a decimal string, so every
        // call produces a different plaintext.
        timestampRequest.timestamp = String.valueOf(System.currentTimeMillis());
        WeJson weJson = new WeJson();
        String strLogin = weJson.toJson(timestampRequest);
        WLogger.d(TAG, "登录接口加密前参数：" + timestampRequest.toString());
        String enLoginStr = null;
        // If encryption throws, the error is logged and enLoginStr stays null, and the request is
        // still posted with a null requestBody.
        try {
            enLoginStr = JsonDecryptor.getInstance().encrypt(strLogin, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e(TAG, "encry request failed:" + e.getMessage());
        }
        requestParam.requestBody = enLoginStr;
        WLogger.d(TAG, "登录接口加密后参数：" + enLoginStr);
        WLogger.d(TAG, "登录接口加密后AESKey：" + enAesKey);
        requestParam.encryptedAESKey = enAesKey;

        // The callback receives the outcome of this post; nothing is returned to the caller.
        weOkHttp.post(url)
                .connectTimeoutInMillis(connectTimeout)
                .bodyJson(requestParam)
                .execute(respCallback);
    }

    /**
     * Wire wrapper whose toJson emits exactly two keys, encryptedAESKey and requestBody, built
     * through a HashMap into an org.json JSONObject, so key order in the output is not fixed.
     */
    public static class RequestParamEn extends BaseParam {
        public String requestBody;
        public String encryptedAESKey;

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("encryptedAESKey", encryptedAESKey);
            map.put("requestBody", requestBody);
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }
    }

    /**
     * toString returns just the raw timestamp string, which is what the pre-encryption log line
     * prints.
     */
    static class TimestampRequest {
        /**
         * 请求时间戳，当前时间的毫秒数
         */
        public String timestamp;

        @Override
        public String toString() {
            return timestamp;
        }
    }

    /**
     * Shape of the raw HTTP reply passed to respCallback, before any decryption.
     */
    public static class LoginRequestEnResponse implements Serializable {
        /**
         * 错误码
         */
        public String code;
        /**
         * 错误信息
         */
        public String msg;

        public String enMsg;
        /**
         * 业务流水号
         */
        public String bizSeqNo;
    }

    public static class Result implements Serializable {
        /**
         * 错误码
         */
        public String code;
        /**
         * 错误信息
         */
        public String msg;
        /**
         * 是否需要授权
         */
        public String needAuth;
        /**
         * 授权协议版本号
         */
        public String authProtocolVersion;
        /**
         * 授权协议主体名称
         */
        public String protocolCorpName;
        /**
         * 授权协议名称
         */
        public String protocolName;
        /**
         * 业务流水号
         */
        public String bizSeqNo;

        public String csrfToken;

        @Override
        public String toString() {
            // Lists every field for logging, including csrfToken.
            return "Result{" +
                    "code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", needAuth='" + needAuth + '\'' +
                    ", authProtocolVersion='" + authProtocolVersion + '\'' +
                    ", protocolCorpName='" + protocolCorpName + '\'' +
                    ", protocolName='" + protocolName + '\'' +
                    ", bizSeqNo='" + bizSeqNo + '\'' +
                    ", csrfToken='" + csrfToken + '\'' +
                    '}';
        }
    }
}
