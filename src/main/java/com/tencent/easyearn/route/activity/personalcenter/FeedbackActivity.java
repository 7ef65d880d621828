/*
 * Builds a feedback screen whose layout depends on a page type read from the launching intent.
 * Appeal pages also read an order id and a name and hide two sections; any other page type gets
 * four category tabs, each with its own click listener. Text changes, back and submit clicks, and
 * network replies are handled by separate listener and callback classes that each receive this
 * activity, so they can reach its package-visible fields. onCreate must read the page type before
 * initViews runs, because initViews branches on pageType.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.ui.widget.NoPicEditText;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.stat.StatService;

public class FeedbackActivity extends Activity {

	/**
	 * Package-visible so the listener classes built with this activity can read and update these
	 * views.
	 */
	NoPicEditText contentEditText;
	TextView countText;
	TextView submitButton;
	
	/** 
	 * Context
	 */
	Context activityContext;

	/**
	 * 页面类型
	 */
	FeedbackPageType pageType;

	/**
	 * 来自申诉界面的任务ID
	 */
	long orderId;

	/**
	 * 来自申诉界面的任务名称
	 */
	String appealName;

	/**
	 * 反馈内容
	 */
	String content = "";

	/**
	 * 请求回调
	 */
	CBOfNetworkOperation callback = new FeedbackRequestCallback(this);

	/**
	 * 读取页面类型
	 */
	private void readPageType() {
		Intent intent = getIntent();
		// If the extra is absent, the cast leaves pageType null, and initViews then takes its
		// non-appeal branch.
		pageType = (FeedbackPageType) intent.getSerializableExtra("page_type");
		if (pageType == FeedbackPageType.FROM_APPEAL) {
			// orderId falls back to 0 when the extra is missing; on non-appeal pages orderId and
			// appealName keep their field defaults of 0 and null.
			orderId = intent.getLongExtra("orderid", 0);
			appealName = intent.getStringExtra("name");
		}
	}
	
	/**
	 * 将四个选项恢复为默认样式
	 */
	final void resetTabStyles(TextView tabView1,TextView tabView2,TextView tabView3,TextView tabView4) {
		// Gives all four tabs one shared background and text color; it is package-visible so the
		// tab listeners, which are each handed all four views, can reach it.
		tabView1.setBackgroundDrawable(getResources().getDrawable(2130837594));
		tabView2.setBackgroundDrawable(getResources().getDrawable(2130837594));
		tabView3.setBackgroundDrawable(getResources().getDrawable(2130837594));
		tabView4.setBackgroundDrawable(getResources().getDrawable(2130837594));
		tabView1.setTextColor(getResources().getColor(2131296289));
		tabView2.setTextColor(getResources().getColor(2131296289));
		tabView3.setTextColor(getResources().getColor(2131296289));
		tabView4.setTextColor(getResources().getColor(2131296289));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		TextView titleView = (TextView) findViewById(2131362221);
		// Kept in a field, unlike the other header views, so it stays reachable after setup.
		submitButton = (TextView) findViewById(2131362222);
		TextView backView = (TextView) findViewById(2131361808);
		ImageView backImage = (ImageView) findViewById(2131361812);
		titleView.setText(2131492903);
		// The title gets its text but is then hidden, so the back text and image form the visible
		// header.
		titleView.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		submitButton.setText(2131493130);
		backView.setText(2131492970);
		backImage.setOnClickListener(new FeedbackBackClickListener(this));
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		// Both views must be found before addTextWatcher, which attaches to contentEditText.
		contentEditText = (NoPicEditText) findViewById(2131361850);
		countText = (TextView) findViewById(2131361851);
		addTextWatcher();
		// Appeal pages hide two sections and get no tabs; every other type, including null, passes
		// all four tab views to each listener so one click can restyle the whole set.
		if (pageType == FeedbackPageType.FROM_APPEAL) {
			findViewById(2131361852).setVisibility(View.GONE);
			findViewById(2131361853).setVisibility(View.GONE);
		} else {
			TextView malicieOrderText = (TextView) findViewById(2131361854);
			TextView unhelpText = (TextView) findViewById(2131361855);
			TextView badScoreText = (TextView) findViewById(2131361856);
			TextView badServerText = (TextView) findViewById(2131361857);
			
			malicieOrderText.setOnClickListener(new MaliceOrderClickListener(this,malicieOrderText,unhelpText,badScoreText,badServerText)) ;
			unhelpText.setOnClickListener(new UnhelpfulClickListener(this,malicieOrderText,unhelpText,badScoreText,badServerText)) ;
			badScoreText.setOnClickListener(new BadScoreClickListener(this,malicieOrderText,unhelpText,badScoreText,badServerText)) ;
			badServerText.setOnClickListener(new BadServiceClickListener(this,malicieOrderText,unhelpText,badScoreText,badServerText)) ;
		}
	}

	private void addTextWatcher() {
		contentEditText.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come first, because every findViewById in the init methods depends on this layout.
		setContentView(2130903048);
		
		activityContext = this;
		
		// 读取页面类型
		readPageType();
		// Order matters: readPageType has already set pageType, and initViews branches on it.
		initTitleBar();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onResume so the statistics service can pair the begin and end
		// events.
		StatService.trackEndPage(this, "意见反馈");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "意见反馈");
	}
}
