/*
 * Builds and sends an encrypted ID card recognition request for one side of the card. requestExec
 * fills a RequestParamCipher with device info, order number, OCR id, a side flag, a millisecond
 * timestamp, the retCrop setting from WbCloudOcrConfig and the Base64 image bytes. It serializes
 * that with WeJson and encrypts it under pubk. The ciphertext and pubtoken are posted in a
 * RequestParamEn envelope with the given timeout. The reply reaches the callback as a
 * GetIDCardResultEnResponse.
 */
package com.tencent.cloud.huiyansdkocr.net;

import android.util.Base64;

import com.tencent.cloud.huiyansdkface.normal.net.BaseParam;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.tencent.cloud.huiyansdkface.wehttp2.WeReq;
import com.tencent.cloud.huiyansdkface.wejson.WeJson;
import com.tencent.cloud.huiyansdkocr.tools.Utils;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;
import com.tencent.cloud.huiyansdkocr.tools.JsonDecryptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetIDCardResultEn {

	public static class GetIDCardResultEnResponse implements Serializable {
		public String code;
		public String msg;
		public String enMsg;
		public String bizSeqNo;
	}

	/**
	 * Two-key JSON body: the encrypted request and the key string supplied by the caller.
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


	private static final String TAG = "GetIDCardResultEncode";
	public static void requestExec(WeOkHttp weHttp, String url, int timeout, String pubk, String pubtoken,
								   boolean isFrontSide, String imageBase64, WeReq.Callback<GetIDCardResultEnResponse> callback) {
		RequestParamEn requestParamEn = new RequestParamEn();
		RequestParamCipher requestParamCipher = new RequestParamCipher();

		requestParamCipher.deviceInfo = Param.getDeviceInfo();
		requestParamCipher.orderNo = Param.getOrderNo();
		// Side flag: isFrontSide true sends "0", false sends "1".
		requestParamCipher.idType = isFrontSide ? "0" : "1";
		requestParamCipher.ocrId = Param.getOcrId();
		requestParamCipher.unixTimeStamp = String.valueOf(System.currentTimeMillis());
        requestParamCipher.retCrop = WbCloudOcrConfig.getInstance().isRetCrop();

		// A read or encode failure is only printed, not logged through WLogger; base64String stays
		// null and the request is still sent.
		try {
			//图片转为base64
			requestParamCipher.base64String = android.util.Base64.encodeToString(Utils.fileToByte(imageBase64), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}

		WeJson weJson = new WeJson();
		String paramJson = weJson.toJson(requestParamCipher);
		String requestBody = null;
		WLogger.d(TAG,"身份证加密前参数："+requestParamCipher.toString());
		// If encryption throws, requestBody stays null and the envelope is still posted.
		try {
			//加密请求参数
			requestBody = JsonDecryptor.getInstance().encrypt(paramJson, pubk);
		} catch (Exception e) {
			e.printStackTrace();
			WLogger.e(TAG,"GetIDCardResultEnNew request failed:"+e.getMessage());
		}
		requestParamEn.requestBody = requestBody;
		requestParamEn.encryptedAESKey = pubtoken;
		WLogger.d(TAG,"身份证加密后参数："+requestBody);
		WLogger.d(TAG,"身份证加密后参数AESKey："+pubtoken);
		weHttp.post(url).callTimeoutInMillis(timeout).body(requestParamEn).execute(callback);
	}

}
