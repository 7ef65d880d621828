/*
 * Hosts a point's work-order list as four swipeable pages, each a fragment that fetches one order
 * type from the server. onCreate sets the layout, wires the top bar, and builds the four list
 * fragments. It then hands them, their tab labels, the indicator image and the ViewPager to
 * HeadSelectTab. When the fragments load, they call back into refreshHeaderVisibility, so the
 * current page decides whether the right-hand top-bar button shows. The head_action view is
 * shared: the activity labels it first, and fragments later relabel it and replace its click
 * handler.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.headselecttab.HeadSelectTab;
import com.tencent.easyearn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * POIOrderSheetActivity.java 　点位中的工单列表
 */
public class POIOrderSheetActivity extends FragmentActivity {

	public static String orderSheetTypeKey = "order_sheet_type";
	public static String poiOrderIdKey = "poi_order_id";
	public static String poiHasUploadKey = "poi_has_upload";
	public static String logTag = "POIOrderSheetActivity";
	/**
	 * Order-type codes sent to the server. They are offset from the pager positions by one, so
	 * typeWaitSend (1) is page 0 and typeNotPass (4) is page 3.
	 */
	public static int typeAll = 0, typeWaitSend = 1, typeWaitCheck = 2,
			typeHasPass = 3, typeNotPass = 4;

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager;
	private ImageView tabIndicator;
	private HeadSelectTab headSelectTab;
	private TextView waitSendTab, waitCheckTab, hasPassTab, notPassTab;
	private Context context;

	/**
	 * 初始化view
	 */
	private void initHeader() {
		ImageView back = (ImageView) findViewById(R.id.baseInforBack);
		TextView headAction = (TextView) findViewById(R.id.head_action);
		TextView tvTitle = (TextView) findViewById(R.id.middle_view);
		back.setVisibility(View.VISIBLE);
		headAction.setText(R.string.edit);
		tvTitle.setText(R.string.order_sheet);

		// 返回
		back.setOnClickListener(new BackClickListener(this));

		// 顶栏右侧按钮的事件
		headAction.setOnClickListener(new HeaderActionClickListener(this));
	}

	/**
	 * 初始化tab的view
	 */
	private void initTabs() {
		// 选择器的文字
		waitCheckTab = (TextView) findViewById(R.id.wait_check_tab);
		waitSendTab = (TextView) findViewById(R.id.wait_send_tab);
		hasPassTab = (TextView) findViewById(R.id.has_pass_tab);
		notPassTab = (TextView) findViewById(R.id.not_pass_tab);

		// 进行统一，方便头部选择器的操作
		List<TextView> selectItems = new ArrayList<TextView>();
		// Added in the same order as the fragments below, so tab i and fragment i share an index.
		selectItems.add(waitSendTab);
		selectItems.add(waitCheckTab);
		selectItems.add(hasPassTab);
		selectItems.add(notPassTab);

		// 头部指示符
		tabIndicator = (ImageView) findViewById(R.id.title_tab_button);

		// This order fixes the page indexes 0 to 3 that refreshHeaderVisibility switches on. Each
		// fragment keeps the context passed here, so context must already be assigned.
		fragments.add(POIOrderSheetWaitSendFragment.newInstance(context, null));
		fragments.add(POIOrderSheetWaitCheckFragment.newInstance(context, null));
		fragments.add(POIOrderSheetHasPassFragment.newInstance(context, null));
		fragments.add(POIOrderSheetNotPassFragment.newInstance(context, null));

		// viewpager
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		headSelectTab = new HeadSelectTab(selectItems, tabIndicator, this,
				fragments, viewPager);
	}

	/**
	 * 供另外页面调用，刷新顶栏
	 */
	public void refreshHeaderVisibility() {
		TextView headAction = (TextView) findViewById(R.id.head_action);
		Log.v(logTag, "getCurrentItem: " + viewPager.getCurrentItem());
		// Only page 0 and page 3 show the right-hand button; swiping to page 1 or 2 hides it.
		// viewPager is set in initTabs, so this must not run before onCreate has finished.
		switch (viewPager.getCurrentItem()) {
		case 0: // 待提交
			headAction.setVisibility(View.VISIBLE);
			break;
		case 3: // 未通过
			headAction.setVisibility(View.VISIBLE);
			break;
		default:
			headAction.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_poi_order_sheet);
		context = POIOrderSheetActivity.this;
		// setContentView must come first because both init methods look views up by id. initTabs
		// must follow the context assignment because it passes context to every fragment.
		initHeader();
		initTabs();
	}
}
