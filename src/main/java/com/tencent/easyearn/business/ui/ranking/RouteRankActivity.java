/*
 * Shows a route or block leaderboard, chosen by an intent extra, and keeps one getLeaderBoards_Req
 * that every control edits before refetching. The cycle tabs change its cycle, the sort group
 * changes its ranking condition, and the empty view's click retries it. Each of these goes through
 * refreshData, which hands the response to TheSubscriber. The subscriber fills the list adapter
 * and the user's own rank row on success and shows a network error on failure. Pull-to-refresh
 * only updates the shown time and never fetches.
 */
package com.tencent.easyearn.business.ui.ranking;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.business.R;
import com.tencent.easyearn.business.repository.RankingRepository;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;

import iShare.getLeaderBoards_Req;
import iShare.getLeaderBoards_Rsp;
import iShare.leaderBoardsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RouteRankActivity extends BaseActivity {

  private int type;
  private TextView tvOut;
  private ImageView ivHead;
  private TextView ranking;
  private TextView data;
  private TextView tvAll;
  private TextView tvMonth;
  private TextView tvWeek;
  private RelativeLayout week;
  private RelativeLayout month;
  private RelativeLayout all;

  private RefreshListView listView;
  private RankAdapter adapter;

  private ImageView condition;
  private LinearLayout sort;
  private RadioGroup sortGroup;

  /**
   * Single mutable request shared by all controls. It is built in initData and reused for every
   * fetch, so each change keeps the other conditions.
   */
  private getLeaderBoards_Req request;

  private Subscription subscription;

  private NodataView noData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route_rank);
    // Order matters: type must be read before initView sets the title and initData builds the
    // request, and the adapter must exist before the first fetch can deliver rows.
    initIntent();
    initView();
    initListView();
    initData();
  }

  private void initIntent() {
    // A missing extra falls back to the route board.
    type = getIntent().getIntExtra(RankingConstants.KEY_RANKING_TYPE, RankingConstants.TYPE_ROUTE_RANKING);
  }

  private void initView() {
    initTitle();
    noData = (NodataView) findViewById(R.id.route_list_no_data);
    noData.showView(NodataView.TYPE.GONE);
    noData.setEmptyTip("暂无数据");
    noData.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Retries with the current request after an empty or failed load.
        refreshData(request);
      }
    });

    // 统计周期切换
    week = (RelativeLayout) findViewById(R.id.rl_week);
    month = (RelativeLayout) findViewById(R.id.rl_month);
    all = (RelativeLayout) findViewById(R.id.rl_all);
    tvAll = (TextView) findViewById(R.id.tv_all);
    tvMonth = (TextView) findViewById(R.id.tv_month);
    tvWeek = (TextView) findViewById(R.id.tv_week);

    week.setOnClickListener(onClickListener);
    month.setOnClickListener(onClickListener);
    all.setOnClickListener(onClickListener);

    tvOut = (TextView) findViewById(R.id.tv_out);

    // 排序View
    condition = (ImageView) findViewById(R.id.iv_condition);
    condition.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Tapping the icon toggles the sort panel; choosing an option in the panel also hides it.
        if (sort.getVisibility() == View.VISIBLE) {
          sort.setVisibility(View.GONE);
        } else {
          sort.setVisibility(View.VISIBLE);
        }
      }
    });
    sort = (LinearLayout) findViewById(R.id.sort_view);
    sortGroup = (RadioGroup) findViewById(R.id.sort_group);
    sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.default_sort) {
          // The default order depends on the board: task count for block boards, total mileage
          // otherwise.
          request.setType_cond(type == RankingConstants.TYPE_BLOCK_RANKING
              ? RankingConstants.CONDITION_RANKING_TASK_NUM
              : RankingConstants.CONDITION_RANKING_TOTAL_MILEAGE);
          refreshData(request);
        } else if (i == R.id.rate_sort) {
          request.setType_cond(RankingConstants.CONDITION_RANKING_QUALIFIED);
          refreshData(request);
        } else if (i == R.id.income_sort) {
          request.setType_cond(RankingConstants.CONDITION_RANKING_INCOME);
          refreshData(request);
        }
        sort.setVisibility(View.GONE);
      }
    });

    // 用户排名
    ranking = (TextView) findViewById(R.id.tv_my_ranking);
    ivHead = (ImageView) findViewById(R.id.head_img);
    data = (TextView) findViewById(R.id.tv_my_data);
  }

  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      int cycle = -1;
      // Each branch highlights the chosen tab and dims the other two before the fetch decision.
      if (view.getId() == R.id.rl_week) {
        cycle = RankingConstants.CYCLE_WEEK;
        tvAll.setTextColor(0xCC17181A);
        tvMonth.setTextColor(0xCC17181A);
        tvWeek.setTextColor(0xFF0088FF);
      } else if (view.getId() == R.id.rl_month) {
        cycle = RankingConstants.CYCLE_MONTH;
        tvAll.setTextColor(0xCC17181A);
        tvMonth.setTextColor(0xFF0088FF);
        tvWeek.setTextColor(0xCC17181A);
      } else if (view.getId() == R.id.rl_all) {
        cycle = RankingConstants.CYCLE_ALL;
        tvAll.setTextColor(0xFF0088FF);
        tvMonth.setTextColor(0xCC17181A);
        tvWeek.setTextColor(0xCC17181A);
      }
      // Tapping the cycle that is already active skips the fetch. For example, the request starts
      // at CYCLE_ALL (3), so tapping the all tab first does nothing, while tapping week sets 1 and
      // refetches.
      if (cycle == request.getCycle_cond()) {
        return;
      }
      request.setCycle_cond(cycle);
      refreshData(request);
    }
  };

  private void initTitle() {
    TextView title = (TextView) findViewById(R.id.title);
    if (type == RankingConstants.TYPE_ROUTE_RANKING) {
      title.setText("道路采集排行榜");
    } else if (type == RankingConstants.TYPE_BLOCK_RANKING) {
      title.setText("区域采集排行榜");
    }
    ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  private void initListView() {
    listView = (RefreshListView) findViewById(R.id.rankList);
    adapter = new RankAdapter(this);
    listView.setAdapter(adapter);
    listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh does not fetch: after 2 seconds it labels the list with the date 24
        // hours back plus 23:59:59 and ends the refresh animation.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Date curDate = new Date(System.currentTimeMillis() - 24 * 3600 * 1000);//获取当前时间的前一天
            String   str   =   formatter.format(curDate);
            listView.setRefreshTime(str+" 23:59:59");
            listView.stopRefresh();
          }
        }, 2000);
      }

      @Override
      public void onLoadMore() {
      }
    });
    resetListViewState();
  }

  private void resetListViewState() {
    // Runs after setup and after every response or error, so the refresh header is stopped and
    // paging stays disabled.
    listView.setPullRefreshEnable(true);
    listView.setPullLoadEnable(false);

    listView.stopRefresh();
  }

  private void initData() {
    request = new getLeaderBoards_Req();
    request.setFunc_type(type);
    // Starts on the all-time cycle with the board's default condition: total mileage for route,
    // task count for block.
    request.setCycle_cond(RankingConstants.CYCLE_ALL);
    if (type == RankingConstants.TYPE_ROUTE_RANKING) {
      request.setType_cond(RankingConstants.CONDITION_RANKING_TOTAL_MILEAGE);
    } else if (type == RankingConstants.TYPE_BLOCK_RANKING) {
      request.setType_cond(RankingConstants.CONDITION_RANKING_TASK_NUM);
    }
    refreshData(request);
  }

  private void refreshData(getLeaderBoards_Req request) {
    // Fetches on the io scheduler and delivers on the main thread. Each call cancels the previous
    // subscriber, so only the latest response is applied.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    subscription = RankingRepository.instance().getRankingList(request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TheSubscriber());
  }

  @Override
  protected void onDestroy() {
    // Cancels an in-flight fetch so its callbacks do not touch views after the activity is
    // destroyed.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    super.onDestroy();
  }

  private void refreshList(List<leaderBoardsInfo> list) {
    // Null and empty both show the empty state; adapter.update then clears the rows.
    if (list == null || list.size() == 0) {
      noData.showView(NodataView.TYPE.DATA_EMPTY);
    } else {
      noData.showView(NodataView.TYPE.GONE);
    }
    adapter.update(list);
  }

  private void refreshMySelf(leaderBoardsInfo mine) {
    data.setText(mine.getData());
    Glide.with(this).load(mine.head_image).into(ivHead);

    // A flag of 0 shows "-" and reveals tvOut. Any other flag is shown as the rank, so 7 shows "7"
    // and hides tvOut.
    if (mine.getFlag() == 0) {
      ranking.setText("-");
      tvOut.setVisibility(View.VISIBLE);
    } else {
      ranking.setText(mine.getFlag() + "");
      tvOut.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * Receives the result of refreshData on the main thread. onNext fills both the list and the
   * user's row, and both terminal callbacks reset the list state.
   */
  class TheSubscriber extends Subscriber<getLeaderBoards_Rsp> {

    @Override
    public void onCompleted() {
      resetListViewState();
    }

    @Override
    public void onError(Throwable throwable) {
      resetListViewState();
      // The error view doubles as a retry button through the noData click listener.
      noData.showView(NodataView.TYPE.NETWORK_EROOR);
    }

    @Override
    public void onNext(getLeaderBoards_Rsp rsp) {
      refreshList(rsp.getBoardList());
      refreshMySelf(rsp.getMine());
    }
  }
}
