/*
 * Sends requests to the logic server as encoded UniPacket bodies over HTTP POST and routes each
 * reply to a CBOfNetworkOperation. sendRequest builds the packet for the given task type, fills in
 * the user id and access token, encodes it and starts a DataFetching task with the base URL.
 * DataFetching posts the bytes off the main thread and retries up to three times. It decodes the
 * reply and lets the callback parse it, then on the main thread reports either onNetworkError or
 * onResult. Server messages carried under rspMsg are logged and can be shown as a toast before
 * onResult.
 */
package com.tencent.easyearn.common.logic.upload;

import com.tencent.easyearn.framework.network.ApiConfig;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;

import iShare.reqTaskandOrder;
import iShare.reqToken;
import iShare.reqUser;
import iShare.reqUserLogin;
import iShare.rspInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 上传数据接口
 * 
 *
 */
public class UploadApi {
	private Context context;
	
	public UploadApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 上传数据
	 * @param url 服务器Url
	 * @param data 要上传的数据
	 * @return 返回上传的结果
	 */
	private  byte[] postData(String url, byte[] data) {
		// Any failure (bad URL, timeout, I/O error) leaves this null, which fetchData treats as
		// the signal to retry. A completed exchange returns the whole response body, possibly
		// empty.
		byte[] result = null;
		InputStream stream=null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Each limit is 5000 ms: an unreachable host fails after 5 s of connecting, and a
			// server that sends nothing fails after 5 s without data.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			ByteArrayEntity entity = new ByteArrayEntity(data);
			HttpPost httppost = new HttpPost();
			httppost.setURI(new URI(url));
			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			stream=resEntity.getContent();
			result=Utils.readBytes(stream);
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The stream is closed even when reading fails; a close error is only printed and does
			// not change the returned result.
			try {
				if(stream!=null)
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
		
	}
	
	/**
	 * Handles one request: fetchData runs in doInBackground and handleResult in onPostExecute,
	 * with failed and rspInfo written by the first and read by the second.
	 */
	private class DataFetching extends AsyncTask {

		byte[] requestData;
		// 请求类型
		int taskType;
		/**
		 * Set when all three attempts return null or when decoding or parsing throws. It makes
		 * handleResult call onNetworkError instead of onResult.
		 */
		boolean failed; // 请求失败
		// 当前请求的回调
		CBOfNetworkOperation callback;
		// respond
		private rspInfo rspInfo;

		/**
		 * 
		 * @param taskType
		 *            网络请求的类型
		 * @param cb
		 *            回调
		 * @param requestData
		 *            待发送的请求数据
		 */

		public DataFetching(int taskType, CBOfNetworkOperation cb,
				byte[] requestData) {
			this.taskType = taskType;
			this.callback = cb;
			this.requestData = requestData;
		}

		@Override
		protected void onPreExecute() {

		}
		@Override
		protected Object doInBackground(Object... params) {
			// execute receives the String array itself as its varargs, so this cast yields an
			// array whose first element is the URL.
			return fetchData((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Boolean) result);
		}
		protected Boolean fetchData(String... turl){	
			Boolean isSuccess = false;
			try {
				byte[] result = null;
				// 如果请求失败则再连两次
				for (int i = 0; i < 3; i++) {
					// Only a null result repeats the request; any non-null body, even an empty
					// one, ends the loop. Example: null on attempts one and two and a reply on
					// attempt three give one decoded response, while three nulls set failed.
					result = postData(turl[0], requestData);
					Log.v("RetrieveData1", "第几次发送请求：" + (i + 1) + "  任务类型："
							+ taskType);

					// result不为空退出循环
					if (result != null) {
						break;
					}
				}
				// 如果为空则表明网络请求错误了
				if (result == null) {
					failed = true;
					return isSuccess;
				}
				// callback不为空则解析数据进行并同步解析
				if (callback != null) {
					// Without a callback nothing is decoded and isSuccess stays false;
					// handleResult then does nothing either.
					UniPacket pack = new UniPacket();
					pack.setEncodeName("GBK");
					pack.decode(result);
					if (pack.containsKey("rspMsg")) {
						rspInfo = (rspInfo) pack.get("rspMsg");
					}

					// The callback's verdict becomes the value passed to onResult. An exception it
					// throws is caught below and treated as a network failure.
					isSuccess = callback.parseResponse(pack, taskType);
				}

			} catch (Exception e) {
				failed = true;
			}
			return isSuccess;
		}

		protected void handleResult(Boolean result) {
			try {
				if (callback != null) {

					if (failed) {
						callback.onNetworkError(taskType);
					} else {

						// A non-zero code only adds logging and an optional toast; onResult is
						// still called with the parse result.
						if (rspInfo != null && rspInfo.getCode() != 0) {
							LogUtils.error(rspInfo.getDebug_msg() + "," + taskType);
							if (!Utils.isEmpty(rspInfo.getMsg())) {
								Toast.makeText(context, rspInfo.getMsg(),
										Toast.LENGTH_SHORT).show();
							}
						}
						callback.onResult(result, taskType);
					}
				}
			} catch (Exception e) {
				// Exceptions thrown by the callbacks are logged here instead of propagating on the
				// main thread.
				LogUtils.error(e.toString() + "taskType" + taskType);
			}
		}

	}
	
	
	/**
	 * 发送Http请求
	 * 
	 */
	public void sendRequest(int taskType, CBOfNetworkOperation cb,Bundle params) {
		UniPacket paket = new UniPacket();
		paket.setRequestId(9000);
		paket.setServantName("isharelogicserver");
		paket.setEncodeName("UTF-8");
		// Tokens are read from preferences only while the static copies are empty, so later calls
		// reuse the cached values.
		if (Utils.isEmpty(Constants.accessToken)) {
			Constants.accessToken = PreferenceData.getString(context, "accessToken", "");
		}
		if (Utils.isEmpty(Constants.refreshToken)) {
			Constants.refreshToken = PreferenceData.getString(context, "refreshToken", "");
		}
		reqUser requestBody = new reqUser(AccountInfo.getUserId(),Constants.accessToken);
		byte[] data = null;
		try {
	
			switch (taskType) {
			case 13:
				//获取上传地址
				paket.setFuncName("taskGetCosSign");
				// task_id and order_id are read with Bundle.getLong, which yields 0 when a key is
				// absent.
				paket.put("request", new reqTaskandOrder(requestBody, params.getLong("task_id"), params.getString("task_num"), params.getLong("order_id"), null, -1.0D, -1.0D, -1l, -1));
				break;
			case 14:
				//获取accesstoken
				paket.setFuncName("getToken");
				paket.put("token_req", new reqToken("ishare", "ishareApp", params.getString("code")));
				break;
			case 15:
				//登录我方服务器
				paket.setFuncName("userLogin");
				// Account and extra values come from static fields in Constants, which must
				// already be set when this task type is requested.
				reqUserLogin userLogin = new reqUserLogin(requestBody, Constants.loginAccount, Constants.loginExtra, 0, "", "");
		    	LogUtils.debug("WXEntryActivity", Constants.loginAccount+"  "+Constants.loginExtra);
				paket.put("request", userLogin);
				break;
			}

			data = paket.encode();
			// 请求内容包含accessToken，只记录接口名
			Log.v("message", paket.getFuncName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The URL travels as the task's parameter array and is read back as turl[0] in fetchData.
		new DataFetching(taskType, cb, data)
				.execute(new String[]{ApiConfig.baseUrl()});
	}
	
}
