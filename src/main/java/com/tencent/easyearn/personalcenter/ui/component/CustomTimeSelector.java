/*
 * Lets the user pick a start day and an end day. Tapping either text field opens one shared
 * TimePickerView, which writes the chosen day, formatted with PATTERN, into a TextView. Reset
 * empties both fields. Confirm checks that both fields are filled and in order, stores them as the
 * last accepted range and passes them to the registered ITimeCallback. Hiding through show(false)
 * empties the fields but keeps the last accepted range until clearLastTime is called.
 */
package com.tencent.easyearn.personalcenter.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.pickerview.builder.TimePickerBuilder;
import com.tencent.easyearn.common.ui.pickerview.listener.OnTimeSelectListener;
import com.tencent.easyearn.common.ui.pickerview.view.TimePickerView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomTimeSelector extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private TextView tvStartTime;
    private TextView tvEndTime;
    private TimePickerView pvTime;

    /**
     * Hold the range from the last successful Confirm only; Reset, hiding and failed checks leave
     * them unchanged.
     */
    private String lastStartTime = "";
    private String lastEndTime = "";

    private ITimeCallback callback;

    /**
     * Zero-padded year-month-day, so string order matches date order, which onClick relies on.
     */
    public static final String PATTERN = "yyyy-MM-dd";

    public interface ITimeCallback {
        void notifyTimeUpdate(String startTime, String endTime);
    }

    public CustomTimeSelector(Context context) {
        this(context, null);
    }

    public CustomTimeSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimeSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setTimeCallback(ITimeCallback callback) {
        this.callback = callback;
    }

    /**
     * Hiding also empties both text fields, so the next show starts blank; lastStartTime and
     * lastEndTime are kept.
     */
    public void show(boolean visible) {
        this.setVisibility(visible ? VISIBLE : GONE);

        if (!visible) {
            clearInput();
        }
    }

    public void clearLastTime() {
        lastStartTime = "";
        lastEndTime = "";
    }

    // ================ Getters ================ //

    public String getLastStartTime() {
        return lastStartTime;
    }

    public String getLastEndTime() {
        return lastEndTime;
    }

    // ================ Private ================ //

    private void init(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.include_time_selector, this);
        tvStartTime = (TextView) root.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) root.findViewById(R.id.tvEndTime);
        tvEndTime.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        Button resetBtn = (Button) root.findViewById(R.id.btnReset);
        Button confirmBtn = (Button) root.findViewById(R.id.btnConfirm);
        resetBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        initTimePicker();
    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here mean January and December; these two
        // calendars are passed to setRangDate.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);

        // One picker serves both fields. onTimeSelect casts the view it receives to TextView and
        // writes the formatted day into it, and onClick passes either tvStartTime or tvEndTime to
        // show.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView)v).setText(date2String(date));
            }
            @Override
            public void onTimeClear(View v) {

            }
        }).setRangDate(startDate, endDate).isDialog(false).setTitleBgColor(Color.WHITE).setTitleText("选择日期").setTitleColor(Color.BLACK).setTitleSize(14).setSubCalSize(14)
                .setContentTextSize(14).setCancelColor(0xFF487CEF).setSubmitColor(0xFF487CEF).setType(new boolean[]{true, true, true, false, false, false})
                .setItemVisibleCount(5).setLineSpacingMultiplier(3f).isAlphaGradient(true).build();

    }

    private String date2String(Date date) {
        // Builds a new formatter on each call; the output follows PATTERN under Locale.CHINA.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN, Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    private void clearInput() {
        if (tvStartTime == null || tvEndTime == null) {
            return;
        }
        tvStartTime.setText("");
        tvEndTime.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvStartTime) {
            pvTime.show(tvStartTime);
        } else if (id == R.id.tvEndTime) {
            pvTime.show(tvEndTime);
        } else if (id == R.id.btnReset) {
            tvStartTime.setText("");
            tvEndTime.setText("");
        } else if (id == R.id.btnConfirm) {
            // Without a callback, Confirm does nothing: no checks, no toast, and the last range is
            // not stored.
            if (callback == null) {
                return;
            }
            String timeStart = tvStartTime.getText().toString();
            String timeEnd = tvEndTime.getText().toString();
            // Either field empty shows a toast and stops, so the callback only ever receives two
            // non-empty strings.
            if (TextUtils.isEmpty(timeStart) || TextUtils.isEmpty(timeEnd)) {
                ToastUtil.toastStr("时间范围不能为空");
                return;
            }
            // A plain string comparison is enough because both fields hold PATTERN text. For
            // example, month "03" sorts before "12" because '0' < '1'. Equal days pass, so a
            // one-day range is accepted.
            if (timeStart.compareTo(timeEnd) > 0) {
                ToastUtil.toastStr("起始时间不能晚于结束时间");
                return;
            }

            // Stored before the callback runs, so the callback can already read them through the
            // getters.
            lastStartTime = timeStart;
            lastEndTime = timeEnd;
            callback.notifyTimeUpdate(timeStart, timeEnd);
        }
    }

}
