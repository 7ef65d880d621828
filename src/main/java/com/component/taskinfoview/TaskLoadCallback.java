/*
 * Handles the server's replies to a task card's requests: 10 starts a task, 6 accepts and 8
 * cancels. parseResponse decides success from the result code and keeps the error text in two
 * fields, and onResult later shows that text, so both methods share state for each reply. On
 * success, onResult updates the task's flags, refreshes the card and tells the operate listener.
 */
package com.component.taskinfoview;

import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.model.TaskInfo2;

import iShare.rspInfo;
import iShare.taskAccept_Rsp;

/**
 * 任务卡片请求服务器的响应：10 开始做任务（成功后记下订单和时间并进入校准或录制页面），6 领取，8 取消。
 * 失败时服务器的消息为 "标题|内容"，没有消息时标题为"请求失败"。
 */
public class TaskLoadCallback implements CBOfNetworkOperation {

	private final TaskInfoView view;

	private String errorTitle = "";

	private String errorMessage = "";

	public TaskLoadCallback(TaskInfoView view) {
		this.view = view;
	}

	@Override
	public Boolean parseResponse(UniPacket packet, int type) {
		// Both fields are cleared on every parse, so text from an earlier failed reply is never
		// shown for a later one.
		errorTitle = "";
		errorMessage = "";
		try {
			Integer code = (Integer) packet.get("");
			if (code != null && code == 0) {
				if (type == 6) {
					taskAccept_Rsp rsp = (taskAccept_Rsp) packet.get("respond");
					if (rsp != null) {
						// The accepted order's id is stored on the task, so a later cancel request
						// sends it as order_id.
						view.taskInfo.setOrderId(rsp.getOrderid());
					}
				}
				return true;
			}
			errorTitle = view.context.getString(R.string.return_false);
			rspInfo info = (rspInfo) packet.get("rspMsg");
			if (info != null && info.getMsg() != null && info.getMsg().trim().length() > 0) {
				// Server text "Busy|Try later" gives the title "Busy" and the message "Try later";
				// with no bar, the whole text is the title and the message is empty; anything
				// after a second bar is dropped.
				String[] parts = info.getMsg().trim().split("\\|");
				errorTitle = parts[0];
				errorMessage = parts.length > 1 ? parts[1] : "";
			}
		} catch (Exception e) {
			// A failed cast or read counts as a failure and keeps whatever title was set before
			// the throw.
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onResult(boolean success, int type) {
		TaskInfo2 taskInfo = view.taskInfo;
		if (taskInfo == null) {
			return;
		}
		switch (type) {
		case 10:
			if (success) {
				// The order id and the start time are saved in preferences before the task screen
				// opens.
				PreferenceData.putLong(view.context, "last_execute_task", taskInfo.getOrderId());
				PreferenceData.putLong(view.context, "last_execute_time", System.currentTimeMillis());
				view.startTaskExecution(taskInfo);
			} else {
				view.showAlertDialog(errorTitle, errorMessage);
			}
			break;
		case 6:
			if (success) {
				taskInfo.setAccept(1);
				taskInfo.setLock(1);
				view.operable = true;
				view.refresh();
				if (view.operateListener != null) {
					view.operateListener.onAccept(taskInfo);
				}
			} else {
				view.showAlertDialog(errorTitle, errorMessage);
			}
			break;
		case 8:
			if (success) {
				taskInfo.setAccept(0);
				taskInfo.setLock(0);
				view.operable = true;
				view.refresh();
				if (view.operateListener != null) {
					view.operateListener.onCancel(taskInfo);
				}
			} else {
				// A failed cancel shows a fixed message; the server text parsed above is not used.
				Toast.makeText(view.context, R.string.cant_cancel_task, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetworkError(int type) {
		Toast.makeText(view.context, R.string.network_fail, Toast.LENGTH_SHORT).show();
	}
}
