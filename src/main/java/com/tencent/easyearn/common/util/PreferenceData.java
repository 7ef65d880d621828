/*
 * Thin static wrappers over one private SharedPreferences file, so every key read or written here
 * shares a single namespace. Getters take the value to return when the key is absent. The put
 * methods use commit() and return whether the write reached storage. The async variants and remove
 * use apply() and return nothing.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {
	
	/**
	 * Looks the file up by name from the Context on each call rather than caching it. MODE_PRIVATE
	 * keeps it readable only by this app.
	 */
	public static SharedPreferences getPerference(Context context){
		return context.getSharedPreferences("sharedperference_tecent", Context.MODE_PRIVATE);
	}
	public static String getString(Context context,String xmlName,String defaultValue){
		return getPerference(context).getString(xmlName,defaultValue);
	}
	
	public static boolean putString(Context context,String xmlName,String val){
		return getPerference(context).edit().putString(xmlName, val).commit();
	}
	
	/**
	 * The third argument is the default returned when the key is missing; it is not a value to
	 * store.
	 */
	public static boolean getBoolean(Context context,String xmlName,boolean val){
		return getPerference(context).getBoolean(xmlName,val);
	}
	
	public static boolean putBoolean(Context context,String xmlName,boolean val){
		return getPerference(context).edit().putBoolean(xmlName, val).commit();
	}
	
	public static long getLong(Context context,String xmlName,long defaultValue){
		return getPerference(context).getLong(xmlName,defaultValue);
	}
	
	public static boolean putLong(Context context,String xmlName,long val){
		return getPerference(context).edit().putLong(xmlName, val).commit();
	}
	public static int getInt(Context context,String xmlName,int defaultValue){
		return getPerference(context).getInt(xmlName, defaultValue);
	}
	
	public static boolean putInt(Context context,String xmlName,int val){
		return getPerference(context).edit().putInt(xmlName, val).commit();
	}
	
	/**
	 * apply() updates the in-memory copy at once and writes to disk in the background. A read
	 * right after sees the new value, but the disk write can still be pending.
	 */
	public static void asyncPutInt(Context context,String xmlName,int val){
		 getPerference(context).edit().putInt(xmlName, val).apply();
	}
	
	public static float getFloat(Context context,String xmlName,float val){
		return getPerference(context).getFloat(xmlName, val);
	}
	
	public static boolean putFloat(Context context,String xmlName,float val){
		return getPerference(context).edit().putFloat(xmlName, val).commit();
	}
	
	/**
	 * True only if the key exists; a key stored with any type counts.
	 */
	public static boolean isContains(Context context,String field){
		return getPerference(context).contains(field);
	}
	
	public static void asyncPutFloat(Context context,String xmlName,float val){
		 getPerference(context).edit().putFloat(xmlName, val).apply();
	}
	
	/**
	 * Removes every key in the shared file, including keys stored by any other caller of this
	 * class.
	 */
	public static boolean clearData(Context context){
		return getPerference(context).edit().clear().commit();
	}
	
	public static void remove(Context context,String xmlName){
		getPerference(context).edit().remove(xmlName).apply();
	}
	
	

}
