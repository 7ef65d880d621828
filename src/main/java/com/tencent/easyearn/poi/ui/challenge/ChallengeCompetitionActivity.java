/*
 * Shows the details of one contest fetched from the server and lets the user go on to that
 * contest's points screen. onCreate reads the contest id from the launching intent and binds the
 * views. Every onResume then sends request 1007 with that id through POIRetrieveData, and
 * contestCallback passes the decoded contestInfo to showContestInfo once the packet status is
 * zero. The address from that response is kept in challengeName and handed to
 * ChallengePointActivity with contestId when the join button is tapped. Views must be bound in
 * onCreate before any response arrives, because showContestInfo writes straight into them.
 */
package com.tencent.easyearn.poi.ui.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.poi.controller.beacon.POIReportConstants;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.StringUtil;

import ralsaRix.contestInfo;
import ralsaRix.contestant;

public class ChallengeCompetitionActivity extends Activity implements
        View.OnClickListener {
       
    private TextView deadlineView;
    private TextView winTimeView;
	private TextView arenaPositionView;
	private TextView fightPerson1View;
	private TextView fightPerson2View;
	private TextView fightPerson3View;
	private TextView fightPoint1View;
	private TextView fightPoint2View;
	private TextView fightPoint3View;
    private LinearLayout firstFightLayout;
    private LinearLayout secondFightLayout;
    private LinearLayout thirdFightLayout;
    private TextView fightInfoView;
    private TextView currentWinnerView;
    private TextView guardArenaPositionView;
    private TextView rule1View;
    private TextView rule2View;
    private TextView rule3View;

    /**
     * Set to this activity in readIntentExtras; used for the network-error toast and as the source
     * context of the ChallengePointActivity intent.
     */
    private Context context;
             
    /**
     * Key for contestId in the request bundle; readIntentExtras and onClick use the same
     * "contest_id" string as a literal.
     */
    public static String contestIdKey = "contest_id";
    /**
     * Contest id from the launching intent, 0 when the extra is absent; sent with every 1007
     * request and passed on by onClick.
     */
    public int contestId;
    /**
     * Arena address from the latest contest response; it stays empty until a response arrives, so
     * tapping join earlier passes an empty name.
     */
    String challengeName = "";
        
    /**
     * 读取跳转此页面携带的参数
     */
    private void readIntentExtras() {
    	context = this;
        Bundle extras = getIntent().getExtras();
        contestId = extras.getInt("contest_id", 0);
    }     
                    
    /**
     * 展示赛事详情内容
     * @param info
     */
    private void showContestInfo(contestInfo info) {
    	if(info != null){
    		//显示规则
    		if(!StringUtil.isEmpty(info.getRules())){
    			// Rules are one string split on "--"; "A--B" gives two parts, filling rule1 and
    			// rule2 while rule3 keeps its layout text. Four or more parts match no case, so no
    			// rule text is set at all.
    			String[] strArr = info.getRules().split("--");
    			int length = strArr.length;
    			switch(length){
    			case 1:rule1View.setText(strArr[0]);break;
    			case 2:rule1View.setText(strArr[0]);rule2View.setText(strArr[1]);break;
    			case 3:rule1View.setText(strArr[0]);rule2View.setText(strArr[1]);rule3View.setText(strArr[2]);break;
    			}
    		}
    		
    		challengeName = info.getAddress();
    		arenaPositionView.setText("擂台："+challengeName);
    		deadlineView.setText("截止日期："+info.getDeadline());
    		// Shows the counts of points already taken and still to take.
    		fightInfoView.setText("战况："+info.getTaken()+"个已拍，"+info.getTo_take()+"个未拍");
    		currentWinnerView.setText("目前擂主："+info.getCurrent_winner());
    		guardArenaPositionView.setText("守擂点："+info.getWinner_POI());
    		winTimeView.setText("夺擂时间："+info.getWinner_submission_time());
    		
    		if(info.getContestants() != null){
    			contestant con;
    			LogUtils.debug("dsx1203", "contestants size is:" + info.getContestants().size());
    			// The contestant count picks the rows: 1 hides the second and third rows, 2 shows
    			// the second and hides the third, 3 shows all three. Any other count, including 0,
    			// leaves rows and texts as they were.
    			switch(info.getContestants().size())
    			{
    			case 1:
        			con = info.getContestants().get(0);
        			fightPerson1View.setText(con.getName());
        			fightPoint1View.setText(con.getPOI());
        			secondFightLayout.setVisibility(View.GONE);
        			thirdFightLayout.setVisibility(View.GONE);
    				break;
    			case 2:
        			con = info.getContestants().get(0);
        			fightPerson1View.setText(con.getName());
        			fightPoint1View.setText(con.getPOI());
        			secondFightLayout.setVisibility(View.VISIBLE);
        			con = info.getContestants().get(1);
        			fightPerson2View.setText(con.getName());
        			fightPoint2View.setText(con.getPOI());
        			thirdFightLayout.setVisibility(View.GONE);
    				break;
    			case 3:
        			secondFightLayout.setVisibility(View.VISIBLE);
        			thirdFightLayout.setVisibility(View.VISIBLE);
        			con = info.getContestants().get(0);
        			fightPerson1View.setText(con.getName());
        			fightPoint1View.setText(con.getPOI());
        			con = info.getContestants().get(1);
        			fightPerson2View.setText(con.getName());
        			fightPoint2View.setText(con.getPOI());
        			con = info.getContestants().get(2);
        			fightPerson3View.setText(con.getName());
        			fightPoint3View.setText(con.getPOI());
    				break;
    			}
    			
    		}
    	}
    }
    
    /**
     * 绑定各种view
     */
    private void bindViews() {
    	
        // Both buttons share this activity's onClick, which dispatches on view id.
        ImageView fightButton = (ImageView) findViewById(R.id.join_fight_button);  //参与挑战Btn
        fightButton.setOnClickListener(this);
        
        ImageView backBtn = (ImageView) findViewById(R.id.challenge_info_backBtn);
        backBtn.setOnClickListener(this);
        
        arenaPositionView = (TextView) findViewById(R.id.arena_position_first);
        deadlineView = (TextView) findViewById(R.id.deadline_first);
        fightInfoView = (TextView) findViewById(R.id.fight_info_first);
        currentWinnerView = (TextView) findViewById(R.id.current_winner_first);
        guardArenaPositionView = (TextView) findViewById(R.id.guard_arena_position_first);
        winTimeView = (TextView) findViewById(R.id.win_time_first);
        
    	fightPerson1View = (TextView) findViewById(R.id.fight_person1_first);
    	fightPerson2View = (TextView) findViewById(R.id.fight_person2_first);
    	fightPerson3View = (TextView) findViewById(R.id.fight_person3_first);
    	fightPoint1View = (TextView) findViewById(R.id.fight_point1_first);
    	fightPoint2View = (TextView) findViewById(R.id.fight_point2_first);
    	fightPoint3View = (TextView) findViewById(R.id.fight_point3_first);
    	
        firstFightLayout = (LinearLayout) findViewById(R.id.first_fight_layout);
        secondFightLayout = (LinearLayout) findViewById(R.id.second_fight_layout);
        thirdFightLayout = (LinearLayout) findViewById(R.id.third_fight_layout);
        
        rule1View = (TextView) findViewById(R.id.rule1_text);
        rule2View = (TextView) findViewById(R.id.rule2_text);
        rule3View = (TextView) findViewById(R.id.rule3_text);
    }
    
    
    /**
     * 向服务器请求赛事信息
     */
    private void requestContestInfo() {
    	// Code 1007 marks this as the contest-info request; the callback switches on the same
    	// code.
    	POIRetrieveData retrieve = new POIRetrieveData(this);
    	Bundle bundle = new Bundle();
    	bundle.putInt(contestIdKey, contestId);
        retrieve.fetchData(1007,
        		contestCallback ,bundle);
    }
    
    /**
     * 服务器请求赛事信息的回调方法
     */
    private CBOfNetworkOperation contestCallback = new CBOfNetworkOperation() {

        @Override
        public Boolean onResponse(UniPacket packet, int requestSignal) {
			try {
                // Status is stored under the empty key; a nonzero status returns false and leaves
                // the views unchanged. Any exception while reading or displaying is printed, and
                // true is still returned.
                if ((Integer) packet.get("") != 0) {
                    return false;
                }
                switch (requestSignal) {
                    //赛事信息请求
                    case 1007: {
                            // The payload sits under "respond"; a null payload is passed on, and
                            // showContestInfo then does nothing.
                            contestInfo response = (contestInfo)packet.get("respond");
                            LogUtils.debug("dsx1207", "response is:" + response);
                            showContestInfo(response);
                            LogUtils.debug("dsx1207", "response is:" + response);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onComplete(boolean hasGetDataFromCache, int flag) {

        }

        @Override
        public void onNetworkError(int flag) {
            // On network failure only a short toast is shown; views keep whatever they showed
            // before.
            Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_competition_beautification);
		
		// contestId must be read here, because onResume, which always follows onCreate, sends it
		// in the request.
		readIntentExtras();
		bindViews();
		
	}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.challenge_info_backBtn) {
            finish();
        } else if (id == R.id.join_fight_button) {
        	// A beacon event is reported before the points screen opens.
        	POIBeaconReporter.report(POIReportConstants.Basic.ChallengeCompetition.firstReport);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("contest_id", contestId);
            bundle.putString("challenge_name", challengeName);
            intent.putExtras(bundle);
            intent.setClass(context, ChallengePointActivity.class);
            startActivity(intent);
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate reloads the details each time the user comes
		// back to this screen.
		requestContestInfo();
	}

}
