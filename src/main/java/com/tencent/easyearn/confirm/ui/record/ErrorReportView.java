/*
 * A panel for reporting a route error. It offers seven option labels that act as a single-choice
 * list, plus a free-text description. Clicking an option highlights it and stores its label in
 * selectedError. Confirm needs a selection: it hides the panel, logs a beacon event, passes
 * "label:description" to the success listener and resets. Cancel resets and hides. Clicking the
 * error area only hides the panel. A text watcher shows the description length out of 50.
 */
package com.tencent.easyearn.confirm.ui.record;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.logic.RouteReportConstants;
import com.tencent.easyearn.confirm.ui.component.widget.NoPicEditText;

public class ErrorReportView extends LinearLayout{
    private Context context;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * The seven option labels; at most one is selected and highlighted at a time.
     */
    private TextView error1Noway, error2Build, error3CantPass,error4Indoor, error5View, error6View, error7View;
    private TextView inputHint;
    private RelativeLayout errorArea;
    private NoPicEditText questionDesc;
    /**
     * onSuccess receives the chosen label and the description joined by a colon.
     */
    public interface onErrorReportSuccessListener {
        public void onSuccess(String errorMessage);
    }
    private onErrorReportSuccessListener successListener;

    /**
     * null before the first pick and "" after cancel or confirm; confirm treats both as "nothing
     * selected".
     */
    private String selectedError;

    /**
     * Only the attribute-taking constructors exist, so the view is built with an AttributeSet, as
     * when it is inflated from XML.
     */
    public ErrorReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.confirm_record_error_report_view, this);
        cancelButton = (Button) (this.findViewById(R.id.cancel));
        confirmButton = (Button) (this.findViewById(R.id.confirm));
        questionDesc = (NoPicEditText) this.findViewById(R.id.question_desc);
        inputHint = (TextView) this.findViewById(R.id.input_hint);
        bindListeners();
    }
    
    /**
     * successListener is called without a null check, so it must be set before confirm is pressed.
     */
    private void reportSuccess(String message){
        BeaconReporter.report(RouteReportConstants.record_acitivity.userReportError);
        successListener.onSuccess(message);
    }

    private void bindListeners(){
        // The option views are looked up here rather than in initViews, so this must run after the
        // layout is inflated.
        errorArea = (RelativeLayout) this.findViewById(R.id.error_area);
        error1Noway = (TextView) this.findViewById(R.id.error1_noway);
        error2Build = (TextView) this.findViewById(R.id.error2_build);
        error3CantPass = (TextView) this.findViewById(R.id.error3_cantPass);
        error4Indoor = (TextView) this.findViewById(R.id.error4_indoor);
        error5View = (TextView) this.findViewById(R.id.error5);
        error6View = (TextView) this.findViewById(R.id.error6);
        error7View = (TextView) this.findViewById(R.id.error7);
        errorArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel but keeps the current selection and description.
                if (errorArea.getVisibility() == View.VISIBLE) {
                    setVisibility(GONE);
                }
            }
        });
        // Shared by all seven options. It first greys out and deselects every option, then
        // highlights the clicked one, so only one stays selected.
        class ErrorOnClickListener implements OnClickListener {
            @Override
            public void onClick(View v) {
                error1Noway.setSelected(false);
                error2Build.setSelected(false);
                error3CantPass.setSelected(false);
                error4Indoor.setSelected(false);
                error5View.setSelected(false);
                error6View.setSelected(false);
                error7View.setSelected(false);

                error1Noway.setTextColor(0xff7f7f7f);
                error2Build.setTextColor(0xff7f7f7f);
                error3CantPass.setTextColor(0xff7f7f7f);
                error4Indoor.setTextColor(0xff7f7f7f);
                error5View.setTextColor(0xff7f7f7f);
                error6View.setTextColor(0xff7f7f7f);
                error7View.setTextColor(0xff7f7f7f);

                int id = v.getId();
                if (id == R.id.error1_noway) {
                    // The stored value is the label text as displayed, and it becomes the first
                    // part of the reported string.
                    selectedError = error1Noway.getText().toString();
                    error1Noway.setSelected(true);
                    error1Noway.setTextColor(0xff409cff);
                    
                } else if (id == R.id.error2_build) {
                    selectedError = error2Build.getText().toString();
                    error2Build.setSelected(true);
                    error2Build.setTextColor(0xff409cff);
                    
                } else if (id == R.id.error3_cantPass) {
                    selectedError = error3CantPass.getText().toString();
                    error3CantPass.setSelected(true);
                    error3CantPass.setTextColor(0xff409cff);

                } else if (id == R.id.error4_indoor) {
                    selectedError = error4Indoor.getText().toString();
                    error4Indoor.setSelected(true);
                    error4Indoor.setTextColor(0xff409cff);

                } else if (id == R.id.error5) {
                    selectedError = error5View.getText().toString();
                    error5View.setSelected(true);
                    error5View.setTextColor(0xff409cff);

                } else if (id == R.id.error6) {
                    selectedError = error6View.getText().toString();
                    error6View.setSelected(true);
                    error6View.setTextColor(0xff409cff);
                   
                } else if (id == R.id.error7) {
                    selectedError = error7View.getText().toString();
                    error7View.setSelected(true);
                    error7View.setTextColor(0xff409cff);
                    
                }
            }
        }
        ErrorOnClickListener setErrorListener = new ErrorOnClickListener();
        error1Noway.setOnClickListener(setErrorListener);
        error2Build.setOnClickListener(setErrorListener);
        error3CantPass.setOnClickListener(setErrorListener);
        error4Indoor.setOnClickListener(setErrorListener);
        error5View.setOnClickListener(setErrorListener);
        error6View.setOnClickListener(setErrorListener);
        error7View.setOnClickListener(setErrorListener);

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetSelection does not touch selectedError, so it is cleared separately on the
                // next line.
                resetSelection();
                setVisibility(GONE);
                selectedError = "";
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Catches both the initial null and the "" set after a previous cancel or confirm.
                if (selectedError == null || selectedError.equals("")){
                    Toast.makeText(context, "请选择错误类型", Toast.LENGTH_SHORT).show();
                } else {
                    setVisibility(GONE);
                    // The description is read before resetSelection clears it. Label "X" with
                    // description "abc" gives "X:abc"; an empty description gives "X:".
                    reportSuccess(selectedError + ":" + questionDesc.getText().toString());
                    resetSelection();
                    selectedError = "";
                }
            }
        });

        questionDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Up to 50 characters the hint shows, for example, "12/50". At 51 or more it is
                // left showing its last text.
                int len = questionDesc.getText().toString().length();
                if (len <= 50){
                    inputHint.setVisibility(VISIBLE);
                    inputHint.setText(len + "/50");
                }
            }
        });
    }

    /**
     * Restores every option to unselected and grey, and empties the description, but leaves
     * selectedError unchanged.
     */
    private void resetSelection(){
        this.error1Noway.setSelected(false);
        this.error2Build.setSelected(false);
        this.error3CantPass.setSelected(false);
        this.error4Indoor.setSelected(false);
        this.error5View.setSelected(false);
        this.error6View.setSelected(false);
        this.error7View.setSelected(false);

        this.error1Noway.setTextColor(0xff7f7f7f);
        this.error2Build.setTextColor(0xff7f7f7f);
        this.error3CantPass.setTextColor(0xff7f7f7f);
        this.error4Indoor.setTextColor(0xff7f7f7f);
        this.error5View.setTextColor(0xff7f7f7f);
        this.error6View.setTextColor(0xff7f7f7f);
        this.error7View.setTextColor(0xff7f7f7f);

        this.questionDesc.setText("");
    }

    public void setOnErrorReportSuccessListener(onErrorReportSuccessListener listener){
        this.successListener = listener;
    }
}
