/*
 * Hosts the help center: it turns the shared top bar into a back-button header and builds three
 * swipeable help pages. onCreate stores this activity as context before initTabs runs, because
 * each fragment's newInstance calls getApplicationContext on it and would fail on null. initTabs
 * pairs the operation, regulation and error tab labels with their fragments by list position. It
 * then hands both lists, the cursor image and the ViewPager to HeadSelectTab.
 */
package com.tencent.easyearn.route.activity.personalcenter.help_center;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.route.ui.component.head_select_tab.HeadSelectTab;
import com.tencent.easyearn.R;

import java.util.ArrayList;
import java.util.List;

public class RouteHelpCenterActivity extends FragmentActivity {

	private Context context;

	/**
	 * Hides the personal-center title and the second option, shows the back arrow, which finishes
	 * the activity, and labels the first option with the help center string.
	 */
	private void bindViews() {
		// top bar
		TextView name = (TextView) findViewById(R.id.personal_center);
		TextView optionNameOne = (TextView) findViewById(R.id.option);
		TextView optionNameTwo = (TextView) findViewById(R.id.option2);
		ImageView backButton = (ImageView) findViewById(R.id.back);

		name.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		optionNameTwo.setVisibility(View.GONE);
		optionNameOne.setText(R.string.help_center);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initTabs() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		TextView operation = (TextView) findViewById(R.id.operation);
		TextView regulation = (TextView) findViewById(R.id.regulation);
		TextView error = (TextView) findViewById(R.id.error);
		List<TextView> tabs = new ArrayList<TextView>();
		tabs.add(operation);
		tabs.add(regulation);
		tabs.add(error);

		ImageView cursor = (ImageView) findViewById(R.id.cursor);

		// Each newInstance keeps the application context in a static field of its fragment class.
		fragments.add(RouteOperationHelpFragment.newInstance(context, null));
		fragments.add(RouteRegulationHelpFragment.newInstance(context, null));
		fragments.add(RouteErrorHelpFragment.newInstance(context, null));

		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		new HeadSelectTab(tabs, cursor, this, fragments, pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		context = this;

		bindViews();
		initTabs();
	}

}
