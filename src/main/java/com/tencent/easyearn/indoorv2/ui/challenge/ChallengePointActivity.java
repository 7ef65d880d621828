/*
 * Shows the POI tasks of one challenge and lets the user narrow them with two overlay filter
 * panels. Each time the screen resumes, and after every filter pick, sendNetworkRequest asks the
 * server for the list. It sends the contest id, a fixed floor value, the status filter type and
 * the user's detail selections. Its success callback replaces the list, the filter data and two
 * shared distance limits, then builds or refreshes the filter views. The status panel stores its
 * pick in filterType; the detail panel has three server-titled tabs that share one reused set of
 * item views. A tapped task opens the review screen only when it lies within the challenge collect
 * distance.
 */
package com.tencent.easyearn.indoorv2.ui.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.widget.FilterItemView;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.beacon.PoiNewBury;
import com.tencent.easyearn.indoorv2.controller.map.DistanceStrategy;
import com.tencent.easyearn.indoorv2.model.PoiTaskModel;
import com.tencent.easyearn.indoorv2.ui.challenge.adapter.ChallengeListAdapter;
import com.tencent.easyearn.indoorv2.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.indoorv2.ui.map.RefreshPoiDataOnMap;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.contestPOIList;
import ralsaRix.contestSelect;
import ralsaRix.poiStatusSelect;
import ralsaRix.poirsqTaskByLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 挑战任务页面
 *
 */

public class ChallengePointActivity extends Activity implements View.OnClickListener {

    private Context mContext;

    private RefreshListView mListView;
    private ChallengeListAdapter mAdapter;
    private RelativeLayout mSearchChallengeLayout;
    private PoiTaskModel mModel;

    private ImageView challengeMap;



    private ImageView collectTypeFilter;
    private LinearLayout collectTypeFilterLL;
    private View collectTypeLayer;

    private LinearLayout detailFilterLL;
    private View detailFilterLayer;

    /**
     * Option lists for the building, points and floor tabs; after parsing, each holds "全部" at
     * index 0 followed by the server's values.
     */
    ArrayList<String> mBuildingList = new ArrayList<String>();
    ArrayList<String> mPointList = new ArrayList<String>();
    ArrayList<String> mFloorList = new ArrayList<String>();
    /**
     * Tab titles come from the server's keyname and also act as keys in the selection maps.
     */
    String mBuildingTitle = "";
    String mPointTitle = "";
    String mFloorTitle = "";
    /**
     * Every path that opens or closes the status panel flips this value once: 0 → 1 on opening,
     * then 1 → 0 when an item or the dim layer closes it.
     */
    int hideOrShowFilterView = 0; // 切换后为1时显示筛选视图，为0时隐藏

    /**
     * Replaced by each successful response; list rows map to it with an offset of one.
     */
    private List<poirsqTaskByLocation> mChallengeList = new ArrayList<poirsqTaskByLocation>();

    private int contestId; // 挑战Id
    private String challengeName = ""; // 挑战名字
    private final int floor = -100; // 默认传递的楼层值
    /**
     * Holds the select type of the chosen status item; it is sent with every request and passed on
     * to the map screen.
     */
    private int filterType = 0; //初始状态赋值为默认值

    private ArrayList<contestSelect> mDetailFilterDataList = new ArrayList<contestSelect>(); // 从服务器获取到的数据
    private ArrayList<poiStatusSelect> mTopFilterDataList = new ArrayList<poiStatusSelect>(); // 从服务器获取到的数据
    /**
     * Keyed by tab title (mCurrentFilterKey), so each tab keeps at most one chosen value.
     */
    private HashMap<String,String> mSelectedDetailFilterDataMap = new HashMap<String, String>(); // 收集用户选择的每个tab上每个item的内容
    /**
     * Rebuilt from mSelectedDetailFilterDataMap by copyAndFilterSelectedMap right before each
     * request.
     */
    private HashMap<String,String> mFilterSelectedDetailFilterDataMap = new HashMap<String, String>(); // 请求时使用的筛选内容，“全部”替换为空串
    private String mCurrentFilterKey = ""; // 当前被点击的tab 标志位
    private TextView mBuildingTv;
    private TextView mPointTv;
    private TextView mFloorTv;

    /**
     * Kept so later responses can update counts and highlighting without recreating the views.
     */
    private ArrayList<FilterItemView> mTopItemViewArrayList = new ArrayList<FilterItemView>();
    private boolean isCreatedTopFilterView = false;
    private boolean isCreatedDetailFilterView = false;
    /**
     * One shared set of views shows whichever detail tab is open; updateDetailFilterView refills
     * and hides them per tab.
     */
    private List<FilterItemView> detailFilterItems = new ArrayList<FilterItemView>();

    /**
     * initData must run first because it reads the contest id from the intent. mModel is created
     * last, but still before onResume sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indoor_activity_challenge_point);

        mContext = this;

        initData();

        initTitle();

        initView();

        mModel = new PoiTaskModel(this);

    }

    /**
     * Re-fetches on every return to the foreground, keeping the current filter choices, so list
     * contents and counts stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendNetworkRequest();

    }

    /**
     * 标题栏初始化
     */
    private void initTitle(){

        ImageView mBackBtn = (ImageView)findViewById(R.id.challenge_backBtn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        mListView = (RefreshListView)findViewById(R.id.challenge_list_view);
        mAdapter = new ChallengeListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position is shifted by one to index mChallengeList (row 1 → element
                // 0). The limit checked here is the value the latest server response wrote into
                // PoiConstants.
                if (DistanceStrategy.checkLocationRangeByDistance(mChallengeList.get(position - 1), PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION)) {
                    Intent intent = new Intent();
                    intent.setClass(ChallengePointActivity.this,PoiTaskReviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFOR, (Serializable) mChallengeList.get(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }else {
                    ToastUtil.toastStr(DistanceStrategy.getDistacneErrorStrByDistance(mContext, PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION));
                }
            }
        });

        // The whole list arrives in one request (page argument 0), so neither pull-to-refresh nor
        // load-more is used.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        mSearchChallengeLayout = (RelativeLayout) findViewById(R.id.search_challenge_layout);
        mSearchChallengeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,SearchChallengeActivity.class);
                startActivity(intent);
            }
        });

        challengeMap = (ImageView) findViewById(R.id.challenge_map);
        challengeMap.setOnClickListener(this);

        collectTypeFilter = (ImageView) findViewById(R.id.collect_type_filter);
        collectTypeFilter.setOnClickListener(this);

        ((TextView) findViewById(R.id.all_challenge_task_title)).setOnClickListener(this);

        ((RelativeLayout) findViewById(R.id.challenge_building)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.challenge_point)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.challenge_floor)).setOnClickListener(this);

        mBuildingTv = (TextView) findViewById(R.id.building_tv);
        mPointTv = (TextView) findViewById(R.id.point_tv);
        mFloorTv = (TextView) findViewById(R.id.floor_tv);

        /**
         * 挑战数据过滤引擎
         */
        initCollectFilterView();
        initDetailFilterView();


    }

    private void updateDetailFilterBannerText(String buildingTitle, String pointTitle, String floorTitle){
        mBuildingTv.setText(buildingTitle);
        mPointTv.setText(pointTitle);
        mFloorTv.setText(floorTitle);
    }

    /**
     * 状态排序数据过滤引擎-初始化
     */
    private void initCollectFilterView(){
        collectTypeLayer = findViewById(R.id.collect_type_filter_layer);
        collectTypeLayer.setOnClickListener(this);
        collectTypeFilterLL = (LinearLayout) findViewById(R.id.collect_type_filter_ll);
    }

    /**
     * 楼栋楼层-初始化
     */
    private void initDetailFilterView(){
        detailFilterLL = (LinearLayout) findViewById(R.id.detail_filter_ll);
        detailFilterLayer = findViewById(R.id.detail_filter_layer);
        detailFilterLayer.setOnClickListener(this);
    }

    /**
     * Builds i item views only on the first call. Later responses reuse them, and
     * updateDetailFilterView hides the ones beyond the open tab's list.
     */
    private void createDetailFilterView(int i) {
        if (!isCreatedDetailFilterView) {
            for (int j = 0; j < i; j ++) {
                final FilterItemView itemView = new FilterItemView(ChallengePointActivity.this);

                detailFilterItems.add(itemView);

                final int finalI = j;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the panel before recording the pick, so the list reloads with the
                        // panel already gone.
                        hideDetailFilterView(true);
                        itemView.setSelected(true);

                        // 当前选中内容与已经选中内容不一致时，更新当前选中内容
                        if (!isSelectedFilterData(mCurrentFilterKey, itemView.getDesc())) {
                            if (mSelectedDetailFilterDataMap.containsKey(mCurrentFilterKey)) {
                                mSelectedDetailFilterDataMap.remove(mCurrentFilterKey);
                            }
                            mSelectedDetailFilterDataMap.put(mCurrentFilterKey, itemView.getDesc());
                        }

                        sendNetworkRequest();

                        // Index 0 is always the "全部" slot, so only real choices are reported, with
                        // one event per tab title.
                        if (finalI != 0) {
                            if ("大厦".equals(mCurrentFilterKey)) {
                                BeaconReporter.report(PoiNewBury.ChallengeTask.SELECT_BUILDING_IN_CHALLENGE_LIST);
                            } else if ("积分".equals(mCurrentFilterKey)) {
                                BeaconReporter.report(PoiNewBury.ChallengeTask.SELECT_POINT_IN_CHALLENGE_LIST);
                            } else if ("楼层".equals(mCurrentFilterKey)) {
                                BeaconReporter.report(PoiNewBury.ChallengeTask.SELECT_FLOOR_IN_CHALLENGE_LIST);
                            }
                        }
                    }
                });

                detailFilterLL.addView(itemView);
            }

            isCreatedDetailFilterView = true;
        }
    }

    /**
     * On the first non-empty response it builds one view per status entry; afterwards it only
     * rewrites their text, type and selection. An empty first response leaves the flag false, so
     * building is retried on the next response.
     */
    private void createTopFilterView() {

        if (isCreatedTopFilterView) {
            updateTopFilterViewDesc(mTopFilterDataList);
        } else {
            if (mTopFilterDataList != null && mTopFilterDataList.size() > 0) {



                for (int i = 0; i < mTopFilterDataList.size(); i++) {
                    poiStatusSelect itemData = mTopFilterDataList.get(i);
                    final FilterItemView topItemView = new FilterItemView(ChallengePointActivity.this);
                    // Label is keyname plus the count in parentheses, e.g. keyname "A" with count
                    // 5 gives "A(5)".
                    String strDesc = itemData.getKeyname() + "(" + itemData.getCount() + ")";
                    topItemView.setDesc(strDesc);
                    topItemView.updateDesText(strDesc);
                    topItemView.setmFilterType(itemData.getSelect_type());
                    final int finalI = i;
                    topItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The view's select type, not its index, becomes the request filter;
                            // updateTopItemViewSelectedStatus highlights just the matching view.
                            filterType = topItemView.getmFilterType();
                            updateTopItemViewSelectedStatus(filterType);
                            hideCollectFilterView(true);
                            // Keeps hideOrShowFilterView in step after the panel closes, so the
                            // next filter tap opens it again.
                            updateHideOrShowFilterViewNumber();
                            sendNetworkRequest();

                            // Only the second status item sends this report.
                            if (finalI == 1) {
                                BeaconReporter.report(PoiNewBury.ChallengeTask.SELECT_AVAILABLE_IN_CHALLENGE_LIST);
                            }

                        }
                    });

                    mTopItemViewArrayList.add(topItemView);
                    collectTypeFilterLL.addView(topItemView);
                }

                isCreatedTopFilterView = true;
            }

        }
    }

    /**
     * Pairs views and data by index, up to the shorter of the two.
     */
    private void updateTopFilterViewDesc(ArrayList<poiStatusSelect> poiStatusSelects) {
        // Selection is re-derived from filterType, so the user's status pick stays highlighted
        // after counts change.
        if (mTopItemViewArrayList !=null && mTopItemViewArrayList.size() != 0 && poiStatusSelects != null && poiStatusSelects.size() != 0) {
            for (int i = 0; i < mTopItemViewArrayList.size() && i < poiStatusSelects.size(); i++) {
                FilterItemView itemView = mTopItemViewArrayList.get(i);
                poiStatusSelect itemData = poiStatusSelects.get(i);
                String strDesc = itemData.getKeyname() + "(" + itemData.getCount() + ")";
                itemView.setDesc(strDesc);
                itemView.updateDesText(strDesc);
                itemView.setmFilterType(itemData.getSelect_type());
                if (itemView.getmFilterType() == filterType) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
            }

        }
    }

    /**
     * Shows the first n shared views for a tab with n options and hides the rest. For example, 3
     * options over 7 views leaves views 3 to 6 GONE. The highlight comes from the value stored
     * under filterType, which here is the tab key.
     */
    private void updateDetailFilterView(String filterType, ArrayList<String> mDetailFilterList) {

        // A null list leaves the views as they were.
        if (mDetailFilterList == null) {
            return;
        }

        for (int i = 0; i < detailFilterItems.size(); i++) {
            FilterItemView itemView = detailFilterItems.get(i);

            if (i < mDetailFilterList.size()) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setDesc(mDetailFilterList.get(i));
                itemView.updateDesText(mDetailFilterList.get(i));
                if (isSelectedFilterData(filterType, itemView.getDesc())) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
            } else {
                itemView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * True only when the stored value for typeKey equals filterData, so no view is highlighted in
     * a tab the user has never picked from.
     */
    private boolean isSelectedFilterData(String typeKey, String filterData) {
        for (Map.Entry<String, String> entry : mSelectedDetailFilterDataMap.entrySet()) {

            if (typeKey.equals(entry.getKey()) && filterData.equals(entry.getValue())) {
                return true;
            }
        }

        return false;
    }



    /**
     * Maps the first three server entries by position to building, points and floor, and ignores
     * any further entries. When values are present, the server's list object is adopted and "全部"
     * is inserted at its front. Null or empty values reset the tab to just "全部". length ends as
     * the largest tab size: values of 4, 2 and 6 give sizes 5, 3 and 7, so 7 views are requested.
     */
    private void parseDetailFilterDataListFromServer() {

        if (mDetailFilterDataList == null || mDetailFilterDataList.size() ==0) {
            return;
        }

        int length = 1;
        for (int i = 0; i < mDetailFilterDataList.size(); i++) {
            contestSelect itemData = mDetailFilterDataList.get(i);
            if (i == 0) {
                mBuildingTitle = itemData.getKeyname();

                if (itemData.getValues() == null || itemData.getValues().size() ==0) {
                    mBuildingList.clear();
                    mBuildingList.add("全部");
                } else {
                    mBuildingList = itemData.getValues();
                    mBuildingList.add(0,"全部");
                }

                length = mBuildingList.size();

            } else if (i == 1) {
                mPointTitle = itemData.getKeyname();

                if (itemData.getValues() == null || itemData.getValues().size() ==0) {
                    mPointList.clear();
                    mPointList.add("全部");
                } else {
                    mPointList = itemData.getValues();
                    mPointList.add(0,"全部");
                }

                if (length <= mPointList.size()) {
                    length = mPointList.size();
                }

            } else if (i == 2) {
                mFloorTitle = itemData.getKeyname();

                if (itemData.getValues() == null || itemData.getValues().size() ==0) {
                    mFloorList.clear();
                    mFloorList.add("全部");
                } else {
                    mFloorList = itemData.getValues();
                    mFloorList.add(0,"全部");
                }

                if (length <= mFloorList.size()) {
                    length = mFloorList.size();
                }
            }

        }

        updateDetailFilterBannerText(mBuildingTitle, mPointTitle, mFloorTitle);
        // Only the first call creates views, so the view count is fixed by the first response.
        createDetailFilterView(length);
    }

    private void parseFilterDataFromServer() {
        // Detail parsing runs before the status views, and both run before the adapter gets the
        // new list.
        parseDetailFilterDataListFromServer();
        createTopFilterView();
    }

    /**
     * Panel and dim layer always change together, so the layer is never left covering the list
     * alone.
     */
    private void hideDetailFilterView(boolean isHide) {
        if (isHide) {
            detailFilterLL.setVisibility(View.GONE);
            detailFilterLayer.setVisibility(View.GONE);
        } else {
            detailFilterLL.setVisibility(View.VISIBLE);
            detailFilterLayer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.challenge_map) { //任务地图
            Intent intent = new Intent(this, ChallengeMapActivity.class);
            // The map screen receives the same contest and status filter, so it shows the same
            // subset.
            intent.putExtra("challenge_name", challengeName);
            intent.putExtra("contest_id", contestId);
            intent.putExtra("filter_type", filterType);
            startActivity(intent);
            BeaconReporter.report(PoiNewBury.ChallengeTask.CLICK_MAP_IN_CHALLENGE_LIST);

        } else if (id == R.id.collect_type_filter || id == R.id.all_challenge_task_title) { // 任务筛选

            // Closes any open detail panel first, so only one overlay is visible at a time.
            hideDetailFilterView(true);
            updateHideOrShowFilterViewNumber();
            if (hideOrShowFilterView == 0) {
                hideCollectFilterView(true);
            } else if (hideOrShowFilterView == 1) {
                hideCollectFilterView(false);
            }

        } else if (id == R.id.collect_type_filter_layer) { // 任务筛选区域黑色区域
            updateHideOrShowFilterViewNumber();
            hideCollectFilterView(true);
            hideDetailFilterView(true);

        } else if (id == R.id.challenge_building) { // 大厦

            clickDetailFilterBanner(mBuildingTitle, mBuildingList);

        } else if (id == R.id.challenge_point) { // 积分

            clickDetailFilterBanner(mPointTitle, mPointList);

        } else if (id == R.id.challenge_floor) { // 楼层

            clickDetailFilterBanner(mFloorTitle, mFloorList);

        } else if (id == R.id.detail_filter_layer) { // 筛选黑色区域

            hideDetailFilterView(true);

        }
    }

    /**
     * Each tab tap flips the detail panel's visibility, whichever tab was open before, and always
     * refills the views with the tapped tab's options.
     */
    private void clickDetailFilterBanner(String title, ArrayList<String> mList) {
        // Closes the status panel without flipping hideOrShowFilterView.
        hideCollectFilterView(true);
        if (detailFilterLL.getVisibility() == View.VISIBLE) {
            hideDetailFilterView(true);
        } else if (detailFilterLL.getVisibility() == View.GONE) {
            hideDetailFilterView(false);
        }

        // The server-supplied title becomes the key used when the user picks an item.
        mCurrentFilterKey = title; // 记录当前被点击的tab

        updateDetailFilterView(mCurrentFilterKey, mList);

    }

    /**
     * Single selection: exactly the views whose type equals filterType end up selected.
     */
    private void updateTopItemViewSelectedStatus(int filterType) {

        for (int i = 0; i < mTopItemViewArrayList.size(); i++) {
            FilterItemView itemView = mTopItemViewArrayList.get(i);


            if (itemView.getmFilterType() == filterType) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }

        }
    }

    private int updateHideOrShowFilterViewNumber(){
        // Alternates 0 → 1 → 0; the caller reads the field afterwards to decide whether to show or
        // hide.
        hideOrShowFilterView = (hideOrShowFilterView + 1)% 2;
        return hideOrShowFilterView;
    }

    private void hideCollectFilterView(boolean isHide) {
        if (isHide) {
            collectTypeFilterLL.setVisibility(View.GONE);
            collectTypeLayer.setVisibility(View.GONE);
        } else {
            collectTypeFilterLL.setVisibility(View.VISIBLE);
            collectTypeLayer.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {

        Bundle bundle = getIntent().getExtras();
        // A missing contest id falls back to 0.
        contestId = bundle.getInt("contest_id",0);
        challengeName = bundle.getString("challenge_name");

        // This is a static field on RefreshPoiDataOnMap, so the setting also applies to other
        // screens that read it.
        RefreshPoiDataOnMap.isServerCluster = false;//设置不使用服务器聚合

    }

    private void sendNetworkRequest() {

        // Must run first so the request carries the "全部" → empty-string substitution for every
        // tab.
        copyAndFilterSelectedMap();

        mModel.getChallengeList(contestId, floor, filterType, mFilterSelectedDetailFilterDataMap, 0, new NetHandler<contestPOIList>() {

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailableShowToast();
            }

            @Override
            public void onSuccess(contestPOIList contestPOI) {


                // The list, the filter data and the distance limits are all replaced together from
                // the same response.
                mChallengeList = contestPOI.getVtasklist();
                mDetailFilterDataList = contestPOI.getSelect_list();
                mTopFilterDataList = contestPOI.getPoiStatus_list();
                // These are static PoiConstants fields, so the new limits reach the list-click
                // check here and any other reader.
                PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION = contestPOI.getChallenge_collect_range();
                PoiConstants.SAVE_OR_SUBMIT_DISTANCE_RESTRICTION = contestPOI.getSave_or_submit_range();
                parseFilterDataFromServer();
                mAdapter.setChallengeListData(mChallengeList);
                // Gives the search screen the same list through a static setter, so its search
                // runs over what is shown here.
                SearchChallengeActivity.setPoiDataList(mChallengeList);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(String msg) {

                ToastUtil.toastStr(msg);

            }
        });

    }

    /**
     * Example: {A:"全部", B:"x"} becomes {A:"", B:"x"}. Entries with a null key or a null value are
     * dropped, and the map is cleared first so stale tabs do not carry over.
     */
    private void copyAndFilterSelectedMap() {
        mFilterSelectedDetailFilterDataMap.clear();
        for (Map.Entry<String, String> entry : mSelectedDetailFilterDataMap.entrySet()) {


            if (entry != null && entry.getKey() != null) {

                if ("全部".equals(entry.getValue())) {

                    mFilterSelectedDetailFilterDataMap.put(entry.getKey().toString(), "");

                } else if (entry.getValue() != null){
                    mFilterSelectedDetailFilterDataMap.put(entry.getKey().toString(), entry.getValue().toString());

                }

            }


        }
    }
}
