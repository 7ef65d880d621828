/*
 * Lists the how-to help topics, such as finding, claiming, executing and submitting tasks, as a
 * tappable list. onCreateView inflates the shared options layout, then initList creates the
 * adapter and click handler, and only after that does loadItems fill the list and notify the
 * adapter. A tap sends the chosen topic's file name and display type to RouteHelpDetailActivity.
 */
package com.tencent.easyearn.route.activity.personalcenter.help_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.route.adapter.RouteHelpAdapter;
import com.tencent.easyearn.personalcenter.model.RouteHelpItem;

import java.util.ArrayList;
import java.util.List;

public class RouteOperationHelpFragment extends Fragment {

	private RouteHelpAdapter adapter;
	private ListView listView;
	static Context context;
	/**
	 * Backing list for the adapter, read by position when an item is tapped, so it must stay in
	 * the same order as the rows shown.
	 */
	List<RouteHelpItem> items = new ArrayList<RouteHelpItem>();

	public static RouteOperationHelpFragment newInstance(Context context,
			Bundle bundle) {
		final RouteOperationHelpFragment f = new RouteOperationHelpFragment();
		f.setArguments(bundle);
		RouteOperationHelpFragment.context = context.getApplicationContext();
		return f;
	}

	/**
	 * Each tap passes the tapped item's file name and type to RouteHelpDetailActivity, which for
	 * type 2 opens that name from the app's assets.
	 */
	private void initList(View rootView) {
		// ListView 的各项
		listView = (ListView) rootView.findViewById(R.id.options);
		listView.setVerticalScrollBarEnabled(false);
		adapter = new RouteHelpAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 展示帮助具体内容
				Intent intent = new Intent();
				intent.setClass(getActivity(), RouteHelpDetailActivity.class);
				intent.putExtra(RouteHelpDetailActivity.EXTRA_URL,
						items.get(position).getUrl());
				intent.putExtra(RouteHelpDetailActivity.EXTRA_HELP_TYPE,
						items.get(position).getType());
				startActivity(intent);
			}
		});
	}

	private void loadItems() {
		// Emptied before refilling so a second onCreateView does not append the eight topics
		// again.
		items.clear();
		// 类型 2 表示图片帮助
		items.add(new RouteHelpItem("1. 怎样找到任务?", "operation1.jpg",
				2));
		items.add(new RouteHelpItem("2. 怎样查看任务?", "operation2.jpg",
				2));
		items.add(new RouteHelpItem("3. 怎样领取任务？", "operation3.jpg",
				2));
		items.add(new RouteHelpItem("4. 怎样执行任务？", "operation4.jpg",
				2));
		items.add(new RouteHelpItem("5. 实际道路与任务信息不符怎么办？", "operation5.jpg",
				2));
		items.add(new RouteHelpItem("6. 如何查看已经领取的任务？", "operation6.jpg",
				2));
		items.add(new RouteHelpItem("7. 如何提交已经完成采集的任务？", "operation7.jpg",
				2));
		items.add(new RouteHelpItem("8. 如何提现？", "operation9.jpg",
				2));
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_help_center_options,
				container, false);
		initList(rootView);
		loadItems();

		return rootView;
	}

}
