/*
 * Help-centre screen: onCreate sets the layout, stores the activity as context, then sets up the
 * title bar and connects eight menu rows to one shared click handler. The title bar shows only a
 * back button, which closes the screen. onClick opens one of four help activities, chosen by view
 * id.
 */
package com.tencent.easyearn.poi.ui.me.help;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.utils.AppUtils;
import com.tencent.easyearn.poi.ui.me.help.commonquestion.CommonQuestionActivity;
import com.tencent.easyearn.poi.ui.me.help.photorequirement.CarmeraRequestActivity;
import com.tencent.easyearn.poi.ui.me.help.verify.AwardRuleActivity;
import com.tencent.easyearn.poi.ui.me.help.verify.VerifyProcedureActivity;

/*
 * 帮助中心
 */
public class PoiHelpCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this activity in onCreate before any listener is attached, so it is non-null whenever
	 * onClick runs.
	 */
	private Context context;

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout and would
	 * return null before it.
	 */
	private void initTitleBar() {
		TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
		TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
		ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		TextView title = (TextView) findViewById(R.id.title);

		title.setText(getResources().getString(R.string.help_center_items));
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Registers this activity for all eight rows. onClick opens a screen only for the camera,
	 * common question, verify process and picture-collect rule rows; taps on the announce, rank,
	 * score store and wxShare rows match no branch there.
	 */
	private void initItemListeners() {
		LinearLayout announceItem = (LinearLayout) findViewById(R.id.anounce_item);
		LinearLayout rankItem = (LinearLayout) findViewById(R.id.rank_item);
		LinearLayout verifyProcessItem = (LinearLayout) findViewById(R.id.varify_process_item);

		LinearLayout cameraRequireItem = (LinearLayout) findViewById(R.id.camera_require_item);
		LinearLayout pictureCollectRule = (LinearLayout) findViewById(R.id.tencent_game_pic_collect_rule);
		LinearLayout commonQuestionItem = (LinearLayout) findViewById(R.id.common_question_item);
		LinearLayout scoreStoreItem = (LinearLayout) findViewById(R.id.score_store_item);
		LinearLayout wxShare = (LinearLayout) findViewById(R.id.wx_share);

		announceItem.setOnClickListener(this);
		rankItem.setOnClickListener(this);
		verifyProcessItem.setOnClickListener(this);

		cameraRequireItem.setOnClickListener(this);
		commonQuestionItem.setOnClickListener(this);
		pictureCollectRule.setOnClickListener(this);
		scoreStoreItem.setOnClickListener(this);
		wxShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.camera_require_item) {
			AppUtils.launchActivity(context, CarmeraRequestActivity.class);
		} else if (id == R.id.common_question_item) {
			AppUtils.launchActivity(context, CommonQuestionActivity.class);
		} else if (id == R.id.varify_process_item) {
			AppUtils.launchActivity(context, VerifyProcedureActivity.class);
		} else if (id == R.id.tencent_game_pic_collect_rule) {
			AppUtils.launchActivity(context, AwardRuleActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poi_help_activity);
		context = this;

		initTitleBar();
		initItemListeners();
	}

	@Override
	protected void onResume() {
		// Only defers to the superclass; nothing is refreshed on resume.
		super.onResume();
	}
}
