/*
 * Posts a JSON body with the user id and order number from Param to a given URL. The reply reaches
 * the caller's callback as an AuthUploadResponse, whose Result payload has no fields.
 */
package com.tencent.cloud.huiyansdkocr.net;

import com.tencent.cloud.huiyansdkface.normal.net.BaseResponse;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthUploadRequest {
    public static class Result implements Serializable {

    }

    public static class AuthUploadResponse extends BaseResponse<Result> { }

    /**
     * Fields are filled from Param's getters when the object is built, so they hold Param's state
     * at that moment. toJson writes only userId and orderNo.
     */
    public static class RequestParam extends Param {
        public String orderNo = getOrderNo();
        public String name = getName();
        public String userId = getUserId();

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("orderNo", orderNo);
            return new JSONObject(map).toString();
        }
    }

    public static void requestExec(WeOkHttp weHttp, String url, WeReq.Callback<AuthUploadResponse> callback) {
        RequestParam param = new RequestParam();
        weHttp.post(url).bodyJson(param).execute(callback);
    }
}
