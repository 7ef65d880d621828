/*
 * Lists route tasks in state 5 and starts or cancels their upload. onCreateView inflates the
 * layout once, binds UploadService through UploadServiceConnection and loads the refresh page;
 * onDestroyView unbinds only if that bind succeeded. Row buttons call onClick with the row index
 * in the view's tag. The upload button first checks whether the task's recorded files are
 * complete; checkNetworkAndUpload then uploads at once on Wi‑Fi, or shows a ConfirmDialog on any
 * other network, and startUpload hands the selected task to UploadPool. Results from
 * TaskReviewActivity come back through onActivityResult.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.component.pulltorefresh.RefreshListView;
import com.component.analytics.AuditEvent;
import com.component.analytics.AnalyticsTracker;
import com.tencent.easyearn.R;
import com.tencent.easyearn.model.TaskInfo;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.adapter.RouteWaitUploadTaskAdapter;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.common.AppConfig;
import com.tencent.routebase.utils.NetworkUtil;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.StorageUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.logic.upload.TaskUploadManager;
import com.tencent.easyearn.route.logic.upload.UploadProgressHolder;
import com.tencent.easyearn.route.activity.TaskReviewActivity;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.easyearn.route.logic.upload.UploadPool;
import com.tencent.easyearn.route.logic.upload.UploadService;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Properties;

public class TaskWaitUploadFragment extends Fragment implements
View.OnClickListener {

	RefreshListView listView;
	private View rootView;
	private RouteRetrieveData requestLoader;
	static Context appContext;
	RouteWaitUploadTaskAdapter adapter;

	ListPageManager<RouteMyTaskItem> pagedList = new ListPageManager<RouteMyTaskItem>();
	/**
	 * startUpload and the edit and delete branches all read the task at this index, so it must be
	 * set before they run.
	 */
	int selectedPosition;// 点击按钮所属的listview item 的序号
	
	public static TaskWaitUploadFragment newInstance(Context context, Bundle args) {
		TaskWaitUploadFragment fragment = new TaskWaitUploadFragment();
		fragment.setArguments(args);
		appContext = context;
		return fragment;
	}

	/**
	 * Assigned by startUpload from UploadPool.addTasks.
	 */
	UploadPool uploadManager;
	private ServiceConnection uploadConnection = new UploadServiceConnection(this);
	/**
	 * Holds the result of bindService; onDestroyView clears it before unbinding, so a second call
	 * does nothing.
	 */
	private boolean uploadBound;
	
	
	/**
	 * Only the first row with a matching id is removed; if none matches, the list stays as it is
	 * but the adapter is still notified.
	 */
	private void removeTask(long id) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getTaskItem(i).getTaskId() == id) {
				// The break right after remove stops the loop from reading indexes that the
				// removal has shifted.
				adapter.getTaskItems().remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void initListView() {
		listView = (RefreshListView) rootView.findViewById(R.id.lv_tasks);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new WaitRefreshListener(this));

		adapter = new RouteWaitUploadTaskAdapter(appContext);
		listView.setAdapter(adapter);

		// Every button in a row reports its clicks to onClick below.
		adapter.setItemClickListener(this);
	}

	private void bindUploadService() {
		Intent service = new Intent(getActivity().getApplicationContext(),
				UploadService.class);
		// BIND_AUTO_CREATE starts the service if needed; the bind is made on the application
		// context, and onDestroyView unbinds on the same context.
		uploadBound = getActivity().getApplicationContext().bindService(service,
				uploadConnection, Activity.BIND_AUTO_CREATE);
	}

	
	private void checkNetworkAndUpload() {
		// There are three outcomes: with no connection a toast is shown, on Wi‑Fi the upload
		// starts at once, and on any other network the choice is left to NetworkDialogListener.
		if (!isNetworkConnected(getActivity())) {
			Toast.makeText(appContext, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else {
			if (NetworkUtil.isWifi(appContext)) {
				startUpload();
			} else {
				ConfirmDialog confirm = new ConfirmDialog(appContext);
				confirm.setTexts(R.string.network_warning, R.string.not_upload,
						R.string.ok);
				confirm.setListener(new NetworkDialogListener(this, confirm));
				confirm.show();
			}
		}
	}

	final void startUpload() {
		ArrayList<TaskBasicItem> tasks = new ArrayList<TaskBasicItem>();
		// Only the task at selectedPosition is queued, as a single item carrying its order id,
		// task id and task number.
		tasks.add(new TaskBasicItem(adapter.getTaskItem(selectedPosition).getOrderId(), adapter.getTaskItem(selectedPosition).getTaskId(), adapter.getTaskItem(selectedPosition).getTaskNo()));
		uploadManager = UploadPool.addTasks(tasks, new WaitUploadListener(this), adapter);
		uploadManager.startUpload();
	}

	public void loadPage(int indexPage){
		if (isAdded()) {
			Bundle b = new Bundle();
			
			// Unlike the uploaded list, which sends its taskState field, this request always sends
			// state 5.
			b.putInt("task_state", 5);
			b.putInt("page_num", indexPage);
			requestLoader.sendRequest(3, loadCallback, b);
		}
	}
	
	private CBOfNetworkOperation loadCallback = new UploadLoadCallback(this);

	boolean clickEnabled = true;
	/**
	 * Receives message 1, which onClick posts 1200 ms after each accepted click.
	 */
	private Handler handler = new UploadHandler(this);

	public boolean isNetworkConnected(Activity context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Returns true as soon as any network reports CONNECTED; a null manager or a null
			// array counts as offline.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call in the edit branch.
		if (requestCode == 1) {
			switch (resultCode) {
			case Constants.TASK_EXECUTE_OK:
				adapter.notifyDataSetChanged();
				break;
			case Constants.TASK_ACCEPT_OR_CANCEL:
				// If the extra is missing, removeTask searches for id -1.
				long id1 = data.getLongExtra("task_id", -1);
				removeTask(id1);
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {

		// Clicks are ignored until clickEnabled is set back to true; it is cleared here before
		// anything else runs.
		if (clickEnabled) {
			clickEnabled = false;
			handler.sendEmptyMessageDelayed(1, 1200);
			// A view with no tag reuses the previous selectedPosition.
			if (v.getTag() != null) {
				selectedPosition = ((Integer) (v.getTag())).intValue();
			}
			switch (v.getId()) {
			case R.id.btn_beginupload:
				// There is no break here: after logging, control falls into the next case and runs
				// the same upload check.
				StatService.trackCustomEvent(getActivity(), "task_beginupload", "OK");
				// 继续执行下面的上传检查
			case 2131362086:
				// Progress and total come from preferences keyed by prefPrefix plus the task
				// number. Their defaults of 0 and 1 make a task with no saved values count as
				// incomplete.
				String taskNum = adapter.getTaskItem(selectedPosition).getTaskNo();
				int progress = PreferenceData.getInt(appContext, AppConfig.prefPrefix
						+ taskNum + "progress", 0);
				int total = PreferenceData.getInt(appContext, AppConfig.prefPrefix
						+ taskNum + "total", 1);
				String VideoLenSize = PreferenceData.getString(appContext, AppConfig.prefPrefix
						+ taskNum + "size", "");
				VideoLenSize = VideoLenSize.trim();
				// The task uploads if progress equals total, or if its files exist and the saved
				// size is not "0.0Byte(s)". For example, progress 3 of 5 with files on disk and a
				// size of "12.0MB" still uploads.
				if (progress == total
						|| (StorageUtil.hasTaskFiles(
								taskNum, appContext) == true && !(VideoLenSize
								.equals("0.0Byte(s)")))) {
					checkNetworkAndUpload();
				} else {
					
					// In every other case a code 25 request carrying the task number, id and order
					// id is sent with the same callback used for page loads, and the
					// remind_retaketask toast is shown.
					RouteRetrieveData requestLoader = new RouteRetrieveData(appContext);
					Bundle b = new Bundle();
					
					b.putString("task_num", adapter.getTaskItem(selectedPosition).getTaskNo());
					b.putLong("task_id", adapter.getTaskItem(selectedPosition).getTaskId());
					b.putLong("order_id", adapter.getTaskItem(selectedPosition).getOrderId());
					requestLoader.sendRequest(25, loadCallback, b);
					
					Toast.makeText(getActivity(),
							R.string.remind_retaketask,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_edittask:
				// A task in state 6 is not opened; a toast is shown and the method returns.
				if(adapter.getTaskItem(selectedPosition).getState() == 6){
					Toast.makeText(appContext, R.string.task_cannot_edit_msg, Toast.LENGTH_SHORT).show();
					return;
				}
				AnalyticsTracker.track(AuditEvent.EDIT_TASK);
				Intent intent = new Intent();
				intent.setClass(appContext, TaskReviewActivity.class);
				TaskInfo taskbrief = new TaskInfo();
				taskbrief.setTaskNo(adapter.getTaskItem(selectedPosition).getTaskNo());
				taskbrief.setTaskId(adapter.getTaskItem(selectedPosition).getTaskId());
				intent.putExtra("task_info", taskbrief);
				// Request code 1 routes the result back to onActivityResult.
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_deltask:
				taskNum = adapter.getTaskItem(selectedPosition).getTaskNo();
				// If an upload manager is registered for this task number, it is stopped and
				// removed from UploadProgressHolder; otherwise only the list is redrawn.
				if (UploadProgressHolder.getInstance().managers.containsKey(taskNum)) {
					TaskUploadManager uploadTask = UploadProgressHolder.getInstance().managers
							.get(taskNum);
					UploadProgressHolder.getInstance().managers.get(taskNum).stop();
					UploadProgressHolder.getInstance().managers.remove(taskNum);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view and request loader are built once, while binding and the refresh load repeat
		// each time the view is created.
		if (rootView  == null) {
			rootView = inflater.inflate(R.layout.fragment_taskwaitupload_layout,
					container, false);
			requestLoader = new RouteRetrieveData(appContext);
			initListView();
		}
		
		bindUploadService();

		loadPage(pagedList.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
		
		return rootView;
	}
	
	public void onPause() {
		super.onPause();
		Properties prop = new Properties();
		prop.put("route_waitsend", 0);
		StatService.trackCustomEndKVEvent(getActivity(), "page_process", prop);
	}
	
	public void onResume() {
		super.onResume();
		Properties prop = new Properties();
		prop.put("route_waitsend", 0);
		StatService.trackCustomBeginKVEvent(getActivity(), "page_process", prop);
	}

	@Override
	public void onDestroyView() {
		if (uploadBound) {
			uploadBound = false;
			getActivity().getApplicationContext().unbindService(uploadConnection);
		}
		super.onDestroyView();
	}
	
}
