/*
 * Validates the number anew on each touch event rather than using the value stored by
 * PhoneNumberWatcher, so the fade follows the field's current text.
 */
package com.tencent.easyearn.route.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.component.TimeButton;
import com.tencent.easyearn.common.util.StringUtil;

/**
 * 获取验证码按钮的按下效果：号码合法时按下变淡，抬起恢复；不消费事件
 */
public class AuthCodeTouchListener implements View.OnTouchListener {

	private final CollectPhoneNumberActivity activity;

	private final EditText phoneNumberEditText;

	private final TimeButton timeButton;

	public AuthCodeTouchListener(CollectPhoneNumberActivity activity, EditText phoneNumberEditText,
			TimeButton timeButton) {
		this.activity = activity;
		this.phoneNumberEditText = phoneNumberEditText;
		this.timeButton = timeButton;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!StringUtil.isPhoneNumber(phoneNumberEditText.getText().toString().trim())) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			timeButton.setAlpha(0.6f);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			timeButton.setAlpha(1f);
		}
		// Returning false leaves the event to the button itself, so its click listener still runs
		// after this one.
		return false;
	}
}
