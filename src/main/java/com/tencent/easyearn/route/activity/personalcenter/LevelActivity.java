/*
 * Shows the user's level, score and progress through the current level's score band, plus a paged
 * list of task scores fetched with request code 17. fromType is read from the intent, defaulting
 * to 20000. It is sent with every request and also selects the level table: 30000 picks the
 * 25-level alternate tables, and any other value picks the 21-level ones. updateScoreView takes a
 * returned rsqUserScore; it fills the header views and refills taskList, which the adapter
 * received in initListView. onCreate must read fromType and find the header views before the first
 * request goes out.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.component.NodataView;
import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.personalcenter.logic.adapter.LevelTaskAdapter;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.stat.StatService;

import iShare.rsqUserScore;
import iShare.taskScore;

import java.util.ArrayList;

public class LevelActivity extends Activity {

    /**
     * Context
     */
    Context context;

    /** 请求管理 */
    private AppRetrieveData requestManager;

    /** 等级 */
    private TextView levelText;

    /** 最大分数 */
    private TextView scoreText;

    /** 分数 */
    private TextView maxScoreText;

    /** 分数进度 */
    private ProgressBar progressBar;

    /**
     * ListView
     */
    RefreshListView listView;

    /**
     * ListView适配器
     */
    private LevelTaskAdapter adapter;

    /**
     * 空页面视图
     */
    NodataView emptyView;

    /**
     * 来自的类型
     */
    int fromType;

    /**
     * 等级与积分对照表（最低分）
     */
    private int[] levelMinScores = new int[] { 0, 50, 300, 1000, 2000, 3000,
            4000, 6000, 10000, 15000, 20000, 25000, 30000, 35000, 40000, 45000,
            50000, 60000, 70000, 80000, 90000, 100000, };

    /**
     * 等级与积分对照表（最高分）
     */
    private int[] levelMaxScores = new int[] { 49, 299, 999, 1999, 2999, 3999,
            5999, 9999, 14999, 19999, 24999, 29999, 34999, 39999, 44999, 49999,
            59999, 69999, 79999, 89999, 99999, };
    /**
     * The alternate tables have 25 entries each and are indexed by level-1: level 1 spans 0 to 99
     * and level 25 spans 90000 to 99999.
     */
    private int[] levelMinScoresAlt = { 0, 100, 300, 600, 1000, 1500, 2500,
            4000, 6000, 10000, 15000, 20000, 25000, 30000, 35000, 40000, 45000,
            50000, 55000, 60000, 65000, 70000, 75000, 80000, 90000, };
    private int[] levelMaxScoresAlt = { 99, 299, 599, 999, 1499, 2499, 3999,
            5999, 9999, 14999, 19999, 24999, 29999, 34999, 39999, 44999, 49999,
            54999, 59999, 64999, 69999, 74999, 79999, 89999, 99999, };

    /**
     * 当前页数
     */
    private int pageIndex = 0;

    /**
     * 每页个数
     */
    private int pageSize = Constants.LIST_ITEM_IN_PAGE;

    /**
     * 总个数
     */
    int totalCount = 0;

    /**
     * 任务列表
     */
    private ArrayList<taskScore> taskList = new ArrayList<taskScore>();

    /** 请求回调 */
    private CBOfNetworkOperation callback = new LevelRequestCallback(this);

    private void readFromType() {
        // 20000 is the fallback when the extra is absent; the value is sent as activity_level_type
        // with every request.
        fromType = getIntent().getIntExtra("activity_from", 20000);
    }

    final void updateScoreView(rsqUserScore score) {
        // Only 30000 selects the alternate tables; every other value, including the 20000 default,
        // uses the original ones.
        if (fromType == 30000) {
            bindScoreNewTable(score);
        } else {
            bindScoreOldTable(score);
        }
    }

    /**
     * 初始化返回键
     */
    private void initBackButton() {
        ImageView backImage = (ImageView) findViewById(2131361812);
        backImage.setOnClickListener(new LevelBackClickListener(this));
    }

    private void bindScoreNewTable(rsqUserScore score) {
        if (score != null) {
            // 等级
            int level = score.getLevel();
            // Clamps the level to 1..25 before indexing with level-1, so out-of-range levels show
            // as LV 1 or LV 25 rather than going out of bounds.
            level = level > 25 ? 25 : level;
            level = level < 1 ? 1 : level;

            int scores = score.getScores();
            int minScore = levelMinScoresAlt[level - 1];
            int maxScore = levelMaxScoresAlt[level - 1];
            // maxScoreText receives the current score and scoreText the band's upper bound, for
            // example "450" and "/ 599".
            levelText.setText("LV " + level);
            maxScoreText.setText("" + scores);
            scoreText.setText("/ " + maxScore);
            // Integer percent of the band reached. Example: alternate level 3 spans 300 to 599, so
            // a score of 450 gives (450-300)*100/(599-300) = 15000/299 = 50.
            progressBar.setProgress((scores - minScore) * 100
                    / (maxScore - minScore));


            // Each response replaces the whole task list rather than appending a page; the list
            // object itself stays the one given to the adapter.
            taskList.clear();

            for (int i = 0; i < score.getTasklist().size(); i++) {
                taskList.add(score.getTasklist().get(i));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化等级信息
     */
    private void initLevelViews() {
        levelText = (TextView) findViewById(2131361874);
        maxScoreText = (TextView) findViewById(2131361876);
        scoreText = (TextView) findViewById(2131361877);
        progressBar = (ProgressBar) findViewById(2131361875);

        TextView protocalText = (TextView) findViewById(2131361873);
        protocalText.setOnClickListener(new LevelProtocalClickListener(this));
    }

    /**
     * 根据返回数据绑定界面
     * 
     * @param score
     */
    private void bindScoreOldTable(rsqUserScore score) {
        // A null score leaves the header views and the task list as they were.
        if (score != null) {
            // 等级
            int level = score.getLevel();
            // The original tables are indexed by the level itself, so the level is clamped to
            // 0..20, matching the 21 entries of levelMaxScores; level 0 spans 0 to 49.
            level = level > 20 ? 20 : level;
            level = level < 0 ? 0 : level;

            int scores = score.getScores();
            int minScore = levelMinScores[level];
            int maxScore = levelMaxScores[level];
            levelText.setText("LV " + level);
            maxScoreText.setText("" + scores);
            scoreText.setText("/ " + maxScore);
            // Example: original level 1 spans 50 to 299, so a score of 100 gives (100-50)*100/249
            // = 5000/249 = 20.
            progressBar.setProgress((scores - minScore) * 100
                    / (maxScore - minScore));


            taskList.clear();

            for (int i = 0; i < score.getTasklist().size(); i++) {
                taskList.add(score.getTasklist().get(i));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        listView = (RefreshListView) findViewById(2131361878);
        adapter = new LevelTaskAdapter(context);
        // The adapter gets the still-empty taskList; the bindScore methods fill it later and
        // notify the adapter.
        adapter.setScores(taskList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new LevelListListener(this));
    }

    /**
     * 分页器(上一页)
     */
    final void loadPrevPage() {
        // Clamped at 0, so a call on page 0 re-requests page 0 with the same fromType.
        pageIndex--;
        pageIndex = pageIndex < 0 ? 0 : pageIndex;

        Bundle args = new Bundle();
        args.putInt("page_num", pageIndex);
        args.putInt("item_in_a_page", pageSize);
        args.putInt("activity_level_type", fromType);
        requestManager.initTask(17, callback, args);
    }

    /**
     * 分页器(下一页)
     */
    final void loadNextPage() {
        // If the next page would start at or past totalCount, both indicators stop and nothing is
        // requested; while totalCount is 0 no next page is requested.
        if ((pageIndex + 1) * pageSize >= totalCount) {
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            pageIndex++;
            Bundle args = new Bundle();
            args.putInt("page_num", pageIndex);
            args.putInt("item_in_a_page", pageSize);
            args.putInt("activity_level_type", fromType);
            requestManager.initTask(17, callback, args);
        }
    }

    /**
     * 初始化空视图
     */
    private void initEmptyView() {
        emptyView = (NodataView) findViewById(2131361879);
        emptyView.setOnClickListener(new LevelEmptyClickListener(this));
    }

    /**
     * 初始化数据并且进行获取请求
     */
    final void initDataAndLoad() {
        // The only place requestManager is created, so the paging methods rely on this having run;
        // fromType must already be read, which onCreate ensures by calling readFromType first.
        requestManager = new AppRetrieveData(context);
        Bundle args = new Bundle();
        args.putInt("page_num", pageIndex);
        args.putInt("item_in_a_page", pageSize);
        args.putInt("activity_level_type", fromType);
        requestManager.initTask(17, callback, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903053);

        // Must be set before initListView and initDataAndLoad, which both pass it on.
        context = this;

        // 读取类型
        readFromType();
        initBackButton();
        // 初始化等级信息
        initLevelViews();
        // 初始化ListView
        initListView();
        // 初始化空页面
        initEmptyView();
        // 初始化数据并且进行获取请求
        initDataAndLoad();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "我的等级");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(this, "我的等级");
    }
}
