/*
 * Sends a JCE request struct asynchronously over HTTP and reports the outcome to a NetHandler.
 * sendRequest looks up the NetProtocolAction registered for the struct's class, opens a timing
 * mark and posts the encoded packet. The callback closes the mark; handleResponse then decodes the
 * reply as a UniPacket, checks the status stored under the empty key, and passes either the
 * "respond" value or an error message to the handler. Requests and responses are logged as
 * indented JSON, and one static HTTP client is shared by all instances.
 */
package com.tencent.easyearn.poi.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.poi.common.utils.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.network.OKHttpUtils;
import com.tencent.easyearn.network.callback.ByteResultCallBack;
import com.tencent.easyearn.poi.model.statistics.PerfStatistics;

import ralsaRix.rspInfo;

public class JceNetClient {

	private static OKHttpUtils httpClient = new OKHttpUtils();

	private Context context;

	public JceNetClient(Context context) {
		this.context = context;
	}

	private void reportStatistics(NetProtocolAction action) {
		PerfStatistics.startStatistics("Server")
				.markEnd(action.packet.getFuncName())
				.setNetwork()
				.addParam("FuncName", action.packet.getFuncName())
				.submit();
	}

	/**
	 * Splits long output into 4000-character chunks, each tagged with its index. For example, 9000
	 * characters log as [0] chars 0–3999, [1] chars 4000–7999 and [2] chars 8000–8999.
	 */
	private <T> void logResponse(T data) {
		String responseData = JsonFormat.format(JsonUtil.toJson(data));
		if (responseData.length() > 4000) {
			for (int i = 0; i < responseData.length(); i += 4000) {
				if (i + 4000 < responseData.length())
					LogUtils.i("JceNetClient", "[Response] " + "[" + i / 4000
							+ "]" + responseData.substring(i, i + 4000));
				else
					LogUtils.i("JceNetClient", "[Response]  " + "[" + i / 4000
							+ "]" + responseData.substring(i, responseData.length()));
			}
		} else
			LogUtils.i("JceNetClient", "[Response] " + responseData);
	}

	private void logRequest(boolean isSuccess, NetProtocolAction action, JceStruct data) {
		if (isSuccess) {
			LogUtils.i("JceNetClient", "[Request Action] " + action.url + "|"+ action.packet.getFuncName());
			LogUtils.i("JceNetClient", "[Request Param] " + JsonFormat.format(JsonUtil.toJson(data)));
		} else {
			LogUtils.error("JceNetClient", "[Request Action] " + action.url + "|"+ action.packet.getFuncName());
			LogUtils.error("JceNetClient", "[Request Param] " + JsonFormat.format(JsonUtil.toJson(data)));
		}
	}

	private <T> void handleResponse(NetProtocolAction action, JceStruct data, byte[] _data, NetHandler<T> handler) {
		UniPacket packet = new UniPacket();
		T result = null;
		try {
			packet.setEncodeName("GBK");
			packet.decode(_data);
			// Success requires the empty-key entry to be present and equal to 0. A missing value
			// or any other integer takes the failure path, which uses the server's rspMsg text
			// when it is non-empty and a fixed fallback otherwise.
			if (packet.get("") == null || !((Integer) packet.get("")).equals(0)) {
				rspInfo info = null;
				String msg = null;
				if (packet.containsKey("rspMsg")) {
					info = (rspInfo) packet.get("rspMsg");
					if (info != null) {
						msg = info.getMsg();
					}
				}
				if (TextUtils.isEmpty(msg))
					msg = "接口调用失败";
				logRequest(false, action, data);
				LogUtils.error("JceNetClient", "[Response] Failure. UniPacket is null");
				if (handler != null)
					handler.onFailure(msg);
				return;
			}
		} catch (Exception e) {
			if (handler != null)
				handler.onFailure("JCE解析错误" + e.getMessage());
			return;
		}
		try {
			// The cast to T is unchecked, so a type mismatch appears only where the handler uses
			// the value. An exception thrown while logging also routes to the failure message.
			result = (T) packet.get("respond");
			logRequest(true, action, data);
			logResponse(result);
		} catch (Exception e) {
			if (handler != null)
				handler.onFailure("网络异常，返回值解析错误");
			return;
		}
		if (handler != null) {
			handler.onSuccess(result);
		}
	}

	public <T> void sendRequest(final JceStruct data, final NetHandler<T> handler) {
		final NetProtocolAction action = NetProtocolGroup.getAction(data);
		//记录耗时
		PerfStatistics.startStatistics("Server").markStart(action.packet.getFuncName());
		// The start mark keyed by the function name is closed by reportStatistics in both onResult
		// and onFailure.
		httpClient.postAsync(action.url, action.packet.encode(),
				new ByteResultCallBack<byte[]>(context) {


					@Override
					public boolean onStart() {
						// Returns true only when there is no handler or the handler reports that
						// it is not cancelled.
						return !(handler == null ? true :handler.isCancelled());
					}

					public void onResult(byte[] _data) {
						reportStatistics(action);
						if (_data == null) {
							logRequest(false, action, data);
							LogUtils.i("JceNetClient", "[Response] Failure. Data is null");
							if (handler != null)
								handler.onFailure("网络异常，数据流为空");
						} else
							handleResponse(action, data, _data, handler);
					}

					@Override
					public void onFailure(int resultCode, String message) {
						reportStatistics(action);
						if (handler != null) {
							handler.onFailure(message);
						}
						logRequest(false, action, data);
						LogUtils.error("JceNetClient", "[Response] Failure. ResultCode:" + resultCode  + " Message:" + message);
					}

					@Override
					public void onSuccess(byte[] t) {
						// Delegates so that both null and non-null bodies are checked in one
						// place.
						onResult(t);
					}
				});
	}

}
