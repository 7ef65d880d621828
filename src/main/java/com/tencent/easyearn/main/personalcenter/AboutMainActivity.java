/*
 * Shows the about screen. It sets the title, makes the back button visible with an
 * AboutBackListener, and attaches FirstItemListener and SecondItemListener to the protocol and
 * about-product rows. It then shows the installed version name with a "V" prefix.
 */
package com.tencent.easyearn.main.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.R;

public class AboutMainActivity extends Activity {

	Context context;

	/**
	 * 页面初始化
	 */
	private void initViews() {
		TextView findviewById = (TextView) this.findViewById(R.id.kk_title_text);
		findviewById.setText(getResources().getString(R.string.about_main_title));
		
		ImageView GoBack = (ImageView) this.findViewById(R.id.kk_title_back);
		GoBack.setOnClickListener(new AboutBackListener(this));
		GoBack.setVisibility(View.VISIBLE);
	}
	
	/**
	 * <pre>
	 * 获取版本信息
	 */
	private void initVersionInfo() {

		LinearLayout protocolLayout = (LinearLayout) this.findViewById(R.id.about_main_protocol);

		LinearLayout aboutproLayout = (LinearLayout) this.findViewById(R.id.about_main_aboutpro);

		TextView versionTextView = (TextView) this.findViewById(R.id.about_main_version);
		protocolLayout.setOnClickListener(new FirstItemListener(this));
		
		aboutproLayout.setOnClickListener(new SecondItemListener(this));
		
		// The version name is read from the package manager for this app's own package.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionTextView.setText("V"+version);
		}
		catch (PackageManager.NameNotFoundException e) {
			// On NameNotFoundException, the version text keeps its layout default while the row
			// listeners stay attached.
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The content view must be set before initViews and initVersionInfo, which look up views
		// by id.
		setContentView(R.layout.about_main_layout);
		
		initViews();
		
		initVersionInfo();
		
	}
}
