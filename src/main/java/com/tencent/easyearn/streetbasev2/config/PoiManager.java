/*
 * Provides a lazily created singleton that wraps a PoiImpl and forwards settings calls to it only
 * while a context is set and an account is logged in. Otherwise the getters return true and the
 * setters drop the value.
 */
package com.tencent.easyearn.streetbasev2.config;

import android.app.Application;
import android.content.Context;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;

public class PoiManager implements IPoi {

	private static volatile PoiManager sInstance;

	public static Context mContext;

	private IPoi mPoi;

	private PoiManager() {
		mPoi = new PoiImpl();
	}

	/**
	 * Uses double-checked locking; the volatile field makes sure other threads see a fully
	 * constructed instance.
	 */
	public static PoiManager getInstance() {
		if (sInstance == null) {
			synchronized (PoiManager.class) {
				if (sInstance == null) {
					sInstance = new PoiManager();
				}
			}
		}
		return sInstance;
	}
	
	@Override
	public void init(Application context) {
		mContext = context;
		mPoi.init(context);
	}

	public static Context getContext() {
		return mContext;
	}

	@Override
	public boolean getTrafficNotifyOutWifiSetting() {
		if(!isValid()) return true;
		return mPoi.getTrafficNotifyOutWifiSetting();
	}

	@Override
	public void setTrafficNotifyOutWifiSetting(boolean isNotify) {
		if(!isValid()) return;
		mPoi.setTrafficNotifyOutWifiSetting(isNotify);
	}

	@Override
	public boolean getCommitBeforeSubmit() {
		if(!isValid()) return true;
		return mPoi.getCommitBeforeSubmit();
	}

	@Override
	public void setCommitBeforeSubmit(boolean isConfirm) {
		if(!isValid()) return;
		mPoi.setCommitBeforeSubmit(isConfirm);
	}

	/**
	 * mContext is non-null only after init, so every settings call made before init takes the
	 * fallback path.
	 */
	private boolean isValid() {
		if(mContext == null) return false;
		if(!AccountInfo.isLogin()) return false;

		return true;
	}
}
