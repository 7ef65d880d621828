/*
 * Lists the nine step-by-step operation help articles as the first tab of the help center.
 * onCreateView inflates the shared help layout, initListView creates the adapter over helpItems
 * and registers the row click handler, and loadHelpItems then replaces helpItems with the nine
 * entries and refreshes the adapter. A click looks up the entry by row position and starts
 * RouteHelpDetailActivity with its url and type. The call order in onCreateView matters, because
 * loadHelpItems uses the adapter that initListView assigns.
 */
package com.tencent.easyearn.route.ui.help_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.adapter.RouteHelpAdapter;
import com.tencent.easyearn.personalcenter.model.RouteHelpItem;

import java.util.ArrayList;
import java.util.List;

public class RouteOperationHelpFragment extends Fragment {
	
	private ListView listView;
	private static Context appContext;     //全局的context  
	private RouteHelpAdapter adapter;
	private List<RouteHelpItem> helpItems =
			new ArrayList<RouteHelpItem>();
	

	/** 
	 * 创建实例，并保存供列表和跳转使用的context
	 */
	public static RouteOperationHelpFragment newInstance(Context context, Bundle bundleData){
		
		RouteOperationHelpFragment fragment = new RouteOperationHelpFragment();  
        fragment.setArguments(bundleData);
        
        // Static, so it is shared across all instances and holds the application context from
        // whichever newInstance call ran last.
        appContext = context.getApplicationContext();
		
		return fragment;
	}
	
	/**
	 * 以下所有的init类型的方法都是初始化界面中的控件
	 */
	/*
	 * 初始化ListView
	 */
	private void initListView(View v){
		listView = (ListView) v.findViewById(
				R.id.list_view);
		listView.setVerticalScrollBarEnabled(false);
		adapter = new RouteHelpAdapter(
				getActivity(),
				helpItems);
		listView.setAdapter(adapter);
		/*
		 * 适配器适配数据, 完成之后再注册监听器
		 */
		
		adapter.notifyDataSetChanged();
		// Unlike the error tab, this handler starts the detail screen without setting a custom
		// transition.
		listView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						/*
						 * 点击跳转到详细内容界面
						 */
						Intent intent = new Intent();
						intent.setClass(getActivity(), RouteHelpDetailActivity.class);
						intent.putExtra(RouteHelpDetailActivity.urlKey,
								helpItems.get(position).getUrl());
						intent.putExtra(RouteHelpDetailActivity.helpTypeKey,
								helpItems.get(position).getHelpType());
						startActivity(intent);
					}
		});
	}
	
	/*
	 * 加载数据，生产显示项
	 */
	private void loadHelpItems(){
		// Prevents duplicates when the view is recreated: without it, a second onCreateView would
		// leave 18 entries instead of 9.
		helpItems.clear();
		// Every entry here uses type 3, so each one opens as a web page from the app's assets.
		helpItems.add(
				new RouteHelpItem("1. 发现任务", 
						"file:///android_asset/operation1.html",
						3));
		helpItems.add(
				new RouteHelpItem("2. 选择任务", 
						"file:///android_asset/operation2.html",
						3));
		helpItems.add(
				new RouteHelpItem("3. 领取任务", 
						"file:///android_asset/operation3.html",
						3));
		helpItems.add(
				new RouteHelpItem("4. 执行任务", 
						"file:///android_asset/operation4.html",
						3));
		helpItems.add(
				new RouteHelpItem("5. 提交任务", 
						"file:///android_asset/operation5.html",
						3));
		helpItems.add(
				new RouteHelpItem("6. 查看领取、执行和提交的任务", 
						"file:///android_asset/operation6.html",
						3));
		helpItems.add(
				new RouteHelpItem("7. 报错功能的使用", 
						"file:///android_asset/operation7.html",
						3));
		helpItems.add(
				new RouteHelpItem("8. 如何提现", 
						"file:///android_asset/operation8.html",
						3));
		helpItems.add(
				new RouteHelpItem("9. 奖励", 
						"file:///android_asset/operation9.html",
						3));
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_route_help,
				container, false); 
		/*
		 * 初始化listView
		 */
		initListView(view);
		/*
		 * 加载文章目录
		 */
		loadHelpItems();
		/*
		 * 返回填充的视图
		 */
		return view;
	}
}
