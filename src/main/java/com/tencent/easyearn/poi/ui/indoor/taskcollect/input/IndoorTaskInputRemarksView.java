/*
 * Remarks input that shows a live "count/200" counter and records whether the user changed the
 * text. The fragment reads the public userEdited flag, and only when this view is visible. The
 * first text change is treated as the program's own fill, not a user edit.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.input;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

/**
 * 采集中界面的备注录入View
 */
public class IndoorTaskInputRemarksView extends LinearLayout {

    private Context context;
    private EditText contentEditText;
    private TextView wordCountView;
    public boolean userEdited = false;
    /**
     * Swallows the first onTextChanged, normally the one caused by setContent.
     */
    private boolean ignoreFirstChange = true;

    public IndoorTaskInputRemarksView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public IndoorTaskInputRemarksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public IndoorTaskInputRemarksView(Context context, @Nullable AttributeSet attrs, int
                    defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 初始化备注栏
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout
                        .poi_indoortask_input_remarks_view, this);
        contentEditText = (EditText) findViewById(R.id.et_note);
        LinearLayout remarkBackground = (LinearLayout) findViewById(R.id.layout_note);
        // The layout background must be a GradientDrawable for this cast; it gets 5 px corners and
        // a 1 px grey stroke.
        GradientDrawable drawable = (GradientDrawable) remarkBackground.getBackground();
        drawable.setCornerRadius(5f);
        drawable.setStroke(1, 0xff979797);
        wordCountView = (TextView) findViewById(R.id.note_word_count);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 文本内容改变时显示实时输入的字数
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows raw length, so "abc" gives "3/200"; nothing here stops input
                // past 200.
                wordCountView.setText(s.toString().length() + "/200");
                // If the user types before setContent is called, that first keystroke is the
                // change that gets skipped.
                if (ignoreFirstChange) {
                    ignoreFirstChange = false;
                } else {
                    userEdited = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 设置进来的内容
     */
    public void setContent(String content) {
        contentEditText.setText(content);
    }

    /**
     * 当前编辑的内容
     */
    public String getContent() {
        // Trimmed, so "  hi " is returned as "hi" and all-space text counts as empty.
        return contentEditText.getText().toString().trim();
    }

}
