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
import com.component.track.TrackEvent;
import com.component.track.Tracker;
import com.tencent.easyearn.R;
import com.tencent.easyearn.model.TaskBriefInfo;
import com.tencent.easyearn.model.TaskInfo;
import com.tencent.easyearn.adapter.TaskWaitUploadAdapter;
import com.tencent.easyearn.common.ActivityLevelLoader;
import com.tencent.easyearn.common.AppConfig;
import com.tencent.easyearn.common.CommonUtils;
import com.tencent.easyearn.common.PagedList;
import com.tencent.easyearn.common.PrefUtils;
import com.tencent.easyearn.common.RequestCallback;
import com.tencent.easyearn.common.StorageUtil;
import com.tencent.easyearn.common.UploadTask;
import com.tencent.easyearn.common.LoadType;
import com.tencent.easyearn.route.activity.TaskReviewActivity;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.easyearn.service.UploadManager;
import com.tencent.easyearn.service.UploadService;
import com.tencent.stat.StatService;

import java.util.Properties;

public class TaskWaitUploadFragment extends Fragment implements
View.OnClickListener {

	RefreshListView listView;
	private View rootView;
	private ActivityLevelLoader requestLoader;
	static Context appContext;
	TaskWaitUploadAdapter adapter;

	PagedList<TaskInfo> pagedList = new PagedList<TaskInfo>();
	int selectedPosition;// 点击按钮所属的listview item 的序号
	
	public static TaskWaitUploadFragment newInstance(Context context, Bundle args) {
		TaskWaitUploadFragment fragment = new TaskWaitUploadFragment();
		fragment.setArguments(args);
		// appContext is static, so all instances share the context from the last newInstance call.
		appContext = context;
		return fragment;
	}

	UploadManager uploadManager;
	private ServiceConnection uploadConnection = new UploadServiceConnection(this);
	
	
	/**
	 * Only the first task with this id is removed. The list is refreshed even when nothing
	 * matches, for example an id of -1 from a missing extra.
	 */
	private void removeTask(long id) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getTask(i).getTaskId() == id) {
				adapter.getTasks().remove(i);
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

		adapter = new TaskWaitUploadAdapter(appContext);
		listView.setAdapter(adapter);

		adapter.setOnButtonClickListener(this);
	}

	/**
	 * The binding uses the application context, not the activity. It is made on every view
	 * creation.
	 */
	private void bindUploadService() {
		Intent service = new Intent(getActivity().getApplicationContext(),
				UploadService.class);
		getActivity().getApplicationContext().bindService(service,
				uploadConnection, Activity.BIND_AUTO_CREATE);
	}

	
	/**
	 * With no network, only a toast is shown. On Wi-Fi the upload starts at once. On any other
	 * connection the user must confirm first.
	 */
	private void checkNetworkAndUpload() {
		if (!isNetworkConnected(getActivity())) {
			Toast.makeText(appContext, "当前无网络连接", Toast.LENGTH_SHORT).show();
		} else {
			if (CommonUtils.isWifiConnected(appContext)) {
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

	/**
	 * This uploads the task at selectedPosition, the row of the last accepted click.
	 */
	final void startUpload() {
		uploadManager.upload(adapter, adapter.getTasks(), adapter.getTask(selectedPosition));
	}

	public void loadPage(int indexPage){
		if (isAdded()) {
			Bundle b = new Bundle();
			
			b.putInt("task_state", 5);
			b.putInt("page_num", indexPage);
			requestLoader.request(3, loadCallback, b);
		}
	}
	
	private RequestCallback loadCallback = new UploadLoadCallback(this);

	boolean clickEnabled = true;
	private Handler handler = new UploadHandler(this);

	/**
	 * Returns true if any network reports CONNECTED. Returns false when the service or the network
	 * list is null.
	 */
	public boolean isNetworkConnected(Activity context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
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
		// Request code 1 matches the startActivityForResult call from the edit button.
		if (requestCode == 1) {
			switch (resultCode) {
			case 501:
				adapter.notifyDataSetChanged();
				break;
			case 503:
				// If the extra is missing, the id is -1.
				long id1 = data.getLongExtra("task_id", -1);
				removeTask(id1);
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {

		// While clickEnabled is false, clicks are ignored. Each accepted click clears it and posts
		// message 1 to the handler after 1200 ms.
		if (clickEnabled) {
			clickEnabled = false;
			handler.sendEmptyMessageDelayed(1, 1200);
			// The tag holds the row position as an Integer. Without a tag, the previous
			// selectedPosition is reused.
			if (v.getTag() != null) {
				selectedPosition = ((Integer) (v.getTag())).intValue();
			}
			switch (v.getId()) {
			case R.id.btn_beginupload:
				StatService.trackCustomEvent(getActivity(), "task_beginupload", "OK");
				// 继续执行下面的上传检查
			case 2131362086:
				// Both this id and btn_beginupload reach this check, but only btn_beginupload
				// records the stat event.
				String taskNum = adapter.getTask(selectedPosition).getTaskNum();
				// The defaults are progress 0 and total 1, so a task with no saved counts never
				// counts as complete.
				int progress = PrefUtils.getInt(appContext, AppConfig.prefPrefix
						+ taskNum + "progress", 0);
				int total = PrefUtils.getInt(appContext, AppConfig.prefPrefix
						+ taskNum + "total", 1);
				String VideoLenSize = PrefUtils.getString(appContext, AppConfig.prefPrefix
						+ taskNum + "size", "");
				// The size is trimmed because the "0.0Byte(s)" comparison below is exact.
				VideoLenSize = VideoLenSize.trim();
				// Upload goes ahead when the saved counts are equal, or when task files exist and
				// the saved size is not "0.0Byte(s)".
				if (progress == total
						|| (StorageUtil.hasTaskFiles(
								taskNum, appContext) == true && !(VideoLenSize
								.equals("0.0Byte(s)")))) {
					checkNetworkAndUpload();
				} else {
					
					// Otherwise request 25 is sent for this task, and the user is told to take the
					// task again.
					ActivityLevelLoader requestLoader = new ActivityLevelLoader(appContext);
					Bundle b = new Bundle();
					
					b.putString("task_num", adapter.getTask(selectedPosition).getTaskNum());
					b.putLong("task_id", adapter.getTask(selectedPosition).getTaskId());
					b.putLong("order_id", adapter.getTask(selectedPosition).getOrderId());
					requestLoader.request(25, loadCallback, b);
					
					Toast.makeText(getActivity(),
							R.string.remind_retaketask,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_edittask:
				if(adapter.getTask(selectedPosition).getState() == 6){
					Toast.makeText(appContext, R.string.task_cannot_edit_msg, Toast.LENGTH_SHORT).show();
					// This returns without break, so clickEnabled stays false until the delayed
					// message.
					return;
				}
				Tracker.track(TrackEvent.EDIT_TASK);
				Intent intent = new Intent();
				intent.setClass(appContext, TaskReviewActivity.class);
				TaskBriefInfo taskbrief = new TaskBriefInfo(
						adapter.getTask(selectedPosition), 1, 1);
				intent.putExtra("task_info", taskbrief);
				// The result comes back to onActivityResult with request code 1.
				startActivityForResult(intent, 1);
				break;
			case R.id.btn_deltask:
				taskNum = adapter.getTask(selectedPosition).getTaskNum();
				// A running upload for this task number is stopped and removed from the shared
				// map. Otherwise the list is only refreshed.
				if (AppConfig.uploadTasks.containsKey(taskNum)) {
					UploadTask uploadTask = AppConfig.uploadTasks
							.get(taskNum);
					AppConfig.uploadTasks.get(taskNum).stop();
					AppConfig.uploadTasks.remove(taskNum);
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
		
		if (rootView  == null) {
			rootView = inflater.inflate(R.layout.fragment_taskwaitupload_layout,
					container, false);
			// Unlike the binding below, the loader is created only on the first inflation.
			requestLoader = new ActivityLevelLoader(appContext);
			initListView();
		}
		
		bindUploadService();

		loadPage(pagedList.getPageNum(LoadType.REFRESH));
		
		return rootView;
	}
	
	public void onPause() {
		super.onPause();
		Properties prop = new Properties();
		prop.put("route_waitsend", 0);
		StatService.trackCustomEndKVEvent(getActivity(), "page_process", prop);
	}
	
	/**
	 * The begin event here pairs with the end event in onPause under the same key.
	 */
	public void onResume() {
		super.onResume();
		Properties prop = new Properties();
		prop.put("route_waitsend", 0);
		StatService.trackCustomBeginKVEvent(getActivity(), "page_process", prop);
	}
	
}
