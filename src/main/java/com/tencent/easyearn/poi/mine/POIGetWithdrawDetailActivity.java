/*
 * Shows the user's withdrawal records in a list. onCreate builds the title bar, binds a
 * GetWithdrawAdapter to the withdrawDetails list and then sends the request. The callback's
 * parseJCEStruct keeps the packet's "respond" payload and reports whether the status is 0. execute
 * then copies the returned records into withdrawDetails and refreshes the adapter. The adapter and
 * the callback share that one list object, so it is cleared and refilled in place rather than
 * replaced.
 */
package com.tencent.easyearn.poi.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.personalcenter.logic.adapter.GetWithdrawAdapter;

import iShare.rsqUserWithdrawInfo;
import iShare.userWithdraw;

import java.util.ArrayList;
import java.util.List;

public class POIGetWithdrawDetailActivity extends Activity {
    private ListView listView;
    Context context;
    GetWithdrawAdapter adapter;
    /**
     * The adapter holds this same object, so it must be mutated, never reassigned, or the list
     * would keep showing the old contents.
     */
    ArrayList<userWithdraw> withdrawDetails = new ArrayList<>();

    private void initTitleBar() {
        TextView rightText = (TextView) findViewById(R.id.tv_title_right);
        TextView titleText = (TextView) findViewById(R.id.tv_title_left);
        TextView switchText = (TextView) findViewById(R.id.title);
        ImageView leftImage = (ImageView) findViewById(R.id.iv_back);
        switchText.setText(getResources().getString(R.string.get_withdraw_detail));
        rightText.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.INVISIBLE);

        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes this screen; the other title widgets are hidden or made
                // invisible above.
                POIGetWithdrawDetailActivity.this.finish();
            }
        });
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new GetWithdrawAdapter(this);
        adapter.setList(withdrawDetails);
        listView.setAdapter(adapter);

        // Draws the still-empty list until the network response refills it.
        adapter.notifyDataSetChanged();

    }

    /**
     * parseJCEStruct runs first and stores the decoded payload in answer; execute reads answer
     * afterwards, so the two calls depend on that order.
     */
    private CBOfNetworkOperation requestCallback = new CBOfNetworkOperation() {
        Object answer;

        @Override
        public Boolean parseJCEStruct(UniPacket packet, int taskType) {
            answer = packet.get("respond");
            // Only a status of 0 counts as success; anything else means execute gets false and the
            // list is left untouched.
            return (Integer) packet.get("") == 0;
        }

        @Override
        public void execute(boolean ok, int taskType) {
            if (ok) {
                success(answer);
            }
        }

        public void success(Object result) {
            try {
                rsqUserWithdrawInfo req = (rsqUserWithdrawInfo) result;
                int size = req.list.size();
                // Clearing first makes a repeated response replace the shown rows instead of
                // appending, e.g. 3 old rows plus a 2-record reply leaves 2 rows.
                if (withdrawDetails != null && withdrawDetails.size() > 0) {
                    withdrawDetails.clear();
                }
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        withdrawDetails.add(req.list.get(i));
                    }
                }
                // Called after the list changes so the ListView redraws from the refilled list; a
                // payload of the wrong type throws before this and the catch leaves the rows as
                // they were.
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
            }

        }

        @Override
        public void onNetworkFailure(int errType) {
        }
    };

    private void requestWithdrawDetails() {
        // Relies on context having been set in onCreate before this call.
        new AppRetrieveData(context).initTask(48, requestCallback, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_withdraw_detail_main);
        context = this;
        initTitleBar();
        initListView();
        requestWithdrawDetails();
    }
}
