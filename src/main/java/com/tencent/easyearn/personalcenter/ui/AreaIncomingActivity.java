/*
 * Shows a paged, pull-to-refresh list of region order records fetched from the server. Every page
 * request goes through AppRetrieveData as request type 126 with the shared networkCallback.
 * handleResponse merges the returned page into pageManager, and onComplete copies pageManager's
 * data into the adapter and switches between the list and the placeholder. Pull-down, pull-up and
 * a tap on the placeholder all reach requestPage and differ only in which operation pageManager is
 * asked a page number for.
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
import com.tencent.easyearn.personalcenter.logic.adapter.RouteUpdateRecordDetailAdapter;

import iShare.regionOrderBriefInfo;
import iShare.rspUserGetRegionOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AreaIncomingActivity extends BaseActivity {
    private Context context;
    private AppRetrieveData retrieveData;
    private RefreshListView listView;
    private RouteUpdateRecordDetailAdapter adapter;
    private NodataView noDataView;
    private int itemsPerPage = Constants.LIST_ITEM_IN_PAGE;
    /**
     * Collects the records gathered across pages and supplies the page number for each refresh or
     * load-more; the adapter's list is reset from it after every successful load.
     */
    private ListPageManager<regionOrderBriefInfo> pageManager = new ListPageManager<regionOrderBriefInfo>();
    /**
     * The response and regionList fields carry one request's parsed page from handleResponse to
     * onComplete, so onComplete relies on handleResponse having stored them for the same request.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        rspUserGetRegionOrderInfo response;
        ArrayList<regionOrderBriefInfo> regionList;

        @Override
        public Boolean handleResponse(UniPacket data, int requestType) {
            Boolean result = false;
            // Only a non-null packet whose integer status is 0 gets parsed; a request type other
            // than 126 still returns true with nothing stored.
            if (data != null && ((Integer) data.get("")).intValue() == 0) {
                result = true;
                switch (requestType) {
                    case 126:// 区域更新详情
                        response = data.get("respond");
                        regionList = response.getRegionlist();
                        // Hands over both the rows now shown and the new page; the adapter itself
                        // is only reset later, in onComplete.
                        pageManager.updateData(adapter.getList(), regionList);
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
            // Stops both the refresh and the load-more indicators whichever operation was pending,
            // then picks the views from the outcome.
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
                    case 126:
                        adapter.setList(pageManager.getData());
                        adapter.notifyDataSetChanged();
                        // An empty page means two things: a first load returning 0 rows leaves the
                        // adapter at 0 and asks for the empty-data state, while a load-more
                        // returning 0 rows with 20 already shown keeps those rows and only toasts
                        // that there is no more.
                        if (regionList.size() == 0) {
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
        title.setText("区域采集收入");
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AreaIncomingActivity.this.finish();

            }
        });

    }

    /**
     * Sends the page number and the Constants page size in a Bundle as request type 126, the case
     * both callback methods switch on.
     */
    private void requestPage(int page) {
        Bundle pageQueryBundle = new Bundle();
        pageQueryBundle.putInt("page_num", page);
        pageQueryBundle.putInt("item_in_a_page", itemsPerPage);
        retrieveData.initTask(126, networkCallback,
                pageQueryBundle);
    }

    private void initListView() {
        listView = (RefreshListView) findViewById(R.id.list_view);
        adapter = new RouteUpdateRecordDetailAdapter(this);

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

            @Override
            public void onRefresh() {
                // Stamps the header with the current time in a Chinese year-month-day pattern,
                // then asks pageManager for the refresh page number.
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
                // Load-more stamps the same time text but requests the page pageManager gives for
                // LOAD_MORE.
                requestPage(pageManager
                        .getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));

            }
        });

    }

    private void initNoDataView() {
        noDataView = (NodataView) findViewById(R.id.get_withdraw_detail_no_data_view);
        // The placeholder is shown after a network error or an empty result, so tapping it retries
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
        // The layout must be set before the init methods look up views, and retrieveData, the list
        // and the placeholder must exist before refreshData because the callback uses all of them.
        setContentView(R.layout.business_route_activity_incoming_detail);
        context = this;
        retrieveData = new AppRetrieveData(context);
        initTitleBar();
        initListView();
        initNoDataView();
        refreshData();
    }
}
