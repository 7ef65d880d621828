/*
 * Lists the user's tasks in a pull-to-refresh list. onCreate sets up the title bar and a
 * RefreshListView bound to taskList, then requests the data; a pull gesture repeats the same
 * request. The callback's parseResponse keeps the "respond" payload and signals success on a
 * status of 0. onResult then refills taskList in place with only the activities whose taskid is
 * above 2 and notifies the adapter. taskList is shared by reference between the adapter and the
 * callback.
 */
package com.tencent.easyearn.poi.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.pulltorefresh.RefreshListView;
import com.component.pulltorefresh.RefreshListView.IXListViewListener;
import com.tencent.easyearn.R;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.poi.ui.tasklist.POITaskAdapter;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import ralsaRix.poiUserActivity;
import ralsaRix.poirsqUserActivityList;

import java.util.ArrayList;
import java.util.List;

public class POITaskActivity extends Activity {
    Context context;
    POITaskAdapter adapter;
    /**
     * Passed by reference to POITaskAdapter, so the callback must clear and add to this object
     * rather than assign a new list.
     */
    List<poiUserActivity> taskList = new ArrayList<>();
    RefreshListView listView;
    private POIRetrieveData request;

    private void initTitleBar() {
        TextView rightText = (TextView) findViewById(R.id.tv_title_right);
        TextView leftText = (TextView) findViewById(R.id.tv_title_left);
        ImageView backImage = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.task));
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                POITaskActivity.this.finish();
            }
        });
    }

    private void initPlaceholder() {
    }

    private void initListView() {
        listView = (RefreshListView) findViewById(R.id.xlv);
        // Needs context already assigned; onCreate sets it before calling initListView.
        adapter = new POITaskAdapter(context, taskList);
        listView.setAdapter(adapter);
        // Only pull-to-refresh is enabled, and both listener methods send the same full request,
        // which replaces the list rather than adding a page to it.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                requestTasks();
            }
            @Override
            public void onLoadMore() {
                requestTasks();
            }
        });
    }

    public void requestTasks() {
        // A new POIRetrieveData is made per request; the field only keeps the latest one
        // referenced.
        request = new POIRetrieveData(context);
        request.fetchData(108, requestCallback, null);
    }

    /**
     * parseResponse stores the payload in answer before onResult reads it, so the two must run in
     * that order.
     */
    private CBOfNetworkOperation requestCallback = new CBOfNetworkOperation() {
        Object answer;

        @Override
        public Boolean parseResponse(UniPacket packet, int requestType) {
            answer = packet.get("respond");
            // Success requires a status of exactly 0; otherwise onResult receives false and the
            // list stays as it was.
            return (Integer) packet.get("") == 0;
        }

        @Override
        public void onResult(boolean ok, int requestType) {
            if (ok) {
                success(answer);
            }
        }

        public void success(Object result) {
            try {
                poirsqUserActivityList list = (poirsqUserActivityList) result;
                List<poiUserActivity> tasks = list.getActivitylist();
                int size = tasks.size();
                // Clearing first means each response replaces the previous rows instead of adding
                // to them.
                if (taskList != null && taskList.size() > 0) {
                    taskList.clear();
                }
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        // Keeps only tasks with taskid above 2 and preserves server order, e.g.
                        // ids 1, 2, 3, 5 leave just 3 and 5.
                        if (tasks.get(i).taskid > 2) {
                            taskList.add(tasks.get(i));
                        }
                    }
                }
                // Runs even when the filter drops every task, so the list then shows empty.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int errType) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_task_main);
        // Set before the init calls because initListView and requestTasks both pass context on.
        context = this;
        initTitleBar();
        initPlaceholder();
        initListView();
        requestTasks();
    }
}
