/*
 * Shows a pull-to-refresh list of business notifications plus an entry to the POI rank list.
 * onCreateView sets the context, data server and views before issuing the first refresh, since
 * requestPage and the callback use them. Each refresh or load-more asks ListPageManager for a page
 * index and sends request type 62 through RetrieveDataUserServer. The callback turns the
 * MessageInfo entries into BusinessItems and passes them to the page manager with the adapter's
 * current list. On finish it sorts the page manager's list by top value and hands it to the
 * adapter.
 */
package com.tencent.easyearn.business.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.business.R;
import com.tencent.easyearn.business.logic.BusinessListAdapter;
import com.tencent.easyearn.business.logic.RetrieveDataUserServer;
import com.tencent.easyearn.business.model.BusinessItem;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.ui.ranklist.PoiRankListActivity;

import iShare.MessageInfo;
import iShare.getMessages_Rsp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class AppBusinessFragment extends Fragment {

    private LinearLayout rankEntry;

    // views
    private RefreshListView listView;
    private BusinessListAdapter adapter;
    private TextView emptyView;

    // data
    private ArrayList<BusinessItem> items = new ArrayList<>();
    /**
     * The adapter is given this manager's getItems() list after each finished request.
     */
    private ListPageManager<BusinessItem> pageManager = new ListPageManager<BusinessItem>();
    private Context context;
    private RetrieveDataUserServer dataServer;

    private void refresh() {
        // Same request as a pull-to-refresh, without updating the refresh-time label.
        requestPage(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
    }

    private void requestPage(int pageIndex){
        Bundle b = new Bundle();
        b.putInt("page_num", pageIndex);
        b.putInt("item_in_a_page", Constants.LIST_ITEM_IN_PAGE);
        // The type 62 must match the case in parseResponse; the page number and page size travel
        // in the bundle.
        dataServer.initTask(62, networkCallback, b); //请求活动列表
    }

    CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // Set by the latest parsed response and read in onFinish to detect an empty page; it stays
        // null until a type-62 response parses.
        ArrayList<BusinessItem> messages;

        @Override
        public Boolean parseResponse(UniPacket uniPacket,
                                       int operaType) {
            boolean success = true;

            try {
                // A non-zero code under the empty key marks failure; a missing or non-Integer
                // value throws and is caught below, which also gives failure.
                int code = (Integer) uniPacket.get("");
                if (code != 0) {
                    success = false;
                } else {
                    switch (operaType) {
                        case 62: //获取活动信息
                            getMessages_Rsp messagesRsp = (getMessages_Rsp) uniPacket.get("respond");

                            messages = new ArrayList<BusinessItem>();
                            for(MessageInfo m : messagesRsp.getMessages())
                                messages.add(new BusinessItem(m));
                            // The new page and the adapter's current list go to the page manager,
                            // whose getItems result onFinish then displays.
                            pageManager.mergeItems(adapter.getItems(), messages);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }

            return success;
        }

        @Override
        public void onError(int operaType) {
            // Both indicators are stopped because either a refresh or a load-more may have sent
            // the request.
            listView.stopRefresh();
            listView.stopLoadMore();
        }

        @Override
        public void onFinish(boolean errOccur, int operaType) {
            listView.stopRefresh();
            listView.stopLoadMore();
            if(!errOccur) {
                Toast.makeText(context, "获取活动信息失败", Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<BusinessItem> items =  pageManager.getItems();

                // Collections.sort is stable, so items with equal top keep their merged order; for
                // example, tops 2, 0, 1 become 0, 1, 2.
                Collections.sort(items, new Comparator<BusinessItem>() {

                    @Override
                    public int compare(BusinessItem object1, BusinessItem object2) {
                        // Equal top values compare as equal; items with a higher top value end up
                        // at the end.
                        if (object1.getTop() > object2.getTop()) {
                            return 1;
                        } else if (object1.getTop() < object2.getTop()) {
                            return -1;
                        }
                        return 0;
                    }
                });
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // An empty latest page shows the empty view when nothing is listed at all;
                // otherwise it keeps the list and shows a no-more toast.
                if (messages.size() == 0) {
                    if (adapter.getItems().size() == 0) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        Toast.makeText(context, "没有更多信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    private void initRankEntry(View root) {
        rankEntry = (LinearLayout) root.findViewById(R.id.rank);
        rankEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PoiRankListActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    private void initListView(View root) {
        listView = (RefreshListView) root.findViewById(R.id.noti_list);
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        adapter = new BusinessListAdapter(context, items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        emptyView = (TextView) root.findViewById(R.id.no_data_view);

        // 设置监听器
        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // A SimpleDateFormat is built on each call, and the label uses the device's
                // default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String date = format.format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(date);
                requestPage(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String date = format.format(new Date(System.currentTimeMillis()));
                listView.setLoadTime(date);
                requestPage(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        View root = inflater.inflate(R.layout.frag_business, null);

        context = getActivity();
        dataServer = new RetrieveDataUserServer(context);
        initRankEntry(root);
        initListView(root);
        // The first page is requested only after initListView, because the callback uses listView,
        // adapter and emptyView.
        refresh();

        return root;
    }
}
