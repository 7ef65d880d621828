/*
 * Shows the places already collected for an indoor task and keeps one IndoorTaskCollectionView
 * across re-creations of the fragment's view. The first pass reads the shared
 * IndoorTaskCollectData, inflates the layout, wires title and filter callbacks, and fills the
 * list. Task type 26 hides the filter bar and lists the model's getCollectOfficePois result.
 * Filter callbacks store the filter kind and value in the shared data, so getFilteredData
 * reapplies them when the view is rebuilt. Item taps store the tapped record in the same data
 * before the hosting activity starts IndoorTaskInputPoiFragment.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.model.IndoorCollectionObject;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.input.IndoorTaskInputPoiFragment;

import java.util.ArrayList;

public class IndoorTaskCollectionFragment extends BaseFragment {
    private IndoorTaskCollectionView mView;
    private IndoorTaskCollectData mSafeUiData;
    private IndoorTaskModel mModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView;
        // A full build happens only when there is no wrapper yet or it has lost its root view.
        // bindData is called only here, so the reuse branch depends on mSafeUiData and mModel
        // having been set on an earlier pass.
        if (mView == null || mView.getView() == null) {
            boolean showList = true;
            bindData();

            // Inflating with a null parent means the root's layout params are ignored; the
            // fragment system attaches the returned view itself.
            fragmentView = LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_fragment_indoortask_collection, null);

            if (mSafeUiData.mTaskType == 26) {
                showList = false;
            }
            mView = new IndoorTaskCollectionView(getContext(), fragmentView);
            mView.initUI(fragmentView, mSafeUiData.mIndoorTaskDetail, showList);
            // Type 24 gets the search-icon title through setOnClickListener. Other types wire the
            // same listener directly, passing -1 as the right-side resource.
            if (mSafeUiData.mTaskType == 24) {
                mView.setOnClickListener(mOnClickListener);
            } else {
                mView.mTitleView.setBackClickListener(mOnClickListener);
                mView.mTitleView.setTitleRight(-1, mOnClickListener);
            }
            mView.setOnFilterListener(new IndoorTaskCollectionView.OnFilterListener() {
                @Override
                public void onFloorFilter(String filterValue) {
                    // Filter kinds 0, 1 and 2 (floor, type, status) must match the branches in
                    // getFilteredData.
                    mSafeUiData.mCurrentFilterType = 0;
                    mSafeUiData.mCurrentFilterValue = filterValue;
                    mView.refreshListView(getFilteredData());
                    BeaconReporter.report(IndoorBury.IndoorCollectList.SEARCH_INDOOR_COLLECTED_FLOOR);
                }

                @Override
                public void onTypeFilter(String filterValue) {
                    mSafeUiData.mCurrentFilterType = 1;
                    mSafeUiData.mCurrentFilterValue = filterValue;
                    mView.refreshListView(getFilteredData());
                    BeaconReporter.report(IndoorBury.IndoorCollectList.SEARCH_INDOOR_COLLECTED_TYPE);
                }

                @Override
                public void onStatusFilter(String filterValue) {
                    mSafeUiData.mCurrentFilterType = 2;
                    mSafeUiData.mCurrentFilterValue = filterValue;
                    mView.refreshListView(getFilteredData());
                    BeaconReporter.report(IndoorBury.IndoorCollectList.SEARCH_INDOOR_COLLECTED_STATUS);
                }

                @Override
                public void onClickItem(IndoorTaskCollectInfoDTO poi) {
                    // The tapped record is placed in the shared data before the input fragment is
                    // started.
                    mSafeUiData.mCurrentCollectPoi = poi;
                    ((IndoorTaskCollectActivity) getActivity()).startFragment(new IndoorTaskInputPoiFragment());
                }
            });
            // setFloors has to run before the floor tab is opened; if the detail is null, the
            // floor drop-down holds no entries.
            if (showList) {
                if (mSafeUiData.mIndoorTaskDetail != null) {
                    mView.setFloors(mSafeUiData.mIndoorTaskDetail.getShineiFloors());
                }
                // The first fill uses the same list as the unfiltered default in getFilteredData
                // and ignores any filter already stored in the shared data.
                mView.refreshListView(mModel.getCollectPoisExceptMarketPic(mSafeUiData.mCollectedPois));
            } else {
                mView.refreshListView(mModel.getCollectOfficePois(mSafeUiData.mCollectedPois));
            }
        } else {
            View view = mView.getView();
            fragmentView = view;

            // A View can have only one parent, so the reused root is detached from its old
            // container before being returned; re-adding it otherwise throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // On rebuild, type 26 again shows the office list, and every other type reapplies the
            // stored filter.
            if (mSafeUiData.mTaskType == 26) {
                mView.refreshListView(mModel.getCollectOfficePois(mSafeUiData.mCollectedPois));
            } else {
                mView.refreshListView(getFilteredData());
            }
        }

        // This runs on both paths, after the list has been refreshed.
        IndoorCollectionObject.refreshUnEditData(mSafeUiData.mCollectedPois, mSafeUiData.mOrderId);

        return fragmentView;
    }

    private void bindData() {
        mSafeUiData = (IndoorTaskCollectData) mUIData;
        mModel = IndoorTaskModel.instance();
    }

    /**
     * Back returns through the hosting activity. The right button opens the search fragment, and
     * the event is reported even when there is no activity.
     */
    private View.OnClickListener mOnClickListener = v -> {
        int id = v.getId();
        if (id == R.id.view_back) {
            if (getActivity() != null) {
                ((IndoorTaskCollectActivity) getActivity()).backToFragment();
            }
        } else if (id == R.id.view_right) {
            if (getActivity() != null) {
                ((IndoorTaskCollectActivity) getActivity()).startFragment(new IndoorTaskSearchFragment());
            }
            BeaconReporter.report(IndoorBury.IndoorCollectList.ENTER_INDOOR_COLLECTED_SEARCH);
        }
    };

    /**
     * Any filter kind other than 0, 1 or 2 falls through to the default list.
     */
    private ArrayList<IndoorTaskCollectInfoDTO> getFilteredData() {
        ArrayList<IndoorTaskCollectInfoDTO> result;
        if (mSafeUiData.mCurrentFilterType == 0) {
            result = mModel.getCollectPoisByFloor(mSafeUiData.mCollectedPois, mSafeUiData.mCurrentFilterValue);
        } else if (mSafeUiData.mCurrentFilterType == 1) {
            result = mModel.getCollectPoisByType(mSafeUiData.mCollectedPois, mSafeUiData.mCurrentFilterValue);
        } else if (mSafeUiData.mCurrentFilterType == 2) {
            result = mModel.getCollectPoisByStatus(mSafeUiData.mCollectedPois, mSafeUiData.mCurrentFilterValue);
        } else {
            result = mModel.getCollectPoisExceptMarketPic(mSafeUiData.mCollectedPois);
        }
        return result;
    }
}
