/*
 * Only afterTextChanged acts, and it runs on every edit, so phoneNumber and startable follow the
 * field text. The text is read from the field rather than from the Editable argument, trimmed, and
 * checked with StringUtil.isPhoneNumber. AuthCodeClickListener sets startable again when the
 * button is clicked.
 */
package com.tencent.easyearn.route.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.component.TimeButton;
import com.tencent.easyearn.common.util.StringUtil;

/**
 * 手机号输入框：记下输入的号码；号码合法时获取验证码的按钮才可开始倒计时
 */
public class PhoneNumberWatcher implements TextWatcher {

	private final CollectPhoneNumberActivity activity;

	private final EditText phoneNumberEditText;

	private final TimeButton timeButton;

	public PhoneNumberWatcher(CollectPhoneNumberActivity activity, EditText phoneNumberEditText,
			TimeButton timeButton) {
		this.activity = activity;
		this.phoneNumberEditText = phoneNumberEditText;
		this.timeButton = timeButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.phoneNumber = phoneNumberEditText.getText().toString().trim();
		timeButton.startable = StringUtil.isPhoneNumber(activity.phoneNumber);
	}
}
