/*
 * Declares the settings contract: initialisation with an Application plus two boolean preferences,
 * each with a getter and a setter.
 */
package com.tencent.easyearn.streetbasev2.config;

import android.app.Application;

public interface IPoi {
	boolean getTrafficNotifyOutWifiSetting();

	void setTrafficNotifyOutWifiSetting(boolean isNotify);

	boolean getCommitBeforeSubmit();

	void setCommitBeforeSubmit(boolean isConfirm);

	public void init(Application mContext);
}
