/*
 * Hosts three task-list fragments (accepted, waiting for upload, uploaded) in one container and
 * switches between them by hiding and showing rather than replacing, so each fragment keeps its
 * own state. TaskListView reports tab changes through mListener, which calls setSelectedTaskList;
 * getSelectFragment creates each fragment lazily, and it is added under its class name as a tag.
 * After the activity is recreated, restoreFragments finds the existing fragments by that tag and
 * hides them before initView asks the TaskListView to select tab 0. Filter visibility changes from
 * the view are forwarded only to the uploaded-tasks fragment.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.ui.fragment.BusAcceptTaskFragment;
import com.tencent.easyearn.bus.ui.fragment.BusHasUploadFragment;
import com.tencent.easyearn.bus.ui.fragment.BusWaitUploadTaskFragment;
import com.tencent.easyearn.bus.ui.view.TaskListView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.widget.TitleBar;

public class BusTaskListActivity extends BaseActivity
{
    private TitleBar mTitleBar;
    /**
     * The fragment currently shown; setSelectedTaskList hides it on the next switch and uses it to
     * skip a switch to the same tab.
     */
    private Fragment mCurrentFragment;
    private TaskListView mTaskListView;

    private BusAcceptTaskFragment mAcceptFragment;
    private BusWaitUploadTaskFragment mWaitUploadFragment;
    private BusHasUploadFragment mHasUploadFragment;

    public BusTaskListActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_activity_task_list);
        if (savedInstanceState != null)
            restoreFragments();
        initView();
    }

    private void restoreFragments()
    {
        // The lookups depend on setSelectedTaskList adding each fragment with its class name as
        // the tag.
        mAcceptFragment = (BusAcceptTaskFragment) getFragmentManager().findFragmentByTag(BusAcceptTaskFragment.class.getName());
        mWaitUploadFragment = (BusWaitUploadTaskFragment) getFragmentManager().findFragmentByTag(BusWaitUploadTaskFragment.class.getName());
        mHasUploadFragment = (BusHasUploadFragment) getFragmentManager().findFragmentByTag(BusHasUploadFragment.class.getName());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // After recreation mCurrentFragment is null, so setSelectedTaskList would not hide a
        // restored fragment; hiding them all here keeps two fragments from showing on top of each
        // other.
        for (Fragment fragment : new Fragment[]{mAcceptFragment, mWaitUploadFragment, mHasUploadFragment})
        {
            if (fragment != null)
                transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
        // Runs the hide transaction at once, so it is finished before the first tab selection
        // starts a new transaction.
        getFragmentManager().executePendingTransactions();
    }

    private void initView()
    {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle(getString(R.string.bus_task_list_title)).setBackFinish(this);

        mTaskListView = new TaskListView(this, mListener);
        mTaskListView.setSelect(0);
    }

    private TaskListView.OnViewClickListener mListener = new TaskListView.OnViewClickListener()
    {
        @Override
        public void onTaskTypeChange(int position)
        {
            setSelectedTaskList(position);
        }

        @Override
        public void onFilterVisible(boolean isVisible)
        {
            // Only the uploaded-tasks fragment reacts to the filter, and only once it has been
            // created.
            if (mHasUploadFragment != null)
                mHasUploadFragment.onStateChange(isVisible);
        }

        @Override
        public void onClickBack()
        {
            finish();
        }
    };


    /**
     * Maps tab position to a fragment: 0 is accepted tasks, 1 is waiting for upload, and any other
     * value gives the uploaded-tasks fragment.
     */
    private Fragment getSelectFragment(int position)
    {
        if (position == 0)
        {
            if (mAcceptFragment == null)
                mAcceptFragment = new BusAcceptTaskFragment();
            return mAcceptFragment;
        }
        else if (position == 1)
        {
            if (mWaitUploadFragment == null)
                mWaitUploadFragment = new BusWaitUploadTaskFragment();
            return mWaitUploadFragment;
        }
        else
        {
            if (mHasUploadFragment == null)
                mHasUploadFragment = new BusHasUploadFragment();
            return mHasUploadFragment;
        }
    }


    private synchronized void setSelectedTaskList(int position)
    {
        Fragment selectFragment = getSelectFragment(position);
        // Selecting the tab that is already shown does nothing, so repeated taps commit no
        // transactions.
        if (mCurrentFragment == selectFragment)
            return;

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // On API levels above N_MR1 reordering is turned off explicitly, so the hide and the add
        // or show run in the order given.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
        {
            transaction.setReorderingAllowed(false);
        }
        if (mCurrentFragment != null)
        {
            transaction.hide(mCurrentFragment);
        }

        // The first selection adds the fragment with its class-name tag, which restoreFragments
        // relies on; later selections only show the instance that is already there.
        if (!selectFragment.isAdded())
        {
            transaction.add(R.id.vid_frag_content, selectFragment, selectFragment.getClass().getName());
        }
        else
        {
            transaction.show(selectFragment);
        }
        // commitAllowingStateLoss lets a switch go through even after state has been saved, and
        // executing it at once keeps isAdded accurate for the next call.
        transaction.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
        mCurrentFragment = selectFragment;
    }


    public void hideFilterView()
    {
        mTaskListView.hideFilterView();
    }
}
