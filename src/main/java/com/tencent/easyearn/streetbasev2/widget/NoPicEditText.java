/*
 * An EditText that rejects inserts containing emoji-like characters. beforeTextChanged stores the
 * text before each edit. onTextChanged checks any insert of two or more characters and, if it
 * holds a rejected character or the fixed marker text, restores the stored text, shows a toast and
 * moves the cursor to the end. mResetFlag stops the restore's own setText from being checked
 * again.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;

public class NoPicEditText extends EditText {
    private Context mContext;
    /**
     * True only while a rejected insert is being undone; both watcher callbacks return early
     * during that time.
     */
    private boolean mResetFlag;
    private int mCursorPos;
    private String mCurrentText;

    public NoPicEditText(Context context) {
        super(context);
        mContext = context;
        initEditText();
    }

    public NoPicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditText();
    }

    public NoPicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mResetFlag) return;
                // Saves the cursor position and text before the edit so the insert can be undone.
                mCursorPos = getSelectionEnd();
                mCurrentText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mResetFlag) return;
                // Inserts of a single character are never checked, so only inserts of two or more
                // characters can be undone.
                if (count >= 2) { //表情符号的字符长度最小为2
                    try {
                        // The insert starts at the change start reported by the watcher; if
                        // subSequence throws, the catch below logs it.
                        CharSequence input = s.subSequence(start, start + count);
                        //过滤掉表情符号
                        if (containsEmoji(input.toString()) || input.toString().contains("查看表情")) {
                            mResetFlag = true; // 防止死循环
                            ToastUtil.toastStr("不支持输入表情符号");
                            // 重新填充上一次符合要求的内容
                            setText(mCurrentText);
                            Spannable text = (Spannable) getText();
                            // The cursor is put at the end of the text, not back where it was
                            // before the edit.
                            if (text != null) Selection.setSelection(text, text.length());
                            mResetFlag = false;
                        }
                    } catch (Exception e) {
                        LogUtils.e("edit", e.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检测是否含有emoji表情符号
     *
     * @return true 含有表情符号 false不含有
     */
    public static boolean containsEmoji(String source) {
        // Walks UTF-16 units, not code points. It returns true at the first rejected unit and
        // false for an empty string.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private static boolean isValidChar(char codePoint) {
        // Surrogate units 0xD800–0xDFFF fall in no accepted range, so any character above U+FFFF,
        // which Java stores as a surrogate pair, is rejected. Control units other than 0, tab, LF
        // and CR are rejected too, as are 0xFFFE and 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
