/*
 * Static helpers fill a PoiTaskItem's display fields from its order: the basic info (name, amount,
 * progress text, time), the operation button, the uploaded-status description and the type and
 * reject tags. Both create methods branch on a task state. Submittable states set up the upload
 * button, and uploaded states build the review and payment status. Indoor items also read the
 * local collection record for counts.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.indoorbase.entity.TaskItem;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.PoiTaskItem;

import ralsaRix.orderDiscount;

import java.text.DecimalFormat;

public class PoiTaskItemCreator {
	/**
	 * State 0 builds the uploaded status and shows the upload time. State 3 gets a blank progress
	 * line and the upload button. Any state other than 0 shows the expiry time and the overtime
	 * flags.
	 */
	public static void createNormalPoiTaskItemInfo(int taskState, PoiTaskItem taskItem) {
		taskItem.setTaskState(taskState);
		TaskItem.BasicInfo basicInfo = taskItem.getBasicInfo();
		basicInfo.name = taskItem.getOrder().getPoi_name();
		basicInfo.amount = taskItem.getOrder().getAmount_string();
		switch (taskState) {
			case 0: {
				setTaskUploadedStatusValue(taskItem);
			} break;
			case 3: {
				basicInfo.collectInfo = " ";
				setTaskUploadBtn(taskItem);
			} break;
		}
		if (taskState == 0) {
			basicInfo.time = taskItem.getOrder().getUpload_time();
		} else {
			basicInfo.time = "过期时间:" + taskItem.getOrder().getValid_time();
			basicInfo.isOverTime = taskItem.getOrder().getIsovertime();
			basicInfo.isAlmostValid = taskItem.getOrder().getIs_almost_valid();
		}
	}

	/**
	 * Unlike the normal variant, the overtime flags are copied for every state, and the sign tags
	 * are rebuilt from the task type.
	 */
	public static void createIndoorTaskItemInfo(Context context, int taskState, PoiTaskItem taskItem) {
		taskItem.setTaskState(taskState);
		TaskItem.BasicInfo basicInfo = taskItem.getBasicInfo();
		basicInfo.isOverTime = taskItem.getOrder().getIsovertime();
		basicInfo.isAlmostValid = taskItem.getOrder().getIs_almost_valid();
		basicInfo.name = taskItem.getOrder().getShinei_name();
		basicInfo.amount = taskItem.getOrder().getShinei_amount_string();

		IndoorTaskCollectionDTO dto = IndoorTaskDAL.searchCollection(taskItem.getOrderId());
        int serverTotalPoiCount = 0;
        int diffPoiCount = 0;
        // Without a local record both counts stay 0. serverTotalPoiCount holds the collected count
        // from the record, not a server total.
        if (dto != null) {
            serverTotalPoiCount = dto.getCollectedPoiCount();
            diffPoiCount = dto.getDiffPoiCount();
        }

		switch (taskState) {
            case 1: {
                if (taskItem.getTaskType() == 1) {
                    // For example, 4 collected, 10 order points and a diff of 1 give "完成进度:4/11";
                    // task types other than 1 and 5 leave collectInfo untouched.
                    basicInfo.collectInfo = "完成进度:" + serverTotalPoiCount + "/" + (taskItem.getOrder().getShinei_poi_count() + diffPoiCount);
                } else if (taskItem.getTaskType() == 5) {
                    basicInfo.collectInfo = "已拍楼层:" + taskItem.getOrder().getShinei_collect_poi_count();
                }
                basicInfo.time = "过期时间:" + taskItem.getOrder().getValid_time();
            } break;
            case 2: {
                // State 2 uses the order's count without the local diff, unlike states 1 and 3.
                basicInfo.collectInfo = "已编辑:" + taskItem.getOrder().getShinei_edited_poi_count() + "/" + taskItem.getOrder().getShinei_poi_count();
                basicInfo.time = "过期时间:" + taskItem.getOrder().getValid_time();
            } break;
            case 3: {
                // An exception submission replaces the progress text with a fixed string chosen by
                // task type: type 5 gets the building one, all others the general one.
                if (taskItem.getOrder().getIs_except_submit()) {
                    if (taskItem.getTaskType() == 5) {
                        basicInfo.collectInfo = context.getString(R.string.poi_indoor_building_exception_schedule);
                    } else {
                        basicInfo.collectInfo = context.getString(R.string.poi_indoor_exception_schedule);
                    }
                } else {
                    if (taskItem.getTaskType() == 1) {
                        basicInfo.collectInfo = "已编辑:" + taskItem.getOrder().getShinei_edited_poi_count() + "/" + (taskItem.getOrder().getShinei_poi_count() + diffPoiCount);
                    } else if (taskItem.getTaskType() == 5) {
                        basicInfo.collectInfo = "已拍楼层:" + taskItem.getOrder().getShinei_collect_poi_count();
                    }
                }
                setTaskUploadBtn(taskItem);
                basicInfo.time = "过期时间:" + taskItem.getOrder().getValid_time();
            } break;
            // States 0 and any unlisted value are treated as uploaded and show the upload time.
            default: {
                setTaskUploadedStatusValue(taskItem);
                basicInfo.time = taskItem.getOrder().getUpload_time();
            } break;
		}

		TaskItem.SignDesc signState = new TaskItem.SignDesc();
		// Types other than 1, 4 and 5 leave taskTypeSign unset.
		if (taskItem.getTaskType() == 1) {
			signState.taskTypeSign = context.getString(R.string.indoor_poi_task_tag_indoor);
		} else if (taskItem.getTaskType() == 4) {
			signState.taskTypeSign = context.getString(R.string.indoor_poi_task_tag_scene);
		} else if (taskItem.getTaskType() == 5) {
			signState.taskTypeSign = context.getString(R.string.indoor_poi_task_tag_building);
		}
		if (taskItem.getOrder().getIs_retreated()) {
			signState.showRejectSign = true;
		}
		taskItem.setSignState(signState);
	}

	/**
	 * The button is set from the upload state: 0 submit, 1 pending, 2 pause in blue, 3 resume.
	 * Other states leave it unchanged. Progress is copied only when the percent text is non-empty;
	 * otherwise the existing value stays.
	 */
	public static void setTaskUploadBtn(TaskItem taskItem) {
		TaskItem.OptBtn optBtn = taskItem.getOperationBtn();
		switch (taskItem.getUploadState()) {
			case 0: {
				optBtn.text = "提交";
				optBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
				optBtn.txtColor = R.color.wait_to_send_white;
			} break;

			case 1: {
				optBtn.text = "待提交";
				optBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
				optBtn.txtColor = R.color.wait_to_send_white;
				if (!TextUtils.isEmpty(taskItem.getUploadPercent())) {
					optBtn.progress = taskItem.getUploadPercent();
				}
			} break;

			case 2: {
				optBtn.text = "暂停";
				optBtn.bgDrawableResourceId = R.drawable.indoor_bg_filter_text_selected;
				optBtn.txtColor = R.color.wait_to_send_light_blue;
				if (!TextUtils.isEmpty(taskItem.getUploadPercent())) {
					optBtn.progress = taskItem.getUploadPercent();
				}
			} break;

			case 3: {
				optBtn.text = "续传";
				optBtn.bgDrawableResourceId = R.drawable.btn_orange_selector;
				optBtn.txtColor = R.color.wait_to_send_white;
				if (!TextUtils.isEmpty(taskItem.getUploadPercent())) {
					optBtn.progress = taskItem.getUploadPercent();
				}
			} break;
		}
	}

	/**
	 * Order status 4 or 5 is rejected in red, with appeal status 1 or 3 picking other colours.
	 * Status 1 or 2 means under review, and 3, 6 or 7 means passed or paid. Any other status
	 * leaves the new description at its defaults.
	 */
	private static void setTaskUploadedStatusValue(PoiTaskItem taskItem) {
		TaskItem.UploadedTaskExtraDesc transactionInfo = new TaskItem.UploadedTaskExtraDesc();
		//主要渲染审核状态文案和颜色
		switch (taskItem.getOrder().getOrder_status()) {
			case 4:
			case 5: {
				transactionInfo.showSign = true;
				transactionInfo.status = "未通过";
				transactionInfo.statusColor = R.color.list_red;
				switch (taskItem.getOrder().getAppeal_status()) {
					case 1: {
						transactionInfo.statusColor = R.color.poi_order_sheet_unpass_appeal_ing_text_color;
					} break;

					case 3: {
						transactionInfo.statusColor = R.color.poi_order_sheet_unpass_appeal_back_text_color;
					} break;
				}
			} break;

			case 1:
			case 2: {
				transactionInfo.status = "审核中";
				transactionInfo.statusColor = R.color.list_black2;
			} break;

			case 3:
			case 6:
			case 7: {
				transactionInfo.statusColor = R.color.list_black2;
				String payInfo = "";
				// A pay status other than 0 or 1 leaves payInfo empty, so only the count suffix,
				// if any, is shown.
				switch (taskItem.getOrder().getPay_status()) {
					case 0: {
						payInfo = "已通过";
					} break;

					case 1: {
						payInfo = "已支付";
						setTaskDiscountTag(transactionInfo, taskItem);
					} break;
				}
				// Order types 1 and 4 append collected/total, e.g. "已支付(8/10)".
				if (taskItem.getOrder().getOrderType() == 1 ||
					taskItem.getOrder().getOrderType() == 4) {
                    payInfo += "(" + taskItem.getOrder().getShinei_collect_poi_count()
							+ "/" + taskItem.getOrder().getShinei_poi_count() + ")";
				}

				transactionInfo.status = payInfo;
			} break;
		}
		taskItem.setUploadedTaskExtraDesc(transactionInfo);
	}

	/**
	 * Runs only for paid orders and only when a discount is flagged. For example, a rate above 10
	 * is shown as a multiple (15 gives "1.5倍" on blue), while 10 or less is shown as is (8 gives
	 * "8折" on red). "##.##" keeps up to two decimals and drops trailing zeros.
	 */
	private static void setTaskDiscountTag(TaskItem.UploadedTaskExtraDesc taskDescExtra, PoiTaskItem taskItem) {
		orderDiscount discount_info = taskItem.getOrder().getDiscount_info();
		if (discount_info != null && discount_info.getIdDiscount()) {
			if (discount_info.getPay_rate() > 10) {
				double re2 = discount_info.getPay_rate() / 10.0;
				taskDescExtra.discount = new DecimalFormat("##.##").format(re2) + "倍";
				taskDescExtra.bgDiscount = R.drawable.indoor_bg_task_tag_blue;
			} else {
				taskDescExtra.discount = new DecimalFormat("##.##").format(discount_info.getPay_rate()) + "折";
				taskDescExtra.bgDiscount = R.drawable.indoor_bg_task_tag_red;
			}

			taskDescExtra.showSign = true;
			taskDescExtra.showRightRegion = true;
		}
	}
}
