/*
 * Drives the order detail screen's views: a header with back, title, right and filter icons, a
 * filter panel, and a POI list. initUI must run first to find the views and attach listeners.
 * setData then loads the POIs into the list and builds four filter entries with counts. Choosing a
 * filter rebuilds mList from the full POI list by status and resets the adapter. Row clicks, back
 * taps and right taps go to the OnClickListener set by the owner, which has to be set before any
 * of them happen.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection.IndoorTaskFiltersView;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection.IndoorTaskFiltersView.FilterValue;
import com.tencent.easyearn.indoorv2.ui.order.orderdetail.PoiOrderDetailConstant;

import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderDetailPoi;

import java.util.ArrayList;

/**
 * Detail of Task View
 *
 */

public class IndoorTaskDetailView implements PoiOrderDetailConstant {

    private Context mContext;

    private ImageView mBackView;
    private TextView mTitleView;
    private ImageView mRightView;
    private ImageView mFilterView;

    /**
     * Id of the chosen filter, 0 to 3 as built in addFilter. It starts at 0, which keeps every
     * POI.
     */
    private int mSelectedIndex;

    private IndoorTaskFiltersView mIndoorTaskFiltersView;
    private ArrayList<FilterValue> mFilters = new ArrayList<>();

    private ListView mListView;
    private IndoorTaskDetailAdapter mAdapter;
    /**
     * The rows currently shown, in adapter order. Click positions index into this list, so it must
     * stay in step with what was last given to the adapter.
     */
    private ArrayList<shineiOrderDetailPoi> mList = new ArrayList<>();

    private shineiOrderDetail mData;

    //interface
    private OnClickListener mOnClickListener;

    public IndoorTaskDetailView(Context context) {
        mContext = context;

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void initUI(View root) {
        mBackView = (ImageView) root.findViewById(R.id.view_back);
        mBackView.setOnClickListener(onClickListener);

        mTitleView = (TextView) root.findViewById(R.id.txt_title);
        mTitleView.setOnClickListener(onClickListener);

        mRightView = (ImageView) root.findViewById(R.id.view_right);
        mRightView.setOnClickListener(onClickListener);

        mFilterView = (ImageView) root.findViewById(R.id.filter_image);
        mFilterView.setOnClickListener(onClickListener);

        mIndoorTaskFiltersView = (IndoorTaskFiltersView) root.findViewById(R.id.filtersview);
        mIndoorTaskFiltersView.setOnFilterSelectListener(onFilterSelectListener);

        mListView = (ListView) root.findViewById(R.id.listview);
        mAdapter = new IndoorTaskDetailAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);


    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setData(shineiOrderDetail data) {
        mData = data;
        // mList is filled in the same order as the POI list given to the adapter, so clicks map to
        // the right items before any filter is chosen.
        for (shineiOrderDetailPoi entity : mData.getPoilist()) {
            mList.add(entity);
        }
        mAdapter.setList(mData.getPoilist());
        addFilter();
    }

    private void addFilter() {
        // Counts statuses for the filter labels. For statuses 1, 2, 3, 1, 5 the entries read all
        // (5), valid (2), invalid (1) and other (2), using the same ids that getFilteredList
        // handles.
        int validCount = 0;
        int invalidCount = 0;
        int otherCount = 0;
        for (shineiOrderDetailPoi entity : mData.getPoilist()) {
            if (entity.getStatus() == 1) {
                validCount++;
            } else if (entity.getStatus() == 2) {
                invalidCount++;
            } else {
                otherCount++;
            }
        }

        mFilters.add(new FilterValue(0, "全部(" + mData.getPoilist().size() + ")"));
        mFilters.add(new FilterValue(1, "有效(" + validCount +")"));
        mFilters.add(new FilterValue(2, "无效(" + invalidCount + ")"));
        mFilters.add(new FilterValue(3, "其他(" + otherCount + ")"));
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.view_back) {
                mOnClickListener.onClickBack();
            } else if (id == R.id.view_right) {
                mOnClickListener.onClickRight();
            } else if (id == R.id.txt_title || id == R.id.filter_image) {
                // The title and the filter icon both toggle the panel, and the arrow flips to show
                // its state. Opening the panel passes the current selection along with the
                // filters.
                if(mIndoorTaskFiltersView.getVisibility() == View.VISIBLE) {
                    mIndoorTaskFiltersView.hideFiltersView();
                    mFilterView.setImageResource(R.mipmap.ic_arrowdown1);
                } else {
                    mIndoorTaskFiltersView.showFiltersView();
                    mIndoorTaskFiltersView.setData(mFilters, mSelectedIndex);
                    mFilterView.setImageResource(R.mipmap.ic_arrowup1);
                }

            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mList, which holds the rows of the current filter.
            shineiOrderDetailPoi entity = mList.get(position);
            mOnClickListener.onItemClick(entity);
        }
    };

    private IndoorTaskFiltersView.OnFilterSelectListener onFilterSelectListener = new IndoorTaskFiltersView.OnFilterSelectListener() {
        @Override
        public void onSelect(int id, String text) {
            // The selected entry's id becomes mSelectedIndex, so the ids given in addFilter must
            // match the branches in getFilteredList.
            mSelectedIndex = id;
            getFilteredList();
            mIndoorTaskFiltersView.hideFiltersView();
            mFilterView.setImageResource(R.mipmap.ic_arrowdown1);
            mAdapter.notifyDataSetChanged();

        }
    };

    private void getFilteredList() {
        mList.clear();
        // mList is cleared before this check, so with no data mList is left empty while the
        // adapter keeps its rows.
        if (mData == null || mData.getPoilist() == null) {
            return;
        }
        for (int i = 0; i < mData.getPoilist().size(); i++) {
            if (mSelectedIndex == 0) {
                mList.add(mData.getPoilist().get(i));
            } else if (mSelectedIndex == 1) {
                if (mData.getPoilist().get(i).getStatus() == 1) {
                    mList.add(mData.getPoilist().get(i));
                }
            } else if (mSelectedIndex == 2) {
                if (mData.getPoilist().get(i).getStatus() == 2) {
                    mList.add(mData.getPoilist().get(i));
                }
            } else if (mSelectedIndex == 3) {
                // Filter 3 takes every status except 1 and 2, the same rule addFilter uses for its
                // "other" count.
                if ((mData.getPoilist().get(i).getStatus() != 1) && (mData.getPoilist().get(i).getStatus() != 2)) {
                    mList.add(mData.getPoilist().get(i));
                }
            }

        }
        // setList copies mList into the adapter, so the adapter's rows and mList stay in the same
        // order for click lookup.
        mAdapter.setList(mList);
    }

    /**
     * callback interface
     */
    public interface OnClickListener {
        /**
         * Invoked when the back icon is tapped.
         */
        void onClickBack();

        /**
         * Invoked when the right icon is tapped.
         */
        void onClickRight();

        /**
         * Receives the POI of the tapped row from the current filtered list.
         */
        void onItemClick(shineiOrderDetailPoi item);
    }

}
