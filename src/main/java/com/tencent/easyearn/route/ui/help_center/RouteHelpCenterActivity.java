/*
 * Hosts the route help center. onCreate sets the layout, stores the activity as context, sets up
 * the top bar with only a back button and the title, then builds three tabs. initTabs pairs the
 * operation, regulation and error header TextViews with the three help fragments, in that same
 * order, and hands both lists plus the cursor and ViewPager to HeadSelectTab. The layout must be
 * set before either init method, because both look views up by id.
 */
package com.tencent.easyearn.route.ui.help_center;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.ui.component.head_select_tab.HeadSelectTab;

import java.util.ArrayList;
import java.util.List;

public class RouteHelpCenterActivity extends BaseFragmentActivty {

	/**
	 * Assigned in onCreate before initTabs, which passes it to each fragment's newInstance; those
	 * calls would fail on getApplicationContext if it were still null.
	 */
	private Context context;

	/*
	 * 初始化顶部栏
	 */
	private void initTopBar(){
		TextView rightBtn = (TextView) findViewById(
				R.id.rightBtn);
		TextView title = (TextView) findViewById(
				R.id.title);
		TextView leftBtn = (TextView) findViewById(
				R.id.leftBtn);
		ImageView backBtn = (ImageView) findViewById(
				R.id.backBtn);
		/*
		 * 设置顶部栏上显示的控件
		 */
		leftBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.GONE);
		title.setText(R.string.route_help_center);
		/*
		 * 设置返回按钮的点击事件
		 */
		backBtn.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
	
	/*
	 * 初始化Tab
	 */
	private void initTabs(){
		/*
		 * 装载页面的容器
		 */
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		/*
		 * 装载Tab头的容器
		 */
		TextView operation = (TextView) findViewById(R.id.operation);
		TextView regulation = (TextView) findViewById(R.id.regulation);
		TextView error = (TextView) findViewById(R.id.error);
		
		// Header order here and fragment order below are the same, so index 0 is operation, 1 is
		// regulation and 2 is error in both lists.
		List<TextView> headList = new ArrayList<TextView>();
		headList.add(operation);
		headList.add(regulation);
		headList.add(error);
		/*
		 * 指示条
		 */
		ImageView cursor = (ImageView) this.findViewById(R.id.cursor);
		/*
		 * 加载当前的fragment
		 */
		fragmentList.add(RouteOperationHelpFragment.newInstance(context, null));
		fragmentList.add(RouteRegulationHelpFragment.newInstance(context, null));
		// Each newInstance keeps the application context in that fragment class's static field.
		fragmentList.add(RouteErrorHelpFragment.newInstance(context, null));
		ViewPager viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		// The object is not kept in a field; only its construction is used here.
		new HeadSelectTab(
				headList, 
				cursor, 
				this, 
				fragmentList, 
				viewPager);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_help_center);
		/*
		 * 获取上下文组件
		 */
		context = this;
		/*
		 * 初始化顶部栏
		 */
		initTopBar();
		/*
		 * 初始化tab
		 */
		initTabs();
	}
}
