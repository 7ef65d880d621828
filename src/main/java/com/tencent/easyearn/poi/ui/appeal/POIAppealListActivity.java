/*
 * Shows the appeal records screen: a title bar with a back button, three tabs with count labels, a
 * cursor image and a ViewPager holding three record pages. onCreate reports a page-view beacon,
 * sets the layout and then looks up every view, so both init methods depend on setContentView
 * having run first. Tab switching and paging are handed to AppealHeadSelectTab, which receives
 * parallel lists of tab layouts, tab labels and count labels together with the page fragments. The
 * no-valid page calls back into updateCounts once its data has loaded.
 */
package com.tencent.easyearn.poi.ui.appeal;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;

import java.util.ArrayList;
import java.util.List;

// 申诉列表页
public class POIAppealListActivity extends BaseFragmentActivty{

    /**
     * Bundle key under which a page puts its appeal type when it asks for records.
     */
    public static String appealTypeKey = "appeal_type";

    /**
     * The three TYPE values are what a page sends under appealTypeKey; the upload adapter also
     * checks TYPE_CAN_VALID to decide whether a row shows its status label.
     */
    public static int TYPE_HAS_UPLOAD = 1;

    public static int TYPE_CAN_VALID = 2;

    public static int TYPE_NO_VALID = 3;

    LinearLayout appealingLinearLayout;

    LinearLayout validLinearLayout;

    LinearLayout invalidLinearLayout;

    private TextView appealingTab;

    private TextView validTab;

    private TextView invalidTab;

    private TextView validNum;

    private TextView invalidNum;

    private TextView appealingNum;

    private List<Fragment> fragments = new ArrayList<Fragment>();
	
	
	private void initTitleBar() {
		final View backBtn = findViewById(R.id.backBtn);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.appeal_list);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initViews(){
	    appealingLinearLayout = (LinearLayout) findViewById(R.id.appealing_linearlayout);
	    validLinearLayout = (LinearLayout) findViewById(R.id.valid_linearlayout);
	    invalidLinearLayout = (LinearLayout) findViewById(R.id.invalid_linearlayout);
	    
        appealingTab = (TextView) findViewById(R.id.appealing);
        validTab = (TextView) findViewById(R.id.valid);
        invalidTab = (TextView) findViewById(R.id.invalid);
        validNum = (TextView) findViewById(R.id.valid_num);
        invalidNum = (TextView) findViewById(R.id.invalid_num);
        appealingNum = (TextView)findViewById(R.id.appealing_num) ;

        // The tabs, layouts and counts lists are parallel: index 0 is the appealing tab, 1 the
        // valid tab and 2 the invalid tab in every list, so they must be filled in the same order.
        List<TextView> tabs = new ArrayList<TextView>();
        List<LinearLayout> layouts = new ArrayList<LinearLayout>();
        tabs.add(appealingTab);
        tabs.add(validTab);
        tabs.add(invalidTab);
        layouts.add(appealingLinearLayout);
        layouts.add(validLinearLayout);
        layouts.add(invalidLinearLayout);
        List<TextView> counts = new ArrayList<TextView>();
        counts.add(appealingNum);
        counts.add(validNum);
        counts.add(invalidNum);
        ImageView cursor = (ImageView) findViewById(R.id.cursor);
        
        
        
        // Pages are added in the order has-upload, can-valid, no-valid, which is the order the
        // pager shows them; the tab list above goes appealing, valid, invalid, so the second tab
        // maps to the can-valid fragment.
        fragments.add(POIAppealHasUploadFragment.newInstance(POIAppealListActivity.this,null));
        
        fragments.add(POIAppealCanValidFragment.newInstance(POIAppealListActivity.this, null));
        
        fragments.add(POIAppealNoValidFragment.newInstance(POIAppealListActivity.this,null));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        
        // This object is the only place where tabs, count labels, cursor, fragments and pager are
        // joined, and it gets the same fragments list that was filled just above.
        AppealHeadSelectTab tab = new AppealHeadSelectTab(layouts,tabs,counts,cursor,POIAppealListActivity.this, fragments, viewPager);
        
        
	}

    /**
     * Arguments come in the order appealing, valid, invalid, matching the count labels; each int
     * is turned into text by string concatenation, so 5 shows as "5". It needs initViews to have
     * run, since the labels are found there.
     */
    public void updateCounts(int appeal_num, int valid_num, int invalid_num) {
        appealingNum.setText(appeal_num + "");
        validNum.setText(valid_num + "");
        invalidNum.setText(invalid_num + "");
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reported before the layout is set, once for each creation of the activity, recreations
		// included.
		BeaconReporter.report(PoiBury.MyTask.appealRecordPv);
		
		setContentView(R.layout.poi_appeal_activity);

		// Both init steps look views up in the layout, so they must follow setContentView.
		initTitleBar();

		initViews();
	}

}
