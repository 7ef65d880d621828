/*
 * Shows the paged list of route tasks that have been uploaded. onCreateView inflates the layout
 * once and wires the pull-to-refresh list to an adapter over taskList. It then asks
 * RouteRetrieveData for the refresh page with task state 8 (request code 3), handing the reply to
 * HasupLoadCallback. The refresh listener, click listener and load callback are each built with
 * this fragment, so they can reach its fields and loadPage. onResume and onPause begin and end a
 * "page_process" timing event keyed "route_hassend".
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.route.adapter.RouteHasUploadTaskAdapter;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.ui.LoadingDialog;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 我的任务，已上传列表
 */
public class TaskHasupLoadFragment extends Fragment {


	RefreshListView listView;
	private View rootView;
	private RouteRetrieveData requestLoader;
	/**
	 * Static and set only by newInstance, so it holds the context passed to the most recently
	 * created instance; the adapter and request loader are built from it.
	 */
	static Context appContext;
	RouteHasUploadTaskAdapter adapter;
	private ArrayList<RouteMyTaskItem> taskList = new ArrayList<RouteMyTaskItem>();
	LoadingDialog loadingDialog;
	
	ListPageManager.LIST_OPERATE_TYPE loadType;
	/**
	 * Sent as "task_state" with every page request from this fragment.
	 */
	int taskState = 8;// 请求的任务状态
	/**
	 * Gives the page number to request; the first load asks it for the REFRESH operation.
	 */
	ListPageManager<RouteMyTaskItem> pagedList = new ListPageManager<RouteMyTaskItem>();
	
	/**
	 * The context is stored in the static field rather than the arguments, so this must run before
	 * the fragment's views are created.
	 */
	public static TaskHasupLoadFragment newInstance(Context context, Bundle args) {
		TaskHasupLoadFragment fragment = new TaskHasupLoadFragment();
		fragment.setArguments(args);
		appContext = context;
		return fragment;
	}

	private void initListView() {
		listView = (RefreshListView) rootView.findViewById(R.id.lv_tasks);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new HasupRefreshListener(this));

		// The adapter is created once over taskList and is only rebuilt if the root view is
		// inflated again.
		adapter = new RouteHasUploadTaskAdapter(appContext, taskList);
		listView.setAdapter(adapter);
	}

	private void initClickListener() {
		loadingDialog = new LoadingDialog(getActivity());
		
		// Both views are looked up in the host activity, not in rootView, so the activity layout
		// must contain ib_del and ed_search, or setOnClickListener throws a NullPointerException.
		View cancelSeachRl = getActivity().findViewById(R.id.ib_del);
		TextView searchEd = (TextView) getActivity().findViewById(R.id.ed_search);
		cancelSeachRl.setOnClickListener(new HasupClickListener(this, cancelSeachRl, searchEd));

	}
	
	public void loadPage(int indexPage){
		// No request, and so no callback, is sent while the fragment is not attached.
		if (isAdded()) {
			Bundle b = new Bundle();
			
			b.putInt("task_state", taskState);
			b.putInt("page_num", indexPage);
			requestLoader.sendRequest(3, loadCallback, b);
		}
	}
	
	private CBOfNetworkOperation loadCallback = new HasupLoadCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// rootView survives view recreation, so inflation and list setup run once, while the
		// loader and click listener are rebuilt on every call.
		if (rootView  == null) {
			rootView = inflater.inflate(R.layout.fragment_taskhasup_layout,
					container, false);
			initListView();
		}

		requestLoader = new RouteRetrieveData(appContext);
		initClickListener();
		
		loadPage(pagedList.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
		
		return rootView;
	}
	
	public void onPause() {
		super.onPause();
		Properties prop = new Properties();
		prop.put("route_hassend", 0);
		StatService.trackCustomEndKVEvent(getActivity(), "page_process", prop);
	}
	
	public void onResume() {
		super.onResume();
		Properties prop = new Properties();
		prop.put("route_hassend", 0);
		StatService.trackCustomBeginKVEvent(getActivity(), "page_process", prop);
	}
	
}
