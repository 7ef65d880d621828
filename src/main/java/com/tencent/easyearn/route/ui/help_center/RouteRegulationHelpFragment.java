/*
 * Lists the five collection-rules help articles as the second help center tab, each shown as an
 * image. onCreateView inflates the shared help layout, initListView wires the adapter and click
 * handler to helpItems, and loadHelpItems fills the list and refreshes the adapter, so it must
 * come after initListView. A click starts RouteHelpDetailActivity with the clicked entry's file
 * name and type.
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

public class RouteRegulationHelpFragment extends Fragment {
	
	private ListView listView;
	private static Context appContext;     //全局的context  
	private RouteHelpAdapter adapter;
	private List<RouteHelpItem> helpItems =
			new ArrayList<RouteHelpItem>();
	

	/** 
	 * 创建实例，并保存供列表和跳转使用的context
	 */
	public static RouteRegulationHelpFragment newInstance(Context context, Bundle bundleData){
		
		RouteRegulationHelpFragment fragment = new RouteRegulationHelpFragment();  
        fragment.setArguments(bundleData);
        
        // Overwrites the static context on each call, so all instances see the application context
        // from the last caller.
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
		// Clearing first keeps repeated onCreateView calls from stacking a second set of five
		// entries.
		helpItems.clear();
		// Type 2 entries carry a bare file name, not a URL, because the detail screen opens it
		// with AssetManager.open relative to the assets folder.
		helpItems.add(
				new RouteHelpItem("1. 对于采集的天气、时间有什么要求？", 
						"regulation1.jpg",
						2));
		helpItems.add(
				new RouteHelpItem("2. 在采集过程中，对于行车有什么要求？", 
						"regulation2.jpg",
						2));
		helpItems.add(
				new RouteHelpItem("3. 如何正确放置手机进行拍照？", 
						"regulation3.jpg",
						2));
		helpItems.add(
				new RouteHelpItem("4. 哪些道路采集无效？", 
						"regulation4.jpg",
						2));
		helpItems.add(
				new RouteHelpItem("5. 禁止进入区域的说明", 
						"regulation5.jpg",
						2));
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
