/*
 * Shows the appeal screen for one task. It reads the order ID from the launching intent into
 * ScanStreetAppealData, lets the user type a reason of up to 200 characters with a live
 * remaining-count hint, and sends it through StreetTaskAppealModel. The commit button is disabled
 * while a request is in flight. A success closes the screen, and a failure or a cancelled start
 * re-enables the button.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.taskappeal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.model.tasklist.StreetTaskAppealModel;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.streetbasev2.widget.NoPicEditText;

import ralsaRix.roadrsqOrderAppeal;

/**
 * 申诉页面
 */

public class ScanStreetAppealActivity extends StreetBaseActivity {

    /**
     * Intent extra key for the order ID. The value is read with getString, so it must be put into
     * the intent as a String.
     */
    public static final String EXTRAKEY_ORDERID = "EXTRA_KEY_TASK_ID";

    private ScanStreetAppealData mData;
    private TextView mRightBtn;
    private NoPicEditText mQuestionEdit;
    private TextView mInputHint;

    private StreetTaskAppealModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_picture_appeal_activity);
        // Casts the base class's mUIData to the type that initUIData returns.
        mData = (ScanStreetAppealData) mUIData;
        // The intent extras are read only on a fresh start. On recreation only the model is
        // rebuilt here.
        if (savedInstanceState == null) {
            load();
        } else {
            mModel = new StreetTaskAppealModel(this);
        }
        // Runs after the model exists, so the commit listener it installs always has a model to
        // call.
        initView();
    }


    private void load() {
        // The model is created here on a fresh start. On recreation onCreate() creates it instead.
        mModel = new StreetTaskAppealModel(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, or without the key, mOrderId stays unset and a later commit sends the
        // appeal with it unset.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(EXTRAKEY_ORDERID)) {
            mData.mOrderId = bundle.getString(EXTRAKEY_ORDERID);
        }
    }

    @Override
    protected UIData initUIData() {
        return new ScanStreetAppealData();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("申诉");

        ImageView mBackBtn = (ImageView) findViewById(R.id.backBtn);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRightBtn = (TextView) findViewById(R.id.rightBtn);
        mRightBtn.setText(getResources().getString(R.string.street_commit));
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        mQuestionEdit = (NoPicEditText) findViewById(R.id.question);
        mInputHint = (TextView) findViewById(R.id.input_hint);
        initQuestionEditMonitor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus returns to the question field on every resume.
        this.mQuestionEdit.requestFocus();
    }

    private void initQuestionEditMonitor() {
        this.mQuestionEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Over 200 characters shows the exceed message, and exactly 200 hides the hint.
                // Fewer shows the remaining count, so 150 typed characters shows 50 left.
                int wordNum = mQuestionEdit.getText().toString().length();
                if (wordNum > 200) {
                    mInputHint.setText(getResources().getString(R.string.street_word_num_exceed));
                    mInputHint.setVisibility(View.VISIBLE);
                } else if (wordNum == 200) {
                    mInputHint.setVisibility(View.INVISIBLE);
                } else {
                    mInputHint.setVisibility(View.VISIBLE);
                    mInputHint.setText(getResources().getString(R.string.street_you_can_input) +
                            (200 - wordNum) + getResources().getString(R.string.street_word));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void commit() {
        String question = mQuestionEdit.getEditableText().toString();
        // The emptiness check trims the text, so a whitespace-only reason is rejected. The length
        // check uses the untrimmed text, so spaces still count toward the 200 limit.
        if (StringUtil.isEmpty(question.trim())) {
            ToastUtil.toastStr(getString(R.string.street_appeal_input_comment));
            return;
        }
        if (question.length() > 200) {
            ToastUtil.toastStr(getString(R.string.street_appeal_length_error));
            return;
        }
        // The button is disabled to prevent duplicate submissions. It is re-enabled in onFailure
        // or when the request is cancelled for lack of network.
        mRightBtn.setEnabled(false);
        sendAppeal(question);
    }

    private void sendAppeal(String q) {
        // onStart gates the request on the network. onSuccess toasts and closes the screen, and
        // onFailure toasts and re-enables the button.
        mModel.appeal(mData.mOrderId, q, new NetHandler<roadrsqOrderAppeal>() {

            @Override
            public boolean onStart() {
                // Returning false when there is no network cancels the request. In that case the
                // button is re-enabled here.
                boolean available = NetworkUtil.isNetworkAvailableShowToast();
                if (!available) {
                    mRightBtn.setEnabled(true);
                }
                return available;
            }

            @Override
            public void onSuccess(roadrsqOrderAppeal appeal) {
                ToastUtil.toastStr("申诉成功");
                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.toastStr("申诉失败");
                mRightBtn.setEnabled(true);
            }
        });
    }

}
