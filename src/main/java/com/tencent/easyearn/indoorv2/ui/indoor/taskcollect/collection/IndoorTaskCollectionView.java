/*
 * Wraps the collected-places layout: a title bar, a ListView fed by IndoorTaskCollectionAdapter
 * and, when showList is true, three filter tabs (floor, type, status). All three tabs share one
 * IndoorTaskFiltersView drop-down. index records which tab is open, and filters records the chosen
 * position per tab, so reopening a tab preselects its last choice. A selection closes the
 * drop-down and passes the value to OnFilterListener, and the fragment answers by calling
 * refreshListView. The needed call order is initUI first, then setOnFilterListener and setFloors,
 * before any tap.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.IndoorBury;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;

import java.util.ArrayList;

public class IndoorTaskCollectionView {
    public CommonTitleView mTitleView;
    private IndoorTaskFiltersView mFiltersView;
    private LinearLayout mBgFiltersView;

    private RelativeLayout mFilterFloor;
    private ImageView mFloorImage;
    private RelativeLayout mFilterType;
    private ImageView mTypeImage;
    private RelativeLayout mFilterStatus;
    private ImageView mStatusImage;

    private LinearLayout mFilterTitle;
    private ListView mListView;
    private IndoorTaskCollectionAdapter mAdapter;

    private OnFilterListener onFilterListener;

    public interface OnFilterListener {
        void onFloorFilter(String filterValue);
        void onTypeFilter(String filterValue);
        void onStatusFilter(String filterValue);
        void onClickItem(IndoorTaskCollectInfoDTO info);
    }


    private Context mContext;
    private View mRootView;
    /**
     * -1 means no tab is open; 0, 1 and 2 mean floor, type and status, and also serve as keys for
     * getFilters.
     */
    private int index = -1;
    /**
     * Each slot starts at 0, so the first time a tab opens, its first entry is preselected.
     */
    private int[] filters = new int[3];
    private ArrayList<IndoorTaskFiltersView.FilterValue> floorFilters = new ArrayList<>();
    private ArrayList<IndoorTaskFiltersView.FilterValue> typeFilters = new ArrayList<>();
    private ArrayList<IndoorTaskFiltersView.FilterValue> statusFilters = new ArrayList<>();
    /**
     * This holds the same rows that were handed to the adapter; item clicks index into it by
     * position.
     */
    private ArrayList<IndoorTaskCollectInfoDTO> list = new ArrayList<>();

    public IndoorTaskCollectionView(Context context, View view) {
        mContext = context;
        mRootView = view;
    }

    public View getView(){
        return mRootView;
    }


    /**
     * mTitleView and mAdapter are created here, so this must run before setOnClickListener or
     * refreshListView. When showList is false, the filter fields stay null and the tabs get no
     * click handler.
     */
    public void initUI(View fragmentView, IndoorDetailItem data, boolean showList) {
        mTitleView = (CommonTitleView) fragmentView.findViewById(R.id.view_title);
        mTitleView.setTitle("已拍摄地点");

        mFilterTitle = fragmentView.findViewById(R.id.layout_filter);
        mFilterTitle.setVisibility(showList ? View.VISIBLE : View.GONE);

        mListView = (ListView) fragmentView.findViewById(R.id.listview);
        mListView.setOnItemClickListener(onItemClickListener);
        mAdapter = new IndoorTaskCollectionAdapter(mContext, data);
        mListView.setAdapter(mAdapter);

        if (showList) {
            mFiltersView = (IndoorTaskFiltersView) fragmentView.findViewById(R.id.filtersview);
            mFilterFloor = (RelativeLayout) fragmentView.findViewById(R.id.filter_floor);
            mFloorImage = (ImageView) fragmentView.findViewById(R.id.floor_image);
            mFilterType = (RelativeLayout) fragmentView.findViewById(R.id.filter_type);
            mTypeImage = (ImageView) fragmentView.findViewById(R.id.type_image);

            mFilterStatus = (RelativeLayout) fragmentView.findViewById(R.id.filter_status);
            mStatusImage = (ImageView) fragmentView.findViewById(R.id.status_image);

            // Entries are appended, not cleared, so calling initUI a second time duplicates them.
            // Type codes 0 to 4 are always present, and code 5 is added only when the sub-type is
            // not 2.
            typeFilters.add(new IndoorTaskFiltersView.FilterValue(0, "全部"));
            typeFilters.add(new IndoorTaskFiltersView.FilterValue(1, "验证店铺"));
            typeFilters.add(new IndoorTaskFiltersView.FilterValue(2, "新增店铺"));
            typeFilters.add(new IndoorTaskFiltersView.FilterValue(3, "验证车位"));
            typeFilters.add(new IndoorTaskFiltersView.FilterValue(4, "新增车位"));
            if (data.getSubType() != 2) {
                typeFilters.add(new IndoorTaskFiltersView.FilterValue(5, "内部结构图"));
            }
            statusFilters.add(new IndoorTaskFiltersView.FilterValue(0, "全部"));
            statusFilters.add(new IndoorTaskFiltersView.FilterValue(1, "已编辑名称"));
            statusFilters.add(new IndoorTaskFiltersView.FilterValue(2, "未编辑名称"));

            // Sub-type 2 also hides the floor tab, so its drop-down can never be opened.
            if (data.getSubType() == 2) {
                mFilterFloor.setVisibility(View.GONE);
            }

            mFilterFloor.setOnClickListener(onClickListener);
            mFilterType.setOnClickListener(onClickListener);
            mFilterStatus.setOnClickListener(onClickListener);

            mBgFiltersView = (LinearLayout) fragmentView.findViewById(R.id.bg_filter);
            // Tapping outside the drop-down closes it and resets all arrows and index without
            // changing any filter.
            fragmentView.findViewById(R.id.bg_filter_outside).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBgFiltersView.setVisibility(View.GONE);
                    mFloorImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mTypeImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mStatusImage.setImageResource(R.mipmap.ic_arrowdown1);
                    index = -1;
                }
            });
        }
    }

    /**
     * Each tab toggles. Tapping the open tab closes it; any other tap marks that tab open, flips
     * the arrows, loads that tab's options with the remembered position, replaces the select
     * listener, shows the drop-down and reports the click. For example, tapping type while floor
     * is open moves index from 0 to 1, turns the floor arrow down and the type arrow up, and
     * reloads the drop-down with typeFilters.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.filter_floor) {
                if (index == 0) {
                    mFloorImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mBgFiltersView.setVisibility(View.GONE);
                    index = -1;
                } else {
                    index = 0;
                    mFloorImage.setImageResource(R.mipmap.ic_arrowup1);
                    mTypeImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mStatusImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mFiltersView.setData(getFilters(index), filters[index]);
                    mFiltersView.setOnFilterSelectListener(new IndoorTaskFiltersView.OnFilterSelectListener() {
                        @Override
                        public void onSelect(int index, String filterValue) {
                            // The parameter index shadows the field. The qualified field is reset
                            // to -1, and the parameter is stored as this tab's chosen position.
                            IndoorTaskCollectionView.this.index = -1;
                            mFloorImage.setImageResource(R.mipmap.ic_arrowdown1);
                            filters[0] = index;
                            mBgFiltersView.setVisibility(View.GONE);
                            // onFilterListener must already be set, or this call throws.
                            onFilterListener.onFloorFilter(filterValue);
                        }
                    });
                    mBgFiltersView.setVisibility(View.VISIBLE);

                    BeaconReporter.report(IndoorBury.IndoorCollectList.CLICK_INDOOR_COLLECTED_FLOOR);
                }
            } else if (id == R.id.filter_type) {
                if (index == 1) {
                    mTypeImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mBgFiltersView.setVisibility(View.GONE);
                    index = -1;
                } else {
                    index = 1;
                    mTypeImage.setImageResource(R.mipmap.ic_arrowup1);
                    mFloorImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mStatusImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mFiltersView.setData(getFilters(index), filters[index]);
                    mFiltersView.setOnFilterSelectListener(new IndoorTaskFiltersView.OnFilterSelectListener() {
                        @Override
                        public void onSelect(int index, String filterValue) {
                            IndoorTaskCollectionView.this.index = -1;
                            mTypeImage.setImageResource(R.mipmap.ic_arrowdown1);
                            filters[1] = index;
                            mBgFiltersView.setVisibility(View.GONE);
                            onFilterListener.onTypeFilter(filterValue);
                        }
                    });
                    mBgFiltersView.setVisibility(View.VISIBLE);
                    BeaconReporter.report(IndoorBury.IndoorCollectList.CLICK_INDOOR_COLLECTED_TYPE);
                }
            } else if (id == R.id.filter_status) {
                if (index == 2) {
                    mStatusImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mBgFiltersView.setVisibility(View.GONE);
                    index = -1;
                } else {
                    index = 2;
                    mStatusImage.setImageResource(R.mipmap.ic_arrowup1);
                    mFloorImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mTypeImage.setImageResource(R.mipmap.ic_arrowdown1);
                    mFiltersView.setData(getFilters(index), filters[index]);
                    mFiltersView.setOnFilterSelectListener(new IndoorTaskFiltersView.OnFilterSelectListener() {
                        @Override
                        public void onSelect(int index, String filterValue) {
                            IndoorTaskCollectionView.this.index = -1;
                            mStatusImage.setImageResource(R.mipmap.ic_arrowdown1);
                            filters[2] = index;
                            mBgFiltersView.setVisibility(View.GONE);
                            onFilterListener.onStatusFilter(filterValue);
                        }
                    });
                    mBgFiltersView.setVisibility(View.VISIBLE);
                    BeaconReporter.report(IndoorBury.IndoorCollectList.CLICK_INDOOR_COLLECTED_STATUS);
                }
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps straight into list, so list must be the same sequence the adapter
            // is showing.
            IndoorTaskCollectInfoDTO item = list.get(position);
            onFilterListener.onClickItem(item);
        }
    };

    /**
     * The leading entry keeps code 0, and floor names are numbered from 1. For example, names B1
     * and F1 become codes 1 and 2 after entry 0. Clearing first lets a repeated call replace the
     * floors. floorNames must not be null.
     */
    public void setFloors(ArrayList<String> floorNames) {
        floorFilters.clear();
        floorFilters.add(new IndoorTaskFiltersView.FilterValue(0, "全部"));
        for (int i = 0; i < floorNames.size(); i++) {
            floorFilters.add(new IndoorTaskFiltersView.FilterValue(i + 1, floorNames.get(i)));
        }
    }

    /**
     * This shows the search icon on the right of the title bar; the same listener handles both
     * back and search, and tells them apart by view id.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mTitleView.setBackClickListener(listener);
        mTitleView.setTitleRight(R.drawable.indoor_search_poi_btn, listener);
    }

    public void setOnFilterListener(OnFilterListener listener) {
        onFilterListener = listener;
    }

    /**
     * The stored list itself is returned, not a copy; an index outside 0 to 2 yields an empty
     * list.
     */
    private ArrayList<IndoorTaskFiltersView.FilterValue> getFilters(int index) {
        ArrayList<IndoorTaskFiltersView.FilterValue> result = new ArrayList<>();
        if (index == 0) {
            result = floorFilters;
        } else if (index == 1) {
            result = typeFilters;
        } else if (index == 2) {
            result = statusFilters;
        }
        return result;
    }

    /**
     * The reference is kept here while the adapter copies the elements. The two stay aligned only
     * because both are updated in the same call.
     */
    public void refreshListView(ArrayList<IndoorTaskCollectInfoDTO> newList) {
        list = newList;
        mAdapter.setList(newList);
    }
}
