/*
 * Rebuilds the media sections from scratch on every updateView call: one inflated
 * bus_audit_stop_media section per media type, in ascending type order, each with its own grid
 * adapter. Titles come from the bus_array_pic_title array loaded in initView, with the
 * pre-schedule and other-media strings as special cases chosen in getTypeTitle. The loading, error
 * and state methods swap the scroll content and the NetStateView the same way as
 * BusAuditResultView does with its list, and initView must run before any of them.
 */
package com.tencent.easyearn.bus.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.model.BusAuditStopInfo;
import com.tencent.easyearn.bus.model.BusStopMediaInfo;
import com.tencent.easyearn.bus.ui.adapter.BusAuditResultItemAdapter;
import com.tencent.easyearn.common.ui.NetStateView;
import com.tencent.easyearn.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View of one stop's audit detail (BusAuditStopActivity): for every media type the stop has, a
 * section with the type's name, its check result and description and a grid of the media
 * (BusAuditResultItemAdapter); then the stop's comment options and comment.
 */
public class BusAuditStopView {

    /**
     * Columns in each media grid.
     */
    private static final int SPAN_COUNT = 4;

    private final Activity mActivity;
    private TitleBar mTitleBar;
    private ScrollView mContentView;
    private LinearLayout mMediaContainer;
    private TextView mCommentView;
    private BusCommentOptionView mCommentOptionView;
    private NetStateView mNetStateView;
    private String[] mPicTypeTitles;

    public BusAuditStopView(Activity activity) {
        mActivity = activity;
    }

    public void initView(View rootView) {
        mTitleBar = rootView.findViewById(R.id.title_bar);
        mTitleBar.setBackFinish(mActivity);
        mContentView = rootView.findViewById(R.id.sv_content);
        mMediaContainer = rootView.findViewById(R.id.ll_media_container);
        mCommentView = rootView.findViewById(R.id.tv_comment);
        mCommentOptionView = rootView.findViewById(R.id.comment_option_view);
        mNetStateView = rootView.findViewById(R.id.net_state_view);
        mPicTypeTitles = mActivity.getResources().getStringArray(R.array.bus_array_pic_title);
    }

    public void updateTitle(String title) {
        mTitleBar.setTitle(title == null ? "" : title);
    }

    public void showLaodingView(boolean show) {
        if (show) {
            mNetStateView.setVisibility(View.VISIBLE);
            mNetStateView.showLoadingView();
            mContentView.setVisibility(View.GONE);
        } else {
            showNetStateView(false);
        }
    }

    public void showErrView(boolean show, View.OnClickListener retryListener) {
        if (show) {
            mNetStateView.setVisibility(View.VISIBLE);
            mNetStateView.setRetryListener(retryListener);
            mNetStateView.showRetryView();
            mContentView.setVisibility(View.GONE);
        } else {
            showNetStateView(false);
        }
    }

    public void showNetStateView(boolean show) {
        if (show) {
            mNetStateView.setVisibility(View.VISIBLE);
        } else {
            mNetStateView.hideAll();
            mNetStateView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isFirstSchedule: the report is of the route's pre-schedule (no stop id), so the stop's own
     * picture type is shown under the stop type's name.
     */
    public void updateView(BusAuditStopInfo info, boolean isFirstSchedule) {
        // Old sections are removed first so repeated calls don't stack; a null info leaves the
        // container empty and the comment views as they were.
        mMediaContainer.removeAllViews();
        if (info == null) {
            return;
        }
        List<Integer> types = new ArrayList<>(info.mediaInfos.keySet());
        // Sorting fixes the section order whatever order the map keys come in, e.g. keys 9, 1, 7
        // give sections 1, 7, 9.
        Collections.sort(types);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (Integer type : types) {
            BusStopMediaInfo mediaInfo = info.get(type);
            if (mediaInfo == null) {
                continue;
            }
            // Inflated with the container as parent only for its layout params; the section is
            // attached by addView at the end of the loop.
            View section = inflater.inflate(R.layout.bus_audit_stop_media, mMediaContainer, false);
            TextView titleView = section.findViewById(R.id.tv_media_title);
            TextView resultView = section.findViewById(R.id.tv_check_result);
            TextView desView = section.findViewById(R.id.tv_check_des);
            RecyclerView recyclerView = section.findViewById(R.id.rv_media);

            titleView.setText(getTypeTitle(type, info.stopType, isFirstSchedule));
            // checkResult 1 shows pass, 2 shows fail, and any other value shows the no-result
            // text, each with its own color.
            if (mediaInfo.checkResult == 1) {
                resultView.setText(R.string.bus_audit_pass);
                resultView.setTextColor(0xFF5AC347);
            } else if (mediaInfo.checkResult == 2) {
                resultView.setText(R.string.bus_audit_fail);
                resultView.setTextColor(0xFFFF3B3B);
            } else {
                resultView.setText(R.string.bus_audit_none);
                resultView.setTextColor(0xFF818181);
            }
            if (TextUtils.isEmpty(mediaInfo.checkDes)) {
                desView.setVisibility(View.GONE);
            } else {
                desView.setVisibility(View.VISIBLE);
                desView.setText(mediaInfo.checkDes);
            }
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, SPAN_COUNT));
            // Clamps the type into the item-name array's range for the adapter: with five names,
            // type 9 gives 4 and type -1 gives 0; an empty array makes min give -1, which max
            // turns into 0.
            int nameIndex = Math.max(0, Math.min(type, getPicItemNameCount() - 1));
            recyclerView.setAdapter(new BusAuditResultItemAdapter(mActivity, mediaInfo.mediaList, nameIndex));
            // A type with no media keeps its title and result but hides the empty grid.
            recyclerView.setVisibility(mediaInfo.mediaList.isEmpty() ? View.GONE : View.VISIBLE);
            mMediaContainer.addView(section);
        }

        if (TextUtils.isEmpty(info.comment)) {
            mCommentView.setText(R.string.bus_audit_no_comment);
        } else {
            mCommentView.setText(info.comment);
        }
        // Options are shown read-only, and hidden when the stop has none.
        if (TextUtils.isEmpty(info.commentOption)) {
            mCommentOptionView.setVisibility(View.GONE);
        } else {
            mCommentOptionView.setVisibility(View.VISIBLE);
            mCommentOptionView.updateViewForShowOnly(info.commentOption);
        }
    }

    /**
     * Reads the string array again on each call, that is once per section.
     */
    private int getPicItemNameCount() {
        return mActivity.getResources().getStringArray(R.array.bus_array_pic_item_name).length;
    }

    private String getTypeTitle(int type, int stopType, boolean isFirstSchedule) {
        // The pre-schedule title wins only for the type that BusConstant.getPictureType gives for
        // the stop's type; every other type falls through to the array lookup.
        if (isFirstSchedule && type == BusConstant.getPictureType(stopType)) {
            return mActivity.getString(R.string.bus_audit_pre_schedule);
        }
        // Types inside the array use its title, e.g. type 3 with five titles gives the fourth;
        // negative types or types past the end get the generic other-media text.
        if (type >= 0 && type < mPicTypeTitles.length) {
            return mPicTypeTitles[type];
        }
        return mActivity.getString(R.string.bus_audit_other_media);
    }
}
