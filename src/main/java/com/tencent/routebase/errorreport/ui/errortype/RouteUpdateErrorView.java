/*
 * Shows a panel of seven error-type options, a free-text description and a confirm button. Tapping
 * an option stores its visible label in selectedError and highlights it. Confirm shows a toast
 * until an option is chosen, and otherwise asks for confirmation in a dialog. Accepting the dialog
 * turns the label into a numeric code through ErrorTypeChanger, passes the code and the
 * description to the registered listener, clears the form and hides the view. A listener must be
 * set with setOnErrorReportSuccessListener before any report is confirmed, because reportError
 * calls it directly.
 */
package com.tencent.routebase.errorreport.ui.errortype;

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

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.routebase.R;
import com.tencent.routebase.errorreport.other.NoPicEditText;

/**
 * 路线更新错误反馈 UI
 */
public class RouteUpdateErrorView extends LinearLayout {

    private Button confirmButton;
    private TextView inputHint;
    private NoPicEditText questionDesc;
    private RelativeLayout errorArea;
    private TextView errorNoWay, errorBuild, errorCantPass, errorIndoor;
    private TextView errorFive, errorSix, errorSeven;
    private Context context;
    /**
     * Label text of the tapped option, or null when nothing is chosen. The confirm button checks
     * it, and ErrorTypeChanger maps it, so the option labels in the layout must match that switch
     * exactly or the code falls back to 7.
     */
    private String selectedError;
    private onErrorReportSuccessListener errorReportSuccessListener;

    /**
     * The first argument carries the numeric code as a decimal string, not the label: tapping
     * "交规禁行" delivers "3".
     */
    public interface onErrorReportSuccessListener {
        void onErrorReported(String selectedError, String errorDescription);
    }

    public RouteUpdateErrorView(Context context) {
        this(context, null);
    }

    public RouteUpdateErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view before initView, because initView finds its children by
     * id and they only exist after inflation.
     */
    public RouteUpdateErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.route_base_confirm_record_error_report_view, this);
        initView();
    }

    private void initView() {
        confirmButton = findViewById(R.id.confirm);
        questionDesc = findViewById(R.id.question_desc);
        inputHint = findViewById(R.id.input_hint);
        findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        initErrorOptions();
    }

    /**
     * Example: "施工未开通" maps to 2 and is delivered as "2", together with the description text.
     */
    private void reportError(String selectedError, String description) {

        errorReportSuccessListener.onErrorReported(String.valueOf(ErrorTypeChanger.getErrorTypeCode(selectedError)), description);
    }

    private void initErrorOptions() {
        errorArea = findViewById(R.id.error_area);
        errorNoWay = findViewById(R.id.error1_noway);
        errorBuild = findViewById(R.id.error2_build);
        errorCantPass = findViewById(R.id.error3_cantPass);
        errorIndoor = findViewById(R.id.error4_indoor);
        errorFive = findViewById(R.id.error5);
        errorSix = findViewById(R.id.error6);
        errorSeven = findViewById(R.id.error7);
        // Replaces the back listener set in initView, since a view keeps only one click listener.
        // Back now hides the view only while errorArea is visible.
        findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorArea.getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            }
        });
        // A single listener instance serves all seven options, and it tells them apart by view id.
        ErrorOnClickListener listener = new ErrorOnClickListener();
        errorNoWay.setOnClickListener(listener);
        errorBuild.setOnClickListener(listener);
        errorCantPass.setOnClickListener(listener);
        errorIndoor.setOnClickListener(listener);
        errorFive.setOnClickListener(listener);
        errorSix.setOnClickListener(listener);
        errorSeven.setOnClickListener(listener);

        // The confirm button starts grey. ErrorOnClickListener switches it to the active
        // background once any option is tapped.
        confirmButton.setBackground(getResources().getDrawable(R.drawable.btn_gray_selector));
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means no option has been tapped since creation or since the last confirmed
                // report. The empty check also covers a blank label.
                if (selectedError == null || selectedError.equals("")) {
                    Toast.makeText(context, "请选择错误类型", Toast.LENGTH_SHORT).show();
                } else {
                    showConfirmDialog();
                }
            }
        });
        questionDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Updates the counter only for lengths up to 50. At 51 characters or more, the hint
            // keeps its last text, for example "50/50".
            @Override
            public void afterTextChanged(Editable s) {
                int len = questionDesc.getText().toString().length();
                if (len <= 50) {
                    inputHint.setVisibility(VISIBLE);
                    inputHint.setText(len + "/" + 50);
                }
            }
        });

    }

    private void showConfirmDialog() {

        // The first listener passed to setButtonListeners only dismisses the dialog. The second
        // one submits the report.
        final CommonDialog dialog = new CommonDialog(context, "完成所有选项后不可更改，是否确定完成");
        dialog.setButtonListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is read here, before resetSelection runs, because resetSelection
                // empties questionDesc and the report would otherwise carry "".
                reportError(selectedError, questionDesc.getText().toString());
                // selectedError is cleared too, so confirming again later needs a new tap.
                resetSelection();
                selectedError = null;
                setVisibility(GONE);
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * Unselects every option, greys its text and clears the description. Clearing the text fires
     * the TextWatcher, so the hint then shows "0/50".
     */
    private void resetSelection() {
        errorNoWay.setSelected(false);
        errorBuild.setSelected(false);
        errorCantPass.setSelected(false);
        errorIndoor.setSelected(false);
        errorFive.setSelected(false);
        errorSix.setSelected(false);
        errorSeven.setSelected(false);

        errorNoWay.setTextColor(0xff7f7f7f);
        errorBuild.setTextColor(0xff7f7f7f);
        errorCantPass.setTextColor(0xff7f7f7f);
        errorIndoor.setTextColor(0xff7f7f7f);
        errorFive.setTextColor(0xff7f7f7f);
        errorSix.setTextColor(0xff7f7f7f);
        errorSeven.setTextColor(0xff7f7f7f);

        questionDesc.setText("");
    }

    public void setOnErrorReportSuccessListener(onErrorReportSuccessListener listener) {
        errorReportSuccessListener = listener;
    }

    /**
     * Makes the options single-choice. It first unselects and greys all seven, then selects and
     * colours blue only the tapped view, storing that view's current label text.
     */
    class ErrorOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            errorNoWay.setSelected(false);
            errorBuild.setSelected(false);
            errorCantPass.setSelected(false);
            errorIndoor.setSelected(false);
            errorFive.setSelected(false);
            errorSix.setSelected(false);
            errorSeven.setSelected(false);

            errorNoWay.setTextColor(0xff7f7f7f);
            errorBuild.setTextColor(0xff7f7f7f);
            errorCantPass.setTextColor(0xff7f7f7f);
            errorIndoor.setTextColor(0xff7f7f7f);
            errorFive.setTextColor(0xff7f7f7f);
            errorSix.setTextColor(0xff7f7f7f);
            errorSeven.setTextColor(0xff7f7f7f);

            // Only the seven option views carry this listener, so exactly one branch below runs
            // for each tap.
            int id = view.getId();
            if (id == R.id.error1_noway) {
                confirmButton.setBackground(getResources().getDrawable(R.drawable.route_base_bg_btn_task_operate));
                selectedError = errorNoWay.getText().toString();
                errorNoWay.setSelected(true);
                errorNoWay.setTextColor(0xff409cff);
            } else if (id == R.id.error2_build) {
                confirmButton.setBackground(getResources().getDrawable(R.drawable.route_base_bg_btn_task_operate));
                selectedError = errorBuild.getText().toString();
                errorBuild.setSelected(true);
                errorBuild.setTextColor(0xff409cff);
            } else if (id == R.id.error3_cantPass) {
                confirmButton.setBackground(getResources().getDrawable(R.drawable.route_base_bg_btn_task_operate));
                selectedError = errorCantPass.getText().toString();
                errorCantPass.setSelected(true);
                errorCantPass.setTextColor(0xff409cff);
            } else if (id == R.id.error4_indoor) {
                confirmButton.setBackground(getResources().getDrawable(R.drawable.route_base_bg_btn_task_operate));
                selectedError = errorIndoor.getText().toString();
                errorIndoor.setSelected(true);
                errorIndoor.setTextColor(0xff409cff);
            } else if (id == R.id.error5) {
                confirmButton.setBackground(getResources().getDrawable(R.drawable.route_base_bg_btn_task_operate));
                selectedError = errorFive.getText().toString();
                errorFive.setSelected(true);
                errorFive.setTextColor(0xff409cff);
            } else if (id == R.id.error6) {
                confirmButton.setBackground(getResources().getDrawable(R.drawable.route_base_bg_btn_task_operate));
                selectedError = errorSix.getText().toString();
                errorSix.setSelected(true);
                errorSix.setTextColor(0xff409cff);
            } else if (id == R.id.error7) {
                confirmButton.setBackground(getResources().getDrawable(R.drawable.route_base_bg_btn_task_operate));
                selectedError = errorSeven.getText().toString();
                errorSeven.setSelected(true);
                errorSeven.setTextColor(0xff409cff);
            }
        }
    }
}
