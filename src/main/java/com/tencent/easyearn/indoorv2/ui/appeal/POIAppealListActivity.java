/*
 * Hosts the appeal list screen: a title bar with a back button and three tabs, under review, valid
 * and invalid, each backed by a fragment in a ViewPager. onCreate reports a page-view event and
 * sets the layout. It then builds matching lists of header layouts, labels, count labels and
 * fragments and hands them to AppealHeadSelectTab. The valid-appeals fragment calls setNum to
 * refresh the three counts.
 */
package com.tencent.easyearn.indoorv2.ui.appeal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.indoorbase.controller.beacon.PoiBury;
import com.tencent.easyearn.indoorv2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉列表
 *
 */
public class POIAppealListActivity extends BaseFragmentActivty {

    public static String APPEAL_TYPE = "appeal_type";
    LinearLayout mAppealingLayout, mValidLayout, mInvalidLayout;
    private TextView validNum, invalidNum, appealingNum; // 顶部数字
    private TextView mAppealingBtn, mValidBtn, mInvalidBtn;// tab按钮文字
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Request types for the three tabs: HAS_UPLOAD is 1, CAN_VALIDE 2 and NO_VALIDE 3, in the same
     * order as the tabs and fragments.
     */
    public static int HAS_UPLOAD = 1;
    public static int CAN_VALIDE = HAS_UPLOAD + 1;
    public static int NO_VALIDE = CAN_VALIDE + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeaconReporter.report(PoiBury.MyTask.HASSUBMIT_UNPASS_APPEAL_PV);
        setContentView(R.layout.indoor_poi_appeal_activity);
        initTitle();
        initHeadTab();
    }

    private void initTitle() {
        View backBtn = findViewById(R.id.backBtn);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.appeal_list);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button simply closes this screen.
                finish();
            }
        });
    }

    private void initHeadTab() {
        mAppealingLayout = (LinearLayout) findViewById(R.id.appealing_linearlayout);
        mValidLayout = (LinearLayout) findViewById(R.id.valid_linearlayout);
        mInvalidLayout = (LinearLayout) findViewById(R.id.invalid_linearlayout);

        mAppealingBtn = (TextView) findViewById(R.id.appealing);
        mValidBtn = (TextView) findViewById(R.id.valid);
        mInvalidBtn = (TextView) findViewById(R.id.invalid);

        validNum = (TextView) findViewById(R.id.valid_num);
        invalidNum = (TextView) findViewById(R.id.invalid_num);
        appealingNum = (TextView) findViewById(R.id.appealing_num);

        // All four lists are filled in the same order, under review, valid, invalid.
        // AppealHeadSelectTab matches them by index, and its page switch reports a different event
        // for each of positions 0 to 2.
        List<TextView> tabList = new ArrayList<TextView>();
        tabList.add(mAppealingBtn);
        tabList.add(mValidBtn);
        tabList.add(mInvalidBtn);

        List<LinearLayout> tabLinearLayoutList = new ArrayList<LinearLayout>();
        tabLinearLayoutList.add(mAppealingLayout);
        tabLinearLayoutList.add(mValidLayout);
        tabLinearLayoutList.add(mInvalidLayout);

        List<TextView> tabListnum = new ArrayList<TextView>();
        tabListnum.add(appealingNum);
        tabListnum.add(validNum);
        tabListnum.add(invalidNum);

        ImageView mCurserIv = (ImageView) findViewById(R.id.cursor);

        // Fragments get null arguments; each takes its request type from its own constant.
        mFragmentList.add(POIAppealHasUploadFragment.newInstance(this, null));
        mFragmentList.add(POIAppealCanValidFragment.newInstance(this, null));
        mFragmentList.add(POIAppealNoValidFragment.newInstance(this, null));

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The helper is not stored, but the click and page listeners it registers keep it
        // referenced through the views. The activity serves as the context, which the helper casts
        // to FragmentActivity.
        new AppealHeadSelectTab(tabLinearLayoutList, tabList, tabListnum, mCurserIv, POIAppealListActivity.this,
                        mFragmentList, mViewPager);

    }

    // 网络请求更新顶部TAB栏
    public void setNum(int appealingNum, int validNum, int inValidNum) {
        // Counts are turned into strings first, since TextView.setText with an int would look up a
        // string resource ID instead.
        this.appealingNum.setText("" + appealingNum);
        this.validNum.setText("" + validNum);
        invalidNum.setText(inValidNum + "");
    }
}
