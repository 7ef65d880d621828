/*
 * Blocks emoji in an EditText. Before each edit, the watcher saves the text and caret. After any
 * insert of two or more chars, it checks the inserted slice. If a char is outside the allowed
 * ranges or the slice contains a fixed marker text, it shows a toast and puts back the saved text.
 * The restoring flag stops the setText inside the watcher from re-entering the check or
 * overwriting the saved text.
 */
package com.tencent.easyearn.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 禁止输入表情的EditText
 */
public class NoPicEditText extends EditText {
    private Context context;
    private String lastText;

    /**
     * True only while the saved text is being put back, because setText fires the watcher again.
     */
    private boolean restoring;

    private int selectionEnd;

    public NoPicEditText(Context context) {
        super(context);
        this.context = context;
        addInputFilter();
    }

    public NoPicEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        addInputFilter();
    }

    public NoPicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addInputFilter();
    }

    private void addInputFilter() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                if (!restoring) {
                    // Caret position and text are captured before each edit, so the restore value
                    // is known.
                    selectionEnd = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Single-char inserts are skipped. An emoji above the basic plane arrives as a
                // surrogate pair, so count is 2.
                if (!restoring && count >= 2) {
                    try {
                        int selectionStart = start;
                        // The insertion begins at the change start reported by the watcher; if
                        // subSequence throws, the catch absorbs it.
                        int selectionEnd = selectionStart + count;
                        CharSequence cs = s.subSequence(selectionStart,
                                selectionEnd);

                        if (containsInvalidChar(cs.toString())
                                || cs.toString().contains("查看表情")) {
                            restoring = true;

                            Toast.makeText(context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                            // 还原输入
                            setText(lastText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // The caret is moved to the end of the restored text.
                                Selection.setSelection(spanText, text.length());
                            }

                            restoring = false;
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
     * UTF-16 surrogate halves (0xD800 to 0xDFFF) and 0xFFFE to 0xFFFF fall outside every range. So
     * U+1F600, stored as 0xD83D 0xDE00, is rejected on its first char.
     */
    private static boolean isValidChar(char c) {
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * Returns true at the first invalid char, and returns false for an empty string.
     */
    public static boolean containsInvalidChar(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!isValidChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
