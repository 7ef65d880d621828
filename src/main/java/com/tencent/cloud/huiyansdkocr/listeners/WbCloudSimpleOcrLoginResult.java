/*
 * Callback reporting a login outcome, with a code and message only on failure.
 */
package com.tencent.cloud.huiyansdkocr.listeners;

public interface WbCloudSimpleOcrLoginResult {
	void onLoginSuccess();
	void onLoginFailed(String code, String msg);
}
