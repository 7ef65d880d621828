/*
 * Shows the collection screen's dialogs and turns each button press into a call on the
 * ICollectAction passed in: start collecting, finish the page, or complete the collection. The
 * notice and back-press dialogs can be skipped through flags kept in BlockConfig, and confirming
 * those dialogs writes their check state back into those flags. Each dialog is held in its own
 * field and set to null once dismissed. The callbacks dereference mAction, so the trigger methods
 * are meant to be used between construction and destory.
 */
package com.tencent.easyearn.districtsdkV2.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.districtsdkV2.framework.BlockConfig;

public class CollectDialoger {

    private Context mContext;

    private CommonDialog mConfirmDialog;

    private CommonCheckDialog mNoticeDialog;

    private CommonCheckDialog mBackDialog;

    private CommonDialog mCompleteDialog;

    private CommonDialog mErrorReportCompleteDialog;

    /**
     * Receives every user decision; set in the constructor and cleared by destory.
     */
    private ICollectAction mAction;

    // 完成类型：内部路
    public static final int COMPLETE_TYPE_INNER = 1;
    // 完成类型：外围路
    public static final int COMPLETE_TYPE_OUTER = 2;
    // 完成类型：内部 + 外围路
    public static final int COMPLETE_TYPE_ALL = 3;
    
    /**
     * Each callback runs only after the dialog that triggered it has been dismissed.
     */
    public interface ICollectAction {
        void dialogCollectStart();

        void dialogFinishPage();

        void dialogCollectComplete();
    }

    public CollectDialoger(Context context, ICollectAction action) {
        this.mContext = context;
        this.mAction = action;
    }

    /**
     * Drops the context and callback references so this object no longer holds them.
     */
    public void destory() {
        mContext = null;
        mAction = null;
    }

    /**
     * 采集首次，提示注意要点
     */
    public void triggerCollectNotice() {
        // If the user earlier confirmed the notice with its check state on, collection starts at
        // once and no dialog is built.
        if (BlockConfig.instance().ignoredCollctNotice()) {
            mAction.dialogCollectStart();
            return;
        }

        String tips = "1.外围路、内部路都需要采集才可提交;\n"
                + "2.采集时遇到大门，门内门外均需手动拍照,漏拍大门则整个任务将视作无效;\n"
                + "3.范围框仅作为参考作用，请按照实际范围采集;\n"
                + "4.涉密区域/道路禁止进入,与涉密区域直接相连的道路禁止拍摄;";

        mNoticeDialog = new CommonCheckDialog(mContext, tips);
        mNoticeDialog.setBtnString("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();

                // The check state decides whether the notice is skipped next time; confirming with
                // it off clears the flag again.
                if (mNoticeDialog.getCheckStatus()) {
                    BlockConfig.instance().setIgnoreCollectNotice(true);
                } else {
                    BlockConfig.instance().setIgnoreCollectNotice(false);
                }

                mAction.dialogCollectStart();

                mNoticeDialog = null;
            }
        });

        // Starts unchecked, so the notice keeps appearing unless the user checks it before
        // confirming.
        mNoticeDialog.setDefaultCheckStatus(false);
        mNoticeDialog.show();
    }

    /**
     * 采集返回监听，提示退出确认
     */
    public void triggerBackPressed() {
        // A back press while the exit dialog exists closes that dialog instead of leaving, so a
        // second back press returns to collecting.
        if (mBackDialog != null) {
            if (mBackDialog.isShowing()) {
                mBackDialog.dismiss();
            }
            mBackDialog = null;
            return;
        }

        // If the user opted out of the exit prompt, back leaves the page directly.
        if (BlockConfig.instance().ignoredCollctBackPressedNotice()) {
            mAction.dialogFinishPage();
            return;
        }

        mBackDialog = new CommonCheckDialog(mContext,
                "退出后，采集将暂停 已采集内容将自动保存至已领取列表");
        mBackDialog.setBtnString("取消", "确定");
        // The first listener is the cancel button and only closes the dialog; the second confirms,
        // stores the check state as the skip flag and finishes the page.
        mBackDialog.setBtnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBackDialog.dismiss();
                mBackDialog = null;
            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                mBackDialog.dismiss();

                if (mBackDialog.getCheckStatus()) {
                    BlockConfig.instance().setIgnoreCollectBackPressedNotice(true);
                } else {
                    BlockConfig.instance().setIgnoreCollectBackPressedNotice(false);
                }

                mAction.dialogFinishPage();
                mBackDialog = null;
            }
        });

        mBackDialog.setDefaultCheckStatus(false);
        mBackDialog.show();
    }

    /**
     * 确定完成当前采集对话框
     *
     * @param completeType 完成类型：1. 内部路 2. 外围路 3. 内部路 + 外围路
     */
    public void triggerComplete(int completeType) {
        mCompleteDialog = new CommonDialog(mContext,
                "确认结束当前采集？\n未提交前，仍可继续采集该任务");
        mCompleteDialog.setBtnString("取消", "确定");
        // Cancel just closes; confirm closes and then reports completion through
        // dialogCollectComplete.
        mCompleteDialog.setBtnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCompleteDialog.dismiss();
                mCompleteDialog = null;

            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                mCompleteDialog.dismiss();

                mAction.dialogCollectComplete();

                mCompleteDialog = null;
            }
        });
        mCompleteDialog.show();
    }

    /**
     * 报错完成当前采集对话框
     *
     * @param completeType 完成类型：1. 内部路 2. 外围路 3. 内部路 + 外围路
     */
    public void triggerErrorReportComplete(int completeType) {
        String confirmText = "完成采集";
        // Types 1 and 2 name the road kind on the confirm button; type 3 and any other value fall
        // to the default and keep the generic label.
        switch (completeType) {
            case COMPLETE_TYPE_INNER:
                confirmText = "完成内部路采集";
                break;
            case COMPLETE_TYPE_OUTER:
                confirmText = "完成外围路采集";
                break;
            default:
        }

        mErrorReportCompleteDialog = new CommonDialog(mContext,
                "报错成功,感谢您的反馈;经审核后,正确的报错可获得奖励是否继续行驶？");
        // The left button returns to driving; the right button carries the label chosen above and
        // completes the collection.
        mErrorReportCompleteDialog.setBtnString("返回继续", confirmText);
        mErrorReportCompleteDialog.setBtnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mErrorReportCompleteDialog.dismiss();
                mErrorReportCompleteDialog = null;

            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                mErrorReportCompleteDialog.dismiss();

                mAction.dialogCollectComplete();

                mErrorReportCompleteDialog = null;
            }
        });
        mErrorReportCompleteDialog.show();
    }

    /**
     * 采集异常时提示用户，确认后结束采集
     */
    public void triggerSaveError(int errorCode) {
        String tips;
        // Code 2 gets the long-time-without-photo message; every other code, including 0 or a
        // negative value, shows the storage message.
        if (errorCode == 2) {
            tips = "检测到您的手机长时间未拍照，建议退出重试";
        } else {
            tips = "存储空间异常";
        }

        mConfirmDialog = new CommonDialog(mContext, tips);
        // 屏蔽返回键，只能通过按钮关闭
        mConfirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key leaves the button as the dialog's exit, so
                // dialogCollectComplete runs when it closes; other keys return false and keep
                // their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        mConfirmDialog.setBtnString("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmDialog.dismiss();

                mAction.dialogCollectComplete();

                mConfirmDialog = null;
            }
        });
        mConfirmDialog.show();
    }

    /**
     * 关闭返回、完成及提示对话框
     */
    public void dismissAll() {
        // Each field is nulled whether or not its dialog was showing, so a later
        // triggerBackPressed builds a fresh exit dialog instead of treating the press as a close.
        if (mBackDialog != null) {
            if (mBackDialog.isShowing()) {
                mBackDialog.dismiss();
            }
            mBackDialog = null;
        }

        if (mCompleteDialog != null) {
            if (mCompleteDialog.isShowing()) {
                mCompleteDialog.dismiss();
            }
            mCompleteDialog = null;
        }

        if (mNoticeDialog != null) {
            if (mNoticeDialog.isShowing()) {
                mNoticeDialog.dismiss();
            }
            mNoticeDialog = null;
        }
    }
}
