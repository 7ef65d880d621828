/*
 * Shows location-based POI tasks as a list and lets the user narrow them by radius and by type and
 * property filters before querying again. Each query goes through sendSearchRequest. It reads the
 * saved zoom level and the map camera position and calls PoiMapModel. On success it swaps the
 * adapter's backing list, updates the shared distance limits and hands a copy to
 * SearchPoiActivity. The distance popup listener and the type confirm listener both write the
 * condition fields, close the POIlistPopupWindow and then query again, and onResume queries too.
 * Tapping a row opens PoiTaskReviewActivity only when DistanceStrategy accepts the task for the
 * current collect range.
 */
package com.tencent.easyearn.indoorv2.ui.tasklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.controller.beacon.PoiBury;
import com.tencent.easyearn.indoorbase.utils.AppUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.controller.map.DistanceStrategy;
import com.tencent.easyearn.indoorv2.model.PoiMapModel;
import com.tencent.easyearn.indoorv2.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.indoorv2.ui.map.RefreshPoiDataOnMap;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskListByLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表  Activity
 */
public class SearchPoiListActivity extends BaseActivity implements POIlistPopupWindow.PopupWindowDismissListener {
    private PoiMapModel mModel;
    private RefreshListView mListView;
    private ImageView ivShadow;
    public static String CONDITION_1 = "condition_1";
    public static String CONDITION_2 = "condition_2";
    public static String CONDITION_3 = "condition_3";
    public static String CONDITION_5 = "condition_5";
    private RelativeLayout mFilterLayout;
    private POIlistPopupWindow mPopupWindowUtil;
    private View distanceView, typeView;
    private ImageView ivDistance;
    private TextView tvDistance;
    /**
     * Labels for the distance popup; the position picked there is also the index into this array,
     * and entries after the first parse to the radius in metres once "米" is stripped.
     */
    private String[] distances = {"150米(默认)", "300米", "500米", "1000米"};
    private ImageView ivType;
    private TextView tvType;
    private RelativeLayout mSearchPoiLayout;
    private ImageView mSearchPoiBtn;
    /**
     * Backing list of the adapter; onSuccess replaces the reference itself rather than its
     * contents, so getCount and getView always read whichever list this field holds at that
     * moment.
     */
    private List<poirsqTaskByLocation> mPoiDisplayList = new ArrayList<poirsqTaskByLocation>(); //列表视图要显示的数据
    private List<poirsqTaskByLocation> mPoiDataFromServerList = new ArrayList<poirsqTaskByLocation>();  //服务器返回的地图POI点数据
    /**
     * Radius in metres sent as the first query condition; it starts at 150 to match the default
     * entry distances[0], and distanceListener rewrites it.
     */
    private int mCondition1 = 150;//范围条件
    private int mCondition2 = -1;//搜索条件
    /**
     * Property filter sent as the third condition; it stays -1 until the type popup's confirm sets
     * it from getPropertyCondition.
     */
    private int mCondition3 = -1;//属性条件
    /**
     * Confirm handler of the type popup: it saves the type condition in preferences and takes the
     * property condition. It reports one Beacon event for each filter keyword found in the popup's
     * request string, so a string holding both "normalTask" and "doorNoPic" fires two events. It
     * then stores the string, closes the popup and queries again.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PreferenceData.putInt(Constants.APP, "type_condition",mPopupWindowUtil.getTypeCondition());
            mCondition3 = mPopupWindowUtil.getPropertyCondition();
            String requestStr = mPopupWindowUtil.getRequestStr();
            if (requestStr.contains("normalTask")) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_NORMAL);
            }
            if (requestStr.contains("awardTask")) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_REWARD);
            }
            if (requestStr.contains("arenaTask")) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_ARENA);
            }

            if (requestStr.contains("doorNoPic")) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_NOFACE);
            }
            if (requestStr.contains("telNoPic")) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_NOPHONE);
            }
            if (requestStr.contains("wateryNoPic")) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_NOWATER);
            }
            PreferenceData.putString(Constants.APP, "request_string_from_task_list", requestStr);
            mPopupWindowUtil.setDismiss();
            sendSearchRequest();
        }
    };

    /**
     * POI列表显示  ViewHolder
     */
    class ViewHolder {
        private TextView name;
        private TextView money;
        private TextView posDetail;
        private TextView type;
        private TextView distance;
        private TextView position;
        private TextView price;
    }

    /**
     * 要显示的POI列表数据源Adapter
     */
    private BaseAdapter myAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mPoiDisplayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPoiDisplayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.indoor_poi_item_info_marker, null);
                holder = new ViewHolder();
                holder.name = convertView.findViewById(R.id.name);
                holder.money = convertView.findViewById(R.id.money);
                holder.posDetail = convertView.findViewById(R.id.pos_detail);
                holder.type = convertView.findViewById(R.id.type);
                holder.distance = convertView.findViewById(R.id.distance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            poirsqTaskByLocation itemData = mPoiDisplayList.get(position);
            // The type label is hidden on every row of this list.
            holder.type.setVisibility(View.INVISIBLE);
            holder.name.setText(itemData.getName());
            // A range is shown when minprice differs from the amount passed through DigitUtils
            // with 2, e.g. minprice 1.5 and a rounded amount of 3.0 give "1.5-3.0元"; equal values
            // give a single price such as "3.0元".
            double maxPrice = DigitUtils.getDoubleValue(itemData.getAmount(), 2);
            if (itemData.getMinprice() != maxPrice) {
                holder.money.setText(itemData.getMinprice() + "-" + maxPrice + "元");
            } else {
                holder.money.setText(maxPrice + "元");
            }
            holder.posDetail.setText(itemData.getAddress());
            holder.distance.setText(itemData.getDistance() + "米");
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeaconReporter.report(PoiBury.TaskMap.LIST_PV);
        setContentView(R.layout.indoor_search_poi_list_activity);
        initViews();
        // The model is built after initViews; the first request is sent from onResume, which runs
        // after onCreate, so the model exists by then.
        mModel = new PoiMapModel(this);
    }

    private void initData() {
        sendSearchRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化 ViewS
     */
    private void initViews() {
        ivShadow =  findViewById(R.id.iv_shadow);
        mListView =  findViewById(R.id.listView);
        // Both pull gestures are off, so the list is only reloaded through sendSearchRequest.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setAdapter(myAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on the header (index -1 after the shift) and at an index equal to the
                // list size are ignored.
                position -= 1;// 去除刷新位置0
                if (position >= 0 && position != mPoiDisplayList.size()) {
                    // The check uses the collect range that the latest onSuccess wrote into
                    // PoiConstants; outside that range a toast with the distance error text is
                    // shown instead of opening the review screen.
                    if (DistanceStrategy.checkLocationRangeByDistance(mPoiDisplayList.get(position), PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION)) {
                        Intent intent = new Intent();
                        intent.setClass(SearchPoiListActivity.this, PoiTaskReviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFOR, (Serializable) mPoiDisplayList.get(position));
                        bundle.putInt("from_page", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastStr(DistanceStrategy.getDistacneErrorStrByDistance(SearchPoiListActivity.this, PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION));
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow view appears once the list has scrolled past its first row and hides
                // again at the top.
                if (firstVisibleItem != 0) {
                    ivShadow.setVisibility(View.VISIBLE);
                } else {
                    ivShadow.setVisibility(View.GONE);
                }

            }
        });
        // The popup reports its closing through this activity's dismiss(), which resets both
        // arrows.
        mPopupWindowUtil = new POIlistPopupWindow(this);
        mPopupWindowUtil.setPopupWindowDismissListener(this);
        distanceView =  findViewById(R.id.ll_distance);
        distanceView.setTag("distanceView");
        typeView =  findViewById(R.id.ll_type);
        typeView.setTag("typeView");

        ivDistance =  findViewById(R.id.iv_distance);
        tvDistance =  findViewById(R.id.tv_distance);
        ivType = findViewById(R.id.iv_type);
        tvType = findViewById(R.id.tv_type);
        mSearchPoiLayout = (RelativeLayout) findViewById(R.id.search_poi_layout);
        mSearchPoiBtn = (ImageView) findViewById(R.id.search_poi_btn);
    }

    /**
     * 网络请求POI任务数据，并更新列表视图
     */
    private void sendSearchRequest() {
        // Zoom is stored as a float under "zoom_level" with 17 as the default; the int cast drops
        // the fraction, e.g. 17.8 becomes 17.
        int mapzoom = (int) PreferenceData.getFloat(Constants.APP, "zoom_level", 17);

        // The query centres on the map camera position held by the RefreshPoiDataOnMap singleton,
        // not on a location fix read here.
        LatLng currentPoint = RefreshPoiDataOnMap.getInstance().getCameraPosition();

        mModel.getPoiTaskMapData(mCondition1, mCondition2, mCondition3, -1, false, mapzoom, currentPoint.longitude, currentPoint.latitude, new NetHandler<poirsqTaskListByLocation>() {

            @Override
            public boolean onStart() {
                // The start hook answers with the network availability check, which also shows a
                // toast when there is no network.
                return NetworkUtil.isNetworkAvailableShowToast();
            }

            @Override
            public void onSuccess(poirsqTaskListByLocation poiTaskListByLocation) {
                //更新采集与提交的距离限制
                PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION = poiTaskListByLocation.getChallenge_collect_range();
                PoiConstants.SAVE_OR_SUBMIT_DISTANCE_RESTRICTION = poiTaskListByLocation.getSave_or_submit_range();
                // The server list becomes the adapter's list directly, while a separate ArrayList
                // copy goes to SearchPoiActivity, so the two screens do not hold the same list
                // object.
                mPoiDisplayList = poiTaskListByLocation.getVtasklist();
                mPoiDataFromServerList = new ArrayList<>(mPoiDisplayList);
                SearchPoiActivity.setPoiDataList(mPoiDataFromServerList);
                myAdapter.notifyDataSetChanged();
                if (mPoiDisplayList.size() == 0) {//服务器返回 要显示的POI点数据为0  提示“无数据”
                    ToastUtil.toastStr(getString(R.string.has_no_data));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.toastStr(errMsg);
            }
        });
    }

    /**
     * 点击事件  统一处理
     */
    public void onclick(View view) {
        // Dispatches taps by view id; the distance and type entries swap which arrow points up
        // before opening their popup, and a second tap while the popup is open closes it.
        int id = view.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.ll_distance) {//距离
            if (mPopupWindowUtil.type == 0) {
                mPopupWindowUtil.setDismiss();
            } else {
                ivType.setImageResource(R.drawable.arrow_down_gray_icon);
                ivDistance.setImageResource(R.drawable.indoor_poi_arrow_blue_up);
                // The distance list opens with currentDistance checked, so it shows the last
                // chosen radius.
                mPopupWindowUtil.showWindow(distances, distanceView, distanceListener, 0, currentDistance);
            }
        } else if (id == R.id.ll_type) {//类型
            if (mPopupWindowUtil.isShowing()) {
                mPopupWindowUtil.setDismiss();
            } else {
                ivDistance.setImageResource(R.drawable.arrow_down_gray_icon);
                ivType.setImageResource(R.drawable.indoor_poi_arrow_blue_up);
                // The type filter is anchored to distanceView as well.
                mPopupWindowUtil.showTypeFilterView(confirmListener, distanceView);
            }
        } else if (id == R.id.search_poi_btn || id == R.id.search_poi_layout) {
            BeaconReporter.report(PoiBury.TaskMap.LIST_SEARCH);
            AppUtils.showActivity(this, SearchPoiActivity.class);
        }

    }

    /**
     * Index of the chosen entry in distances; 0 means the default 150 m.
     */
    private int currentDistance = 0;
    private int currentType = 0;
    /**
     * 距离PopupWindow点击事件响应
     */
    private AdapterView.OnItemClickListener distanceListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentDistance = position;
            // distances[0] reads "150米(默认)", which still holds "(默认)" after removing "米" and would
            // make parseInt throw, so position 0 sets 150 directly; "500米" at position 2 parses to
            // 500.
            if (position == 0) {
                mCondition1 = 150;
            } else {
                mCondition1 = Integer.parseInt(distances[position].replace("米", ""));
            }
            if (position == 0) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_DISTANCE150);
            } else if (position == 1) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_DISTANCE300);
            } else if (position == 2) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_DISTANCE500);
            } else if (position == 3) {
                BeaconReporter.report(PoiBury.TaskMap.LIST_FILTER_DISTANCE1000);
            }
            // The default radius keeps the generic label "距离" rather than showing "150米(默认)".
            if (position == 0) {
                tvDistance.setText("距离");
            } else {
                tvDistance.setText(distances[position]);
            }
            mPopupWindowUtil.setDismiss();
            sendSearchRequest();
        }
    };

    /**
     * PopupWindow退出时响应事件
     */
    @Override
    public void dismiss() {
        // The popup calls this when it closes; both arrows go back to gray.
        ivDistance.setImageResource(R.drawable.arrow_down_gray_icon);
        ivType.setImageResource(R.drawable.arrow_down_gray_icon);
    }
}
