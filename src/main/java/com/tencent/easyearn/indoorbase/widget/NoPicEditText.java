/*
 * Provides an EditText that undoes any insertion of two or more characters if it contains a
 * character outside the allowed set or a fixed marker text. beforeTextChanged saves the text
 * before each change; onTextChanged checks the inserted range and, when it rejects it, shows a
 * toast and restores the saved text with the cursor at the end. mResetFlag is raised around that
 * restore so the setText it performs neither re-enters the check nor overwrites the saved text.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;

/**
 * 禁止输入表情的EditText
 */
public class NoPicEditText extends EditText {

    private Context mContext;
    private int mCursorPos;
    /**
     * Text as it stood before the current change; restored when an insertion is rejected.
     */
    private String mCurrentText;
    /**
     * True while a rejected edit is being reverted; both watcher callbacks skip their work while
     * it is set.
     */
    private boolean mResetFlag;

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


    /**
     * Scans char by char, so a character above U+FFFF, stored as a surrogate pair, is caught by
     * its first surrogate in 0xD800-0xDBFF; an empty string returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // isValidChar returns true for allowed characters, so a false result marks the
            // text as containing an emoji.
            if (!isValidChar(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(!mResetFlag){
                    mCursorPos = getSelectionEnd();
                    mCurrentText = s.toString();
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!mResetFlag){
                    // Single-character insertions are not checked; one character above U+FFFF
                    // arrives as a pair and gives count 2, so it is checked.
                    if(count >= 2){
                        try{
                            // The insert begins at the change start reported by the watcher; an
                            // out-of-bounds range is absorbed by the catch.
                            CharSequence input = s.subSequence(start, start+count);
                            if(containsEmoji(input.toString()) || input.toString().contains("查看表情")){
                                // Raised before setText because setText fires this watcher again.
                                mResetFlag = true;
                                ToastUtil.toastStr("不支持输入表情符号", Toast.LENGTH_SHORT);
                                setText(mCurrentText);
                                CharSequence text = getText();
                                if (text != null) {
                                    Spannable spanText = (Spannable)text;
                                    // The cursor goes to the end of the restored text, not to its
                                    // earlier position.
                                    Selection.setSelection(spanText, text.length());
                                }
                                mResetFlag = false;
                            }
                        }catch(Exception e){
                            LogUtils.e("edit", e.toString());
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 判断是否是Emoji
     * @param codePoint 比较的单个字符
     */
    private static boolean isValidChar(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20-0xD7FF and 0xE000-0xFFFD; any other char value, including
        // surrogates 0xD800-0xDFFF, 0xFFFE, 0xFFFF and the other control codes below 0x20, is
        // rejected.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
