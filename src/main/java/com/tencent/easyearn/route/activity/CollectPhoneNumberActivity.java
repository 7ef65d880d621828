/*
 * Collects a phone number and verification code. The SOURCE extra picks the label text, and the
 * setup wires listeners that hold this activity and the edit fields. The package-visible
 * phoneNumber, verifyCode and smsListener fields are shared with those helper classes. onCreate
 * must set the layout before any lookups and read the source before setupViews, which depends on
 * it.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.TimeButton;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.activity.personalcenter.SettingActivity;

public class CollectPhoneNumberActivity extends Activity {

    int source;
    Context context;

    private void readSource() {
        // A missing extra is treated as REQUEST_CODE_TWO.
        source = getIntent().getIntExtra("SOURCE", SettingActivity.REQUEST_CODE_TWO);
    }

    /**
     * Hides both title texts and shows only the back arrow.
     */
    private void bindBackButton() {
        TextView title1 = (TextView) findViewById(R.id.title1);
        TextView title2 = (TextView) findViewById(R.id.title2);
        ImageView backArrow = (ImageView) findViewById(R.id.back_arrow);
        title1.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new BackArrowClickListener(this));
    }

    private void setupViews() {
        TextView label = (TextView) findViewById(R.id.phonenumber_label);
        // Only REQUEST_CODE_ONE swaps the label text; any other source keeps the layout's default.
        if (source == SettingActivity.REQUEST_CODE_ONE) {
            label.setText(getResources().getString(R.string.label_collect_phone_number_2));
        }
        Button nextButton = (Button) findViewById(R.id.send_authcode);
        final TimeButton timeButton = (TimeButton) findViewById(R.id.btn_time);
        final EditText phoneNumberEditText = (EditText) findViewById(R.id.phonenumber_edittext);
        final EditText verifyCodeEditText = (EditText) findViewById(R.id.verifycode_edittext);
        phoneNumberEditText.addTextChangedListener(new PhoneNumberWatcher(this, phoneNumberEditText, timeButton));
        timeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.s_orange_btn));
        timeButton.setTextColor(getResources().getColor(R.color.text_color_orange));
        timeButton.setClickable(true);
        timeButton.setOnClickListener(new AuthCodeClickListener(this, phoneNumberEditText, timeButton));
        timeButton.setOnTouchListener(new AuthCodeTouchListener(this, phoneNumberEditText, timeButton));
        nextButton.setOnClickListener(new SubmitClickListener(this, phoneNumberEditText, verifyCodeEditText));
    }

    /**
     * Starts as empty strings, not null.
     */
    String phoneNumber = new String();

    String verifyCode = new String();

    /**
     * Created along with the activity, so it exists before onCreate runs.
     */
    CBOfNetworkOperation smsListener = new SmsRequestCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_phonenumber);
        context = this;
        readSource();
        bindBackButton();
        setupViews();
    }

}
