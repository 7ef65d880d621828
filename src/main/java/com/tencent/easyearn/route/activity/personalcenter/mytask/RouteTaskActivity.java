/*
 * Shows the user's tasks under three tabs, accepted, waiting for upload and uploaded, with an
 * animated cursor under the selected label. A tab click highlights the label, animates the cursor
 * with moveCursor and then swaps the visible fragment with switchTab. Both of those read
 * currentTab, and only switchTab updates it. Each fragment is created on first use and added under
 * a fixed tag, then only hidden and shown, and every re-show reloads its first page.
 */
package com.tencent.easyearn.route.activity.personalcenter.mytask;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.NodataView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.main.task.BackgroundStarter;
import com.tencent.easyearn.common.ui.LoadingDialog;
import com.tencent.stat.StatService;

public class RouteTaskActivity extends FragmentActivity {
	/**
	 * Fixed tags let the FragmentManager find these fragments again after the activity is
	 * recreated.
	 */
	private static final String TAG_ACCEPT = "tab_accept";
	private static final String TAG_WAIT_UPLOAD = "tab_wait_upload";
	private static final String TAG_HAS_UPLOAD = "tab_has_upload";

	private TaskAcceptFragment acceptFragment;
	private TaskWaitUploadFragment waitUploadFragment;
	private TaskHasupLoadFragment hasUploadFragment;
	private Context context;
    private LoadingDialog loader;

	// page
	TextView tabAccept;
	TextView tabWaitUpload;
	TextView tabHasUpload;

	/**
	 * Filled from the route_task_list_func extra, with 0 when it is missing; only the value 1
	 * opens the waiting-for-upload tab at start.
	 */
	private int listFunc = 0;

	// 页面参数
	private int currentTab = 0;
	// 移动动画参数
	private int cursorOffset = 0;
	private int tabWidth;
	/**
	 * The tab the cursor last animated to, which moveCursor uses as the starting slot of the next
	 * animation.
	 */
	private int lastTab = 0;

	public NodataView emptyView;
	private ImageView cursor;
	private View bottomBar;

	// 高亮选中的标签文字
	private void highlightTab(TextView view) {
		// All three labels are reset to the normal color before the chosen one is colored, so
		// exactly one stays highlighted.
		tabAccept.setTextColor(getResources().getColor(R.color.tab_text_normal));
		tabWaitUpload.setTextColor(getResources().getColor(R.color.tab_text_normal));
		tabHasUpload.setTextColor(getResources().getColor(R.color.tab_text_normal));
		view.setTextColor(getResources().getColor(R.color.tab_text_selected));
	}

	private void initTabs() {
		tabAccept = (TextView) findViewById(R.id.accepted_task);
		tabWaitUpload = (TextView) findViewById(R.id.waiting_for_upload_task);
		tabHasUpload = (TextView) findViewById(R.id.has_upload_task);

		cursor = (ImageView) findViewById(R.id.cursor);
		initCursor();

		tabAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				highlightTab(tabAccept);
				// moveCursor must run before switchTab, because it returns early when the target
				// equals currentTab and switchTab overwrites currentTab with the target.
				moveCursor(0);
				switchTab(0);
			}
		});

		tabWaitUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				highlightTab(tabWaitUpload);
				moveCursor(1);
				switchTab(1);
			}
		});

		tabHasUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				highlightTab(tabHasUpload);
				moveCursor(2);
				switchTab(2);
			}
		});
	}

	private void initCursor() {
		int screenWidth = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		// Each tab gets a third of the screen width, rounded down by integer division: 1080 pixels
		// gives 360, and so does 1081. With tabWidth equal to screenWidth / 3, the offset below
		// works out to 0.
		tabWidth = screenWidth / 3;

		cursorOffset = (screenWidth / 3 - tabWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	public void showGuide() {
		BackgroundStarter bs = new BackgroundStarter(context, 4);
		bs.start();
	}

	public void moveCursor(int currentTab) {
		if (this.currentTab == currentTab) {
			return;
		}

		Animation animation = null;
		// One slot is a tab plus its padding on both sides. With 1080 pixels and an offset of 0,
		// oneTab is 360 and twoTab is 720, so a move from tab 0 to tab 2 slides the cursor from x
		// 0 to x 720.
		int oneTab = cursorOffset * 2 + tabWidth;
		int twoTab = oneTab * 2;
		int threeTab = oneTab * 3;

		// 移动动画
		switch (currentTab) {
		case 0:
			switch (lastTab) {
			case 1:
				animation = new TranslateAnimation(oneTab, 0, 0, 0);
				break;
			case 2:
				animation = new TranslateAnimation(twoTab, 0, 0, 0);
				break;
			case 3:
				animation = new TranslateAnimation(threeTab, 0, 0, 0);
				break;
			}
			break;

		case 1:
			switch (lastTab) {
			case 0:
				animation = new TranslateAnimation(cursorOffset, oneTab, 0, 0);
				break;
			case 2:
				animation = new TranslateAnimation(twoTab, oneTab, 0, 0);
				break;
			case 3:
				animation = new TranslateAnimation(threeTab, oneTab, 0, 0);
				break;
			}
			break;

		case 2:
			switch (lastTab) {
			case 0:
				animation = new TranslateAnimation(cursorOffset, twoTab, 0, 0);
				break;
			case 1:
				animation = new TranslateAnimation(oneTab, twoTab, 0, 0);
				break;
			case 3:
				animation = new TranslateAnimation(threeTab, twoTab, 0, 0);
				break;
			}
			break;

		case 3:
			switch (lastTab) {
			case 0:
				animation = new TranslateAnimation(cursorOffset, threeTab, 0, 0);
				break;
			case 1:
				animation = new TranslateAnimation(oneTab, threeTab, 0, 0);
				break;
			case 2:
				animation = new TranslateAnimation(twoTab, threeTab, 0, 0);
				break;
			}
			break;
		}
		lastTab = currentTab;
		// setFillAfter keeps the cursor at its end position after the 300 ms animation instead of
		// snapping back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
		cursor.setVisibility(View.VISIBLE);
	}

	private void readIntent() {
		listFunc = getIntent().getIntExtra(
				"route_task_list_func", 0);
	}

	/**
	 * After recreation the FragmentManager restores the tagged fragments, but this new instance's
	 * fragment fields are null, so switchTab would add a second copy into the same container.
	 * Removing the restored fragments first avoids that.
	 */
	private void removeRestoredFragments() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (String tag : new String[] { TAG_ACCEPT, TAG_WAIT_UPLOAD, TAG_HAS_UPLOAD }) {
			Fragment fragment = manager.findFragmentByTag(tag);
			if (fragment != null) {
				transaction.remove(fragment);
			}
		}
		transaction.commit();
	}

	// 打开我的任务时可指定显示等待上传列表
	private void openFromIntent() {
		if (listFunc != 0 && listFunc == 1) {
			// performClick runs the tab's full listener, so the highlight, the cursor and the
			// fragment all move to tab 1. It must therefore follow initTabs and the first
			// switchTab call.
			tabWaitUpload.performClick();
		}
	}

	/**
	 * Tapping the no-data view hides it again and then runs the caller's retry listener.
	 */
	public void showEmptyView(final View.OnClickListener listener) {
		emptyView.setVisibility(View.VISIBLE);
		
		emptyView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				emptyView.setVisibility(View.GONE);
				listener.onClick(v);
			}
		});
        emptyView.hideLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_task);
		readIntent();
		initTabs();

		loader = new LoadingDialog(context);

		// top bar
		View backView = findViewById(R.id.top_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		bottomBar = findViewById(R.id.bottom_bar);

		if (savedInstanceState != null) {
			removeRestoredFragments();
		}

		switchTab(currentTab);
		openFromIntent();
		
		emptyView = (NodataView) findViewById(R.id.nodata);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one given to trackBeginPage in onResume, so that the
		// statistics service can pair the two calls.
		StatService.trackEndPage(this, "我的任务");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "我的任务");
	}

	/**
	 * In one transaction, hides the fragment of the tab still recorded in currentTab, then adds
	 * the target fragment on first use or shows it and reloads its first page. The bottom bar is
	 * visible only on tab 2.
	 */
	final void switchTab(int t) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		switch (currentTab) {
		case 0:
			if (acceptFragment != null) {
				transaction.hide(acceptFragment);
			}
			break;
		case 1:
			if (waitUploadFragment != null) {
				transaction.hide(waitUploadFragment);
			}
			break;
		case 2:
			if (hasUploadFragment != null) {
				transaction.hide(hasUploadFragment);
			}
			break;
		}

		switch (t) {
		case 0:
			if (acceptFragment == null) {
				acceptFragment = TaskAcceptFragment.newInstance(context, null);
				transaction.add(R.id.content, acceptFragment, TAG_ACCEPT);
			} else {
				transaction.show(acceptFragment);
				acceptFragment.loadPage(0);
			}

			bottomBar.setVisibility(View.GONE);
			break;

		case 1:
			if (waitUploadFragment == null) {
				waitUploadFragment = TaskWaitUploadFragment.newInstance(context, null);
				transaction.add(R.id.content, waitUploadFragment, TAG_WAIT_UPLOAD);
			} else {
				transaction.show(waitUploadFragment);
				waitUploadFragment.loadPage(0);
			}

			bottomBar.setVisibility(View.GONE);
			break;

		case 2:
			if (hasUploadFragment == null) {
				hasUploadFragment = TaskHasupLoadFragment.newInstance(context, null);
				transaction.add(R.id.content, hasUploadFragment, TAG_HAS_UPLOAD);
			} else {
				transaction.show(hasUploadFragment);
				hasUploadFragment.loadPage(0);
			}

			bottomBar.setVisibility(View.VISIBLE);
			break;
		}

		currentTab = t;
		// commitAllowingStateLoss lets the switch commit even after the activity state has been
		// saved, but the change is then lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}
}
