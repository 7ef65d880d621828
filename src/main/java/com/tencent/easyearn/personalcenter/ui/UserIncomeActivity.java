/*
 * Shows income as three swipeable tabs, with one IncomeListFragment per task group. onCreate
 * builds every fragment up front into the fragments list. It then gives the ViewPager an adapter
 * that serves pages from that list and titles from TITLES. Finally it links the TabLayout to the
 * pager, so tabs follow swipes and swipes follow tabs. TASK_GROUPS and TITLES are paired by index,
 * so both arrays must keep the same length and order.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.personalcenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收入：驾车、步骑和区域任务的收入明细，每类一页 IncomeListFragment。
 */
public class UserIncomeActivity extends BaseCompatActivity {

    /** Task groups as IncomeListFragment knows them, in page order. */
    private static final int[] TASK_GROUPS = {0, 1, 2};
    /**
     * These are the tab labels by page position. getPageTitle reads TITLES[position], so a missing
     * entry would throw.
     */
    private static final String[] TITLES = {"驾车任务", "步骑任务", "区域任务"};

    /**
     * This activity owns the list and fills it once in onCreate. The adapter reads it for both
     * getItem and getCount.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_user_income);

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("我的收入");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        for (int group : TASK_GROUPS) {
            IncomeListFragment fragment = new IncomeListFragment();
            // Must be set before the fragment's view is made, which reads it once.
            fragment.setTaskGroupType(group);
            fragments.add(fragment);
        }

        ViewPager pager = findViewById(R.id.incomePager);
        // All pages stay alive, so switching tabs keeps each page's filter and list.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new IncomePagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.incomeTabs);
        tabs.setupWithViewPager(pager);
    }

    private class IncomePagerAdapter extends FragmentPagerAdapter {
        IncomePagerAdapter(FragmentManager fm) {
            // Only the visible page is moved to resumed. The others are kept but held at started,
            // so work tied to onResume runs only for the shown tab.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating a new one, so the group set in
            // onCreate is the one the page uses.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
