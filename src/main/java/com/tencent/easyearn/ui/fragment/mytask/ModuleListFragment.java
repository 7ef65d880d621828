/*
 * Hosts the task list as two tabs, car and walk, each a TabListFragment in a pager. The tab bar
 * and the pager drive each other through their listeners, and the starting tab follows the current
 * task map module. The current page is refreshed when the fragment is both resumed and visible,
 * whichever of the two happens last. The public show methods switch pages and need onCreateView to
 * have run first, and initGuide shows a four-page newbie guide.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.guide.NewbieGuide;
import com.tencent.easyearn.common.ui.guide.model.GuidePage;
import com.tencent.easyearn.common.ui.guide.util.GuideTracker;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.common.widget.tablayout.TabEntity;
import com.tencent.easyearn.common.widget.tablayout.listener.CustomTabEntity;
import com.tencent.easyearn.common.widget.tablayout.listener.OnTabSelectListener;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMapModule;
import com.tencent.easyearn.ui.widget.NonTouchPager;

import java.util.ArrayList;
import java.util.List;

public class ModuleListFragment extends Fragment {
    public static String TAG = "ModuleListFragment";

    /**
     * These serve as both tab index and pager index; they match the order in which fragments are
     * added to mFragments and the order of the tab labels.
     */
    public static final int TAB_CAR = 0;
    public static final int TAB_WALK = 1;

    private CommonTabLayout tabView;
    private NonTouchPager mViewPager;
    private MyFragmentPagerAdapter mFragmentAdapter;
    private TabListFragment carFragment;
    private TabListFragment walkFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    private int firstTabIndex = TAB_CAR;
    /**
     * Last value passed to setUserVisibleHint; onResume refreshes only when it is true.
     */
    private boolean isVisibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_task, null);
        // The whole view is grayed when the skin style equals 2.
        if (CommonConfigManager.getInstance().getSkinStyle() == 2) {
            ScreenUtil.markGrayScreen(view);
        }
        // Fragments must exist before initView, because the offscreen limit and the adapter's
        // count both come from mFragments.
        initFragments();
        initView(view);
        return view;
    }

    private void initFragments() {
        // The list survives view re-creation, so the same child fragments are reused instead of
        // being added again.
        if (!mFragments.isEmpty()) {
            return;
        }
        carFragment = new TabListFragment();
        carFragment.setTaskGroupType(TAB_CAR);
        walkFragment = new TabListFragment();
        walkFragment.setTaskGroupType(TAB_WALK);
        mFragments.add(carFragment);
        mFragments.add(walkFragment);
    }

    private void initView(View root) {
        tabView = root.findViewById(R.id.head_tab);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Labels follow the order of TAB_CAR and TAB_WALK: driving tasks first, then walking and
        // riding tasks.
        tabEntities.add(new TabEntity("驾车任务", 0, 0));
        tabEntities.add(new TabEntity("步骑任务", 0, 0));
        tabView.setTabData(tabEntities);

        // Tab clicks drive the pager, and page changes update the tab through the page listener
        // below.
        tabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager = root.findViewById(R.id.frag_content_pager);
        // With the limit equal to the page count, 2, both pages stay alive while not shown.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mFragmentAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab bar in step with page changes, including those made by the show
                // methods.
                tabView.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Module index 0 opens the car tab; any other index opens the walk tab. Setting both tab
        // and page keeps them in step at startup without relying on the page listener.
        firstTabIndex = TaskMapModule.getCurrentModuleIndex() == 0 ? TAB_CAR : TAB_WALK;
        tabView.setCurrentTab(firstTabIndex);
        mViewPager.setCurrentItem(firstTabIndex);
    }

    /**
     * Needs the view to exist, since mViewPager is assigned in initView; carFragment is the
     * instance shown on the car page.
     */
    public void showCarUnCommitData() {
        mViewPager.setCurrentItem(TAB_CAR);
        carFragment.getOverTimeData();
    }

    public void showCarTab() {
        mViewPager.setCurrentItem(TAB_CAR);
    }

    /**
     * Same steps as showCarUnCommitData, for the walk page.
     */
    public void showWalkUnCommitData() {
        mViewPager.setCurrentItem(TAB_WALK);
        walkFragment.getOverTimeData();
    }

    public void showWalkTab() {
        mViewPager.setCurrentItem(TAB_WALK);
    }

    //Fragment返回到前台
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing only while visible keeps a hidden page from reloading; setUserVisibleHint
        // covers the case where visibility arrives after resume.
        if (isVisibleToUser) {
            Log.d("focuslk", "ModuleListFragment---->onResume");
            ((TabListFragment) (mFragments.get(mViewPager.getCurrentItem()))).refreshPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isResumed guards against calls made before the view exists, when mViewPager would still
        // be null; in that case onResume does the refresh.
        if (isVisibleToUser && isResumed()) {
            Log.d("focuslk", "ModuleListFragment---->setUserVisibleHint");
            ((TabListFragment) (mFragments.get(mViewPager.getCurrentItem()))).refreshPage();
        }
    }

    //Fragment到退到后台
    @Override
    public void onPause() {
        super.onPause();
    }

    public void initGuide() {
        // The first three pages get a skip button. The fourth page turns off cancel-anywhere and
        // is closed through its check view, which reports the check event and removes the guide
        // through the controller.
        NewbieGuide.with(this)
                .setLabel("ModuleList")
                .addGuidePage(generateCommonPage(R.layout.task_list_guide_page_1))
                .addGuidePage(generateCommonPage(R.layout.task_list_guide_page_2))
                .addGuidePage(generateCommonPage(R.layout.task_list_guide_page_3))
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.task_list_guide_page_4)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener((view, controller) -> {
                            View checkView = view.findViewById(R.id.guide_check);
                            checkView.setOnClickListener(v -> {
                                BeaconReporter.report(GuideTracker.GuideEvent.getGuideChecked());
                                controller.remove();
                            });
                        }))
                .setOnPageChangedListener(GuideTracker.PageShow::reportMyTaskGuidePageShow)
                .show();
        // Reported right after the guide is asked to show, once per initGuide call.
        BeaconReporter.report(GuideTracker.GuideShow.getMyTaskGuideShow());
    }

    /**
     * Builds a plain page from the given layout, with R.id.skip as its skip button.
     */
    private GuidePage generateCommonPage(int res) {
        return GuidePage.newInstance()
                .setSkipResId(R.id.skip)
                .setLayoutRes(res);
    }


    /**
     * Serves the fragments in mFragments through the child fragment manager, so each page position
     * equals TAB_CAR or TAB_WALK.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
