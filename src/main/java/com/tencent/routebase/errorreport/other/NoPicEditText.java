/*
 * Text field that rejects inserted text of two or more characters when it contains a character
 * outside its valid set, such as the surrogate halves that emoji use, or a fixed marker text.
 * beforeTextChanged saves the text and cursor. onTextChanged checks the inserted span and, on a
 * match, shows a toast and puts the saved text back. The restoring flag stops the watcher from
 * reacting to its own setText.
 */
package com.tencent.routebase.errorreport.other;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class NoPicEditText extends EditText {

    private Context context;
    private String lastText;
    private int selectionEnd;
    /**
     * True only while setText restores old text, so the nested watcher callbacks skip both saving
     * and checking.
     */
    private boolean restoring;

    public NoPicEditText(Context context) {
        super(context);
        this.context = context;
        addTextWatcher();
    }

    public NoPicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addTextWatcher();
    }

    public NoPicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addTextWatcher();
    }

    private void addTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (restoring) {
                    return;
                }
                selectionEnd = getSelectionEnd();
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (restoring) {
                    return;
                }
                // Single-character changes are never checked, so only inserts of two or more
                // characters, such as a surrogate pair, can be rejected.
                if (count < 2) {
                    return;
                }
                try {
                    // The inserted text is taken from the change start reported by the watcher;
                    // if the range overruns, the exception is caught below.
                    CharSequence input = s.subSequence(start, start + count);

                    if (!containsInvalidChar(input.toString()) && !input.toString().contains("查看表情")) {
                        return;
                    }
                    restoring = true;
                    Toast.makeText(context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                    // Puts back the text from before the change; the cursor is then placed at the
                    // end of the restored text.
                    setText(lastText);
                    CharSequence text = getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                    restoring = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private static boolean isValidChar(char chr) {
        // Chars from 0xD800 to 0xDFFF fall outside every range, so any surrogate, as in an emoji
        // encoded as a pair, makes the string invalid.
        return chr == 0x0
                || chr == 0x9
                || chr == 0xA
                || chr == 0xD
                || (0x20 <= chr && chr <= 0xD7FF)
                || (0xE000 <= chr && chr <= 0xFFFD)
                || (0x10000 <= chr && chr <= 0x10FFFF);
    }

    public static boolean containsInvalidChar(String s) {
        boolean isInvalid = false;
        final int len = s.length();
        // Stops at the first invalid char; an empty string returns false.
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (!isValidChar(c)) {
                isInvalid = true;
                break;
            }
        }
        return isInvalid;
    }
}
