/*
 * Drives the collected-shops screen: the title bar, three filter tabs (floor, type, status), a
 * drop-down option panel and the POI list. Tapping a tab opens the panel with that tab's options
 * through IndoorTaskFiltersView and flips its arrow icon; tapping the same tab again, or the area
 * outside the panel, closes it. Choosing an option closes the panel, remembers the chosen index
 * for that tab and reports the option text to OnFilterListener. The owner then returns a filtered
 * list through setPois, which the adapter displays; row taps are reported through the same
 * listener. The constructor only stores references, so bindViews must be called before any other
 * setup method.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.collection;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.ui.widge.CommonTitleView;

import ralsaRix.shineiPOIList;

import java.util.ArrayList;

public class IndoorTaskCollectionView {

    private Context context;
    private View rootView;
    /**
     * Holds which tab's panel is open: -1 none, 0 floor, 1 type, 2 status; it also indexes
     * selectedOptionIndexes.
     */
    private int selectedFilter = -1;
    /**
     * Chosen option index per tab, indexed like selectedFilter; each starts at 0, the first
     * option, which is "全部" in all three option lists.
     */
    private int[] selectedOptionIndexes = new int[3];
    private OnFilterListener filterListener;
    private ArrayList<String> floorOptions = new ArrayList<>();
    private ArrayList<String> typeOptions = new ArrayList<>();
    private ArrayList<String> statusOptions = new ArrayList<>();

    private LinearLayout filterPanel;
    private IndoorTaskFiltersView filtersView;
    private RelativeLayout floorFilter;
    private ImageView floorArrow;
    private RelativeLayout typeFilter;
    private ImageView typeArrow;
    private RelativeLayout statusFilter;
    private ImageView statusArrow;
    private ListView listView;
    private IndoorTaskCollectionAdapter adapter;
    /**
     * Kept equal to the list last passed to setPois so that a clicked list position maps to the
     * same entry the adapter shows.
     */
    private ArrayList<IndoorTaskCollectInfoDTO> pois = new ArrayList<>();
    private CommonTitleView titleView;

    public IndoorTaskCollectionView(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * Returns the live option list for the tab, not a copy; an unknown type gets a new empty list.
     */
    private ArrayList<String> getOptions(int filterType) {
        ArrayList<String> options = new ArrayList<>();
        if (filterType == 0) {
            options = floorOptions;
        } else if (filterType == 1) {
            options = typeOptions;
        } else if (filterType == 2) {
            options = statusOptions;
        }
        return options;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * titleView is assigned in bindViews, so this must be called after it; the same listener
     * handles both back and search clicks.
     */
    public void setTitleListener(View.OnClickListener listener) {
        this.titleView.setBackClickListener(listener);
        this.titleView.setRightIcon(R.drawable.search_poi_btn, listener);
    }

    /**
     * Looks up all child views, creates the adapter with poiList for price calculation and fills
     * the fixed type and status options; setPois and setTitleListener rely on the objects made
     * here.
     */
    public void bindViews(View view, shineiPOIList poiList) {
        titleView = (CommonTitleView) view.findViewById(R.id.view_title);
        titleView.setTitle("已拍摄店铺");
        filtersView = (IndoorTaskFiltersView) view.findViewById(R.id.filtersview);
        floorFilter = (RelativeLayout) view.findViewById(R.id.filter_floor);
        floorArrow = (ImageView) view.findViewById(R.id.floor_image);
        typeFilter = (RelativeLayout) view.findViewById(R.id.filter_type);
        typeArrow = (ImageView) view.findViewById(R.id.type_image);
        statusFilter = (RelativeLayout) view.findViewById(R.id.filter_status);
        statusArrow = (ImageView) view.findViewById(R.id.status_image);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new IndoorTaskCollectionAdapter(context, poiList);
        listView.setAdapter(adapter);

        // Options are appended on each call, and their order sets the indexes stored in
        // selectedOptionIndexes.
        typeOptions.add("全部");
        typeOptions.add("验证店铺");
        typeOptions.add("新增店铺");
        typeOptions.add("内部结构图");

        statusOptions.add("全部");
        statusOptions.add("已编辑名称");
        statusOptions.add("未编辑名称");

        floorFilter.setOnClickListener(filterClickListener);
        typeFilter.setOnClickListener(filterClickListener);
        statusFilter.setOnClickListener(filterClickListener);


        filterPanel = (LinearLayout) view.findViewById(R.id.bg_filter);
        // Tapping outside the open panel hides it and resets all three arrows to the down icon.
        view.findViewById(R.id.bg_filter_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPanel.setVisibility(View.GONE);
                floorArrow.setImageResource(R.mipmap.ic_arrowdown1);
                typeArrow.setImageResource(R.mipmap.ic_arrowdown1);
                statusArrow.setImageResource(R.mipmap.ic_arrowdown1);
            }
        });

    }

    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.filter_floor) {
                // Tapping the tab whose panel is open closes it; otherwise this tab becomes the
                // open one, its arrow points up and the other two point down.
                if (selectedFilter == 0) {
                    floorArrow.setImageResource(R.mipmap.ic_arrowdown1);
                    filterPanel.setVisibility(View.GONE);
                    selectedFilter = -1;
                } else {
                    selectedFilter = 0;
                    floorArrow.setImageResource(R.mipmap.ic_arrowup1);
                    typeArrow.setImageResource(R.mipmap.ic_arrowdown1);
                    statusArrow.setImageResource(R.mipmap.ic_arrowdown1);

                    // The panel is rebuilt with this tab's options and the last chosen one marked,
                    // and the select listener is replaced so a pick is routed to this tab's
                    // callback.
                    filtersView.setItems(getOptions(0), selectedOptionIndexes[selectedFilter]);
                    filtersView.setOnFilterSelectListener(new IndoorTaskFiltersView.OnFilterSelectListener() {
                        @Override
                        public void onOptionSelected(int selectedIndex, String name) {
                            // A pick closes the panel and stores the index before the callback, so
                            // the next open of this tab marks the same option.
                            selectedFilter = -1;
                            floorArrow.setImageResource(R.mipmap.ic_arrowdown1);
                            selectedOptionIndexes[0] = selectedIndex;
                            filterPanel.setVisibility(View.GONE);
                            filterListener.onFloorFilter(name);
                        }
                    });
                    filterPanel.setVisibility(View.VISIBLE);
                }

            } else if (id == R.id.filter_type) {
                if (selectedFilter == 1) {
                    typeArrow.setImageResource(R.mipmap.ic_arrowdown1);
                    filterPanel.setVisibility(View.GONE);
                    selectedFilter = -1;
                } else {
                    selectedFilter = 1;
                    typeArrow.setImageResource(R.mipmap.ic_arrowup1);
                    floorArrow.setImageResource(R.mipmap.ic_arrowdown1);
                    statusArrow.setImageResource(R.mipmap.ic_arrowdown1);

                    filtersView.setItems(getOptions(1), selectedOptionIndexes[selectedFilter]);
                    filtersView.setOnFilterSelectListener(new IndoorTaskFiltersView.OnFilterSelectListener() {
                        @Override
                        public void onOptionSelected(int selectedIndex, String name) {
                            selectedFilter = -1;
                            typeArrow.setImageResource(R.mipmap.ic_arrowdown1);
                            selectedOptionIndexes[1] = selectedIndex;
                            filterPanel.setVisibility(View.GONE);
                            filterListener.onTypeFilter(name);
                        }
                    });
                    filterPanel.setVisibility(View.VISIBLE);
                }

            } else if (id == R.id.filter_status) {
                if (selectedFilter == 2) {
                    statusArrow.setImageResource(R.mipmap.ic_arrowdown1);
                    filterPanel.setVisibility(View.GONE);
                    selectedFilter = -1;
                } else {
                    selectedFilter = 2;
                    statusArrow.setImageResource(R.mipmap.ic_arrowup1);
                    floorArrow.setImageResource(R.mipmap.ic_arrowdown1);
                    typeArrow.setImageResource(R.mipmap.ic_arrowdown1);

                    filtersView.setItems(getOptions(2), selectedOptionIndexes[selectedFilter]);
                    filtersView.setOnFilterSelectListener(new IndoorTaskFiltersView.OnFilterSelectListener() {
                        @Override
                        public void onOptionSelected(int selectedIndex, String name) {
                            selectedFilter = -1;
                            statusArrow.setImageResource(R.mipmap.ic_arrowdown1);
                            selectedOptionIndexes[2] = selectedIndex;
                            filterPanel.setVisibility(View.GONE);
                            filterListener.onStatusFilter(name);
                        }
                    });
                    filterPanel.setVisibility(View.VISIBLE);
                }
            }

        }
    };


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads from pois, the same list given to the adapter, so position lines up with the
            // shown rows.
            IndoorTaskCollectInfoDTO dto = pois.get(position);

            filterListener.onPoiSelected(dto);
        }
    };

    public void setOnFilterListener(OnFilterListener listener) {
        filterListener = listener;
    }

    /**
     * "全部" is always placed first, so floors ["1","2"] become ["全部","1","2"] and index 0 means all
     * floors.
     */
    public void setFloorOptions(ArrayList<String> options) {
        floorOptions.clear();
        floorOptions.addAll(options);
        floorOptions.add(0, "全部");
    }

    /**
     * The list is also kept here for click lookups; the adapter copies the entries into its own
     * list and refreshes.
     */
    public void setPois(ArrayList<IndoorTaskCollectInfoDTO> pois) {
        this.pois = pois;
        adapter.setData(pois);
    }

    public interface OnFilterListener {

        void onPoiSelected(IndoorTaskCollectInfoDTO dto);

        void onFloorFilter(String value);

        void onTypeFilter(String value);

        void onStatusFilter(String value);

    }
}
