/*
 * Shows route, region and total points in a list, filled by two score requests that onCreate
 * starts, and opens the score center from the last row. Each reply updates its own row and
 * recomputes the total from both cached values. Because of this, the rows are right whichever
 * reply arrives first.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.GetPointsDetailTask;
import com.tencent.easyearn.personalcenter.logic.GetPointsScoreTask;
import com.tencent.easyearn.personalcenter.ui.component.PointListAdapter;
import com.tencent.easyearn.personalcenter.ui.entity.PointModule;
import com.tencent.easyearn.score.scorehome.ScoreHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分：道路和区域采集各自的积分与合计，下方是积分中心的入口。
 */
public class PointsActivty extends BaseActivity {

    /**
     * Row indexes must match the order in which onCreate adds the rows; changing one without the
     * other updates the wrong row.
     */
    private static final int ROW_ROUTE = 0;
    private static final int ROW_REGION = 1;
    private static final int ROW_TOTAL = 2;
    /** The adapter draws row 3 as a divider row without points: the score center entry. */
    private static final int ROW_SCORE_CENTER = 3;

    private PointListAdapter adapter;
    /**
     * The last known route and region points, 0 until their reply arrives, kept so that either
     * callback can rebuild the total.
     */
    private int routePoints;
    private int regionPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_points);
        final Context context = this;

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("我的积分");
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every row starts at 0, and that value stays on screen when a request fails.
        List<PointModule> rows = new ArrayList<>();
        rows.add(new PointModule("道路采集积分", 0));
        rows.add(new PointModule("区域采集积分", 0));
        rows.add(new PointModule("积分合计", 0));
        rows.add(new PointModule("积分中心", 0));
        adapter = new PointListAdapter(context);
        adapter.updateData(rows);

        ListView listView = findViewById(R.id.pointsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the score center row reacts to clicks.
                if (position == ROW_SCORE_CENTER) {
                    startActivity(new Intent(context, ScoreHomeActivity.class));
                }
            }
        });

        loadPoints(GetPointsDetailTask.TYPE_ROUTE);
        loadPoints(GetPointsDetailTask.TYPE_REGION);
    }

    private void loadPoints(int projectType) {
        new GetPointsScoreTask(this, projectType, new GetPointsScoreTask.GetPointsScoreListener() {
            @Override
            public void onSuccess(int type, int score) {
                // A reply that arrives after the screen starts closing is dropped instead of
                // touching the list.
                if (isFinishing()) {
                    return;
                }
                // Any type other than TYPE_ROUTE is taken as region points.
                if (type == GetPointsDetailTask.TYPE_ROUTE) {
                    routePoints = score;
                    adapter.updateItem(ROW_ROUTE, score);
                } else {
                    regionPoints = score;
                    adapter.updateItem(ROW_REGION, score);
                }
                // For example, route points of 120 arriving first show a total of 120; region
                // points of 30 arriving next raise it to 150.
                adapter.updateItem(ROW_TOTAL, routePoints + regionPoints);
            }

            @Override
            public void onFail() {
                // Each failed request shows its own toast, so two failures show it twice.
                if (!isFinishing()) {
                    ToastUtil.toastStr("积分获取失败，请稍后重试");
                }
            }
        }).start();
    }
}
