/*
 * Lists the error-related help articles as one tab of the help center. onCreateView inflates the
 * shared help layout, initListView builds the adapter over helpItems and wires row clicks, and
 * loadHelpItems then fills helpItems with a single web-page entry. A click reads the row's url and
 * help type by position from helpItems and passes them to RouteHelpDetailActivity under its urlKey
 * and helpTypeKey extras. initListView must run before loadHelpItems, because the latter calls the
 * adapter that the former creates.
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

public class RouteErrorHelpFragment extends Fragment {
	
	private ListView listView;
	private static Context appContext;     //全局的context
	private RouteHelpAdapter adapter;
	/**
	 * Filled by loadHelpItems and indexed by list position in the click handler, so its order must
	 * match the rows the adapter shows.
	 */
	private List<RouteHelpItem> helpItems =
			new ArrayList<RouteHelpItem>();
	

	/** 
	 * 创建实例，并保存供列表和跳转使用的context
	 */
	public static RouteErrorHelpFragment newInstance(Context context, Bundle bundleData){
		
		RouteErrorHelpFragment fragment = new RouteErrorHelpFragment();  
        fragment.setArguments(bundleData);
        
        // Static field, so every instance shares the application context from the most recent
        // newInstance call; the list adapter and the click intent use the hosting activity instead.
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
		// Registered after the adapter is set; the position the ListView reports is used directly
		// as an index into helpItems.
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
						getActivity().overridePendingTransition(
								R.anim.slide_in_right,
								R.anim.slide_out_left);
						startActivity(intent);
					}
		});
	}
	
	/*
	 * 加载数据，生产显示项
	 */
	private void loadHelpItems(){
		// helpItems is a field, so it outlives the view; clearing it stops a second onCreateView
		// from appending the same entry again, which would turn one row into two.
		helpItems.clear();
		helpItems.add(
				new RouteHelpItem("1. 常见不合格任务有哪些？", 
						"file:///android_asset/error1.html",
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
