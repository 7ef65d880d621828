/*
 * Shows the confirmation dialogs around a collection task and reports the user's choices through
 * ICollectAction. requestStart shows a notice with a do-not-remind checkbox unless BlockConfig
 * says to skip it, saves the checkbox, then calls onCollectStart. showEndDialog asks for
 * confirmation and calls onCollectEnd on confirm. pendingCheckDialog, endDialog and callback are
 * package-visible so the separate listener classes can dismiss those dialogs and call back.
 */
package com.tencent.easyearn.district.ui;

import android.content.Context;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.district.framework.BlockConfig;

/**
 * 采集dialog
 */
public class CollectDialoger {
    private CommonCheckDialog checkDialog;
    CommonCheckDialog pendingCheckDialog;
    CommonDialog endDialog;

    private CommonDialog confirmDialog;
    private Context context;
    ICollectAction callback;

    public interface ICollectAction {
        public void onCollectStart();
        public void onCollectEnd();
        public void onCollectReady();
    }


    public CollectDialoger(Context context, ICollectAction callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestStart() {
        // When the user has already ticked do-not-remind, the collection starts at once without
        // the notice.
        if (BlockConfig.getInstance().isBlockCollectNoticeIgnore()) {
            callback.onCollectStart();
            return;
        }
        checkDialog = new CommonCheckDialog(context, "1.外围路、内部路都需要采集才可提交;\n" +
                "2.采集时遇到大门，门内门外均需手动拍照,漏拍大门则整个任务将视作无效;\n" +
                "3.范围框仅作为参考作用，请按照实际范围采集;\n" +
                "4.涉密区域/道路禁止进入,与涉密区域直接相连的道路禁止拍摄;");
        checkDialog.setConfirmButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
                //先记录下来本次是否不再提醒
                if (checkDialog.isChecked()) {
                    BlockConfig.getInstance().setBlockCollectNoticeIgnore(true);
                } else {
                    BlockConfig.getInstance().setBlockCollectNoticeIgnore(false);
                }
                //进行回调
                callback.onCollectStart();
                // The reference is cleared after use; the next requestStart builds a new dialog.
                checkDialog = null;
            }
        });
        // The checkbox starts unticked on every show, so skipping the notice has to be chosen
        // again each time.
        checkDialog.setChecked(false);
        checkDialog.show();
    }

    /**
     * 确认结束当前采集
     */
    public void showEndDialog(int state) {
        confirmDialog = new CommonDialog(context, "确认结束当前采集？\n未提交前，仍可继续采集该任务");
        confirmDialog.setButtonTexts("取消", "确定");
        confirmDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the callback is not called.
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                callback.onCollectEnd();
                confirmDialog = null;
            }
        });
        confirmDialog.show();
    }
}
