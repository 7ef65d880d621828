/*
 * Shows a single text field whose title and starting text come from the launching Intent, and
 * hands the typed text back as a RESULT_OK extra under INTENT_KEY_CONTENT_RESULT when the title's
 * right button or back is pressed. When the source extra equals MOBILE_INPUT, the screen instead
 * checks a phone number. The field takes digits only, the finish button stays disabled until 11
 * characters are typed, and a number matching the account opens PersonalInfoActivity without
 * returning a result. A TextWatcher keeps the clear icon and the button state in step with each
 * edit.
 */
package com.tencent.easyearn.poiv2.ui.identity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poiv2.R;

public class NormalEditInputActivity extends BaseActivity implements View.OnClickListener{
    public static final String INTENT_SOURCE = "source";
    public static final String INTENT_KEY_ORIGIN_INPUT = "origin_input";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_CONTENT_RESULT = "content_result";
    /**
     * Source value that switches the screen into phone-number mode; a missing extra reads as -1,
     * so plain text mode is the default.
     */
    private static final int MOBILE_INPUT = 1;

    private ImageView ivClear;
    private EditText etInput;
    private TextView tvSubmit;
    /**
     * Read once in onCreate, then used by the watcher, back handling and clicks to choose between
     * returning text and checking a phone number.
     */
    private int mSource;
    @Override
    protected UIData initUIData() {
        // Supplies no UIData; the views are set up by hand in onCreate instead.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_activity_normal_edit_input);
        mSource = getIntent().getIntExtra(INTENT_SOURCE, -1);
        // initTitle must run before processFinishButton, because it assigns tvSubmit, which that
        // method restyles.
        initTitle(getIntent().getStringExtra(INTENT_KEY_TITLE));
        if(mSource == MOBILE_INPUT){
            // Starts the button disabled for the empty field; afterwards only the watcher
            // re-evaluates it.
            processFinishButton("");
        }
        ivClear = findViewById(R.id.ivClear);
        etInput = findViewById(R.id.etInput);
        if(mSource == MOBILE_INPUT){
            etInput.setHint("请输入手机号");
            etInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }
        String originStr = getIntent().getStringExtra(INTENT_KEY_ORIGIN_INPUT);
        // The starting text is set before the watcher is attached, so the clear icon's first state
        // has to be chosen here by hand.
        if (TextUtils.isEmpty(originStr)) {
            ivClear.setVisibility(View.GONE);
        } else {
            etInput.setText(originStr);
            ivClear.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.clRoot).setOnClickListener(this);
        ivClear.setOnClickListener(this);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as at startup: the icon shows for any non-empty text and hides once
                // the field is emptied, including by the clear icon.
                if (etInput.getText().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                if(mSource == MOBILE_INPUT){
                    // Re-checks the length threshold on every edit, e.g. typing the 11th digit
                    // enables the button and deleting one disables it again.
                    processFinishButton(etInput.getText().toString());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set in back() before the superclass handles back, as a result set after
        // finishing is never delivered; source 2 skips returning a result.
        if(mSource != 2){
            back();
        }else{
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClear:
                // Emptying the field fires the watcher, which hides the icon and, in phone mode,
                // disables the button.
                etInput.setText("");
                break;
            case R.id.txt_right:
                if(mSource == MOBILE_INPUT){
                    if(TextUtils.isEmpty(etInput.getText().toString())){
                        ToastUtil.toastStr("请输入手机号码");
                    }else {
                        // Leading and trailing spaces are trimmed before the comparison, but no
                        // other formatting is ignored; only an exact match moves on.
                        if(etInput.getText().toString().trim().equals(AccountInfo.getPhoneNumber())){
                            // Opens the personal info screen and finishes without setting a result
                            // for the caller.
                            PersonalInfoActivity.launch(this);
                            finish();
                        }else {
                            ToastUtil.toastStr("与当前使用的手机号不一致，请校验");
                        }
                    }
                }else{
                    back();
                }
                break;
            case R.id.view_back:
                finish();
                break;
            case R.id.clRoot:
                // A tap on the root background dismisses the keyboard only when it is open.
                if(ScreenUtil.isSoftInputOpen(this)){
                    ScreenUtil.hideSoftInput(this, etInput);
                }
                break;
        }
    }

    private void initTitle(String title){
        CommonTitleView titleView = findViewById(R.id.titleView);
        // Falls back to a default prompt title when the title extra is missing or empty.
        titleView.setTitle(TextUtils.isEmpty(title) ? "请输入" : title);
        titleView.setBackClickListener(this);
        titleView.setRightClickListener(this);
        // The title bar's right TextView is kept as tvSubmit so processFinishButton can enable and
        // restyle it later.
        tvSubmit = titleView.mTxtRight;
        tvSubmit.setBackgroundResource(R.drawable.bg_common_title_right_button);
        tvSubmit.setTextColor(Color.WHITE);
        tvSubmit.setText("完成");
        tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvSubmit.setTypeface(titleView.mTxtRight.getTypeface(), Typeface.BOLD);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    private void back(){
        Intent intent = new Intent();
        // The text goes back untrimmed, and may be empty.
        intent.putExtra(INTENT_KEY_CONTENT_RESULT, etInput.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void processFinishButton(String phoneNumber){
        // Only length is checked, not content. With 10 characters the button is disabled and shown
        // with the disabled background; with 11 or more it is enabled again.
        if(TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11){
            tvSubmit.setEnabled(false);
            tvSubmit.setClickable(false);
            tvSubmit.setBackgroundResource(R.drawable.bg_common_title_right_button_disable);
        }else{
            tvSubmit.setEnabled(true);
            tvSubmit.setClickable(true);
            tvSubmit.setBackgroundResource(R.drawable.bg_common_title_right_button);
        }
    }
}
