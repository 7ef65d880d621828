/*
 * Wraps the collect-home layout for its activity. initView binds the title bar, tip, list and
 * complete button; initDatas then builds the adapter; the update methods push later changes into
 * that adapter. Clicks are not handled here but forwarded to the event listener, which reaches
 * every adapter built whatever the order of setEventListener and initDatas. initView must run
 * before initDatas or updateCompleteBtnState, since those use the views it finds. The update
 * methods do nothing until initDatas has built the adapter.
 */
package com.tencent.easyearn.subway.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.controller.ISubwayCollectHomeEventListener;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.RouteItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.subway.ui.adapter.SubwayCollectHomeAdapter;

import java.util.List;

/**
 * View of the station collect home (SubwayCollectHomeActivity): a title bar, the task tip, and a
 * list (SubwayCollectHomeAdapter) whose rows open the basic-info, entrance and transfer
 * sub-screens; the complete button at the bottom is enabled by the controller once everything
 * required is collected.
 */
public class SubwayCollectHomeView {
    public static final String TAG = "SubwayCollectHomeView";

    private final SubwayCollectHomeActivity mActivity;
    /**
     * This may still be null when a click arrives, so every click handler checks it first.
     */
    private ISubwayCollectHomeEventListener mEventListener;

    private TitleBar mTitleBar;
    private TextView mTipView;
    private RecyclerView mRecyclerView;
    private Button mCompleteBtn;
    /**
     * Null until initDatas runs; each call of initDatas replaces it with a new adapter.
     */
    private SubwayCollectHomeAdapter mAdapter;
    private TransparentLoadingDialog mLoadingDialog;

    public SubwayCollectHomeView(SubwayCollectHomeActivity activity) {
        mActivity = activity;
    }

    public void initView(View rootView) {
        mTitleBar = rootView.findViewById(R.id.title_bar);
        mTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onBackClick();
                }
            }
        });
        mTipView = rootView.findViewById(R.id.tv_task_tip);
        mRecyclerView = rootView.findViewById(R.id.rv_collect_home);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCompleteBtn = rootView.findViewById(R.id.bt_collect_complete);
        // The button starts disabled on every initView, and only updateCompleteBtnState turns it
        // on.
        mCompleteBtn.setEnabled(false);
        mCompleteBtn.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onCollectCompleteClick();
                }
            }
        });
    }

    /**
     * Stores the listener for the view's own clicks and hands it to the adapter at once if one
     * exists; an adapter built later gets it in initDatas.
     */
    public void setEventListener(ISubwayCollectHomeEventListener listener) {
        mEventListener = listener;
        if (mAdapter != null) {
            mAdapter.setEventListener(listener);
        }
    }

    /**
     * Builds the list for the task: the summary row, one row per entrance and, for transfer
     * stations, the transfer row.
     */
    public void initDatas(SubwayDetailItem detailItem, StationItem station, List<RouteItem> routes,
                          List<EntranceItem> entrances) {
        // The station's name and tip win over the task detail's. When both are null, the title and
        // tip keep whatever they showed before.
        if (station != null) {
            mTitleBar.setTitle(station.getStationName());
            updateTip(station.getTipMsg());
        } else if (detailItem != null) {
            mTitleBar.setTitle(detailItem.name);
            updateTip(detailItem.tips);
        }
        mAdapter = new SubwayCollectHomeAdapter(detailItem, mActivity, station, routes, entrances);
        mAdapter.setEventListener(mEventListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateTip(String tip) {
        // isEmpty treats null and "" alike, so a missing tip hides the view with GONE and frees
        // its space instead of showing a blank line.
        if (TextUtils.isEmpty(tip)) {
            mTipView.setVisibility(View.GONE);
        } else {
            mTipView.setVisibility(View.VISIBLE);
            mTipView.setText(tip);
        }
    }

    public void updateBasicView(StationItem station) {
        if (mAdapter != null) {
            mAdapter.updateStationInfo(station);
        }
    }

    public void updateEntrancesView(List<EntranceItem> entrances) {
        if (mAdapter != null) {
            mAdapter.updateEntrances(entrances);
        }
    }

    /**
     * 1 shows the transfer row as not done, 2 as done.
     */
    public void updateTransferView(int state) {
        if (mAdapter != null) {
            mAdapter.updateTransferState(state);
        }
    }

    public void updateCompleteBtnState(boolean enable) {
        mCompleteBtn.setEnabled(enable);
    }

    public void showLoadingDialog() {
        // The dialog is built once on first use and then reused, so repeated calls show the same
        // dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new TransparentLoadingDialog(mActivity, R.style.transparentDialog);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        dismissLoadingDialog();
    }
}
