/*
 * Shows an editable remark field with a live character counter and records whether the text
 * changed after its first text change. The constructors inflate the layout immediately; updateUI
 * preloads the text and optionally a hint, and getContent returns the text with surrounding
 * whitespace trimmed.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.R;

public class IndoorRemarksView extends LinearLayout {

	private Context mContext;
	private EditText mNoteEditText;// 任务备注
	private TextView mNoteWordCount;// 任务备注字数计数
	public boolean mIsEdited = false;
	private boolean mIsFirst = true;// 标志第一次文本变化

	public IndoorRemarksView(Context context) {
		super(context);
		mContext = context;
		initUI();
	}

	public IndoorRemarksView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}

	public IndoorRemarksView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initUI();
	}

	public void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_indoortask_input_remarks_view, this);
		mNoteEditText = (EditText) findViewById(R.id.et_note);
		LinearLayout mNoteLayout = (LinearLayout) findViewById(R.id.layout_note);
		// The layout_note background must be a GradientDrawable for this cast; the radius and
		// stroke width are given in pixels.
		GradientDrawable drawable = (GradientDrawable) mNoteLayout.getBackground();
		drawable.setCornerRadius(5);
		drawable.setStroke(1, 0xff979797);
		mNoteWordCount = (TextView) findViewById(R.id.note_word_count);
		mNoteEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows the untrimmed length against a fixed 200, e.g. "abc " gives
				// "4/200"; nothing here enforces that limit.
				mNoteWordCount.setText(s.toString().length() + "/" + 200);
				// The first change after construction is not counted, so text loaded by an initial
				// updateUI does not set mIsEdited; every later change, including another updateUI,
				// does.
				if (mIsFirst) {
					mIsFirst = false;
				} else {
					mIsEdited = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void updateUI(String remarks) {
		mNoteEditText.setText(remarks);
	}

	public void updateUI(String remarks,String remarksHint) {
		mNoteEditText.setText(remarks);
		mNoteEditText.setHint(remarksHint);
	}

	public String getContent() {
		return mNoteEditText.getText().toString().trim();
	}
}
