/*
 * Holds only a LoginActivity reference and exposes no methods.
 */
package com.tencent.easyearn.route.activity;

/**
 * 登录页的会话回调：登录页创建时持有它，但没有代码调用它，所以它只记下所属的登录页
 */
public class LoginSessionCallback {

	private final LoginActivity activity;

	public LoginSessionCallback(LoginActivity activity) {
		this.activity = activity;
	}
}
