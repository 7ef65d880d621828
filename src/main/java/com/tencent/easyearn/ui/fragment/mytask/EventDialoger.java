/*
 * Shows reward-event popups for the task list: single or batch results, a "don't remind" tip and a
 * swell popup. Each result popup stays in eventDialogs while it is open. Its dismiss listener
 * removes it and publishes the remaining count to dialogCount. The observer on dialogCount shows
 * the swell popup once the count reaches 0 while needSwell is set, so setSwell must be called
 * before the last popup closes or before the tip is confirmed. Checking a popup's box goes to
 * clearAll instead, which records the current time in ConfigDao, closes every tracked popup and
 * shows the tip.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.core.app.ComponentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.ui.octevent.OctEventBatchDialog;
import com.tencent.easyearn.common.ui.octevent.OctEventBatchRegretDialog;
import com.tencent.easyearn.common.ui.octevent.OctEventRegretDialog;
import com.tencent.easyearn.common.ui.octevent.OctEventSingleDialog;
import com.tencent.easyearn.common.ui.octevent.OctEventSwellDialog;
import com.tencent.easyearn.common.ui.octevent.OctEventTipDialog;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class EventDialoger {
    Logger logger = LoggerFactory.getLogger("EventDialoger");

    private ComponentActivity context;
    private ICallback callback;

    // 默认-1
    private MutableLiveData<Integer> dialogCount = new MutableLiveData<>(-1);
    private boolean needSwell = false;
    private double coefficient = 0.0;

    /**
     * Task counts copied into batch popups when triggerGroup builds them; a later refreshGroup
     * does not change a popup that is already showing.
     */
    public int success = 0;
    public int fail = 0;

    /**
     * Result popups that are currently open; the dismiss listeners and clearAll keep it in step
     * with dialogCount.
     */
    private List<Dialog> eventDialogs = new ArrayList<>();

    public EventDialoger(ComponentActivity context) {
        this.context = context;
        // 所有弹窗关闭后，如需要则弹出膨胀弹窗
        dialogCount.observe(context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                logger.debug("dialogCount change:" + integer + ";" + needSwell);
                // The starting -1 never matches, so the delivery on registration does nothing.
                // needSwell is cleared before showing, so a later 0 does not open a second swell
                // popup.
                if (integer == 0 && needSwell) {
                    needSwell = false;
                    triggerSwell(coefficient);
                }
            }
        });
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void triggerSingle(long cash) {
        // When ConfigDao reports tips off, no popup is created and eventDialogs and dialogCount
        // stay as they were.
        if (!ConfigDao.getInstance().isShowEnvelopeTip()) {
            return;
        }
        // Any non-zero amount, negatives included, shows the amount popup; exactly 0 shows the
        // regret popup.
        if (cash != 0) {
            OctEventSingleDialog dialog = new OctEventSingleDialog(context);
            dialog.setOnConfirmClickListener(view -> dialog.dismiss());
            dialog.setOnCloseClickListener(view -> dialog.dismiss());
            dialog.setOnDismissListener(dialogInterface -> {
                // A checked box means do not remind: clearAll closes every tracked popup, not only
                // this one.
                if (dialog.getChecked()) {
                    logger.debug("single select not tip");
                    clearAll();
                } else {
                    // Publishing the new size lets the observer show the swell popup when this was
                    // the last open popup.
                    eventDialogs.remove(dialog);
                    dialogCount.setValue(eventDialogs.size());
                }
            });
            // The amount is divided by 100 for display, e.g. 250 becomes 2.5.
            dialog.setCash(cash / 100.0);
            eventDialogs.add(dialog);
            dialog.show();
        } else {
            OctEventRegretDialog dialog = new OctEventRegretDialog(context);
            dialog.setOnConfirmClickListener(view -> dialog.dismiss());
            dialog.setOnCloseClickListener(view -> dialog.dismiss());
            dialog.setOnDismissListener(dialogInterface -> {
                if (dialog.getChecked()) {
                    logger.debug("single regret select not tip");
                    clearAll();
                } else {
                    eventDialogs.remove(dialog);
                    dialogCount.setValue(eventDialogs.size());
                }
            });
            eventDialogs.add(dialog);
            dialog.show();
        }
    }

    public void triggerGroup(long cash, long envelopeNum) {
        if (!ConfigDao.getInstance().isShowEnvelopeTip()) {
            return;
        }
        // Here the split is cash below 1, so 0 or any negative amount shows the batch regret
        // popup, while 1 shows the amount popup with 0.01.
        if (cash < 1) {
            OctEventBatchRegretDialog dialog = new OctEventBatchRegretDialog(context);
            dialog.setTaskTip(success, fail);
            dialog.setOnConfirmClickListener(view -> dialog.dismiss());
            dialog.setOnCloseClickListener(view -> dialog.dismiss());
            dialog.setOnDismissListener(dialogInterface -> {
                if (dialog.getChecked()) {
                    logger.debug("regret batch select not tip");
                    clearAll();
                } else {
                    eventDialogs.remove(dialog);
                    dialogCount.setValue(eventDialogs.size());
                }
            });
            eventDialogs.add(dialog);
            dialog.show();
        } else {
            OctEventBatchDialog dialog = new OctEventBatchDialog(context);
            dialog.setCash(cash / 100.0);
            dialog.setTaskTip(success, fail);
            dialog.setEnvelopeNum((int) envelopeNum);
            dialog.setOnConfirmClickListener(view -> dialog.dismiss());
            dialog.setOnCloseClickListener(view -> dialog.dismiss());
            dialog.setOnDismissListener(dialogInterface -> {
                if (dialog.getChecked()) {
                    logger.debug("batch select not tip");
                    clearAll();
                } else {
                    eventDialogs.remove(dialog);
                    dialogCount.setValue(eventDialogs.size());
                }
            });
            eventDialogs.add(dialog);
            dialog.show();
        }
    }

    /**
     * The tip popup is not added to eventDialogs. Its confirm button sets dialogCount to 0, which
     * shows the swell popup if needSwell is still set.
     */
    public void triggerTips() {
        OctEventTipDialog dialog = new OctEventTipDialog(context);
        dialog.setOnConfirmClickListener(view -> {
            dialogCount.setValue(0);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * The swell popup is not tracked in eventDialogs and never changes dialogCount. Only its
     * confirm button notifies the callback, and only when one has been set.
     */
    public void triggerSwell(double coefficient) {
        needSwell = false;
        logger.debug("trigger swell:" + coefficient);
        OctEventSwellDialog dialog = new OctEventSwellDialog(context);
        dialog.setCoefficient(coefficient);
        dialog.setOnConfirmClickListener(view -> {
            if (null != callback) {
                callback.onSwellClick();
            }
            dialog.dismiss();
        });
        dialog.setOnCloseClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Only stores the values; the observer reads them on the next dialogCount change, so nothing
     * shows until a tracked popup closes or the tip is confirmed.
     */
    public void setSwell(boolean needSwell, double coefficient) {
        logger.debug("set swell:" + needSwell + ";" + coefficient);
        this.needSwell = needSwell;
        this.coefficient = coefficient;
    }

    public void refreshGroup(int success, int fail) {
        logger.debug("refresh batch:" + success + ";" + fail);
        this.success = success;
        this.fail = fail;
    }

    public void clearAll() {
        // Detaching each dismiss listener first stops it from removing items from eventDialogs
        // during this loop, and from re-entering clearAll for a checked popup. dialogCount is left
        // as it is until the tip is confirmed.
        ConfigDao.getInstance().setEnvelopeTip(System.currentTimeMillis());
        for (Dialog dialog : eventDialogs) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        eventDialogs.clear();
        triggerTips();
    }

    /**
     * Receives the swell popup's confirm click; it is registered through setCallback.
     */
    interface ICallback {
        void onSwellClick();
    }
}
