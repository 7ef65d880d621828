/*
 * Hosts the screen listing collected shops inside IndoorTaskCollectActivity and wires
 * IndoorTaskCollectionView to the shared IndoorTaskCollectData. Filter callbacks from the view
 * store a filter type (0 floor, 1 category, 2 edit state) and value in that shared data, and the
 * list is then recomputed through IndoorTaskModel. Picking a row stores it as the current POI and
 * opens the input fragment; the title bar opens search or goes back. The inflated view and its
 * wrapper are kept across onCreateView calls, so returning to this fragment reapplies the stored
 * filter instead of rebuilding.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.ui.BaseFragment;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.model.IndoorTaskModel;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.input.IndoorTaskInputPoiFragment;

import java.util.ArrayList;

public class IndoorTaskCollectionFragment extends BaseFragment {

    private IndoorTaskModel model;
    private IndoorTaskCollectData data;
    private IndoorTaskCollectionView collectionView;

    private void initData() {
        data = (IndoorTaskCollectData) fragmentData;
        model = new IndoorTaskModel(getActivity());
    }

    /**
     * Maps the stored filter type to a model filter: 0 uses floor, 1 uses category and 2 uses edit
     * state, each with the stored value; any other type, such as before a filter is chosen, falls
     * back to filterValidTasks.
     */
    private ArrayList<IndoorTaskCollectInfoDTO> getFilteredPois() {
        int filterType = data.mCurrentFilterType;
        if (filterType == 0) {
            return model.filterByFloor(data.mCollectedPois, data.mCurrentFilterValue);
        } else if (filterType == 1) {
            return model.filterByCategory(data.mCollectedPois, data.mCurrentFilterValue);
        } else if (filterType == 2) {
            return model.filterByEditState(data.mCollectedPois, data.mCurrentFilterValue);
        }
        return model.filterValidTasks(data.mCollectedPois);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // When the view was built earlier, it is removed from its old parent first, because a View
        // can have only one parent and reattaching it would otherwise fail; the list is refreshed
        // from the stored filter.
        if (collectionView != null && collectionView.getRootView() != null) {
            // Reuse the already inflated view, detached from its old parent
            view = collectionView.getRootView();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            collectionView.setPois(getFilteredPois());
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.poi_fragment_indoortask_collection, null);
            collectionView = new IndoorTaskCollectionView(getContext(), view);
            collectionView.setOnFilterListener(new IndoorTaskCollectionView.OnFilterListener() {
                @Override
                public void onPoiSelected(IndoorTaskCollectInfoDTO poi) {
                    data.mCurrentCollectPoi = poi;
                    ((IndoorTaskCollectActivity) getActivity()).showFragment(new IndoorTaskInputPoiFragment());
                }

                @Override
                public void onFloorFilter(String floor) {
                    data.mCurrentFilterType = 0;
                    data.mCurrentFilterValue = floor;
                    collectionView.setPois(getFilteredPois());
                }

                @Override
                public void onTypeFilter(String type) {
                    data.mCurrentFilterType = 1;
                    data.mCurrentFilterValue = type;
                    collectionView.setPois(getFilteredPois());
                }

                @Override
                public void onStatusFilter(String status) {
                    data.mCurrentFilterType = 2;
                    data.mCurrentFilterValue = status;
                    collectionView.setPois(getFilteredPois());
                }
            });
            // initData has to run before bindViews and setFloorOptions, since both read data and
            // mIndoorTaskDetail; the listener above only reads data later, on user action.
            initData();
            collectionView.bindViews(view, data.mIndoorTaskDetail);
            collectionView.setTitleListener(titleClickListener);

            if (data.mIndoorTaskDetail != null) {
                collectionView.setFloorOptions(data.mIndoorTaskDetail.shinei_floors);
            }

            // The first fill ignores any stored filter and shows filterValidTasks directly.
            collectionView.setPois(model.filterValidTasks(data.mCollectedPois));
        }
        return view;
    }

    /**
     * Both the back button and the search icon share this listener, which tells them apart by view
     * id.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.view_back) {
                ((IndoorTaskCollectActivity) getActivity()).goBack();
            } else if (viewId == R.id.view_right) {
                ((IndoorTaskCollectActivity) (getActivity())).showFragment(new IndoorTaskSearchFragment());
            }
        }
    };
}
