/*
 * Reads the number from the field and stores it on CollectPhoneNumberActivity, then decides
 * through TimeButton.startable whether the button's countdown may begin. The request runs on an
 * AsyncTask, so the network call stays off the UI thread. The toast is shown from onPostExecute,
 * back on the UI thread.
 */
package com.tencent.easyearn.route.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.component.TimeButton;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.BaseRequest;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.ApiConfig;

import org.json.JSONObject;

/**
 * 获取验证码：号码合法时向短信服务请求验证码（按钮随后倒计时），并提示结果
 */
public class AuthCodeClickListener implements View.OnClickListener {

	private final CollectPhoneNumberActivity activity;

	private final EditText phoneNumberEditText;

	private final TimeButton timeButton;

	public AuthCodeClickListener(CollectPhoneNumberActivity activity, EditText phoneNumberEditText,
			TimeButton timeButton) {
		this.activity = activity;
		this.phoneNumberEditText = phoneNumberEditText;
		this.timeButton = timeButton;
	}

	@Override
	public void onClick(View v) {
		final String phone = phoneNumberEditText.getText().toString().trim();
		activity.phoneNumber = phone;
		// Cleared before validation so that an empty or malformed number does not start the
		// countdown; it is set again only once the number passes.
		timeButton.startable = false;
		if (StringUtil.isEmpty(phone)) {
			ToastUtil.toastStr(activity.getString(R.string.app_input_phonenumber_hint));
			return;
		}
		if (!StringUtil.isPhoneNumber(phone)) {
			ToastUtil.toastStr(activity.getString(R.string.app_phonenumber_not_match));
			return;
		}
		timeButton.startable = true;
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				return new BaseRequest().SendGetDataRequest(
						ApiConfig.msgAuthBaseUrl() + "/sendauthcode?phonenum=" + phone + "&source=iShare");
			}

			@Override
			protected void onPostExecute(JSONObject json) {
				// No JSON at all shows the generic error; otherwise a status of 0 means the
				// message was sent, and any other or missing status (read as -1) means it failed.
				int tips = R.string.app_verify_return_error;
				if (json != null) {
					tips = json.optInt("status", -1) == 0 ? R.string.app_send_mes_success
							: R.string.app_send_mes_fail;
				}
				ToastUtil.toastStr(activity.getString(tips));
			}
		}.execute();
	}
}
