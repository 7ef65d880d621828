/*
 * An EditText that rejects multi-character insertions, such as pastes, when they hold characters
 * outside the XML-valid ranges or a marker text. beforeTextChanged saves the text before every
 * edit. onTextChanged checks the inserted slice and, on a match, shows a toast and puts the saved
 * text back. The restoringText flag keeps that restore from overwriting the saved text or being
 * checked again.
 */
package com.tencent.easyearn.poi.ui.appeal;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.easyearn.common.util.LogUtils;

public class NoPicEditText extends EditText {
	private String lastText;
	private int lastSelectionEnd;
	
	/**
	 * True only while the saved text is being put back. The watcher's own setText triggers the
	 * callbacks again, and this flag makes them skip their work.
	 */
	private boolean restoringText;
	
	private Context context;
	
	public NoPicEditText(Context context) {
		super(context);
		this.context = context;
		initTextWatcher();
	}
	
	public NoPicEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initTextWatcher();
	}
	
	public NoPicEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initTextWatcher();
	}
	
	private void initTextWatcher() {
		this.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Single-character typing (count 1) is never checked; only insertions of two or
				// more characters are.
				if (!restoringText && count >= 2) {
					try {
						// The inserted text starts at the change start reported by the watcher. An
						// out-of-range slice throws, and the exception is only logged.
						CharSequence pasteContent = s.subSequence(start, start + count);
						if ( containsInvalidChar(pasteContent.toString()) || pasteContent.toString().contains("查看表情")) {
							restoringText = true;
							Toast.makeText(context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
							// The saved text comes back with the cursor at its end.
							// lastSelectionEnd is not used for this.
							setText(lastText);
							Editable text = getText();
							if (text != null) {
								Selection.setSelection((Spannable) text, text.length());
							}
							restoringText = false;
						}
					} catch (Exception e) {
						LogUtils.d("edit", e.toString());
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (!restoringText) {
					lastSelectionEnd = NoPicEditText.this.getSelectionEnd();
					lastText = s.toString();
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private static boolean isValidXmlChar(char ch) {
		// A Java char is 16 bits, so characters outside the basic plane, emoji among them, arrive
		// as surrogate halves in 0xD800–0xDFFF. No range here accepts those halves, so such
		// characters count as invalid.
		return ((ch == 0x0) || (ch == 0x9) || (ch == 0xA) || (ch == 0xD) || ((ch >= 0x20) && (ch <= 0xD7FF))
				|| ((ch >= 0xE000) && (ch <= 0xFFFD)) || ((ch >= 0x10000) && (ch <= 0x10FFFF)));
	}
	
	/**
	 * Stops at the first invalid character. An empty string returns false.
	 */
	public static boolean containsInvalidChar(String content) {
		int count = content.length();
		for (int i = 0; i < count; i++) {
			if (!isValidXmlChar(content.charAt(i))) {
				return true;
			}
		}
		return false;
	}
	
}
