/*
 * Shows a pull-to-refresh list of withdrawal records, fetched page by page through AppRetrieveData
 * with request code 48. The activity owns withdrawList and hands it to the adapter. A request
 * callback, a list listener and an empty-view listener each receive this activity and drive paging
 * through the package-visible loadPrevPage, loadNextPage and initDataAndLoad. pageIndex and
 * totalCount are the shared paging state. totalCount starts at 0 and is package-visible, so it can
 * be set from outside this class. onCreate builds the views first and issues the first request
 * last.
 */
package com.tencent.easyearn.route.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.component.NodataView;
import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.personalcenter.logic.adapter.GetWithdrawAdapter;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;

import iShare.userWithdraw;

import java.util.ArrayList;
import java.util.List;

public class GetwithdrawDetailActivity extends Activity {

    public static String TAG = "GetwithdrawDetailActivity";

    Context context;

    RefreshListView listView;

    GetWithdrawAdapter adapter;

    /** 请求管理 */
    private AppRetrieveData requestManager;

    NodataView emptyView;

    ArrayList<userWithdraw> withdrawList = new ArrayList<userWithdraw>();

    /** 当前页数 */
    private int pageIndex = 0;

    /** 每页个数 */
    private int pageSize = Constants.LIST_ITEM_IN_PAGE;

    /** 总个数 */
    int totalCount = 0;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(2131362221);
        TextView rightView = (TextView) findViewById(2131362222);
        TextView backView = (TextView) findViewById(2131361808);
        backView.setText(getResources().getString(2131492986));
        ImageView backImage = (ImageView) findViewById(2131361812);
        titleView.setVisibility(View.GONE);
        rightView.setVisibility(View.INVISIBLE);
        backImage.setVisibility(View.VISIBLE);

        backImage.setOnClickListener(new WithdrawBackClickListener(this));

    }

    private void initListView() {
        listView = (RefreshListView) findViewById(2131361814);
        adapter = new GetWithdrawAdapter(this);
        adapter.setList(withdrawList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new WithdrawListListener(this));
    }

    /** 请求回调 */
    private CBOfNetworkOperation callback = new WithdrawRequestCallback(this);

    /**
     * 分页器(上一页)
     */
    final void loadPrevPage() {
        // Steps back one page and clamps at 0, so a call on page 0 re-requests page 0; the request
        // is sent even when no earlier page exists.
        pageIndex--;
        pageIndex = pageIndex < 0 ? 0 : pageIndex;

        Bundle args = new Bundle();
        args.putInt("page_num", pageIndex);
        args.putInt("item_in_a_page", pageSize);
        requestManager.initTask(48, callback,
                args);
    }

    /**
     * 分页器(下一页)
     */
    final void loadNextPage() {
        // Example: if pageSize were 20 and totalCount 45, then at pageIndex 2 the check
        // (2+1)*20=60 >= 45 holds, so no request is sent and both indicators stop. While
        // totalCount is 0, this branch is always taken.
        if ((pageIndex + 1) * pageSize >= totalCount) {
            listView.stopRefresh();
            listView.stopLoadMore();
        } else {
            // pageIndex advances before the request is sent, so it already names the page being
            // fetched, whatever the outcome of the request.
            pageIndex++;
            Bundle args = new Bundle();
            args.putInt("page_num", pageIndex);
            args.putInt("item_in_a_page", pageSize);
            requestManager.initTask(48,
                    callback, args);
        }
    }

    /**
     * 初始化空视图
     */
    private void initEmptyView() {
        emptyView = (NodataView) findViewById(2131361870);
        emptyView.setOnClickListener(new WithdrawEmptyClickListener(this));
    }

    /**
     * 初始化数据并进行加载
     */
    final void initDataAndLoad() {
        // requestManager is created only here, so the paging methods depend on this having run
        // first; a repeat call replaces the manager and requests the current pageIndex, not page
        // 0.
        requestManager = new AppRetrieveData(context);
        Bundle args = new Bundle();
        args.putInt("page_num", pageIndex);
        args.putInt("item_in_a_page", pageSize);
        requestManager.initTask(48, callback,
                args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903050);

        // Must be set before initDataAndLoad, which passes it to AppRetrieveData.
        context = this;

        // 初始化标题栏
        initTitleBar();
        // 初始化ListView
        initListView();
        // 初始化空页面
        initEmptyView();
        // 初始化数据并且进行获取请求
        initDataAndLoad();

    }
}
