/*
 * An EditText that rolls back insertions of two or more chars that contain characters outside the
 * accepted ranges, such as an emoji, which Java stores as a surrogate pair. beforeTextChanged
 * snapshots the text and the cursor end, and onTextChanged checks the inserted span starting at
 * that cursor. When the check trips, it shows a toast, restores the snapshot and moves the cursor
 * to the end. The restoring flag fences the restore's own text-change callbacks so that they
 * neither overwrite the snapshot nor re-enter the check.
 */
package com.tencent.easyearn.route.ui.component.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class NoPicEditText extends EditText {

	/**
	 * The cursor end and full text are captured just before each user edit, and the inserted span
	 * is taken to begin at lastSelectionEnd.
	 */
	private int lastSelectionEnd;
	private boolean restoring;
	private String lastText;
	private Context context;

	public NoPicEditText(Context context) {
		super(context);
		this.context=context;
		initTextWatcher();
	}
	
	public NoPicEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initTextWatcher();
	}
	
	public NoPicEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initTextWatcher();
	}

	private void initTextWatcher(){
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Single-char changes are skipped; an emoji is two chars, so it reaches the check
				// with count 2.
				if (!restoring && count >= 2) {
					try {
						// With a snapshot cursor of 5 and a count of 2, this takes chars 5 and 6.
						// A span past the end throws, the catch below swallows it, and the text
						// stays as typed.
						CharSequence cs = s.subSequence(lastSelectionEnd, lastSelectionEnd + count);
						if (hasInvalidChar(cs.toString()) || cs.toString().contains("")) {
							restoring = true;
							Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
							setText(lastText);
							CharSequence text = getText();
							if (text instanceof Spannable) {
								Selection.setSelection((Spannable)text, text.length());
							}
							restoring = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				if (!restoring) {
					lastSelectionEnd = getSelectionEnd();
					lastText = s.toString();
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Any char from 0xD800 to 0xDFFF (either half of a surrogate pair) fails, as do 0xFFFE, 0xFFFF
	 * and the control chars below 0x20 other than 0, tab, LF and CR.
	 */
	private static boolean isValidChar(char c) {
		return c == 0x0
				|| c == 0x9
				|| c == 0xA
				|| c == 0xD
				|| (c >= 0x20 && c <= 0xD7FF)
				|| (c >= 0xE000 && c <= 0xFFFD)
				|| (c >= 0x10000 && c <= 0x10FFFF);
	}

	/**
	 * Stops at the first failing char; an empty string returns false.
	 */
	public static boolean hasInvalidChar(String str) {
		boolean hasInvalid = false;
		for (int i = 0, count = str.length(); i < count; i++) {
			char c = str.charAt(i);
			if (!isValidChar(c)) {
				hasInvalid = true;
				break;
			}
		}
		return hasInvalid;
	}
}
