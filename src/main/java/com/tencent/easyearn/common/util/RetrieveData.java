/*
 * Builds a GET URL for one of two request kinds, fetches it on an AsyncTask with several attempts,
 * and reports back through CallbackOfNetworkOperation. parseJSON runs on the background thread;
 * then execute or onNetworkFailure runs on the UI thread. The string "sos" is the failure marker
 * passed from doInBackground to onPostExecute.
 */
package com.tencent.easyearn.common.util;

import com.tencent.easyearn.framework.network.ApiConfig;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class RetrieveData {

	private Context context;
	public RetrieveData(Context context){
		this.context = context;
	}

	/**
	 * taskType 0 reads params[0] and params[1] into the userinfo URL. taskType 1 reads params[0]
	 * as the location. Any other taskType, or too few params (the exception is only printed),
	 * leaves query empty, and the task still starts.
	 */
	public void initTask(int taskType,CallbackOfNetworkOperation cb,String[] params) {
		String query = "";
		try {
			switch (taskType) {
			case 0:
				query = ApiConfig.server() + "/sns/userinfo?access_token="+params[0]+"&openid="+params[1];
				break;
			case 1:
				query = ApiConfig.server() + "/ws/geocoder/v1/?location="+params[0]+"&key=YOUR_MAP_API_KEY&get_poi=1";
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		new DataFetching(taskType,cb).execute(query);

	}
	
	//请求结果为空时重新请求，最多重试3次
	private class DataFetching extends AsyncTask<String, Void, String> {
		/**
		 * May be null. The request then still runs, but nothing is parsed or notified.
		 */
		CallbackOfNetworkOperation cb;
		int taskType = 0;
		public DataFetching(int taskType,CallbackOfNetworkOperation cb) {
			this.taskType = taskType;
			this.cb = cb;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String responseData = "";

			// An exception, or a blank result from every attempt, becomes "sos". parseJSON is only
			// called with non-blank content.
			try {
				responseData = httpget(params[0]);
				// Each retry stops at the first non-blank body; blank also covers the null
				// returned by httpget on failure.
				for (int i = 0; i< 3; i++) {
					responseData = httpget(params[0]);
					if (!Utils.isBlank(responseData)) {
						break;
					}
				}
			} catch (Exception e) {
				responseData = "sos";
			}

			if (Utils.isBlank(responseData)) {
				responseData = "sos";
			}
			// Returning here skips parseJSON, so the callback learns of the failure only in
			// onPostExecute.
			if (responseData.equals("sos")) {
				return responseData;
			}
			
			if (cb != null) {
				//本地化提取JSON中的数据
				cb.parseJSON(responseData,context,taskType);
			}
			return responseData;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after parseJSON has returned, so execute can rely on anything
			// parseJSON stored.
			if (cb != null) {
				if (!result.equals("sos")) {
					cb.execute();
				} else {
					cb.onNetworkFailure();
				}
			}
		}
	}

	/**
	 * Returns the whole body with each line followed by the system line separator, or null on any
	 * failure. All exceptions are caught and logged here, so the declared timeout exceptions do
	 * not reach the caller.
	 */
	private String httpget(String URL) throws SocketTimeoutException,ConnectTimeoutException {
		HttpClient httpClient = null;
		BufferedReader bReader = null;
		String jsonString = null;
		Log.i("mee", URL);
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			/*
			 * 设置连接超时和 Socket 超时
			 */
			HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
			// Each attempt waits up to 10 seconds to connect and up to 10 seconds for each read.
			HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
			httpClient = new DefaultHttpClient(httpParams);
			HttpGet req = new HttpGet();
			req.setURI(new URI(URL));
			HttpResponse res = httpClient.execute(req);
			// No charset is given, so the body is decoded with the platform default.
			bReader = new BufferedReader(new InputStreamReader(res.getEntity()
					.getContent()));
			StringBuffer sBuffer = new StringBuffer("");
			String line = "";
			while ((line = bReader.readLine()) != null) {
				sBuffer.append(line
						+ System.getProperty("line.separator"));
			}
			bReader.close();
			jsonString = sBuffer.toString();
			Log.i("test", jsonString);
		}  catch (RuntimeException e) {
			Log.d("exception","RuntimeException");
            e.printStackTrace();
        } catch (Exception e) {
			Log.d("exception","Other Exception");
	    	e.printStackTrace();
	    } finally {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return jsonString;
	}
	
	/**
	 * Same request as httpget, but returns the raw body bytes, and throws NullPointerException
	 * instead of returning null when nothing was read.
	 */
	private byte[] httpget1(String URL) throws SocketTimeoutException,ConnectTimeoutException {
		HttpClient httpClient = null;
		InputStream is = null;
		byte[] jsonString = null;
		Log.i("mee", URL);
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			/*
			 * 设置连接超时和 Socket 超时
			 */
			HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
			httpClient = new DefaultHttpClient(httpParams);
			HttpGet req = new HttpGet();
			req.setURI(new URI(URL));
			HttpResponse res = httpClient.execute(req);
			is = res.getEntity().getContent();
			jsonString = Utils.toByteArray(is);
		}  catch (RuntimeException e) {
			Log.d("exception","RuntimeException");
            e.printStackTrace();
        } catch (Exception e) {
			Log.d("exception","Other Exception");
	    	e.printStackTrace();
	    } finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if(jsonString != null){
			return jsonString;
		}
		else{
			throw new NullPointerException("retrieved JSON string is null!");
		}
	}

}
