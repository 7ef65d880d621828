/*
 * Hosts five task-list pages under a tab strip: one UncommitFragment followed by four
 * CommitedFragment instances, each built with this fragment and the current taskGroupType.
 * Choosing a tab moves the pager, and each page change redraws the count badges on the first three
 * tabs. Those counts come either from one car-task request or from three walk-task requests,
 * chosen by taskGroupType, and are kept in three int fields that both the callbacks and the badge
 * refresh read. setTaskGroupType has to be called before the first onCreateView, because the child
 * pages copy the value when they are built.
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

import com.google.android.material.tabs.TabLayout;
import com.tencent.easyearn.framework.network.CarNumDiffStateRsp;
import com.tencent.easyearn.framework.network.WalkTaskNumStateRsp;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.network.MyTaskNetwork;
import com.tencent.easyearn.rxbus.RxBus;
import com.tencent.easyearn.rxbus.entity.ChangeTabEvent;
import com.tencent.easyearn.ui.widget.NonTouchPager;
import com.tencent.easyearn.ui.widget.TaskTabView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TabListFragment extends Fragment {
    /**
     * Public tag string; the log calls in this class use their own literal tag instead of this
     * one.
     */
    public static String TAG = "TabListFragment";
    /**
     * State codes sent to getWalkTaskNum and matched in its callback to decide which of the three
     * counters a response fills.
     */
    private static int TASK_STATE_UNCOMMIT = 1;
    private static int TASK_STATE_CHECKING = 2;
    private static int TASK_STATE_UNPAY = 3;


    private TabLayout tabLayout;
    private NonTouchPager mViewPager;
    /**
     * Tab captions in page order; tab index i and mFragments index i refer to the same page.
     */
    String[] titles = new String[]{"待提交", "审核中", "待支付", "不合格", "已支付"};
    /**
     * Built only once per fragment instance, so a recreated view reuses the same child pages
     * instead of building new ones.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private UncommitFragment uncommitFragment;
    private CommitedFragment checkingFragment;
    private CommitedFragment payedFragment;
    private CommitedFragment failedFragment;
    private CommitedFragment waitPayFragment;
    /**
     * 0 selects the car-task count request in refreshCurTaskNum; any other value selects the three
     * walk-task requests.
     */
    private int taskGroupType = 0;
    private boolean isVisibleToUser = false;

    public void setTaskGroupType(int taskGroupType) {
        this.taskGroupType = taskGroupType;
    }

    /**
     * Badge counts for tabs 0, 1 and 2; they keep their last values when a request fails or
     * reports no success.
     */
    private int uncommitCount;
    private int checkingCount;
    private int waitPayCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_tab_task_list, null);
        if (mFragments.isEmpty()) {
            initFragments();
        }
        initView(view);
        return view;
    }

    /**
     * Fragment页面初始化
     */
    private void initFragments() {
        // The numbers 4, 5, 7 and 6 passed to the committed pages are handed to CommitedFragment
        // unchanged; the add order below, not the creation order, decides which tab shows which
        // page.
        uncommitFragment = new UncommitFragment();
        uncommitFragment.setTaskGroupType(this, taskGroupType);
        checkingFragment = new CommitedFragment();
        checkingFragment.setTaskGroupType(this, taskGroupType, 4);
        waitPayFragment = new CommitedFragment();
        waitPayFragment.setTaskGroupType(this, taskGroupType, 5);
        failedFragment = new CommitedFragment();
        failedFragment.setTaskGroupType(this, taskGroupType, 7);
        payedFragment = new CommitedFragment();
        payedFragment.setTaskGroupType(this, taskGroupType, 6);
        mFragments.add(uncommitFragment);
        mFragments.add(checkingFragment);
        mFragments.add(waitPayFragment);
        mFragments.add(failedFragment);
        mFragments.add(payedFragment);
    }

    /**
     * Asks the visible page to reload, then refetches the badge counts. The cast requires every
     * page to implement ITaskFragmentOperator. Any exception, such as a null pager when this runs
     * before onCreateView, is printed and swallowed.
     */
    public void refreshPage() {
        try {
            ((ITaskFragmentOperator) mFragments.get(mViewPager.getCurrentItem())).refreshPage();
            refreshCurTaskNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Each tab gets a TaskTabView as its custom view; the listeners and refreshTaskNumView
        // later cast that view back, so every tab must keep one.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tab.setCustomView(new TaskTabView(getContext(), titles[i]));
            tabLayout.addTab(tab);
        }
        ((TaskTabView) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView()).updateView(true);//第一个tab高亮

        // The first added tab is selected automatically before this listener exists, so it never
        // receives onTabSelected; that is why the line above highlights it by hand.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TaskTabView) tab.getCustomView()).updateView(true);
                // Tab selection is the one place here that moves the pager; nothing here moves the
                // tabs when the pager changes.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TaskTabView) tab.getCustomView()).updateView(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        mViewPager = (NonTouchPager) view.findViewById(R.id.content_pager);
        // A limit equal to the page count keeps all five pages alive, so switching tabs does not
        // destroy and rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page changes only redraw the badges from the stored counts; they start no
                // network request.
                refreshTaskNumView();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    public void switchCheckingTab() {
        // Publishes tab index 1 on the bus, then selects tab 1, whose listener moves the pager to
        // the checking page.
        RxBus.getDefault().post(new ChangeTabEvent(1));
        tabLayout.selectTab(tabLayout.getTabAt(1));
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so the pager never creates pages of its own.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


    }

    /**
     * Only the first three tabs show counts. The values are read from the fields, so whichever
     * response arrives last decides what is shown.
     */
    private void refreshTaskNumView() {
        ((TaskTabView) tabLayout.getTabAt(0).getCustomView()).showCount(uncommitCount);
        ((TaskTabView) tabLayout.getTabAt(1).getCustomView()).showCount(checkingCount);
        ((TaskTabView) tabLayout.getTabAt(2).getCustomView()).showCount(waitPayCount);

    }


    public void refreshCurTaskNum() {
        Log.d("focuslk", "TabListFragment---->refreshCurTaskNum");
        // Example: with the default 0, one car request fills all three counters; with 1, three
        // separate walk requests each fill one counter.
        if (taskGroupType == 0) {
            getCarTaskNum();
        } else {
            getWalkTaskNum();
        }
    }

    /**
     * 获取徒步任务的个数
     */
    public void getWalkTaskNum() {
        // The three requests are independent and may finish in any order; each success updates its
        // own counter and redraws all three badges.
        getWalkTaskNumByState(TASK_STATE_UNCOMMIT);
        getWalkTaskNumByState(TASK_STATE_CHECKING);
        getWalkTaskNumByState(TASK_STATE_UNPAY);
    }

    public void getWalkTaskNumByState(int state) {
        // Runs the request on the io scheduler and delivers the result on the main thread, so the
        // fields and the views are changed only on the UI thread.
        MyTaskNetwork.instance().getWalkTaskNum(state).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WalkTaskNumStateRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped without logging, and the counter keeps its previous
                    // value.
                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(WalkTaskNumStateRsp rsp) {
                        if (rsp != null && rsp.isSuccess()) {
                            // A response counts toward a state only if its state matches one of
                            // the three constants; any other state updates nothing, although the
                            // badges are still redrawn.
                            if (state == TASK_STATE_UNCOMMIT) {
                                uncommitCount = rsp.getTaskCount();
                                Log.d("focuslk", "getWalkTaskNum uncommitCount----->" + uncommitCount);
                            } else if (state == TASK_STATE_CHECKING) {
                                checkingCount = rsp.getTaskCount();
                                Log.d("focuslk", "getWalkTaskNum checkingCount----->" + checkingCount);
                            } else if (state == TASK_STATE_UNPAY) {
                                waitPayCount = rsp.getTaskCount();
                                Log.d("focuslk", "getWalkTaskNum waitPayCount----->" + waitPayCount);
                            }

                            refreshTaskNumView();
                        }
                    }
                });
    }

    public void getCarTaskNum() {
        MyTaskNetwork.instance().getCarTaskNum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CarNumDiffStateRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CarNumDiffStateRsp rsp) {
                        if (rsp != null && rsp.isSuccess()) {
                            // One response carries all three counts, so the badges are redrawn
                            // once per request.
                            uncommitCount = rsp.getUncommitedCount();
                            checkingCount = rsp.getCheckingCount();
                            waitPayCount = rsp.getUnpaidCount();
                            refreshTaskNumView();
                            Log.d("focuslk", "getCarTaskNum----->" + uncommitCount + "," + checkingCount + "," + waitPayCount);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment is both shown and resumed, which keeps a hint that
        // arrives before onResume from touching an uncreated view.
        if (isVisibleToUser && isResumed()) {
            refreshPage();
        }
    }

    public void getOverTimeData() {
        // Selecting tab 0 moves the pager to the uncommitted page through the tab listener before
        // that page is asked for its overtime data; it needs initView to have run.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        uncommitFragment.getOverTimeData();
    }
}
