/*
 * Lists the tasks the user has accepted inside RouteTaskActivity, with pull-to-refresh and
 * load-more paging. Each pull or reload goes through loadPage. The shared callback passes the
 * returned page to stateTracker, with reSet true for refresh and false for load-more, and then
 * pushes the tracked list into the adapter. Results from a screen started with request code 1 can
 * remove a task from the adapter.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.route.adapter.RouteAcceptedTaskAdapter;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.request.ActivityLevelLoader;
import com.tencent.easyearn.request.LoadType;
import com.tencent.easyearn.request.PageTracker;
import com.tencent.easyearn.request.RequestCallback;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import com.tencent.easyearn.common.util.Constants;

public class TaskAcceptFragment extends Fragment {
	/**
	 * Holds whatever context newInstance received and is shared by every instance. The callback
	 * casts it to RouteTaskActivity, so it must be that activity.
	 */
	static Context context;

	private View rootView;
	RefreshListView listView;
	protected RouteAcceptedTaskAdapter adapter;
	private ActivityLevelLoader requester;
	boolean loading = false;
	PageTracker<RouteMyTaskItem> stateTracker = new PageTracker<RouteMyTaskItem>();

	public static TaskAcceptFragment newInstance(Context context, Bundle bundle) {
		final TaskAcceptFragment f = new TaskAcceptFragment();
		f.setArguments(bundle);
		TaskAcceptFragment.context = context;
		return f;
	}

	// 移出某项任务
	private void removeTask(long id) {
		// Linear search by task id that removes only the first match; the list is redrawn even
		// when nothing matches.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getTaskAt(i).getTaskId() == id) {
				adapter.getTasks().remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void initList() {
		listView = (RefreshListView) rootView
				.findViewById(R.id.my_task_list_view);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 接收任务不可进入信息页面
			}
		});
		listView.setXListViewListener(new RefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The page number comes from stateTracker, and the callback later reads
				// stateTracker.getLoadType() to choose between replacing and appending.
				int index = stateTracker.getPageIndex(LoadType.REFRESH);
				loadPage(index);
			}

			@Override
			public void onLoadMore() {
				int index = stateTracker.getPageIndex(LoadType.LOAD_MORE);
				loadPage(index);
			}
		});
		adapter = new RouteAcceptedTaskAdapter(context);
		listView.setAdapter(adapter);
	}

	private RequestCallback callback = new RequestCallback() {
		@SuppressWarnings("unchecked")
		@Override
		public void callback(Bundle result) {
			// On a null result the activity's empty view is shown, tapping it requests the refresh
			// page again, and the progress indicator is stopped.
			if (result == null) {
				((RouteTaskActivity) context)
						.showEmptyView(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int index = 0;
								index = stateTracker.getPageIndex(LoadType.REFRESH);
								loadPage(index);
							}
						});
				listView.hideProgressView();
				return;
			}

			List<RouteMyTaskItem> list = ((ArrayList<RouteMyTaskItem>) result
					.getSerializable("task_list"));
			boolean reSet = false;
			// reSet is true only for REFRESH, and any other load type passes false to update.
			switch (stateTracker.getLoadType()) {
			case REFRESH:
				reSet = true;
				break;
			case LOAD_MORE:
				reSet = false;
				break;
			}
			stateTracker.update(list, reSet);

			// Load-more stays enabled only while stateTracker reports more pages.
			if (stateTracker.hasMore()) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}

			if (reSet || listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}

			int n = stateTracker.getList().size();
			listView.setResultSize(n);

			adapter.setTasks(stateTracker.getList());
			adapter.notifyDataSetChanged();

			listView.updateRefreshTime();
			loading = false;
			listView.hideProgressView();
		}
	};

	// 按页码号加载
	public void loadPage(int page) {
		// Skips the request while the fragment is not attached. The requester is created in
		// onCreateView, so any request depends on that method having run.
		if (!this.isAdded()) {
			return;
		}
		loading = true;
		Bundle params = new Bundle();
		params.putInt("task_state", 1);
		params.putInt("page_num", page);
		requester.request(3, callback, params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1 are handled, and a missing task_id reads as -1.
		if (requestCode != 1) {
			return;
		}
		long taskId;
		boolean changed = false;
		switch (resultCode) {
		case Constants.TASK_ACCEPT_OR_CANCEL:
			taskId = data.getLongExtra("task_id", -1);
			int lock = data.getIntExtra("lock", 0);
			int accept = data.getIntExtra("accept", 0);
			// A task that is both locked and accepted stays in the list, and any other combination
			// is removed.
			if (lock == 1 && accept == 1) {
				// 更新
				break;
			}
			removeTask(taskId);
			break;

		case Constants.TASK_EXECUTE_OK:
			taskId = data.getLongExtra("task_id", -1);
			removeTask(taskId);
			changed = true;
			break;
		}

		if (changed) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view and list are built only once and reused on later calls, but a new
		// requester is created and the refresh page is reloaded every time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_task_root,
					container, false);
			initList();
		}

		requester = new ActivityLevelLoader(context);

		int index = stateTracker.getPageIndex(LoadType.REFRESH);

		loadPage(index);

		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Properties prop = new Properties();
		// Begin and end events use the same key and property, so the statistics service can pair
		// them.
		prop.put("route_accept", 0);
		StatService.trackCustomEndKVEvent(getActivity(), "page_process", prop);
	}

	@Override
	public void onResume() {
		super.onResume();
		Properties prop = new Properties();
		prop.put("route_accept", 0);
		StatService.trackCustomBeginKVEvent(getActivity(), "page_process", prop);
	}

}
