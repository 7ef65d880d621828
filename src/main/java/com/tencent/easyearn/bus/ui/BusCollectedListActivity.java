/*
 * Lists the stations collected for one route. The route id comes from a ROUTE_ID intent extra,
 * falling back to the id kept in saved instance state. It is used to load a RouteItem from
 * RouteItemRepository, and the activity finishes at once when no route is found. The item is
 * reloaded into the adapter on every resume and written back to the repository on every pause.
 * Leaving by the title bar back button or the back key returns RESULT_OK with an empty intent to
 * the caller, which started this screen for a result.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.ui.adapter.BusCollectedListAdapter;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.widget.TitleBar;

public class BusCollectedListActivity extends BaseActivity {
    public static final String ROUTE_ID = "route_id";

    private TitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private BusCollectedListAdapter mAdapter;

    /**
     * -1 means no route id; the value survives recreation through onSaveInstanceState.
     */
    private long mRouteId;
    private RouteItem mRouteItem = null;

    /**
     * resultId is passed as the request code, so the caller's onActivityResult receives RESULT_OK
     * with it.
     */
    public static void launch(Activity activity, long routeId,int resultId) {
        Intent intent = new Intent(activity, BusCollectedListActivity.class);
        intent.putExtra(ROUTE_ID,routeId);

        activity.startActivityForResult(intent,resultId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.bus_activity_collected_list);

        // The saved id is read before initIntent so that it becomes the default whenever the
        // intent carries no ROUTE_ID extra.
        mRouteId = savedInstanceState != null ? savedInstanceState.getLong(ROUTE_ID, -1) : -1;
        initIntent();

        // mRouteItem stays null if there was no intent or the repository found no route for the
        // id, and the screen then closes.
        if (mRouteItem == null) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        mTitleBar = (TitleBar)findViewById(R.id.title_bar);
        // The title bar back button returns the same RESULT_OK and empty data as the back key
        // handler below.
        mTitleBar.setTitle(mRouteItem.getRouteName())
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        setResult(RESULT_OK,data);
                        finish();
                    }
                });

        mRecyclerView = (RecyclerView)findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with the item loaded in onCreate, and onResume then replaces it with
        // a fresh query.
        mAdapter = new BusCollectedListAdapter(this,mRouteItem);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initIntent() {
        if (getIntent() == null) {
            return;
        }

        // Defaults to the saved id, or -1, when the extra is absent. The extra is then removed from
        // the intent, and mRouteId holds the value from here on.
        mRouteId = getIntent().getLongExtra(ROUTE_ID,mRouteId);
        getIntent().removeExtra(ROUTE_ID);


        mRouteItem = RouteItemRepository.instance().queryById(mRouteId);
    }

    public void onUserClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The item is queried again on each resume, so the list shows the repository's current
        // copy rather than the one loaded in onCreate.
        mRouteItem = RouteItemRepository.instance().queryById(mRouteId);

        mAdapter.updateCollectedStation(mRouteItem);

    }

    @Override
    protected void onPause() {

        // Writes the item currently held back to the repository each time the screen leaves the
        // foreground.
        RouteItemRepository.instance().update(mRouteItem);

        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong(ROUTE_ID, mRouteId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here rather than by the default, so the caller always receives
        // RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent data = new Intent();
            setResult(RESULT_OK,data);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
