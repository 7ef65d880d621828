/*
 * Blocks emoji in an EditText by watching every edit. Before each change it records the current
 * text. When an insertion of two or more chars contains a char outside isValidChar's ranges, or
 * contains a fixed marker phrase, it shows a toast and restores the recorded text with the cursor
 * at the end. mResetFlag keeps that restoring setText from being checked again or recorded as a
 * new edit.
 */
package com.tencent.easyearn.personalcenter.ui.component;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.easyearn.common.util.ToastUtil;

public class NoPicEditText extends EditText {
	
	private Context mContext;
	/**
	 * True only while the restoring setText runs; both watcher callbacks return early then, so the
	 * saved text is not overwritten and the check does not recurse.
	 */
	private boolean mResetFlag = false;
	private int mCursorPos = 0;
    private String mCurrentText;

	public NoPicEditText(Context context) {
		super(context);
		this.mContext = context;
		initEditText();
	}

	public NoPicEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initEditText();
	}

	public NoPicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		initEditText();
	}

	private void initEditText(){
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (mResetFlag)
                    return;
                // Saves the cursor and text before each edit so the insert can be undone.
                mCursorPos = NoPicEditText.this.getSelectionEnd();
                mCurrentText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mResetFlag)
                    return;
              // Only inserts of two or more chars are checked. An emoji outside the Basic
              // Multilingual Plane is a surrogate pair of two chars, so it reaches the check,
              // while a single typed char never does.
              if (count >= 2) {

                    try {
                        // The inserted text starts at the change start reported by the watcher.
                        // If that range is out of bounds, the exception is caught and the input
                        // is kept.
                        CharSequence tequCs = s.subSequence(start, start + count);
                        if (containsEmoji(tequCs.toString())
                                || tequCs.toString().contains("查看表情")) {
                            mResetFlag = true;

                            ToastUtil.toastStr("不支持输入表情符号", Toast.LENGTH_SHORT);
                            // Restores the text saved in beforeTextChanged, which drops the whole
                            // insert, not just the offending chars; the cursor then moves to the
                            // end rather than back to where it was.
                            NoPicEditText.this.setText(mCurrentText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                            mResetFlag = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }



        });
	}

    /**
     * Returns true when any char falls outside the ranges accepted by isValidChar; empty
     * input returns false.
     */
    public static boolean containsEmoji(String source) {
        // Checks UTF-16 chars one at a time rather than code points, so a surrogate pair is judged
        // by its two halves.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isValidChar(char codePoint) {
        // Accepts NUL, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate halves
        // (0xD800–0xDFFF) fall outside these, so any supplementary character, such as the pair
        // 0xD83D 0xDE00, counts as invalid. Other control chars below 0x20, 0xFFFE and 0xFFFF are
        // also invalid.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

}
