/*
 * Hosts the POI collection leaderboard screen. On creation it reports a page-view event, inflates
 * the layout and wires the back button to close the screen. It then hands three tab labels, a
 * cursor image, three rank fragments and the ViewPager to HeadSelectTab. The fragments differ only
 * in the rank type passed to ScanStreetRankFragment.newInstance, and that type decides what each
 * page loads and how it formats numbers.
 */
package com.tencent.easyearn.indoorv2.ui.ranklist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.common.ui.headselecttab.HeadSelectTab;
import com.tencent.easyearn.indoorv2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * scanstreet 排行榜页面<p>
 *
 */
public class PoiRankListActivity extends BaseFragmentActivty {

    private HeadSelectTab mTab;
    public static String RANK_LIST_TYPE_STRING = "type_rank_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-view event is sent on every onCreate, so a recreated activity reports again; it
        // runs before setContentView because it needs no views.
        BeaconReporter.report(new ReportBean("POI_2_1", "活动专区 || 地点采集排行榜 || PV"));
        setContentView(R.layout.indoor_activity_poi_rank_list);
        initTitle();
        initHeadTab();
    }

    private void initTitle() {

        ImageView back = (ImageView) findViewById(R.id.backBtn);
        TextView title = (TextView) findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        title.setText(R.string.indoor_rank_list);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initHeadTab() {
        TextView tvTotal = (TextView) findViewById(R.id.total_rank_list);
        TextView tvIncreament = (TextView) findViewById(R.id.week_rank_list);
        TextView tvMonth = (TextView) findViewById(R.id.month_rank_list);
        // The labels and the fragments are appended in the same order: the first label goes with
        // type 4, the second with type 5 and the third with type 6.
        List<TextView> tabList = new ArrayList<TextView>();
        tabList.add(tvTotal);
        tabList.add(tvIncreament);
        tabList.add(tvMonth);
        List<Fragment> mFragmentList = new ArrayList<Fragment>();
        // These literals must equal TYPE_SCANSTREET_RANK_LIST, TYPE_INDOOR_RANK_LIST and
        // TYPE_TOTAL_RANK_LIST, because both the fragment and RankListAdapter branch on those
        // constants.
        ScanStreetRankFragment total = ScanStreetRankFragment.newInstance(4);
        ScanStreetRankFragment week = ScanStreetRankFragment.newInstance(5);
        ScanStreetRankFragment month = ScanStreetRankFragment.newInstance(6);
        mFragmentList.add(total);
        mFragmentList.add(week);
        mFragmentList.add(month);

        ImageView imgCursor = (ImageView) findViewById(R.id.cursor);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        mTab = new HeadSelectTab(tabList, imgCursor,
                this, mFragmentList, viewPager);
        mTab.setOffscreenPageLimit(2);

    }


}
