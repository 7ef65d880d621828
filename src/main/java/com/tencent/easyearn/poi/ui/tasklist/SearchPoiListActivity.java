/*
 * Shows POI tasks near the user in a list, lets the user narrow them by distance or by a type
 * filter, and opens a search screen over the same data. Every onResume calls requestPoiList, which
 * packs distanceLimit, sortCondition, typeCondition and a page type into a Bundle and asks
 * dataRetriever for request 102. networkCallback.onResponse stores the returned ranges in
 * PoiConstants, replaces poiDisplayList and hands a copy to SearchPoiActivity through its static
 * setter; onComplete then redraws the list. Each filter listener updates its limit, reports the
 * choice, closes the popup and requests again.
 */
package com.tencent.easyearn.poi.ui.tasklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.utils.AppUtils;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;
import com.tencent.easyearn.poi.controller.map.DistanceStrategy;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.controller.old.Utils;
import com.tencent.easyearn.poi.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;

import ralsaRix.poirsqTaskByLocation;
import ralsaRix.poirsqTaskListByLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the popup's dismiss listener, registered in initViews, so onDismissed can reset both
 * arrows.
 */
public class SearchPoiListActivity extends BaseActivity implements POIlistPopupWindow.PopupWindowDismissListener
{
    // 区域按钮布局
    private View distanceLayout;

    // 分类按钮布局
    private View typeLayout;

    // 区域选项数据
    private String[] distanceOptions = { "150米(默认)", "300米", "500米", "1000米" };

    private TextView distanceText, typeText;

    /**
     * A single popup serves both filters; onclick decides whether it shows the distance list or
     * the type filter window.
     */
    private POIlistPopupWindow popupWindow;

    private ImageView distanceArrow, typeArrow, shadowView, searchButton;

    private RefreshListView taskListView;

    private RelativeLayout searchLayout;

    /**
     * poi请求对象
     */
    private POIRetrieveData dataRetriever;

    /**
     *现在显示在列表上的poi任务列表
     */
    private List<poirsqTaskByLocation> poiDisplayList = new ArrayList<poirsqTaskByLocation>();
    /**
     *点击搜索按钮后 支持搜索
     */
    private List<poirsqTaskByLocation> poiListForSearch = new ArrayList<poirsqTaskByLocation>();

    /**
     * 距离限制
     */
    private int distanceLimit = 150;
    /**
     * 排序限制
     */
    private int sortCondition = (-1);

    /**
     * 任务类型限制
     */
    private int typeCondition = (-1);

    /**
     * Bundle keys for the request; requestPoiList fills all four, with condition_1 the distance in
     * meters, condition_2 the sort value, condition_3 the type value and condition_5 the page
     * type.
     */
    public static String typeConditionKey = "condition_3";

    public static String distanceConditionKey = "condition_1";

    public static String sortConditionKey = "condition_2";

    public static String pageTypeKey = "condition_5";

    /**
     * Receives the outcome of fetchData: onResponse parses the packet, while onComplete and
     * onNetworkFail tell the user what happened.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation()
    {

        @Override
        public void onComplete(boolean result, int method)
        {
            if (!result)
            {
                ToastUtil.show(getString(R.string.return_false));
            }
            else
            {
                // The adapter reads poiDisplayList at each call, so once onResponse has pointed
                // the field at the new list, this redraw shows it.
                poiListAdapter.notifyDataSetChanged();
                
                // A successful request with no tasks still redraws the now-empty list, then tells
                // the user there is no data.
                if(poiDisplayList.size() == 0)
                {
                    ToastUtil.show(getString(R.string.has_no_data));
                }
            }
        }

        @Override
        public void onNetworkFail(int method)
        {
            // 网络操作失败提示
            ToastUtil.show(getString(R.string.network_fail));
        }

        @Override
        public Boolean onResponse(UniPacket rsp, int method)
        {
            try
            {
                // Any nonzero status returns false before the body is read, so both lists keep
                // their previous contents.
                if (((Integer) rsp.get("")).intValue() != 0)
                {
                    return false;
                }
                // Only method 102 is handled; any other id leaves all state unchanged.
                switch (method)
                {
                // 带条件的poi拉取请求
                    case 102:
                        LogUtils.log("dsx5", "taskType is Constants.POI_SEARCH_BY_CONDITION: 102");
                        poirsqTaskListByLocation rsp00 = (poirsqTaskListByLocation) rsp.get("respond");

                        // These ranges go into static fields that last beyond this screen; the
                        // item click handler uses roadInterval when it checks distance.
                        PoiConstants.roadInterval = rsp00.getChallenge_collect_range();
                        PoiConstants.shineiInterval = rsp00.getSave_or_submit_range();
                        LogUtils.log("dsx0217", "PoiConstants.CHALLENGE_COLLECT_DISTANCE_RESTRICTION is:"
                                + PoiConstants.roadInterval + " PoiConstants.SAVE_OR_SUBMIT_DISTANCE_RESTRICTION is:"
                                + PoiConstants.shineiInterval);

                        // The field now holds the response's own list; poiListForSearch is a
                        // separate copy, and setPoiDataList copies it again, so the search screen
                        // works on its own data.
                        poiDisplayList = rsp00.getVtasklist();
                        LogUtils.log("dsx1123", "mPoiDisplayList size is:" + poiDisplayList.size());
                        poiListForSearch = new ArrayList<poirsqTaskByLocation>(poiDisplayList);
                        SearchPoiActivity.setPoiDataList(poiListForSearch);
                        break;
                    // 带条件的poi拉取请求 end
                    default:
                        break;
                }
            }
            catch (Exception e)
            {
            }

            // An exception thrown while reading the response is caught above, and control also
            // reaches this return.
            return true;
        }

    };
    /**
     * Handles the confirm click of the type filter window.
     */
    private View.OnClickListener typeFilterClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // The filter value is saved in preferences under "type_condition" and also kept in
            // typeCondition for the next request.
            PreferenceData.putInt(Constants.APP, "type_condition", popupWindow.getPriceFilter());
            typeCondition = popupWindow.getPriceFilter();
            String requestString = popupWindow.getRequestString();

            // The checks are separate ifs, not else-ifs, so one request string can report several
            // events: a string containing both "normalTask" and "telNoPic" reports two.
            if (requestString.contains("normalTask"))
            {
                BeaconReporter.report(PoiBury.TaskMap.listFilterNormalTask);
            }
            if (requestString.contains("awardTask"))
            {
                BeaconReporter.report(PoiBury.TaskMap.listFilterRewardTask);
            }
            if (requestString.contains("arenaTask"))
            {
                BeaconReporter.report(PoiBury.TaskMap.listFilterStakeoutTask);
            }
            if (requestString.contains("doorNoPic"))
            {
                BeaconReporter.report(PoiBury.TaskMap.listFilterUnshotFacade);
            }
            if (requestString.contains("telNoPic"))
            {
                BeaconReporter.report(PoiBury.TaskMap.listFilterUnshotPhone);
            }
            if (requestString.contains("wateryNoPic"))
            {
                BeaconReporter.report(PoiBury.TaskMap.listFilterUnshotSign);
            }

            // The request string is only persisted; this screen's own Bundle carries typeCondition
            // but not this string.
            PreferenceData.putString(Constants.APP, "request_string_from_task_list", requestString);

            popupWindow.dismiss();
            // The popup is closed before the reload with the new typeCondition starts.
            requestPoiList();
        }
    };
    /**
     * Index of the chosen distance option, passed to showSpinnerList so the popup marks it when
     * reopened.
     */
    private int selectedDistanceIndex = 0;
    private int selectedTypeIndex = 0;
    private AdapterView.OnItemClickListener distanceItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view,
                                int position,
                                long id)
        {

            selectedDistanceIndex = position;

            // The default option "150米(默认)" would not parse as a number once "米" is removed, so
            // position 0 is set directly; the others parse, for example "300米" becomes "300",
            // giving 300.
            if (position == 0)
            {
                distanceLimit = 150;
            }
            else
            {
                distanceLimit = Integer.parseInt(distanceOptions[position].replace("米", ""));
            }
            // Each of the four positions reports its own event; a position outside 0 to 3 would
            // report nothing.
            if (position == 0)
            {
                BeaconReporter.report(PoiBury.TaskMap.listDistance150);
            }
            else if (position == 1)
            {
                BeaconReporter.report(PoiBury.TaskMap.listDistance300);
            }
            else if (position == 2)
            {
                BeaconReporter.report(PoiBury.TaskMap.listDistance500);
            }
            else if (position == 3)
            {
                BeaconReporter.report(PoiBury.TaskMap.listDistance1000);
            }
            /**
             * 首位选项是默认选项 。 用户选择默认选项时应该显示默认文字
             */
            if (position == 0)
            {
                distanceText.setText("距离");
            }
            else
            {
                distanceText.setText(distanceOptions[position]);
            }

            popupWindow.dismiss();
            // Reloads with the new distanceLimit once the popup is closed.
            requestPoiList();
        }
    };

    /**
     * Single entry point for reloads, called from onResume.
     */
    private void refreshData()
    {
        requestPoiList();
    }

    /**
     * 初始化各种view等对象
     */
    private void initViews()
    {
        shadowView = (ImageView) findViewById(R.id.iv_shadow);
        taskListView = (RefreshListView) findViewById(R.id.listView);
        // Pull-to-load and pull-to-refresh are both off, so reloads come only from onResume and
        // the two filters.
        taskListView.setPullLoadEnable(false);
        taskListView.setPullRefreshEnable(false);
        taskListView.setAdapter(poiListAdapter);
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id)
            {
                // Click positions run one ahead of poiDisplayList indices, so the row at position
                // 1 is index 0; the range is roadInterval as set by the last successful response.
                boolean taskExecuteCondition =
                        DistanceStrategy.isWithinRange(poiDisplayList.get(position - 1), PoiConstants.roadInterval);
                if (taskExecuteCondition)
                {
                    Intent mintent = new Intent();
                    mintent.setClass(SearchPoiListActivity.this, PoiTaskReviewActivity.class);
                    Bundle bundle = new Bundle();
                    // The item goes to the review screen with from_page 1, where the search screen
                    // sends 2; the cast needs the item to be Serializable.
                    bundle.putSerializable(RefreshPoiDataOnMap.POI_ITEM_INFO_KEY, (Serializable) poiDisplayList.get(position - 1));
                    bundle.putInt("from_page", 1);
                    mintent.putExtras(bundle);
                    startActivity(mintent);
                }
                else
                {
                    String distanceErrorText =
                            DistanceStrategy.getDistanceRangeError(SearchPoiListActivity.this,
                                                                   PoiConstants.roadInterval);
                    ToastUtil.show(distanceErrorText);
                }
            }
        });

        taskListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem,
                                 int visibleItemCount,
                                 int totalItemCount)
            {

                // The shadow shows only while the top visible row is not the first one, for
                // example after scrolling two rows down.
                if (firstVisibleItem != 0)
                {
                    shadowView.setVisibility(View.VISIBLE);
                }
                else
                {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });

        // Created once per activity, with this activity as its dismiss listener.
        popupWindow = new POIlistPopupWindow(this);
        // 设置隐藏监听事件
        popupWindow.setDismissListener(this);

        distanceLayout = findViewById(R.id.ll_distance);
        distanceLayout.setTag("distanceView");
        typeLayout = findViewById(R.id.ll_type);
        typeLayout.setTag("typeView");

        distanceArrow = (ImageView) findViewById(R.id.iv_distance);
        distanceText = (TextView) findViewById(R.id.tv_distance);

        typeArrow = (ImageView) findViewById(R.id.iv_type);
        typeText = (TextView) findViewById(R.id.tv_type);

        searchLayout = (RelativeLayout) findViewById(R.id.search_poi_layout);
        searchButton = (ImageView) findViewById(R.id.search_poi_btn);
    }

    /**
     * Backs the task list, with the same row layout and binding as the search screen but a
     * different label for the type line.
     */
    private BaseAdapter poiListAdapter = new BaseAdapter()
    {

        @Override
        public int getCount()
        {
            // Reads the field each time, so replacing poiDisplayList in onResponse takes effect on
            // the next notifyDataSetChanged.
            return poiDisplayList.size();
        }

        @Override
        public Object getItem(int position)
        {

            return poiDisplayList.get(position);
        }

        @Override
        public long getItemId(int position)
        {

            return position;
        }

        @Override
        public View getView(int position,
                            View convertView,
                            ViewGroup parent)
        {
            ViewHolder holder = null;
            // Only new rows are inflated and given a ViewHolder; recycled rows reuse the tag, and
            // every field is rebound below.
            if (convertView == null)
            {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.poi_item_info_marker, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.priceView = (TextView) convertView.findViewById(R.id.money);
                holder.addressView = (TextView) convertView.findViewById(R.id.pos_detail);
                holder.typeView = (TextView) convertView.findViewById(R.id.type);
                holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            poirsqTaskByLocation item = poiDisplayList.get(position);
            String sellItemText = Utils.describeLocation(SearchPoiListActivity.this, item);
            if (!TextUtils.isEmpty(sellItemText))
            {
                holder.typeView.setText("可拍项：" + sellItemText);
            }
            else
            {
                holder.typeView.setText("可拍项：无");
            }

            holder.nameView.setText(item.getName());
            double amount = DigitUtils.round(item.getAmount(), 1);
            // Same price rule as the search screen: a range when the minimum differs from the
            // amount rounded to one decimal, otherwise only the rounded amount.
            if (item.getMinprice() != amount)
            {
                holder.priceView.setText(item.getMinprice() + "-" + amount + "元");
            }
            else
            {
                holder.priceView.setText(amount + "元");
            }
            holder.addressView.setText(item.getAddress());
            holder.distanceView.setText(item.getDistance() + "米");

            return convertView;
        }
    };

    /**
     * Caches a row's five text views so recycled rows skip findViewById.
     */
    class ViewHolder
    {

        private TextView nameView;
        private TextView priceView;
        private TextView addressView;
        private TextView distanceView;
        private TextView typeView;
    }

    /**
     * 拉取poi数据
     */
    private void requestPoiList()
    {
        // Example: after choosing "500米" with no type filter confirmed, the Bundle holds
        // condition_1=500, condition_2=-1, condition_3=-1 and condition_5=3; sortCondition is
        // never assigned in this class, so it is always sent as -1.
        Bundle poiData = new Bundle();
        poiData.putInt(distanceConditionKey, distanceLimit);
        poiData.putInt(sortConditionKey, sortCondition);
        poiData.putInt(typeConditionKey, typeCondition);
        // 设置页面来源
        poiData.putInt(pageTypeKey, 3);

        // Resets the stored "getCameraPosition" value to 0 before every fetch.
        PreferenceData.putInt(Constants.APP, "getCameraPosition", 0);
        // Request id 102 matches the only case that onResponse handles; the result comes back
        // through networkCallback.
        dataRetriever.fetchData(102, networkCallback, poiData);
    }

    public void onclick(View view)
    {
        int id = view.getId();
        // 返回按钮
        if (id == R.id.backBtn)
        {
            finish();
        }
        // 距离筛选view
        else if (id == R.id.ll_distance)
        {
            // When the popup's selectedIndex is 0 the tap only dismisses it; otherwise the
            // distance arrow turns up, the type arrow turns down, and the distance options open
            // with the current choice marked.
            if (popupWindow.selectedIndex == 0)
            {
                popupWindow.dismiss();
            }
            else
            {
                typeArrow.setImageResource(R.drawable.poi_arrow_blue_down);
                distanceArrow.setImageResource(R.drawable.poi_arrow_blue_up);
                popupWindow.showSpinnerList(distanceOptions,
                                            distanceLayout,
                                            distanceItemClickListener,
                                            0,
                                            selectedDistanceIndex);
            }
        }
        // 分类筛选view
        else if (id == R.id.ll_type)
        {
            // Same pattern for the type filter, keyed on selectedIndex 1; this window is also
            // anchored to distanceLayout.
            if (popupWindow.selectedIndex == 1)
            {
                popupWindow.dismiss();
            }
            else
            {
                distanceArrow.setImageResource(R.drawable.poi_arrow_blue_down);
                typeArrow.setImageResource(R.drawable.poi_arrow_blue_up);
                popupWindow.showFilterWindow(typeFilterClickListener, distanceLayout);
            }
        }
        else if (id == R.id.search_poi_btn || id == R.id.search_poi_layout)
        {
            /**
             * 上报 点击poi列表页面中搜索按钮的数据
             */
            BeaconReporter.report(PoiBury.TaskMap.listSearch);

            // Opens the search screen, which searches the copy handed over by the last successful
            // onResponse; before any response that list can be empty.
            AppUtils.launchActivity(SearchPoiListActivity.this, SearchPoiActivity.class);
        }

    }

    @Override
    public void onDismissed()
    {
        // Both arrows are set to point down, whichever filter was open.
        distanceArrow.setImageResource(R.drawable.poi_arrow_blue_down);
        typeArrow.setImageResource(R.drawable.poi_arrow_blue_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The page view is reported once per creation, not on every resume.
        BeaconReporter.report(PoiBury.TaskMap.listPv);
        setContentView(R.layout.search_poi_list_activity);
        initViews();
        // dataRetriever is created here; onResume, which first uses it, runs after onCreate.
        dataRetriever = new POIRetrieveData(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and each return from the
        // search or review screens.
        refreshData();
    }
}
