/*
 * Copies the feedback input into the activity's content field, which the submit listener reads,
 * and displays its length.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 反馈内容输入框：记下内容，显示已输入的字数
 */
public class FeedbackTextWatcher implements TextWatcher {

	private final FeedbackActivity activity;

	public FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.content = s.toString();
		// Counts every character, spaces included, whereas the submit check trims the text first.
		activity.countText.setText(String.valueOf(activity.content.length()));
	}
}
