/*
 * Validates the typed phone number and verification code, then checks the code against the SMS
 * auth service on a background thread. If the check passes, it starts the registration task, whose
 * reply goes to the activity's smsListener. The trimmed inputs are also stored on the activity,
 * where SmsRequestCallback later reads phoneNumber.
 */
package com.tencent.easyearn.route.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.BaseRequest;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;

import org.json.JSONObject;

/**
 * 提交：检查号码和验证码，验证码通过短信服务核对后登记手机号(44)，结果回到 smsListener
 */
public class SubmitClickListener implements View.OnClickListener {

	private final CollectPhoneNumberActivity activity;

	private final EditText phoneNumberEditText;

	private final EditText verifyCodeEditText;

	public SubmitClickListener(CollectPhoneNumberActivity activity, EditText phoneNumberEditText,
			EditText verifyCodeEditText) {
		this.activity = activity;
		this.phoneNumberEditText = phoneNumberEditText;
		this.verifyCodeEditText = verifyCodeEditText;
	}

	@Override
	public void onClick(View v) {
		activity.phoneNumber = phoneNumberEditText.getText().toString().trim();
		activity.verifyCode = verifyCodeEditText.getText().toString().trim();
		// Checks run in order: empty number, phone format, then code format. The first failure
		// shows its own toast and nothing is sent.
		if (StringUtil.isEmpty(activity.phoneNumber)) {
			ToastUtil.toastStr(activity.getString(R.string.app_input_phonenumber_hint));
			return;
		}
		if (!StringUtil.isPhoneNumber(activity.phoneNumber)) {
			ToastUtil.toastStr(activity.getString(R.string.app_phonenumber_not_match));
			return;
		}
		if (!StringUtil.isVarifyCode(activity.verifyCode)) {
			ToastUtil.toastStr(activity.getString(R.string.app_wrong_varifycode));
			return;
		}
		// Copied into final locals so the background request and the later task use the values
		// checked here, even if the activity fields change in the meantime.
		final String phone = activity.phoneNumber;
		final String code = activity.verifyCode;
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				// Runs off the main thread; onPostExecute treats a null result as a bad reply.
				return new BaseRequest().SendGetDataRequest(
						ApiConfig.msgAuthBaseUrl() + "/checkauthcode?phonenum=" + phone + "&authcode=" + code);
			}

			@Override
			protected void onPostExecute(JSONObject json) {
				if (json == null) {
					ToastUtil.toastStr(activity.getString(R.string.app_verify_return_error));
					return;
				}
				// A missing status defaults to -1, so it counts as a failed check, the same as any
				// non-zero status.
				if (json.optInt("status", -1) != 0) {
					ToastUtil.toastStr(activity.getString(R.string.app_varify_fail));
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("phone_number", phone);
				// Registration always sends an empty invitation number.
				bundle.putString("invitation_number", "");
				new AppRetrieveData(activity).initTask(44, activity.smsListener, bundle);
			}
		}.execute();
	}
}
