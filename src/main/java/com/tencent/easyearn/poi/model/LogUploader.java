/*
 * Lazily creates one process-wide instance that forwards named events, each with a text payload,
 * to OtherService.submitLog.
 */
package com.tencent.easyearn.poi.model;

import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.service.OtherService;

import com.tencent.easyearn.common.logic.ContextHolder;
public class LogUploader {

	private OtherService otherService;
	
	/**
	 * Null until the first getInstance call creates it.
	 */
	private static LogUploader instance;
	private LogUploader(Context context){
		otherService = new OtherService(context);
	}
	
	public static LogUploader getInstance(){
		if (instance == null) {
			// Built from ContextHolder.getAppContext(), so that context must be set before the first call.
			instance = new LogUploader(ContextHolder.getAppContext());
		}
		return instance;
	}
	
	/**
	 * Each call goes straight to submitLog, with no buffering or filtering here.
	 */
	public void logEvent(String event, String info){
		otherService.submitLog(event, info);
	}
}
