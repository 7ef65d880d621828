/*
 * Serves as the entry screen for login. onCreate starts the SDKs and leaves early when the task is
 * brought to front. For a logged-in user it copies the stored openid and tokens into Constants and
 * opens MainActivity. Otherwise it shows the login layout, shows the guide pager on a first launch
 * or a version change, and registers a receiver for the login success and failure broadcasts. The
 * login button calls loginManager.login and stays unclickable until a 3-second timer task runs.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.component.analytics.AnalyticsTracker;
import com.component.analytics.TrackerConfig;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.wxapi.WechatLogin;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.main.MainActivity;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Timer;

public class LoginActivity extends Activity implements View.OnClickListener {
	private WechatLogin loginManager;

	private SharedPreferences preferences;
	static Context appContext;
	Button loginButton;
	ViewPager guidePager;
	/**
	 * Both the adapter's page count and its bitmap cache follow this array of three drawables.
	 */
	int[] guideImages = { R.drawable.dengta_guide01,
			R.drawable.dengta_guide02, R.drawable.dengta_guide03 };
	ArrayList<Bitmap> guideBitmaps = new ArrayList<Bitmap>();
	View splashView;

	/**
	 * 初始化sdk
	 */
	private void initSdks() {
		com.tencent.beacon.f.a.a(this, true);
		com.tencent.beacon.f.a.a(true, true);
		AnalyticsTracker.init(TrackerConfig.DEFAULT);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSdks();
		// 界面被带到前台时直接结束
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			// Both early returns skip receiver registration, which is why finish checks
			// loginReceiver for null.
			return;
		}
		StatConfig.setDebugEnable(true);
		StatService.trackCustomEvent(this, "onCreate", "");
		appContext = LoginActivity.this;
		preferences = getSharedPreferences("sharedperference_tecent",
				Context.MODE_PRIVATE);
		boolean isAppLogin = PreferenceData.getBoolean(appContext,
				"isLogin", false);
		// 已登录则恢复帐号信息并进入主界面
		if (isAppLogin) {
			// Missing values become empty strings, not null.
			Constants.OPEN_ID = preferences.getString("openid", "");
			Constants.accessToken = preferences.getString(
					"accessToken", "");
			Constants.refreshToken = preferences.getString(
					"refreshToken", "");
			startActivity(new Intent(appContext, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_login);

		loginButton = (Button) findViewById(R.id.weixin_login);
		loginButton.setOnClickListener(this);

		guidePager = (ViewPager) findViewById(R.id.guides);
		splashView = findViewById(R.id.splashLayout);

		boolean firstLoadAPP = PreferenceData.getBoolean(this,
				"firstLoadAPP", true);
		String version = PreferenceData.getString(this, "versionName",
				"");
		// The guide is shown when this is the first launch or the stored version differs from
		// Constants.versionName. Both values are written at once, so the next launch shows the
		// splash view instead.
		if (firstLoadAPP || !version.equals(Constants.versionName)) {
			splashView.setVisibility(View.GONE);
			guidePager.setVisibility(View.VISIBLE);
			guidePager.setAdapter(new LoginActivity$MyAdapter(this, appContext));
			guidePager.addOnPageChangeListener(new GuidePageChangeListener(this));

			PreferenceData.putBoolean(this, "firstLoadAPP", false);
			PreferenceData.putString(this, "versionName",
					Constants.versionName);
		}

		loginManager = new WechatLogin(appContext);
		loginReceiver = new LoginReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.easyearn.ACTION_LOGIN_SUC");
		intentFilter.addAction("com.tencent.easyearn.ACTION_LOGIN_FAIL");
		// The permission argument limits the broadcasts delivered to senders that hold this
		// package's permission.
		registerReceiver(loginReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

	}

	/**
	 * Makes the login button clickable again after onClick disabled it.
	 */
	public void enableLoginButton() {
		loginButton.setClickable(true);
	}

	private LoginReceiver loginReceiver;

	@Override
	public void finish() {
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
		super.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weixin_login:
			loginManager.login();
			// Disabled right after the login call to ignore repeated taps, and a timer task is
			// scheduled for 3000 ms later.
			loginButton.setClickable(false);
			Timer timer = new Timer();
			timer.schedule(new LoginButtonTask(this), 3000);
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Any back key event, press or release, kills the process at once instead of going through
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Process.killProcess(Process.myPid());
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "微信登录");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "微信登录");
	}

	/**
	 * Created along with the activity, before onCreate runs.
	 */
	LoginSessionCallback sessionListener = new LoginSessionCallback(this);

}
