/*
 * Hosts the ranking screen. onCreate reports a page view, sets the layout, wires the back button
 * to finish and builds three tabs. initTabs creates the total, week and last-week fragments once,
 * lists them in tab order and hands the tabs, cursor, fragments and ViewPager to HeadSelectTab.
 * The public static type constants and typeExtraKey are what the fragments put into their request
 * bundles to choose which ranking the server returns.
 */
package com.tencent.easyearn.poi.ui.ranklist;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.common.ui.headselecttab.HeadSelectTab;
import com.tencent.easyearn.poi.R;

import java.util.ArrayList;
import java.util.List;

public class PoiRankListActivity extends BaseFragmentActivty {
    private Context context;

    /**
     * Each ranking has its own value. The fragments copy these into their type fields and into
     * request bundles, and the adapter receives them to choose its display mode.
     */
    public static int totalType = 0;
    public static int lastWeekType = 1;
    public static int monthType = 2;
    public static int weekType = 3;

    /**
     * The bundle key under which each fragment stores the list type it is requesting.
     */
    public static String typeExtraKey = "type_rank_list";

    private TextView totalTabView;
    private TextView weekTabView;
    private TextView monthTabView;

    private ImageView cursor;
    private HeadSelectTab tabSelector;

    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private TotalRankListFragment totalFragment = null;
    private WeekRankListFragment weekFragment = null;
    private LastWeekRankListFragment lastWeekFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports one page-view event for each onCreate, including when the activity is recreated.
        ReportBean report = new ReportBean("POI_2_1", "活动专区 || 地点采集排行榜 || PV");
        BeaconReporter.report(report);

        setContentView(R.layout.activity_poi_rank_list);
        // Set before initTabs, because each newInstance call receives this context.
        context = this;

        initTitleBar();
        initTabs();
    }

    private void initTitleBar() {
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        TextView titleView = (TextView) findViewById(R.id.title);

        backBtn.setVisibility(View.VISIBLE);
        titleView.setText(R.string.rank_list);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity also takes its three fragments with it.
                finish();
            }
        });
    }

    private void initTabs() {
        totalTabView = (TextView) findViewById(R.id.total_rank_list);
        weekTabView = (TextView) findViewById(R.id.week_rank_list);
        monthTabView = (TextView) findViewById(R.id.month_rank_list);

        List<TextView> tabs = new ArrayList<TextView>();
        tabs.add(totalTabView);
        tabs.add(weekTabView);
        tabs.add(monthTabView);

        cursor = (ImageView) findViewById(R.id.cursor);

        // The null checks let a repeated initTabs reuse the existing fragments instead of building
        // new ones.
        if (totalFragment == null)
            totalFragment = TotalRankListFragment.newInstance(context, null);
        if (weekFragment == null)
            weekFragment = WeekRankListFragment.newInstance(context, null);
        if (lastWeekFragment == null)
            lastWeekFragment = LastWeekRankListFragment.newInstance(context, null);
        // The contains checks keep initTabs from adding a fragment twice. HeadSelectTab pairs tabs
        // and fragments by index, so the fragments follow the tabs: total, week, and last week
        // on the third tab.
        if (!fragments.contains(totalFragment))
            fragments.add(totalFragment);
        if (!fragments.contains(weekFragment))
            fragments.add(weekFragment);
        if (!fragments.contains(lastWeekFragment))
            fragments.add(lastWeekFragment);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Built last, once the tab list and fragment list are both complete. The instance is kept
        // in a field for the lifetime of the activity.
        tabSelector = new HeadSelectTab(tabs, cursor, this, fragments, viewPager);
    }
}
