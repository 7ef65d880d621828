/*
 * An EditText that undoes any insertion of two or more characters containing an invalid character,
 * shows a toast and restores the previous text. A TextWatcher snapshots the text before each
 * change and checks the inserted slice after it. A reverting flag keeps its own setText from
 * re-entering that logic.
 */
package com.tencent.easyearn.confirm.ui.component.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 禁用表情的EditText
 */
public class NoPicEditText extends EditText {

    /**
     * Kept for the toast shown when an insertion is rejected.
     */
    private Context context;

    /**
     * These hold the text and cursor end captured before every change that a revert did not cause.
     * lastText is what a rejected insertion is rolled back to.
     */
    private String lastText;
    private int lastSelectionEnd;
    /**
     * True only while the watcher is restoring lastText, so the callbacks fired by that setText
     * neither overwrite the snapshot nor start another check.
     */
    private boolean reverting = false;

    public NoPicEditText(Context context) {
        super(context);
        this.context = context;

        initWatcher();
    }

    public NoPicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initWatcher();
    }

    public NoPicEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initWatcher();
    }

    private void initWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!reverting) {
                    lastSelectionEnd = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!reverting) {
                    // Single-character inserts, such as ordinary typing, pass unchecked. An emoji
                    // outside the Basic Multilingual Plane arrives as a surrogate pair, so count
                    // is 2 and it is checked.
                    if (count < 2) {
                        return;
                    }

                    try {
                        // The inserted text starts at the change start reported by the watcher.
                        // An out-of-range slice throws, is caught below, and leaves the
                        // text as typed.
                        CharSequence ss = s.subSequence(start, start + count);
                        if (containsInvalidChar(ss.toString()) || ss.toString().contains("查看表情")) {
                            // Set before setText because setText fires this same watcher
                            // synchronously.
                            reverting = true;

                            Toast.makeText(context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                            setText(lastText);

                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable)text;
                                // After restoring, the cursor is placed at the end of the restored
                                // text.
                                Selection.setSelection(spanText, text.length());
                            }

                            reverting = false;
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
     * UTF-16 surrogate halves (0xD800 to 0xDFFF), 0xFFFE, 0xFFFF and control characters below 0x20
     * other than tab, line feed and carriage return fall outside these ranges and count as
     * invalid. For example, an emoji pasted as the pair 0xD83D 0xDE00 fails at its first char.
     */
    private static boolean isValidChar(char c) {
        return (c == 0
                || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF));
    }

    /**
     * Scans char by char and stops at the first invalid one; an empty string returns false.
     */
    public static boolean containsInvalidChar(String string) {
        int length = string.length();
        boolean flag = false;
        for (int offset = 0; offset < length; ) {
            if (!isValidChar(string.charAt(offset))) {
                flag = true;
                break;
            }
            offset++;
        }

        return flag;
    }
}
