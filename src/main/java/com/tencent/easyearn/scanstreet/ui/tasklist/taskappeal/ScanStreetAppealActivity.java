/*
 * Lets the user type an appeal for one task order and submit it. onCreate takes the screen's UI
 * data as a ScanStreetAppealData. On a fresh create it fills the order id from the launching
 * intent, then builds the views. commit checks the typed text, disables the commit button and
 * hands the text to StreetTaskAppealModel. The NetHandler callbacks close the screen on success
 * and re-enable the button on failure, so the button's enabled state is what stops a second send.
 * The 200-character limit is written out in both the text watcher and commit, so a change must be
 * made in both.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.taskappeal;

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
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.poi.ui.appeal.NoPicEditText;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.model.tasklist.StreetTaskAppealModel;

import ralsaRix.roadrsqOrderAppeal;

public class ScanStreetAppealActivity extends StreetBaseActivity {
    private TextView commitButton;
    private NoPicEditText questionEdit;
    private TextView inputHint;
    private ScanStreetAppealData appealData;
    private StreetTaskAppealModel appealModel;

    /**
     * Sends the text as typed, untrimmed, for appealData.mOrderId.
     */
    private void submitAppeal(String content) {
        appealModel.requestOrderAppeal(appealData.mOrderId, content,
                new NetHandler<roadrsqOrderAppeal>() {
                    @Override
                    public void onSuccess(roadrsqOrderAppeal request) {
                        ToastUtil.show("申诉成功");
                        // After finish() the button is left disabled, since the screen is going
                        // away.
                        finish();
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        ToastUtil.show("申诉失败");
                        commitButton.setEnabled(true);
                    }

                    @Override
                    public boolean onStart() {
                        // Without network the request is cancelled with no onFailure, so the
                        // button is re-enabled here.
                        boolean available = NetworkUtil.isNetworkAvailable();
                        if (!available) {
                            commitButton.setEnabled(true);
                        }
                        return available;
                    }
                });
    }

    /**
     * Runs only on a fresh create. After recreation mOrderId is whatever uiData holds, and
     * appealModel is created in onCreate instead.
     */
    private void initData() {
        appealModel = new StreetTaskAppealModel(this);
        Bundle bundle = getIntent().getExtras();

        // Without the extra, mOrderId keeps its current value, which is null for a newly created
        // ScanStreetAppealData.
        if (null != bundle && bundle.containsKey("EXTRA_KEY_TASK_ID")) {
            appealData.mOrderId = bundle.getString("EXTRA_KEY_TASK_ID");
        }
    }

    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText("申诉");

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        commitButton = (TextView) findViewById(R.id.rightBtn);
        commitButton.setText(getResources().getString(R.string.commit));
        commitButton.setVisibility(View.VISIBLE);
        // Clicks go through commit(), so validation always runs before any request.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });

        questionEdit = (NoPicEditText) findViewById(R.id.question);
        inputHint = (TextView) findViewById(R.id.input_hint);
        initTextWatcher();
    }

    private void initTextWatcher() {
        questionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three hint states: above 200 shows the exceed message; exactly 200 hides the
                // hint with INVISIBLE, so its space stays in the layout; below 200 shows the
                // remaining count. For example, 150 typed characters gives the you_can_input text,
                // then "50", then the word text.
                int contentLimit = 200;
                int contentLength = questionEdit.getText().toString().length();
                if (contentLength > contentLimit) {
                    inputHint.setText(ScanStreetAppealActivity.this.getResources().getString(R.string.word_num_exceed));
                    inputHint.setVisibility(View.VISIBLE);
                } else if (contentLength == contentLimit) {
                    inputHint.setVisibility(View.INVISIBLE);
                } else {
                    inputHint.setVisibility(View.VISIBLE);
                    inputHint.setText(getResources().getString(R.string.you_can_input)
                            + (contentLimit - contentLength)
                            + getResources().getString(R.string.word));
                }
            }
        });
    }

    private void commit() {
        String comment = questionEdit.getEditableText().toString();
        // Whitespace-only input such as "   " trims to empty and only shows a toast. The length is
        // then checked on the untrimmed text, so spaces count toward the 200.
        if (StringUtil.isEmpty(comment.trim())) {
            ToastUtil.show(getString(R.string.appeal_input_comment));
        } else if (comment.length() > 200) {
            ToastUtil.show(getString(R.string.appeal_length_error));
        } else {
            // Disabled before the request to block double submits; onFailure, or a start without
            // network, enables it again.
            commitButton.setEnabled(false);
            submitAppeal(comment);
        }
    }

    @Override
    protected UIData initUIData() {
        return new ScanStreetAppealData();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanstreet_picture_appeal_activity);
        // This cast relies on initUIData returning a ScanStreetAppealData.
        appealData = (ScanStreetAppealData) mUIData;
        // Both branches create appealModel, so it is set before initViews wires the commit button
        // that ends up using it.
        if (null == savedInstanceState) {
            initData();
        } else {
            appealModel = new StreetTaskAppealModel(this);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume, so the edit field takes input again after returning
        // from another screen.
        questionEdit.requestFocus();
    }
}
