/*
 * Shows a paged, pull-to-refresh list of road update order records fetched from the server. Each
 * page is requested through AppRetrieveData as request type 125 with the shared networkCallback.
 * handleResponse merges the returned package list into pageManager, and onComplete resets the
 * adapter from pageManager and chooses between showing the list and the placeholder. Pulling down,
 * pulling up and tapping the placeholder all go through requestPage, which differs only in the
 * page number pageManager supplies.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.logic.adapter.AreaRecordDetailAdapter;

import iShare.roadUpdateOrderBriefInfo;
import iShare.rspUserGetRoadUpdateOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 道路更新收入详情
 */

public class ConfirmIncomingActivity extends BaseActivity {
    public static String recordDetailType = "record_detail_type";
    private Context context;
    private AppRetrieveData retrieveData;
    private RefreshListView listView;
    private AreaRecordDetailAdapter adapter;
    private NodataView noDataView;
    private int itemsPerPage = Constants.LIST_ITEM_IN_PAGE;
    /**
     * Keeps the records gathered across pages and supplies the page number for each refresh or
     * load-more; the adapter's list is reset from it after each successful load.
     */
    private ListPageManager<roadUpdateOrderBriefInfo> pageManager = new ListPageManager<roadUpdateOrderBriefInfo>();
    /**
     * response and roadList carry one request's parsed page from handleResponse to onComplete, so
     * onComplete depends on handleResponse having stored them for the same request.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        rspUserGetRoadUpdateOrderInfo response;
        ArrayList<roadUpdateOrderBriefInfo> roadList;

        @Override
        public Boolean handleResponse(UniPacket data, int requestType) {
            Boolean result = false;
            // A null packet or a non-zero integer status fails the request; a request type other
            // than 125 still returns true without storing anything.
            if (data != null && ((Integer) data.get("")).intValue() == 0) {
                result = true;
                switch (requestType) {
                    case 125:// 道路更新详情
                        response = data.get("respond");
                        roadList = response.getPkglist();
                        // Passes both the rows already shown and the new page; the adapter is not
                        // touched until onComplete.
                        pageManager.updateData(adapter.getList(), roadList);
                        result = true;
                        break;
                    default:
                        break;
                }
            } else {
                result = false;
            }
            return result;
        }

        @Override
        public void onNetworkFail(int requestType) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.showView(NodataView.TYPE.NETWORK_EROOR);
        }

        @Override
        public void onComplete(boolean isSuccess, int requestType) {
            // Both pull indicators are stopped regardless of which operation was pending, before
            // the views are chosen from the outcome.
            noDataView.setVisibility(View.GONE);
            listView.stopRefresh();
            listView.stopLoadMore();
            if (!isSuccess) {
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                Toast.makeText(context, getResources().getString(
                        R.string.has_no_data), Toast.LENGTH_SHORT).show();
            } else {
                listView.setVisibility(View.VISIBLE);
                switch (requestType) {
                    case 125:
                        adapter.setList(pageManager.getData());
                        adapter.notifyDataSetChanged();
                        // An empty page is read by the adapter count: for example, a first load
                        // with 0 rows leaves the adapter at 0 and asks for the empty-data state,
                        // while a load-more returning 0 rows after 20 are shown keeps them and
                        // only toasts that there is no more.
                        if (roadList.size() == 0) {
                            if (adapter.getCount() == 0) {
                                noDataView.showView(NodataView.TYPE.DATA_EMPTY);
                            } else {
                                ToastUtil.toastStr("没有更多信息");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void initTitleBar() {
        TextView rightButton = (TextView) findViewById(R.id.rightBtn);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        rightButton.setVisibility(View.INVISIBLE);
        title.setText("道路更新采集收入");
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConfirmIncomingActivity.this.finish();

            }
        });

    }

    /**
     * Puts the page number and the Constants page size into a Bundle and starts request type 125,
     * the case both callback methods handle.
     */
    private void requestPage(int page) {
        Bundle pageQueryBundle = new Bundle();
        pageQueryBundle.putInt("page_num", page);
        pageQueryBundle.putInt("item_in_a_page", itemsPerPage);
        retrieveData.initTask(125, networkCallback,
                pageQueryBundle);
    }

    private void initListView() {
        listView = (RefreshListView) findViewById(R.id.list_view);
        adapter = new AreaRecordDetailAdapter(this);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

            @Override
            public void onRefresh() {
                // Writes the current time in a Chinese year-month-day pattern as the refresh time,
                // then requests the page pageManager gives for REFRESH.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String date = sdf.format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(date);
                requestPage(pageManager
                        .getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String date = sdf.format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(date);
                // Load-more writes the same time text but asks pageManager for the LOAD_MORE page
                // number.
                requestPage(pageManager
                        .getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));

            }
        });

    }

    private void initNoDataView() {
        noDataView = (NodataView) findViewById(R.id.get_withdraw_detail_no_data_view);
        // The placeholder appears after a network error or an empty result, so a tap on it retries
        // from the refresh page.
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
        // The layout must be set before views are looked up, and retrieveData, the list and the
        // placeholder must all exist before refreshData, since the callback uses each of them.
        setContentView(R.layout.business_route_activity_incoming_detail);
        context = this;
        retrieveData = new AppRetrieveData(context);
        initTitleBar();
        initListView();
        initNoDataView();
        refreshData();
    }
}
