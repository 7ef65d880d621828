/*
 * Fills the display fields of a StreetTaskItem for the task list: its name, amount, subtitle,
 * time, sign tags, uploaded-status label and operation button. There are two entry points.
 * createNormalTaskItemInfo handles normal tasks and picks its fields by a state index.
 * createAutoEditTaskItemInfo handles auto-edit packets and picks its fields by the divide-task
 * status. Each entry point fetches the item's existing BasicInfo and OptBtn objects, mutates them
 * in place and stores them back, so fields a branch does not touch keep their earlier values.
 * setTaskUploadBtn and setAutoEditTaskOptBtn are public and restyle only the operation button.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.adapter;

import android.text.TextUtils;

import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.order.StreetTaskItem;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetPriceCalculator;
import com.tencent.easyearn.streetbasev2.entity.TaskItem;

import ralsaRix.orderDiscount;
import ralsaRix.streetOrderBalanceInfo;

import java.text.DecimalFormat;

public class StreetTaskItemCreator {

    /**
     * The index is stored as the task state and selects the fields. Index 0 takes the amount from
     * balance info and builds an uploaded-status label. Index 1 uses the collect subtitle and the
     * entity's amount string. Indexes 2 and 3 use the edit subtitle and an estimated amount, and 3
     * also styles the upload button. Any other index leaves collectInfo and amount unchanged but
     * still sets the name, time and signs.
     */
    public static void createNormalTaskItemInfo(int index, StreetTaskItem streetTaskItem) {
        streetTaskItem.setTaskState(index);
        TaskItem.BasicInfo basicInfo = streetTaskItem.getBasicInfo();
        basicInfo.name = streetTaskItem.getNormalTaskEntity().getOrder_name();
        switch (index) {
            case 0:
                basicInfo.amount = streetTaskItem.getNormalTaskEntity().getBalance_info().getAmount_string();
                StreetTaskItemCreator.setTaskUploadedStatusValue(streetTaskItem);
                break;
            case 1:
                basicInfo.collectInfo = StreetTaskItemCreator.getTaskCollectInfo(streetTaskItem);
                basicInfo.amount = streetTaskItem.getNormalTaskEntity().getAmount_string();
                break;
            case 2:
                basicInfo.collectInfo = StreetTaskItemCreator.getTaskEditInfo(streetTaskItem);
                basicInfo.amount = StreetTaskItemCreator.getTaskAmount(streetTaskItem);
                break;
            case 3:
                basicInfo.collectInfo = StreetTaskItemCreator.getTaskEditInfo(streetTaskItem);
                basicInfo.amount = StreetTaskItemCreator.getTaskAmount(streetTaskItem);
                StreetTaskItemCreator.setTaskUploadBtn(streetTaskItem);
                break;
        }
        // Only index 0 shows the submission time. Every other index shows the expiry time together
        // with the overtime and almost-expired flags.
        if (index == 0) {
            basicInfo.time = "提交时间:" + streetTaskItem.getNormalTaskEntity().getUpload_time();
        } else {
            basicInfo.time = "过期时间:" + streetTaskItem.getNormalTaskEntity().getValid_time();
            basicInfo.isOverTime = streetTaskItem.getNormalTaskEntity().getIsovertime();
            basicInfo.isAlmostValid = streetTaskItem.getNormalTaskEntity().getIs_almost_valid();
        }
        streetTaskItem.setBasicInfo(basicInfo);

        // A new SignDesc is built on each call, so no sign flags from an earlier call carry over.
        TaskItem.SignDesc signDesc = new TaskItem.SignDesc();
        signDesc.showAutoEditSign = streetTaskItem.getNormalTaskEntity().getNoNeedEdit();
        // Only type 1 gets the "包" sign. Any other type gets an empty string, which clears the
        // tag.
        if (streetTaskItem.getNormalTaskEntity().getType() == 1) {
            signDesc.taskTypeSign = "包";
        } else {
            signDesc.taskTypeSign = "";
        }
        signDesc.errorTag = streetTaskItem.getNormalTaskEntity().errorTag;
        streetTaskItem.setSignState(signDesc);
    }

    /**
     * States outside 0–3 leave the button unchanged. Progress is copied only when the upload
     * percent is non-empty, so otherwise the earlier progress text stays. State 0 never touches
     * progress at all.
     */
    public static void setTaskUploadBtn(TaskItem streetTaskItem) {
        TaskItem.OptBtn operationBtn = streetTaskItem.getOperationBtn();
        switch (streetTaskItem.getUploadState()) {
            case 2:
                operationBtn.text = "暂停";
                operationBtn.bgDrawableResourceId = R.drawable.bg_filter_text_selected;
                operationBtn.txtColor = R.color.street_wait_to_send_light_blue;
                if (!TextUtils.isEmpty(streetTaskItem.getUploadPercent())) {
                    operationBtn.progress = streetTaskItem.getUploadPercent();
                }
                break;
            case 1:
                operationBtn.text = "待提交";
                operationBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
                operationBtn.txtColor = R.color.street_wait_to_send_white;
                if (!TextUtils.isEmpty(streetTaskItem.getUploadPercent())) {
                    operationBtn.progress = streetTaskItem.getUploadPercent();
                }
                break;
            case 0:
                operationBtn.text = "提交";
                operationBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
                operationBtn.txtColor = R.color.street_wait_to_send_white;
                break;
            case 3:
                operationBtn.text = "续传";
                operationBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
                operationBtn.txtColor = R.color.street_wait_to_send_white;
                if (!TextUtils.isEmpty(streetTaskItem.getUploadPercent())) {
                    operationBtn.progress = streetTaskItem.getUploadPercent();
                }
                break;
        }
    }

    /**
     * 编辑中状态下任务的预计金额
     */
    private static String getTaskAmount(StreetTaskItem streetTaskItem) {
        // Returns null when the task needs no edit, is invalid, or lacks its entity or balance
        // info, so no estimated amount is shown in those cases.
        if (!streetTaskItem.getIsNoNeedEdit()
            && streetTaskItem.isValid()
            && streetTaskItem.getNormalTaskEntity() != null
            && streetTaskItem.getNormalTaskEntity().getBalance_info() != null) {
            String title;
            streetOrderBalanceInfo balanceInfo = streetTaskItem.getNormalTaskEntity()
                    .getBalance_info();
            double taskAmount = StreetPriceCalculator
                    .calStreetTaskAmount(streetTaskItem.getEditPoiCount(), balanceInfo);
            // "#0.00" always keeps two decimals and at least one integer digit. For example, 3.5
            // becomes "预计:3.50元" and 0.456 becomes "预计:0.46元".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            title = "预计:" + decimalFormat.format(taskAmount) + "元";
            return title;
        }
        return null;
    }


    /**
     * Returns null for an invalid task. When submission is not allowed (getIsCanSubmit() == 0), it
     * returns the entity's price string instead of progress. Otherwise task type 2 shows the photo
     * count and type 3 shows collected roads over total, and any other type yields null.
     */
    private static String getTaskCollectInfo(StreetTaskItem streetTaskItem) {
        String name = null;
        if (!streetTaskItem.isValid()) {
            return name;
        } else {
            if (streetTaskItem.getNormalTaskEntity().getIsCanSubmit() == 0) {
                return streetTaskItem.getNormalTaskEntity().getPrice_string();
            } else {
                if (streetTaskItem.getTaskType() == 2) {
                    name = "已拍照片：" + streetTaskItem.getCollectPoiCount() + "张";
                } else if (streetTaskItem.getTaskType() == 3) {
                    // The denominator is the size of the road order ID list. For example, 3
                    // collected roads out of 5 IDs gives "已拍街道：3/5".
                    name = "已拍街道：" + streetTaskItem.getNormalTaskEntity().getCollected_road_count() + "/"
                            + streetTaskItem.getNormalTaskEntity().getV_road_orderid().size();
                }
            }
        }

        return name;
    }

    /**
     * 街景任务编辑之中,任务的子标题
     */
    private static String getTaskEditInfo(StreetTaskItem streetTaskItem) {
        String name = null;
        if (!streetTaskItem.isValid()) {
            return name;
        } else {
            if (streetTaskItem.getTaskType() == 2) {
                if (streetTaskItem.getIsNoNeedEdit()) {
                    name = "已拍照片：" + streetTaskItem.getCollectPoiCount() + "张";
                } else {

                    name = "已编辑：" + streetTaskItem.getEditPoiCount() + "个";
                }
            } else if (streetTaskItem.getTaskType() == 3) {
                if (streetTaskItem.getIsNoNeedEdit()) {
                    name = "已拍街道：" + streetTaskItem.getNormalTaskEntity().getCollected_road_count() + "/"
                            + streetTaskItem.getNormalTaskEntity().getV_road_orderid().size();
                } else {
                    name = "已编辑：" + streetTaskItem.getEditPoiCount() + "个";
                }
            }
        }

        return name;
    }

    private static void setTaskUploadedStatusValue(StreetTaskItem streetTaskItem) {
        // A fresh description is built on each call, with the 50% transparent colour as the
        // default. Only status 3 overrides that colour.
        TaskItem.UploadedTaskExtraDesc extraDesc = new TaskItem.UploadedTaskExtraDesc();
        extraDesc.statusColor = R.color.common_transparent_bg_50;

        // Order statuses not listed here leave the status text at its default.
        switch (streetTaskItem.getNormalTaskEntity().getOrder_status()) {
            case 1:
                extraDesc.status = "审核中";
                break;
            case 2:
                // Pay status 0 means approved but unpaid. Any other pay status is treated as paid,
                // and only then is a discount tag considered.
                if (streetTaskItem.getNormalTaskEntity().getPay_status() == 0) {
                    extraDesc.status = "已通过";
                } else {
                    extraDesc.status = "已支付";
                    //如果有折扣,设置折扣标签
                    setTaskDiscountTag(extraDesc, streetTaskItem);
                }
                break;
            case 3:
                extraDesc.status = "未通过";
                extraDesc.statusColor = R.color.street_status_not_pass;
                break;
            case 7:
                extraDesc.status = "已提现";
                break;
            case 10:
                extraDesc.status = "手动编辑中";
                break;
            case 11:
                extraDesc.status = "自动编辑中";
                break;
            case 12:
                extraDesc.status = "数据同步中";
                break;
        }
        streetTaskItem.setUploadedTaskExtraDesc(extraDesc);
    }


    /**
     * Nothing changes unless discount info exists and getIdDiscount() is true. A pay rate above 10
     * is shown as a multiple with a blue tag. For example, 15 becomes "1.5倍" and 20 becomes "2倍",
     * because "##.##" drops trailing zeros. A rate of 10 or below is shown as the rate itself with
     * a red tag, so 8.5 becomes "8.5折".
     */
    private static void setTaskDiscountTag(TaskItem.UploadedTaskExtraDesc extraDesc, StreetTaskItem streetTaskItem) {
        orderDiscount discountInfo = streetTaskItem.getNormalTaskEntity().getBalance_info().getDiscount_info();
        if (discountInfo == null) {
            return;
        }
        if (discountInfo.getIdDiscount()) {
            if (discountInfo.getPay_rate() > 10.0) {
                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                extraDesc.discount = decimalFormat.format(discountInfo.getPay_rate() / 10.0) + "倍";
                extraDesc.bgDiscount = R.drawable.street_bg_task_tag_blue;
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                extraDesc.discount = decimalFormat.format(discountInfo.getPay_rate()) + "折";
                extraDesc.bgDiscount = R.drawable.street_bg_task_tag_red;
            }
            extraDesc.showSign = true;
            extraDesc.showRightRegion = true;
        }
    }

    /**
     * Auto-edit items always take task state 2. Divide statuses 11–13 show the entity's group
     * string as the subtitle. Every other status shows edited over total POIs, for example
     * "已编辑：4/10". The button is styled last, from the same status.
     */
    public static void createAutoEditTaskItemInfo(StreetTaskItem event) {
        event.setTaskState(2);
        TaskItem.BasicInfo basicInfo = event.getBasicInfo();
        basicInfo.name = event.getAutoEditTaskEntity().getPacket_name();
        if (event.getDivideTaskStatus() == 11
                || event.getDivideTaskStatus() == 12
                || event.getDivideTaskStatus() == 13) {
            basicInfo.collectInfo = event.getAutoEditTaskEntity().getGroup_string();
        } else {
            basicInfo.collectInfo = "已编辑：" + event.getEditPoiCount() + "/" + event.getTotalPoiCount();
        }

        basicInfo.time = "过期时间:" + event.getAutoEditTaskEntity().getValid_time();
        basicInfo.isOverTime = event.getAutoEditTaskEntity().getIsOver();
        basicInfo.isAlmostValid = event.getAutoEditTaskEntity().getIs_almost_valid();
        event.setBasicInfo(basicInfo);
        setAutoEditTaskOptBtn(event);
    }

    /**
     * Statuses 14 and 15 get the upload button and 11–13 get the download button. Any other status
     * leaves the button as it was.
     */
    public static void setAutoEditTaskOptBtn(StreetTaskItem event) {
        if (event.getDivideTaskStatus() == 14
                || event.getDivideTaskStatus() == 15) {
            setUploadBtn(event);
        } else if (event.getDivideTaskStatus() == 11
                || event.getDivideTaskStatus() == 12
                || event.getDivideTaskStatus() == 13) {
            setDownloadBtn(event);
        }
    }

    private static void setDownloadBtn(StreetTaskItem event) {
        TaskItem.OptBtn optBtn = event.getOperationBtn();
        // Statuses 12 and 13 append "%" to the download percent, so 42 becomes "42%". Status 11
        // does not set progress.
        switch (event.getDivideTaskStatus()) {
            case 11:
                optBtn.text = "下载";
                optBtn.txtColor = R.color.street_wait_to_send_white;
                optBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
                break;
            case 12:
                optBtn.text = "暂停";
                optBtn.txtColor = R.color.street_wait_to_send_light_blue;
                optBtn.bgDrawableResourceId = R.drawable.bg_filter_text_selected;
                optBtn.progress = event.getDownloadPercent() + "%";
                break;
            case 13:
                optBtn.text = "继续";
                optBtn.txtColor = R.color.street_wait_to_send_white;
                optBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
                optBtn.progress = event.getDownloadPercent() + "%";
                break;
        }
    }

    private static void setUploadBtn(StreetTaskItem event) {
        TaskItem.OptBtn optBtn = event.getOperationBtn();
        optBtn.text = "提交";
        // Progress is cleared so that a percentage left from the download states is not shown on
        // the submit button.
        optBtn.progress = "";
        // Both states show "提交" with white text. Status 15 uses the orange background and 14 the
        // gray one.
        if (event.getDivideTaskStatus() == 15) {
            optBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
            optBtn.txtColor = R.color.street_wait_to_send_white;
        } else if (event.getDivideTaskStatus() == 14) {
            optBtn.bgDrawableResourceId = R.drawable.btn_gray_delete_selector;
            optBtn.txtColor = R.color.street_wait_to_send_white;
        }
    }
}
