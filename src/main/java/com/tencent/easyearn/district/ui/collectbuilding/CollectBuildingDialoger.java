/*
 * Builds the dialogs for building collection. A guide dialog has a checkbox whose state is saved
 * to BlockConfig, and an end-confirmation dialog calls action.onEndConfirmed when confirmed. Each
 * dialog is kept in a field while shown and nulled once a button closes it. confirmCheckDialog is
 * package-visible so CheckConfirmListener and CheckDismissListener can reach it; nothing here
 * creates it.
 */
package com.tencent.easyearn.district.ui.collectbuilding;

import android.content.Context;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.framework.BlockConfig;

public class CollectBuildingDialoger {

    interface ICollectBuildingAction {

        void onEndConfirmed();   // 指示采集楼宇确认结束采集

        void onCheckConfirmed(); // 指示确认校验对话框被确认

    }

    ICollectBuildingAction action;

    private Context context;

    private CommonDialog commonDialog;

    private CommonCheckDialog checkDialog;

    CommonCheckDialog confirmCheckDialog;

    public CollectBuildingDialoger(Context context, ICollectBuildingAction action) {
        this.context = context;
        this.action = action;
    }

    /**
     * Shown only while the ignore flag is unset. The checkbox starts unchecked each time, and its
     * final state overwrites the flag either way.
     */
    public void showGuideDialog() {
        if (!BlockConfig.getInstance().isBuildingCollectNoticeIgnore()) {
            checkDialog = new CommonCheckDialog(context,
                    "1.挪动地图;选择准备拍摄的楼栋/单元门的位置;\n" +
                            "2.对楼栋/单元门拍照及编辑名称;\n" +
                            "3.完成拍摄后，地图上生成图标;\n" +
                            "4.每个楼栋只需拍1个单元门;\n" +
                            "5.有多个单元门时选择离车行道路最近的一个门拍摄;\n" +
                            "6.涉密区域/道路禁止进入,与涉密区域直接相连的道路禁止拍摄;");
            checkDialog.setConfirmButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkDialog.dismiss();

                    if (checkDialog.isChecked()){
                        BlockConfig.getInstance().setBuildingCollectNoticeIgnore(true);
                    }else{
                        BlockConfig.getInstance().setBuildingCollectNoticeIgnore(false);
                    }

                    checkDialog = null;
                }
            });

            checkDialog.setChecked(false);
            checkDialog.show();
        }
    }

    /**
     * The first message is used when collected is at most total, for example 3 of 5; otherwise the
     * second is used, for example 6 of 5.
     */
    public void showEndDialog(int collected, int total) {
        if (collected <= total)
            commonDialog = new CommonDialog(context, "是否确认结束？");
        else
            commonDialog = new CommonDialog(context, "您有楼栋未拍摄单元门，是否确认结束？");
        commonDialog.setButtonTexts("取消", "确定");
        commonDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                commonDialog = null;
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback and nulled after it, so the field stays valid
                // during onEndConfirmed.
                commonDialog.dismiss();
                action.onEndConfirmed();
                commonDialog = null;
            }
        });


        commonDialog.show();
    }

    /**
     * Only shows a toast; no dialog field is touched.
     */
    public void showReportSuccess() {
        ToastUtil.toastStr("报错成功");
    }


}
