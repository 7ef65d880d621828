/*
 * Classifies the device's current connection into the string constants declared below, and answers
 * whether any network is connected. getCurrentNetMode starts from the active NetworkInfo. Wi-Fi
 * wins; any other active connection is labelled from the telephony network type; no active network
 * gives NETYPE_NOCON. Methods without a Context use Constants.APP as the application context. The
 * show-toast variants wrap the availability checks and show a toast when nothing is connected.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtil {
	public static final String NETYPE_WIFI = "WIFI";

	public static final String NETYPE_MOBILE_UNICOM_2G = "MOBILE_UNICOM_2G"; //移动联通2G

	public static final String NETYPE_UNICOM_3G = "UNICOM_3G"; //联通3G
	public static final String NETYPE_MOBILE_3G = "MOBILE_3G"; //移动3G

	public static final String NETYPE_TELECOM_2G = "TELECOM_2G"; //电信2G
	public static final String NETYPE_TELECOM_3G = "TELECOM_3G"; //电信3G

	public static final String NETYPE_2G = "2G"; //其他2G网
	public static final String NETYPE_3G = "3G"; //其他3G网
	public static final String NETYPE_4G = "4G"; //4G网
	
	public static final String NETYPE_4G_UNKNOWN = "4G_UNKNOWN"; //4G网，运营商未知

	public static final String NETYPE_NOCON = "NOCO"; //无网络

	public static final String NETYPE_UNKNOWN = "UNKNOWN"; //未知网络
	
	/**
	 * Returns null both when there is no active network and when the ConnectivityManager call
	 * throws, because the exception is swallowed; getCurrentNetMode treats null as offline.
	 */
	public static NetworkInfo getActiveNetworkInfo(){
		ConnectivityManager conMan = (ConnectivityManager)Constants.APP.getSystemService(Context.CONNECTIVITY_SERVICE);  
		
		NetworkInfo net = null;
		try {
			net = conMan.getActiveNetworkInfo();
		} catch (Exception e) {
		}
		
		return net;
	}
	
	
	/**
	 * The result is never null, because every branch assigns one of the constants. Any active
	 * connection that is not Wi-Fi goes to the telephony lookup, whatever its own type is.
	 */
	public static String getCurrentNetMode() {

		NetworkInfo net = getActiveNetworkInfo();
		
		String type = null;
			
			// 目前有网
		if (net != null) {
			if (net.getType() == ConnectivityManager.TYPE_WIFI) {
				type = NETYPE_WIFI;
			} else{
				
				TelephonyManager telephonyManager = (TelephonyManager) Constants.APP.getSystemService(Context.TELEPHONY_SERVICE);
				// The raw code 13 is matched directly and gives 4G. Any code not listed gives
				// NETYPE_UNKNOWN. NETYPE_4G_UNKNOWN is not produced by this switch.
				switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
					type = NETYPE_MOBILE_UNICOM_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					type = NETYPE_UNICOM_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					type = NETYPE_TELECOM_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					type = NETYPE_TELECOM_3G;
					break;	
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					type = NETYPE_MOBILE_3G;
					break;
				case 13:
					type = NETYPE_4G;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					type = NETYPE_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					type = NETYPE_2G;
					break;
				default:
					type = NETYPE_UNKNOWN;
					break;
				}
			}
		} else {
			type = NETYPE_NOCON;
		}
		
		
		return type;
	}
	
	/**
	 * Returns the same boolean as isNetworkAvailable(), and also shows a fixed no-connection toast
	 * when the result is false.
	 */
	public static boolean isNetworkAvailableShowToast() {
		if(!isNetworkAvailable()){
			ToastUtil.toastStr("无网络连接，请检查您的网络");
			return false;
		}
		return true;
	}

	/**
	 * Same as the no-argument version, but the check uses the given context instead of
	 * Constants.APP.
	 */
	public static boolean isNetworkAvailableShowToast(Context context) {
		if(!isNetworkAvailable(context)){
			ToastUtil.toastStr("无网络连接，请检查您的网络");
			return false;
		}
		return true;
	}

	/**
	 * Scans every network the manager reports, not just the active one, and returns true at the
	 * first one in CONNECTED state. A null manager, or a null or empty array, gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager == null) {
			return false;
		}

		NetworkInfo netinfo[] = manager.getAllNetworkInfo();
		if (netinfo != null) {
			int length = netinfo.length;
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
    }
	
	/**
	 * Same scan as the Context overload, with the manager taken from Constants.APP.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) Constants.APP.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager == null) {
			return false;
		}

		NetworkInfo netinfo[] = manager.getAllNetworkInfo();
		if (netinfo != null) {
			int length = netinfo.length;
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
    }

	/**
	 * Unlike getActiveNetworkInfo, this calls the manager directly and catches nothing. A null
	 * active network gives false.
	 */
	public static boolean isWifi(){
		ConnectivityManager manager = (ConnectivityManager) Constants.APP.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if(info!=null&&info.getType()==ConnectivityManager.TYPE_WIFI){
			return true;
		}
		return false;
	}

	public static String getWifiName(Context context){
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The SSID is reported wrapped in double quotes when it decodes as UTF-8, so all quote
		// characters are removed. For example, "Office" with its quotes becomes Office.
		return wm.getConnectionInfo().getSSID().replace("\"","");
	}

}
