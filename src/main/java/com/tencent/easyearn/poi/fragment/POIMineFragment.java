/*
 * Shows the user's POI profile page: level and score progress, two network hint toggles, and
 * navigation to wallet, order, task, level and feedback screens. onCreateView sets the static
 * context to the host activity, wires the back button and toggles, requests the user score and
 * requests activity levels; levels are requested again on every onResume. Results come back
 * through userInfoCallback and activityLevelCallback, and updateLevelProgress turns userScore into
 * the level label and progress bar.
 */
package com.tencent.easyearn.poi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.easyearn.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.common.ActivityNavigator;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.activity.poi_order_sheet.POIOrderSheetActivity;
import com.tencent.easyearn.poi.mine.POITaskActivity;
import com.tencent.easyearn.poi.mine.POIWalletActivity;
import com.tencent.easyearn.route.activity.personalcenter.FeedbackActivity;
import com.tencent.easyearn.route.activity.personalcenter.LevelActivity;
import com.tencent.easyearn.common.ui.CircleImageView;

import iShare.rsqUserScore;

public class POIMineFragment extends Fragment {

	/**
	 * Score bands per level: index level-1 gives the lowest score here and the highest in
	 * levelMaxScores; both arrays hold 25 entries, matching the cap of 25 in updateLevelProgress.
	 */
	private int[] levelMinScores = { 0, 100, 300, 600, 1000, 1500, 2500, 4000, 6000, 10000, 15000, 20000,
			25000, 30000, 35000, 40000, 45000, 50000, 55000, 60000, 65000, 70000, 75000, 80000,
			90000 };
	private int[] levelMaxScores = { 99, 299, 599, 999, 1499, 2499, 3999, 5999, 9999, 14999, 19999, 24999,
			29999, 34999, 39999, 44999, 49999, 54999, 59999, 64999, 69999, 74999, 79999, 89999,
			99999 };
	/**
	 * Static, set by newInstance and again by onCreateView to the host activity; every instance
	 * shares the last value.
	 */
	static Context					context;
	/**
	 * updateLevelProgress does nothing while this is null.
	 */
	rsqUserScore					userScore;
	private ProgressBar				progressBar;
	private TextView				levelText;

	private CBOfNetworkOperation	userInfoCallback		= new UserScoreCallback(this);
	private CBOfNetworkOperation	activityLevelCallback	= new ActivityLevelCallback(this);

	public static POIMineFragment newInstance(Context context, Bundle args) {
		POIMineFragment fragment = new POIMineFragment();
		fragment.setArguments(args);
		POIMineFragment.context = context;
		return fragment;
	}

	private void initClickListeners(View view) {
		View otherButton = view.findViewById(R.id.left_imageView);
		otherButton.setOnClickListener(new MineBackClickListener(this));
	}

	/**
	 * Asks for the first page of 10 activity levels of type 30000 with request code 17; the result
	 * arrives through activityLevelCallback.
	 */
	private void loadActivityLevels() {
		AppRetrieveData activityLevelLoader = new AppRetrieveData(context);
		Bundle bundle = new Bundle();
		bundle.putInt("page_num", 0);
		bundle.putInt("item_in_a_page", 10);
		bundle.putInt("activity_level_type", 30000);// poi
		activityLevelLoader.initTask(17, activityLevelCallback, bundle);
	}

	/**
	 * Each toggle row starts from its stored preference, defaulting to true, and its click
	 * listener receives both indicator views so it can flip them.
	 */
	private void initNetworkSettings(View view) {
		LinearLayout trafficLayout = (LinearLayout) view.findViewById(R.id.network_traffic_view);
		View trafficShow = view.findViewById(R.id.network_traffic_show);
		View trafficClose = view.findViewById(R.id.network_traffic_close);
		boolean trafficEnabled = PreferenceData.getBoolean(context, Constants.POI_SETTING_NETWORK_TRAFFIC_HINT,
				true);
		toggleSettingViews(trafficEnabled, trafficShow, trafficClose);
		trafficLayout.setOnClickListener(new TrafficHintClickListener(this, trafficShow, trafficClose));
		LinearLayout confirmLayout = (LinearLayout) view.findViewById(R.id.network_confirm_view);
		View confirmShow = view.findViewById(R.id.confirm_show);
		View confirmClose = view.findViewById(R.id.confirm_close);
		boolean confirmEnabled = PreferenceData.getBoolean(context, Constants.POI_SETTING_CONFIRM_HINT, true);
		toggleSettingViews(confirmEnabled, confirmShow, confirmClose);
		confirmLayout.setOnClickListener(new ConfirmHintClickListener(this, confirmShow, confirmClose));
	}

	/**
	 * Requests the user score with request code 43 and no bundle; the result arrives through
	 * userInfoCallback.
	 */
	private void loadUserScore() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Constants.SP_NAME, Context.MODE_PRIVATE);
		String accessToken = sharedPreferences.getString("accessToken", "");
		String openid = sharedPreferences.getString("openid", "");
		POIRetrieveData userScoreLoader = new POIRetrieveData(context);
		int type = 0;
		String[] tokens = { accessToken, openid };
		userScoreLoader.fetchData(43, userInfoCallback, null);
	}

	private void initProgressViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		levelText = (TextView) view.findViewById(R.id.level_text);
		loadActivityLevels();
	}

	/**
	 * Looks up the head image and nickname views in the host activity, not in this fragment's
	 * view. A non-empty stored head URL is fetched with Volley at most 100 by 100 in RGB_565; the
	 * nickname is set either way, possibly to an empty string.
	 */
	final void loadHeadImage() {
		// Any exception, such as a missing view, is caught and ignored, leaving the views as they
		// were.
		try {
			CircleImageView headImageView = (CircleImageView) getActivity().findViewById(
					R.id.lv_userhead);
			TextView nicknameView = (TextView) getActivity().findViewById(R.id.tv_usrname);
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					Constants.SP_NAME, Context.MODE_PRIVATE);
			String headUrl = sharedPreferences.getString(Constants.HEADURL, "");
			String nickname = sharedPreferences.getString(Constants.NICKNAME, "");
			if (Utils.isEmpty(headUrl) == false) {
				RequestQueue queue = Volley.newRequestQueue(context);
				ImageRequest imgRequest = new ImageRequest(headUrl, new HeadImageListener(this, headImageView),
						100, 100, Bitmap.Config.RGB_565, new HeadImageErrorListener(this));
				queue.add(imgRequest);
			}
			nicknameView.setText(nickname);
		} catch (Exception e) {
		}
	}

	/**
	 * Clamps the level to 1..25 so it stays a valid index into both score arrays, then shows
	 * progress within that level's band as an integer percentage. E.g. level 3 with 450 points
	 * uses 300..599: (450-300)*100/299 = 50.
	 */
	final void updateLevelProgress() {
		if (userScore != null) {
			int userlevel = userScore.getLevel();
			int MAXLEVEL = 25;
			if (userlevel > MAXLEVEL)
				userlevel = MAXLEVEL;
			if (userlevel < 1)
				userlevel = 1;

			int usrProgress = userScore.getScores();
			int progressMin = levelMinScores[userlevel - 1];
			int progressMax = levelMaxScores[userlevel - 1];
			levelText.setText("LV " + userlevel);
			progressBar.setProgress(((usrProgress - progressMin) * 100)
					/ (progressMax - progressMin));
		}
	}

	/**
	 * When enabled, the show view is hidden and the close view shown; when disabled, the reverse.
	 */
	public void toggleSettingViews(boolean enabled, View show, View close) {
		if (enabled == true) {
			show.setVisibility(View.GONE);
			close.setVisibility(View.VISIBLE);
		} else {
			show.setVisibility(View.VISIBLE);
			close.setVisibility(View.GONE);
		}
	}

	/**
	 * Wallet and task screens start from the static context, the order sheet from the activity;
	 * level and feedback screens get an extra naming the POI source. Any other view id shows a
	 * toast.
	 */
	public void onClickPOIMineFragment(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.my_wallet:
			ActivityNavigator.start(context, POIWalletActivity.class);
			break;
		case R.id.my_order_sheet:
			ActivityNavigator.start(getActivity(), POIOrderSheetActivity.class);
			break;
		case R.id.my_task:
			ActivityNavigator.start(context, POITaskActivity.class);
			break;
		case R.id.levelView:
			intent.setClass(context, LevelActivity.class);
			intent.putExtra("activity_from", "from_poi");
			context.startActivity(intent);
			break;
		case R.id.feedback_View:
			intent.setClass(context, FeedbackActivity.class);
			intent.putExtra("from", "poi");
			context.startActivity(intent);
			break;
		default:
			Utils.showToast(getActivity(), getResources().getString(R.string.this_is_a_testershow));
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_poi_mine, container, false);
		// Assigned before the helpers below because they all read the static context.
		context = getActivity();
		initClickListeners(view);
		initNetworkSettings(view);
		loadUserScore();
		initProgressViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so on first display levels are requested twice, once from
		// initProgressViews and once here.
		loadActivityLevels();
	}
}
