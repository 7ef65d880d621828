/*
 * Shows one task's details (title, reward, amount, deadline, distance status, and optionally
 * description, location and note) and a subset of four action buttons chosen from the task's main
 * and sub status. The two-argument constructor inflates the layout, creates the network helper and
 * binds views and buttons. setType rebinds the views and hides the detail widgets in BRIEF mode,
 * and setTaskInfo then fills the widgets and picks the buttons. Click listener classes receive
 * this view and call back into the package-level methods for execution, dialogs and the
 * repeat-click check. Those methods cast the context to Activity, so the view must live in an
 * Activity.
 */
package com.component.taskinfoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.component.analytics.AnalyticsEvent;
import com.component.analytics.AnalyticsTracker;
import com.tencent.easyearn.R;
import com.tencent.easyearn.model.TaskInfo2;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.util.AppConfig;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.route.logic.RouteSDcardUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.util.TimeFormatter;
import com.tencent.easyearn.route.activity.AdjustActivity;
import com.tencent.easyearn.route.activity.record.RecordActivity;
import com.tencent.easyearn.route.activity.record.RecordActivityKeepBigSizePicture;
import com.tencent.easyearn.route.activity.record.RecordEmulatorActivity;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.stat.StatService;

/**
 * 显示任务详情的自定义组件
 */
public class TaskInfoView extends RelativeLayout {

	private TextView titleView;// 任务标题
	private TextView rewardView;// 任务收益
	private TextView amountView;// 任务数量
	private TextView dateView;// 任务截止时间
	private ImageView statusIcon;// 任务状态icon
	private TextView statusText;// 任务状态文字描述
	private LinearLayout detailLayout;
	private TextView descView;// 任务描述
	private TextView detailView;// 任务详情
	private LinearLayout locationLayout;
	private LinearLayout extraLayout;
	private TextView noteView;// 任务备注

	private TextView executeButton;// 去做按钮
	private TextView cancelButton;// 取消按钮
	private TextView acceptButton;// 领取按钮
	private TextView reviewButton;// 预览按钮

	/**
	 * Set only by the two-argument constructor; the one-argument constructor leaves it and every
	 * bound widget null.
	 */
	Context context;// 当前的context，从构造函数传递
	TaskInfo2 taskInfo;// 所要显示的任务信息
	DisplayMode displayMode;
	RouteRetrieveData netRequest;// 开始做任务时的网络请求
	/**
	 * Handler passed to netRequest in startRecord; it is created with a reference to this view
	 * when the view is constructed.
	 */
	CBOfNetworkOperation loadCallback = new TaskLoadCallback(this);// 开始做任务请求服务器的响应
	boolean operable;
	/**
	 * Chooses which analytics event handleAction records for a given action.
	 */
	SourcePage sourcePage;// 任务界面的来源,有 MapFragment TaskDetailActivity
							// TaskReviewActivity
	TaskOperateListener operateListener;// 领取 取消 接口

	public TaskInfoView(Context context) {
		super(context);
	}

	public TaskInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this view must come before bindViews and bindButtons, because
		// findViewById only searches children that already exist.
		inflater.inflate(R.layout.view_taskinfo, this);
		netRequest = new RouteRetrieveData(this.context);
		bindViews();
		bindButtons();
	}

	/**
	 * 当切换模式時，需要重新绑定组件
	 */
	private void bindViews() {
		ScrollView box1 = (ScrollView) findViewById(R.id.view_taskinfo_scrollview);
		LinearLayout box2 = (LinearLayout) findViewById(R.id.view_taskinfo_linear_layout);
		titleView = (TextView) findViewById(R.id.view_task_title);
		rewardView = (TextView) findViewById(R.id.view_task_reward);
		amountView = (TextView) findViewById(R.id.view_task_amount);
		dateView = (TextView) findViewById(R.id.view_task_date);
		statusIcon = (ImageView) findViewById(R.id.view_task_status_icon);
		statusText = (TextView) findViewById(R.id.view_task_status_text);
		detailLayout = (LinearLayout) findViewById(R.id.view_taskinfo_detail_layout);
		descView = (TextView) findViewById(R.id.view_task_description);
		detailView = (TextView) findViewById(R.id.view_task_detail);
		extraLayout = (LinearLayout) findViewById(R.id.view_task_extra_layout);
		noteView = (TextView) findViewById(R.id.view_task_note);
		locationLayout = (LinearLayout) findViewById(R.id.view_taskinfo_location);
		// 为滚动区域和布局设置点击监听
		box1.setOnClickListener(new ScrollClickListener(this));
		box2.setOnClickListener(new LayoutClickListener(this));
		// 如果是简单模式，隐藏掉部分组件
		if (displayMode == DisplayMode.BRIEF) {
			detailLayout.setVisibility(View.GONE);
			descView.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			extraLayout.setVisibility(View.GONE);
			noteView.setVisibility(View.GONE);
			locationLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定按钮
	 */
	private void bindButtons() {
		executeButton = (TextView) findViewById(R.id.view_task_execute);
		cancelButton = (TextView) findViewById(R.id.view_task_cancel);
		reviewButton = (TextView) findViewById(R.id.view_task_review);
		acceptButton = (TextView) findViewById(R.id.view_task_accept);
		// 绑定按钮
		executeButton.setOnClickListener(new ExecuteClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		acceptButton.setOnClickListener(new AcceptClickListener(this));
		reviewButton.setOnClickListener(new ReviewClickListener(this));
	}

	/**
	 * 根据任务状态显示按钮
	 */
	private void updateButtons() {
		// Main status 0 shows an enabled execute button. Main status nonzero with sub status 0
		// shows a disabled execute button. Main and sub status both nonzero leave the buttons
		// unchanged unless sub status is 1.
		if (!(taskInfo.getMainStatus() == 0))
			if (!(taskInfo.getSubStatus() == 0)) {
				if (taskInfo.getSubStatus() == 1) {
					updateStatus(1, 1);// 更新任务状态
					// With sub status 1, the task state picks the pair of buttons: state 1 gives
					// accept and cancel, states 3 to 7 give accept and review, and any other state
					// gives cancel and accept.
					switch (taskInfo.getTaskState()) {
					case 1:
						this.setVisibleInTaskDetailView(acceptButton, cancelButton);
						break;
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						this.setVisibleInTaskDetailView(acceptButton, reviewButton);
						break;
					default:
						this.setVisibleInTaskDetailView(cancelButton, acceptButton);
						break;
					}
				}
			} else {
				setVisibleInTaskDetailView(executeButton);
				executeButton.setEnabled(false);
				executeButton.setBackgroundResource(R.drawable.quitdoneregionbutton);
				updateStatus(1, 0);
			}
		else {
			setVisibleInTaskDetailView(executeButton);
			executeButton.setEnabled(true);
			executeButton.setBackgroundResource(R.drawable.donetasksbutton);
			updateStatus(0, 0);
		}
	}

	/**
	 * 更新任务的主状态和子状态
	 * 
	 * @param mainStatus
	 * @param subStatus
	 */
	private void updateStatus(int mainStatus, int subStatus) {
		taskInfo.setMainStatus(mainStatus);
		taskInfo.setSubStatus(subStatus);
	}

	/**
	 * 统计点击按钮事件
	 * 
	 * @param action
	 * @param page
	 */
	private void handleAction(TaskAction action, SourcePage page) {
		// Maps each action and page pair to one analytics event; an unmatched page records
		// nothing. The page must not be null, since switching on a null enum throws
		// NullPointerException.
		switch (action) {
		case EXECUTE:
			switch (page) {
			case MAPFRAGMENT:
				AnalyticsTracker.track(AnalyticsEvent.MAP_EXECUTE);
				break;
			case TASK_DETAIL_ACTIVITY:
				AnalyticsTracker.track(AnalyticsEvent.DETAIL_EXECUTE);
				break;
			case TASK_REVIEW_ACTIVITY:
				AnalyticsTracker.track(AnalyticsEvent.REVIEW_EXECUTE);
				break;
			default:
				break;
			}
			break;
		case ACCEPT:
			switch (page) {
			case MAPFRAGMENT:
				AnalyticsTracker.track(AnalyticsEvent.MAP_ACCEPT);
				break;
			case TASK_DETAIL_ACTIVITY:
				AnalyticsTracker.track(AnalyticsEvent.DETAIL_ACCEPT);
				break;
			case TASK_REVIEW_ACTIVITY:
				AnalyticsTracker.track(AnalyticsEvent.REVIEW_ACCEPT);
				break;
			default:
				break;
			}
			break;
		case CANCEL:
			switch (page) {
			case MAPFRAGMENT:
				AnalyticsTracker.track(AnalyticsEvent.MAP_CANCEL);
				break;
			case TASK_DETAIL_ACTIVITY:
				AnalyticsTracker.track(AnalyticsEvent.DETAIL_CANCEL);
				break;
			case TASK_REVIEW_ACTIVITY:
				AnalyticsTracker.track(AnalyticsEvent.REVIEW_CANCEL);
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * 显示详情对话框
	 * 
	 * @param title
	 * @param content
	 */
	private void showDetailDialog(String title, String content) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setContent(content, getResources().getString(R.string.just_ok));
		dialog.setHeader(title);
		// The OK button gets DialogOkListener here, while showAlertDialog uses
		// DialogCancelListener.
		dialog.setOkListener(new DialogOkListener(this, dialog));
		dialog.show();
	}

	/**
	 * 开始执行任务
	 * 
	 * @param taskInfo
	 */
	final void startTaskExecution(TaskInfo2 taskInfo) {
		// 未设置忽略摄像头测试时，先进入校准页面
		if (!PreferenceData.getBoolean(context, "setting_ignore_camera_test", false)) {
			// 重新设置是否第一次使用摄像头为false
			PreferenceData.putBoolean(context, "is_first_time_use_camera", false);
			// Calibration is shown whenever the camera test is not ignored, and the first-use flag
			// is cleared so that later turning on the ignore setting goes straight to recording.
			// The cast throws if context is not an Activity.
			Intent intent = new Intent(context, AdjustActivity.class);
			intent.putExtra("task_info", taskInfo);
			((Activity) context).startActivityForResult(intent, 500);
			// 点击去做按钮，统计OK
			StatService.trackCustomEvent(context, "task_exe", "OK");
		} else {
			// 判断是否是第一次使用摄像头
			if (PreferenceData.getBoolean(context, "is_first_time_use_camera", true)) {
				// With the test ignored, calibration still runs once, because the flag defaults to
				// true when unset and is cleared here before launching.
				PreferenceData.putBoolean(context, "is_first_time_use_camera", false);
				Intent intent = new Intent(context, AdjustActivity.class);
				intent.putExtra("task_info", taskInfo);
				((Activity) context).startActivityForResult(intent, 500);
				// 点击去做按钮，统计OK
				StatService.trackCustomEvent(context, "task_exe", "OK");
			} else {
				// 启动相机
				Intent intent = new Intent(context, RecordActivity.class);
				// Both this recording launch and the calibration launches use request code 500, so
				// the result handler must tell them apart by other means.
				intent.putExtra("task_info", taskInfo);
				// 开始做任务时统计
				StatService.trackCustomEvent(context, "task_begin", "OK");
				((Activity) context).startActivityForResult(intent, 500);
			}
		}
	}

	/**
	 * 展示对话框
	 * 
	 * @param title
	 * @param btnMsg
	 */
	final void showAlertDialog(String title, String btnMsg) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setContent(btnMsg, getResources().getString(R.string.just_ok));
		dialog.setHeader(title);
		dialog.setOkListener(new DialogCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * 展示取消对话框
	 */
	final void showCancelConfirmDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setContentRes(R.string.action_cancel_first, R.string.just_ok, R.string.just_cancel);
		// Back presses and outside touches do not dismiss this dialog, so the user must press one
		// of the two buttons.
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setConfirmListener(new ConfirmDialogListener(this, confirmDialog));
		confirmDialog.show();
	}

	/**
	 * 判断用户是否在短时间内进行了重复的操作
	 * 
	 * @return
	 */
	final boolean isExecutedRecently() {
		long lastId = PreferenceData.getLong(context, "last_execute_task", -1L);
		long lastOperateTime = PreferenceData.getLong(context, "last_execute_time", -1L);
		long currentTime = System.currentTimeMillis();
		// Blocks only the same order within 10 whole seconds, because the elapsed milliseconds are
		// divided by 1000 before comparing. For example, 9,900 ms gives 9, which is blocked, and
		// 10,200 ms gives 10, which is allowed. A stored time of -1 makes the gap huge, so nothing
		// is blocked. This method only reads the two stored values.
		if ((lastId == taskInfo.getOrderId()) && ((currentTime - lastOperateTime) / 1000 < 10)) {
			Toast.makeText(context, getResources().getString(R.string.just_task_executed), Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	public void refresh() {
		// Re-applies the current task so status and buttons are recomputed; with no task set,
		// setTaskInfo returns at once.
		setTaskInfo(taskInfo);
	}

	/**
	 * 开始做任务
	 * 
	 * @param context
	 * @param taskInfo
	 */
	public void startRecord(Context context, TaskInfo2 taskInfo) {
		// 模拟器环境下使用模拟器录制
		if (AppConfig.isEmulator) {
			// The emulator check comes first, then the large-picture setting. These two start
			// activities with startActivity, not for result, and pass the parameter task.
			Intent intent = new Intent(context, RecordEmulatorActivity.class);
			intent.putExtra("task_info", taskInfo);
			((Activity) context).startActivity(intent);
		} else if (AppConfig.keepBigSizePicture) {
			Intent intent = new Intent(context, RecordActivityKeepBigSizePicture.class);
			intent.putExtra("task_info", taskInfo);
			((Activity) context).startActivity(intent);
		} else

		if (!RouteSDcardUtil.checkStorageSpace(context)) {
			// Reached only when neither setting applies and the storage check returns false. The
			// request bundle is built from the stored task field rather than the parameter, and
			// the response goes to loadCallback.
			Bundle mBundle = new Bundle();
			mBundle.putString("task_num", this.taskInfo.getTaskNum());
			mBundle.putLong("task_id", this.taskInfo.getTaskId());
			mBundle.putLong("order_id", this.taskInfo.getOrderId());
			netRequest.sendRequest(10, loadCallback, mBundle);
		}
	}

	public void setTaskInfo(TaskInfo2 info) {
		if (info == null)
			return;
		// A null argument keeps the previous task and leaves every widget as it was.
		this.taskInfo = info;
		// 设置标题
		titleView.setText(taskInfo.getTitle());
		// 设置收益
		if (taskInfo.getVipReward() > 0) {
			// A positive VIP reward is appended to the base reward. For example, reward 5 and VIP
			// reward 2 give "5" + yuan + "+" + vip + "2" + yuan.
			rewardView.setText(taskInfo.getReward() + context.getString(R.string.just_yuan) + "+"
					+ context.getString(R.string.just_vip) + taskInfo.getVipReward() + context.getString(R.string.just_yuan));
		} else {
			rewardView.setText(taskInfo.getReward() + context.getString(R.string.just_yuan));
		}
		// 设置数量
		amountView.setText((int) taskInfo.getAmount() + context.getString(R.string.just_re));
		// 设置截止时间,今天或几小时内截止时使用醒目颜色
		String readableEndTime = TimeFormatter.format(taskInfo.getEndTime());
		dateView.setText(readableEndTime);
		// A deadline whose formatted text contains "today" or "hours" gets the highlight color;
		// any other text gets the normal color.
		if (readableEndTime.contains("今天") || readableEndTime.contains("小时")) {
			dateView.setTextColor(getResources().getColor(R.color.CardDetailInfoColorDeadline));
		} else {
			dateView.setTextColor(getResources().getColor(R.color.CardDetailInfoColor));
		}

		// 设置任务状态
		if (taskInfo.getDistance() == 0) {
			// A distance of exactly 0 is shown as unknown, with the navigation icon.
			statusIcon.setImageResource(R.drawable.navigation);
			statusText.setText(R.string.just_distance_unknow);
		} else {
			statusIcon.setImageResource(R.drawable.clock);
			statusText.setText(R.string.just_distance);
		}
		// 设置按钮状态
		updateButtons();
		// 非简单模式
		if (displayMode != DisplayMode.BRIEF) {
			// The detail texts are only filled outside BRIEF mode, so the mode should be set
			// before the task for the hidden widgets to match.
			descView.setText(taskInfo.getDescription());
			detailView.setText(context.getString(R.string.location) + taskInfo.getLocation() + "，"
					+ context.getString(R.string.address) + taskInfo.getAddress());
			// 如果位置和地址都是空的，那么就隐藏地址一栏
			if (StringUtil.isEmpty(taskInfo.getLocation()) && StringUtil.isEmpty(taskInfo.getAddress())) {
				// The location row is hidden only when both location and address are empty; if
				// either has text, the row is shown.
				locationLayout.setVisibility(View.GONE);
			} else {
				locationLayout.setVisibility(View.VISIBLE);
			}
			noteView.setText(taskInfo.getNote());
		}
	}

	public boolean isOperable() {
		return operable;
	}

	public TaskInfo2 getTaskInfo() {
		return this.taskInfo;
	}

	public void setOnTaskOperateListener(TaskOperateListener listener) {
		this.operateListener = listener;
	}

	public void setSourcePage(SourcePage page) {
		this.sourcePage = page;
	}


	public void setType(DisplayMode mode) {
		// Rebinding re-attaches the scroll and layout click listeners and applies the BRIEF hiding
		// for the new mode.
		this.displayMode = mode;
		bindViews();
	}

	/**
	 * 只显示指定的按钮，其余按钮隐藏
	 * 
	 * @param views
	 */
	public void setVisibleInTaskDetailView(TextView... views) {
		// Every button is hidden first, so calling this with no arguments leaves all four hidden,
		// and each call replaces the previous choice.
		executeButton.setVisibility(View.GONE);
		reviewButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		acceptButton.setVisibility(View.GONE);
		// 为需要显示的组件设置显示效果
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.VISIBLE);
		}
	}

}
