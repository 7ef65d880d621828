/*
 * Shows the details of one challenge contest and lets the user join it. onCreate reads the contest
 * id from the launching intent, binds the views and builds the task model. onResume then asks the
 * model for the contest info, and a successful reply flows into refreshContestInfo, which fills
 * the arena text, the rules and up to three contestant rows. The join button forwards the contest
 * id and the arena address, kept in challengeName from the last reply, to ChallengePointActivity.
 */
package com.tencent.easyearn.indoorv2.ui.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.utils.StringUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.PoiNewBury;
import com.tencent.easyearn.indoorv2.model.PoiTaskModel;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.contestInfo;
import ralsaRix.contestant;

public class ChallengeCompetitionActivity extends Activity implements View.OnClickListener {
	private PoiTaskModel mModel;
	private Context mContext;
	/**
	 * Holds the same key text as the "contest_id" literal used when reading and writing the
	 * extras; the code uses the literal, not this field.
	 */
	public static String CONTEST_ID = "contest_id";
	/**
	 * Read once in initData, then reused for each info request and for the join intent.
	 */
	public int contestId; // 当前比赛id
	
	private TextView mArena; // 比赛擂台名
	private TextView mDeadline; // 比赛截止日期
	private TextView mFightInfo; // 比赛战况
	private TextView mCurrentWinner; // 目前擂主
	private TextView mGuardPosition;
	private TextView mWinnerTime;
	
	private TextView mFightPerson1;
	private TextView mFightPerson2;
	private TextView mFightPerson3;
	private TextView mFightPoint1;
	private TextView mFightPoint2;
	private TextView mFightPoint3;
	
	private LinearLayout mFirstFightLayout;
	
	private LinearLayout mSecondFightLayout;
	private LinearLayout mThirdFightLayou;
	
	private TextView rule1TextView;
	private TextView rule2TextView;
	private TextView rule3TextView;
	
	/**
	 * Filled from the reply's address; it stays empty until a successful reply arrives, so a join
	 * tap before then sends an empty name.
	 */
	String challengeName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indoor_activity_challenge_competition_beautification);
		initData();
		initView();
		// Created after the views are bound but still in onCreate, so it exists before onResume
		// first calls sendNetworkRequest.
		mModel = new PoiTaskModel(this);
		BeaconReporter.report(PoiNewBury.ChallengeTask.ENTER_CHALLENGE_FROM_TASKMAP);
	}

	private void initData() {
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		// Falls back to 0 when the extras hold no contest_id entry.
		contestId = bundle.getInt("contest_id", 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so coming back from ChallengePointActivity
		// reloads the contest info.
		sendNetworkRequest();
	}

	private void initView() {
		//参赛
		ImageView joinFightBtn = (ImageView) this.findViewById(R.id.join_fight_button);
		joinFightBtn.setOnClickListener(this);

		//返回按钮
		ImageView backBtn = (ImageView) this.findViewById(R.id.challenge_info_backBtn);
		backBtn.setOnClickListener(this);

		mArena = (TextView)this.findViewById(R.id.arena_position_first);
		mDeadline = (TextView)this.findViewById(R.id.deadline_first);
		mFightInfo = (TextView)this.findViewById(R.id.fight_info_first);
		mCurrentWinner = (TextView)this.findViewById(R.id.current_winner_first);
		mGuardPosition = (TextView)this.findViewById(R.id.guard_arena_position_first);
		mWinnerTime = (TextView)this.findViewById(R.id.win_time_first);

		mFightPerson1 = (TextView)this.findViewById(R.id.fight_person1_first);
		mFightPerson2 = (TextView)this.findViewById(R.id.fight_person2_first);
		mFightPerson3 = (TextView)this.findViewById(R.id.fight_person3_first);
		
		mFightPoint1 = (TextView)this.findViewById(R.id.fight_point1_first);
		mFightPoint2 = (TextView)this.findViewById(R.id.fight_point2_first);
		mFightPoint3 = (TextView)this.findViewById(R.id.fight_point3_first);
		
		mFirstFightLayout = (LinearLayout)this.findViewById(R.id.first_fight_layout);
		mSecondFightLayout = (LinearLayout)this.findViewById(R.id.second_fight_layout);
		mThirdFightLayou = (LinearLayout)this.findViewById(R.id.third_fight_layout);
		
		rule1TextView = (TextView)this.findViewById(R.id.rule1_text);
		rule2TextView = (TextView)this.findViewById(R.id.rule2_text);
		rule3TextView = (TextView)this.findViewById(R.id.rule3_text);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.challenge_info_backBtn) {
			finish();
		} else if (id == R.id.join_fight_button) {
			BeaconReporter.report(PoiNewBury.ChallengeTask.CLICK_TO_CHALLENGE);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("contest_id", contestId);
			// Both values come from fields: contestId from the intent, challengeName from the
			// latest reply.
			bundle.putString("challenge_name", challengeName);
			intent.putExtras(bundle);
			intent.setClass(mContext, ChallengePointActivity.class);
			startActivity(intent);
		}
	}
	
	private void sendNetworkRequest() {
		mModel.getChallengeInfo(contestId, new NetHandler<contestInfo>() {
			@Override
			public boolean onStart() {
				// Hands the handler the result of the network availability check before the
				// request goes out.
				return NetworkUtil.isNetworkAvailableShowToast();
			}

			public void onSuccess(contestInfo data) {
				refreshContestInfo(data);
			}


			public void onFailure(String error) {
				ToastUtil.toastStr(error); // 弹出错误提示
			}
		});
	}
	
	// 根据返回的比赛信息显示页面数据
	private void refreshContestInfo(contestInfo data) {
		// A null reply leaves every view untouched.
		if (data == null) {
			return;
		}
		
		if (!StringUtils.isEmptyString(data.getRules())) {
			// String.split drops trailing empty pieces, so "A--B--" gives two items and fills only
			// the first two rule views.
			String rule[] = data.getRules().split("--");
			// Only counts 1 to 3 are handled; four or more pieces set no rule text, and views
			// beyond the count keep whatever text they had.
			switch(rule.length) {
			case 1:
				rule1TextView.setText(rule[0]);
				break;
			case 2:
				rule1TextView.setText(rule[0]);
				rule2TextView.setText(rule[1]);
				break;
			case 3:
				rule1TextView.setText(rule[0]);
				rule2TextView.setText(rule[1]);
				rule3TextView.setText(rule[2]);
				break;
			}
		}
			
		// Saved for the join intent as well as shown here.
		challengeName = data.getAddress();
		mArena.setText("擂台：" + challengeName);
		mDeadline.setText("截止日期：" + data.getDeadline());
		mFightInfo.setText("战况：" + data.getTaken() + "个已拍，" + data.getTo_take() + "个未拍");
		mCurrentWinner.setText("目前擂主：" + data.getCurrent_winner());
		mGuardPosition.setText("守擂点：" + data.getWinner_POI());
		mWinnerTime.setText("夺擂时间：" + data.getWinner_submission_time());

		if (data.getContestants() != null) {
			LogUtils.v("indoor_dev", "contestants size is:" + data.getContestants().size());
			int counter = data.getContestants().size();
			// An empty list or more than three contestants matches no case, so the rows and their
			// visibility stay as they were.
			switch (counter) {
			case 1:
				// 显示一个参赛者
				contestant con1 = data.getContestants().get(0);
				mFightPerson1.setText(con1.getName());
				mFightPoint1.setText(con1.getPOI());
				// 隐藏第2个参赛者
				mSecondFightLayout.setVisibility(View.GONE);
				// 隐藏第3个参赛者
				mThirdFightLayou.setVisibility(View.GONE);
				break;
			// Shows the second row again in case an earlier one-contestant reply hid it.
			case 2:
				// 显示一个参赛者
				contestant con2 = data.getContestants().get(0);
				mFightPerson1.setText(con2.getName());
				mFightPoint1.setText(con2.getPOI());
				// 显示第2个参赛者
				mSecondFightLayout.setVisibility(View.VISIBLE);
				contestant con3 = data.getContestants().get(1);
				mFightPerson2.setText(con3.getName());
				mFightPoint2.setText(con3.getPOI());
				// 隐藏第3个参赛者
				mThirdFightLayou.setVisibility(View.GONE);
				break;
			// Both extra rows are made visible first, undoing any GONE set by an earlier reply
			// with fewer contestants.
			case 3:
				// 显示第2个参赛者
				mSecondFightLayout.setVisibility(View.VISIBLE);
				// 显示第3个参赛者
				mThirdFightLayou.setVisibility(View.VISIBLE);
				
				contestant con4 = data.getContestants().get(0);
				mFightPerson1.setText(con4.getName());
				mFightPoint1.setText(con4.getPOI());
				
				contestant con5 = data.getContestants().get(1);
				mFightPerson2.setText(con5.getName());
				mFightPoint2.setText(con5.getPOI());
				
				contestant con6 = data.getContestants().get(2);
				mFightPerson3.setText(con6.getName());
				mFightPoint3.setText(con6.getPOI());
				break;
			}
		}

	}
}
