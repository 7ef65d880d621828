/*
 * Holds shared task constants for ordering, expiry filters, check states, payment types, task
 * groups and timeout types, plus two helpers. One helper shows the task-expired dialog and then
 * opens the main entry screen. The other decides, from a main type and sub type pair, whether a
 * forced-offline tip is shown.
 */
package com.tencent.easyearn.module;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;

public class ModuleConstant {
    public static class TaskOrder {
        public static final int DEFAULT = 0;
        public static final int COMMIT_TIME = 1;

        // 我的任务
        public static final int ACCEPT_TIME_DESCEND = 2; // 接单时间降序 (即按接单时间由近到远)
        public static final int ACCEPT_TIME_ASCEN = 3; // 接单时间升序
        public static final int EXPIRE_TIME_DESCEND = 4; // 截止时间降序
        public static final int EXPIRE_TIME_ASCEN = 5; // 截止时间升序

    }

    // 所有将要做的任务
    public static final int TASK_ALL = 0;

    /**
     * Together with TASK_ALL, these form the expiry filter values 0 to 2.
     */
    public static final int TASK_NOT_EXPIRE = 1;
    public static final int TASK_EXPIRE = 2;

    public static class TaskCheckState {
        public static final int UNCOMMIT = 0;
        public static final int CHECKING = 1;
        public static final int CHECK_FAILED = 2;
        public static final int CHECK_OK = 3;
        public static final int UNPAID = 4; // 有被审核成功的点，尚未支付
        public static final int PAID = 5; // 支付完毕
    }

    public final static int PAY_TYPE_WALK = 0;
    public final static int PAY_TYPE_RED_PACKET = 1;

    public final static int TASK_GROUP_CAR = 0;
    public final static int TASK_GROUP_WALK = 1;
    public final static int TASK_GROUP_RED_PACKET = 2;


    public final static class TimeoutType {
        public final static int TASK_NORMAL = 0;
        public final static int TASK_EXPIRED = 1;
        public final static int TASK_NEARLY_EXPIR = 2;
    }


    public final static int ERROR_TASK_CAN_NOT_RECORD = 90010; //任务不能再录制

    /**
     * The dialog's single button first dismisses it, then starts MainEntry with the extra "to" set
     * to "bounty". MainEntry is looked up by name, so if that class cannot be found, only the
     * stack trace is printed, no screen opens, and the dialog stays closed.
     */
    public static void showCannotFinishRecordDialog(final Context context) {
        final CommonDialog dialog = new CommonDialog(context, "任务失效通知", "抱歉的通知您，您当前采集的任务因为任务时间到期，已失效释放，期待您的下次参与");
        dialog.setBtnString("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intentLst = new Intent();
                try {
                    Class mEntryVal = Class.forName("com.tencent.easyearn.ui.MainEntry");
                    intentLst.setClass(context, mEntryVal);
                    intentLst.putExtra("to", "bounty");
                    context.startActivity(intentLst);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * 是否提示被强制下线
     *
     * @param mainType
     * @param subType
     * @return true 提示
     */
    public static boolean isShowForceShutdownTips(int mainType, int subType) {
        // Only these exact pairs return true: main 12 with sub 41, main 3 with sub 20 or 28, main
        // 7 with sub 30 or 28, and main 9 with sub 17 or 35. For example, (3, 28) shows the tip,
        // while (12, 28) does not.
        return (mainType == 12 && subType == 41)
                || (mainType == 3 && (subType == 20 || subType == 28))
                || (mainType == 7 && (subType == 30 || subType == 28))
                || (mainType == 9 && (subType == 17 || subType == 35));
    }

}
