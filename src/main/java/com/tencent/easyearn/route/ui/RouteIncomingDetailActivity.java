/*
 * Shows a paged list of route income orders with pull-to-refresh and load-more. onCreate builds
 * the title bar, list and no-data view, then refreshData asks for the first page. Every request
 * goes through retrieveData with handler id 47 and answers into networkCallback. There,
 * handleResponse turns the reply's task list into RouteBriefOrderInfo items and merges them into
 * pageManager together with the adapter's current orders. onFinished then pushes the merged list
 * to the adapter. onFinished reads the routeInfos that handleResponse stored, so for a given
 * request it depends on handleResponse having run first.
 */
package com.tencent.easyearn.route.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.adapter.RouteRecordDetailAdapter;
import com.tencent.easyearn.route.model.RouteBriefOrderInfo;
import com.tencent.easyearn.route.network.RouteRetrieveData;
import com.tencent.easyearn.route.ui.component.NodataView;

import iShare.rspUserGetOrderInfo;
import iShare.userGetOrderInfo_OrderBriefInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RouteIncomingDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the detail type.
     */
    public static String recordDetailType = "record_detail_type";

    public int detailType;

    private RouteRetrieveData retrieveData;

    private Context context;

    private RefreshListView listView;

    private RouteRecordDetailAdapter adapter;

    private NodataView noDataView;

    /**
     * Page size sent with every request as "item_in_a_page".
     */
    private int itemsPerPage = Constants.LIST_ITEM_IN_PAGE;

    /**
     * Holds the merged order list and picks the page number for a refresh or a load-more request.
     */
    private ListPageManager<RouteBriefOrderInfo> pageManager = new ListPageManager<RouteBriefOrderInfo>();

    /**
     * 读取外部输入
     */
    private void readIntentExtras() {
        // Falls back to 10000 when the caller did not pass the extra.
        detailType = getIntent().getIntExtra(RouteIncomingDetailActivity.recordDetailType, 10000);
    }

    /**
     * 请求页面
     *
     * @param pageNum
     */
    private void requestPage(int pageNum) {
        Bundle param = new Bundle();
        param.putInt("page_num", pageNum);
        param.putInt("item_in_a_page", itemsPerPage);
        // Handler id 47 must match the case 47 branches in networkCallback, or the reply is parsed
        // by no branch and the list never updates.
        retrieveData.sendRequest(47, networkCallback, param);
    }

    /**
     * 网络回调方法
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {

        @Override
        public Boolean handleResponse(UniPacket packet, int handlerId) {
            boolean ok = false;
            // Parses the packet only when one arrived and its status value is 0; any other result
            // returns false, which onFinished shows as a toast.
            if (packet != null && ((Integer) packet.get("")).intValue() == 0) {
                switch (handlerId) {
                case 47: {
                    response = (rspUserGetOrderInfo) packet.get("respond");
                    // A fresh list for each reply means onFinished sees only this page's items,
                    // not the accumulated ones.
                    routeInfos = new ArrayList<RouteBriefOrderInfo>();
                    for (userGetOrderInfo_OrderBriefInfo info : response.getTasklist()) {
                        routeInfos.add(new RouteBriefOrderInfo(info));
                    }
                    // The adapter's current orders are passed in so pageManager can combine them
                    // with the new page for the operation it last numbered.
                    pageManager.mergePage(adapter.getOrders(), routeInfos);
                }
                    break;
                default: {

                }
                    break;
                }
                ok = true;
            } else {
                ok = false;
            }
            return ok;
        }

        @Override
        public void onFinished(boolean ok, int handlerId) {
            // Both the refresh and the load-more indicators are stopped, because the same callback
            // serves both gestures.
            noDataView.setVisibility(View.GONE);
            listView.stopRefresh();
            listView.stopLoadMore();
            if (!ok) {
                Toast.makeText(context, getResources().getString(R.string.has_no_data), Toast.LENGTH_SHORT).show();
            } else {
                switch (handlerId) {
                case 47: {
                    adapter.setOrders(pageManager.getList());
                    adapter.notifyDataSetChanged();
                    int hintMsgId;
                    // An empty page gives has_no_data when the list is also empty, for example on
                    // a first load with 0 orders. If the list already holds orders, say 20, it
                    // gives no_more_infor.
                    if (routeInfos.size() == 0) {
                        if (adapter.getOrders().size() == 0) {
                            hintMsgId = R.string.has_no_data;
                        } else {
                            hintMsgId = R.string.no_more_infor;
                        }
                        Toast.makeText(context, getResources().getString(hintMsgId),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                    break;
                default: {

                }
                    break;
                }
            }

        }

        @Override
        public void onNetworkError(int handlerId) {
            // The no-data view is shown with a network error, and tapping it runs refreshData
            // again.
            noDataView.setVisibility(View.VISIBLE);
            noDataView.showNetworkError();
        }

        // Shared by handleResponse and onFinished on the same callback instance, so replies that
        // overlap would overwrite each other.
        ArrayList<RouteBriefOrderInfo> routeInfos;

        rspUserGetOrderInfo response;

    };

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        TextView titleView = (TextView) findViewById(R.id.title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.INVISIBLE);
        titleView.setText("道路采集收入");
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化列表对像
     */
    private void initListView() {
        listView = (RefreshListView) findViewById(R.id.list_view);
        adapter = new RouteRecordDetailAdapter(RouteIncomingDetailActivity.this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // The current time is stamped on the list header before the request is sent.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String dateStr = sdf.format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(dateStr);
                requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String dateStr = sdf.format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(dateStr);
                // LOAD_MORE asks pageManager for the next page number, while REFRESH asks for the
                // refresh page.
                requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
            }
        });
    }

    private void initNoDataView() {
        noDataView = (NodataView) findViewById(R.id.get_withdraw_detail_no_data_view);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity_incoming_detail);
        context = this;
        retrieveData = new RouteRetrieveData(this);
        readIntentExtras();
        initTitleBar();
        initListView();
        initNoDataView();
        // Must come after initListView and initNoDataView, because the callback touches adapter,
        // listView and noDataView.
        refreshData();
    }
}
