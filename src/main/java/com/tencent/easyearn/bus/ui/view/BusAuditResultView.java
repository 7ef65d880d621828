/*
 * Wraps the activity's title bar, report list and NetStateView, switching between them so that one
 * of the list and the state view is visible. initView must run first, since every other method
 * uses the fields it sets. The loading and error methods fall back to showNetStateView(false) when
 * asked to hide, which also brings the list back. updateData fills the list but leaves the state
 * view as it was, so callers hide it after a successful load.
 */
package com.tencent.easyearn.bus.ui.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.ui.BusAuditResultActivity;
import com.tencent.easyearn.bus.ui.adapter.BusAuditResultAdapter;
import com.tencent.easyearn.common.ui.NetStateView;
import com.tencent.easyearn.common.widget.TitleBar;

import iShare.getBusCheckResultRsp;

/**
 * View of the route audit report (BusAuditResultActivity): route summary and one row per stop
 * with its audit state (BusAuditResultAdapter), over a loading / retry state view.
 */
public class BusAuditResultView {

    private final BusAuditResultActivity mActivity;
    private TitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private NetStateView mNetStateView;
    private BusAuditResultAdapter mAdapter;

    public BusAuditResultView(BusAuditResultActivity activity) {
        mActivity = activity;
    }

    public void initView(View rootView) {
        mTitleBar = rootView.findViewById(R.id.title_bar);
        mTitleBar.setBackFinish(mActivity);
        mRecyclerView = rootView.findViewById(R.id.rv_audit_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mNetStateView = rootView.findViewById(R.id.net_state_view);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void updateTitle(String title) {
        // Null becomes an empty title.
        mTitleBar.setTitle(title == null ? "" : title);
    }

    public void showLaodingView(boolean show) {
        if (show) {
            mNetStateView.setVisibility(View.VISIBLE);
            mNetStateView.showLoadingView();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            showNetStateView(false);
        }
    }

    public void showErrView(boolean show, View.OnClickListener retryListener) {
        if (show) {
            mNetStateView.setVisibility(View.VISIBLE);
            // The listener is set before the retry view is shown, so the shown view uses this
            // call's listener.
            mNetStateView.setRetryListener(retryListener);
            mNetStateView.showRetryView();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            showNetStateView(false);
        }
    }

    /**
     * false hides the state view and shows the report.
     */
    public void showNetStateView(boolean show) {
        if (show) {
            mNetStateView.setVisibility(View.VISIBLE);
        } else {
            mNetStateView.hideAll();
            mNetStateView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void updateData(getBusCheckResultRsp resultRsp) {
        // A null response shows the empty view in place of the list.
        if (resultRsp == null) {
            mNetStateView.setVisibility(View.VISIBLE);
            mNetStateView.showEmptyView();
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // The adapter is built once; later responses go through update on the same adapter, so the
        // list keeps its adapter instance.
        if (mAdapter == null) {
            mAdapter = new BusAuditResultAdapter(mActivity, resultRsp);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.update(resultRsp);
        }
    }
}
