/*
 * Persists two kinds of tips (confirm and district) in app preferences through PreferenceData: a
 * show flag and the time the tip was last hidden. Calling a setter with false also stamps the
 * current time, so a caller can read the timestamp back and pass it to isSameDay to check whether
 * the tip was hidden today. Flags default to true and timestamps to 0 until first written.
 */
package com.tencent.easyearn.ui.fragment.taskmap;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.PreferenceData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TipsController {

    private static final String KEY_CONFIRM_TIPS_TIMESTAMP = "KEY_CONFIRM_TIPS_TIMESTAMP";

    private static final String KEY_DISTRICT_TIPS_TIMESTAMP = "KEY_DISTRICT_TIPS_TIMESTAMP";

    private static final String KEY_CONFIRM_TIPS_SHOW = "KEY_CONFIRM_TIPS_SHOW";

    private static final String KEY_DISTRICT_TIPS_SHOW = "KEY_DISTRICT_TIPS_SHOW";

    /**
     * Returns 0 until the confirm tip has been hidden once, which isSameDay treats as not today.
     */
    public long getConfirmTipsTimestamp() {
        return PreferenceData.getLong(ContextHolder.getAppContext(), KEY_CONFIRM_TIPS_TIMESTAMP, 0L);
    }

    public void setConfirmTipsShow(boolean show) {
        // Only hiding stamps the time; showing again keeps the last hide timestamp.
        if (!show) {
            PreferenceData.putLong(ContextHolder.getAppContext(), KEY_CONFIRM_TIPS_TIMESTAMP, System.currentTimeMillis());
        }
        PreferenceData.putBoolean(ContextHolder.getAppContext(), KEY_CONFIRM_TIPS_SHOW, show);
    }

    /**
     * Compares calendar days in the default time zone, not a 24-hour window: a stamp at 23:59
     * checked at 00:01 the next day returns false.
     */
    public boolean isSameDay(long timestamp) {
        // 0 is the never-hidden default, so it must not count as today.
        if (timestamp == 0) {
            return false;
        }
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String day = sdf.format(date);
        String today = sdf.format(new Date());
        return day.equals(today);
    }

    public long getDistrictTipsTimestamp() {
        return PreferenceData.getLong(ContextHolder.getAppContext(), KEY_DISTRICT_TIPS_TIMESTAMP, 0L);
    }

    public void setDistrictTipsShow(boolean show) {
        if (!show) {
            PreferenceData.putLong(ContextHolder.getAppContext(), KEY_DISTRICT_TIPS_TIMESTAMP, System.currentTimeMillis());
        }
        PreferenceData.putBoolean(ContextHolder.getAppContext(), KEY_DISTRICT_TIPS_SHOW, show);
    }

    public boolean isConfirmTipsShow() {
        // Defaults to true, so the tip shows until it is first hidden.
        return PreferenceData.getBoolean(ContextHolder.getAppContext(), KEY_CONFIRM_TIPS_SHOW, true);
    }

    public boolean isDistrictTipsShow() {
        return PreferenceData.getBoolean(ContextHolder.getAppContext(), KEY_DISTRICT_TIPS_SHOW, true);
    }

}
