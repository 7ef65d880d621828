/*
 * Shows the route help center: a title bar with only a back button, and three tabs over a
 * ViewPager. initTabs adds the tab labels and the help fragments in the same order (operation,
 * regulation, error), then gives the labels, the cursor image, the fragments and the pager to
 * HeadSelectTab.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.common.ui.headselecttab.HeadSelectTab;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.ui.helpcenter.RouteErrorHelpFragment;
import com.tencent.easyearn.personalcenter.ui.helpcenter.RouteOperationHelpFragment;
import com.tencent.easyearn.personalcenter.ui.helpcenter.RouteRegulationHelpFragment;

import java.util.ArrayList;
import java.util.List;

public class RouteHelpCenterActivity extends BaseFragmentActivty {

	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_activity_route_help_center);
		context = this;
		// Both init methods run after setContentView, because they look up views in that layout.
		initTitleBar();
		initTabs();
	}
	
	private void initTitleBar(){
		TextView editBtnLeft = (TextView) findViewById(R.id.leftBtn);
		TextView rightView = (TextView) findViewById(R.id.rightBtn);
		TextView titleView = (TextView) findViewById(R.id.title);
		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

		// Only the back button and the title stay visible; the left and right buttons are hidden.
		editBtnLeft.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.GONE);
		titleView.setText(R.string.route_help_center);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	private void initTabs(){
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		TextView operation = (TextView) findViewById(R.id.operation);
		TextView regulation = (TextView) findViewById(R.id.regulation);
		TextView error = (TextView) findViewById(R.id.error);
		// The labels are listed in the same order as the fragments added below, so each label sits
		// at the same position as its page.
		List<TextView> tabList = new ArrayList<TextView>();
		tabList.add(operation);
		tabList.add(regulation);
		tabList.add(error);
		ImageView tabCursor = (ImageView) findViewById(R.id.cursor);
		// Each fragment is created with this activity's context and a null second argument.
		fragmentList.add(RouteOperationHelpFragment.newInstance(context, null)); //作业规则的fragment
		fragmentList.add(RouteRegulationHelpFragment.newInstance(context, null)); //招募规则
		fragmentList.add(RouteErrorHelpFragment.newInstance(context, null)); //错误解决方案
		
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		// The HeadSelectTab instance is not kept in a field; the tab setup is handed off when it
		// is built.
		new HeadSelectTab(tabList, tabCursor, this, fragmentList, viewPager); 
	}
}
