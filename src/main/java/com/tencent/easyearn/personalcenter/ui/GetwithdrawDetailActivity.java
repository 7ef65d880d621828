/*
 * Shows the user's withdrawal records in a pull-to-refresh list filled by paged network requests.
 * Each refresh, load-more or retry asks ListPageManager for a page number and calls refreshData,
 * which starts a task through AppRetrieveData. The callback merges the returned page into the page
 * manager while parsing. Then execute copies the accumulated list into the adapter and switches
 * the NodataView between empty, error and hidden.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData;
import com.tencent.easyearn.personalcenter.logic.adapter.GetWithdrawAdapter;

import iShare.rsqUserWithdrawInfo;
import iShare.userWithdraw;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * @ClassName: GetwithdrawDetailActivity
 * @Description: 提现详细界面
 * 
 */
public class GetwithdrawDetailActivity extends BaseActivity {
    public static String TAG = GetwithdrawDetailActivity.class.getSimpleName();
    /**
     * Page size sent with every request as "item_in_a_page".
     */
    private int mItemInAPage = Constants.LIST_ITEM_IN_PAGE;
    private Context mContext;
    private TitleBar titleBar;
    private NodataView mNodataView;
    private RefreshListView mListView;
    private GetWithdrawAdapter mAdapter;
    private AppRetrieveData mGetNetworkData;
    /**
     * Holds the records accumulated across pages and turns a REFRESH or LOAD_MORE operation into
     * the page number to request.
     */
    private ListPageManager<userWithdraw> mPageManager = new ListPageManager<userWithdraw>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_get_withdraw_detail);
        mContext = this;
        initTitle(); // 初始化标题栏
        initListViews(); // 初始化中间列表
        initNodataView(); // 初始化无数据界面
        // Runs last because its callback uses the list, the adapter and the no-data view set up
        // above.
        initNetwork(); // 初始化网络
    }
    /**
     * 
     * @Title: initTitle
     * @Description: 初始化标题栏
     */
    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getResources().getString(R.string.get_withdraw_detail));
        titleBar.setBackFinish(this);
    }
    /**
     * @Title: initListViews
     * @Description: 初始化中间列表
     */
    private void initListViews() {
        mListView = (RefreshListView) findViewById(R.id.list_view);
        View header = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.income_withdraw_header_view, null);
        mListView.addHeaderView(header);
        mAdapter = new GetWithdrawAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // 设置可以下拉加载刷新，并且初始化
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新更新时间
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String date = dateFormat.format(new Date(System.currentTimeMillis()));
                mListView.setRefreshTime(date);
                refreshData(mPageManager.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
            }

            @Override
            public void onLoadMore() {
                // Requests the next page. Merging it with the rows already shown happens in
                // mPageManager.refresh during parsing.
                refreshData(mPageManager.getRequestPageNum(ListPageManager.ListOperateType.LOAD_MORE));
            }
        });
    }
    /**
     * @Title: initNodataView
     * @Description: 初始化无数据界面
     */
    private void initNodataView() {
        mNodataView = (NodataView) findViewById(R.id.get_withdraw_detail_no_data_view);
        mNodataView.setEmptyTip("暂无明细");
        mNodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error view retries with a first-page request through a new
                // AppRetrieveData.
                initNetwork();
            }
        });
    }
    /**
     * 
     * @Title: initNetwork
     * @Description: 初始化网络
     */
    private void initNetwork() {
        mGetNetworkData = new AppRetrieveData(mContext);
        refreshData(mPageManager.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
    }
    /**
     * @Title: refreshData
     * @Description: 刷新数据，带参数
     * @param pageNum 请求的页码
     */
    private void refreshData(int pageNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_num", pageNum);
        bundle.putInt("item_in_a_page", mItemInAPage);
        mGetNetworkData.initTask(48, callback, bundle); // 48: 提现明细任务
    }
    // 网络请求回调
    private CBOfNetworkOperation callback = new CBOfNetworkOperation() {
        private ArrayList<userWithdraw> respondList;
        @Override
        public Boolean parseJCEStruct(UniPacket upacket, int taskType) {
            // A null packet or a nonzero value read from it counts as failure, and execute then
            // shows the error view.
            if(upacket == null || (Integer)upacket.get("")!=0)
                return false;
            switch (taskType) {
            case 48:
                // Parsing also merges the data: the returned page is combined with the adapter's
                // current list inside mPageManager, so execute only needs getListContent().
                rsqUserWithdrawInfo withdraw = upacket.get("respond");
                respondList = withdraw.getList();
                mPageManager.refresh(mAdapter.getList(), respondList);
                break;
            default:
                break;
            }
            return true;
        }

        @Override
        public void execute(boolean result, int taskType) {
            // Both spinners are stopped on every result, since either a refresh or a load-more may
            // have started this request.
            mListView.stopRefresh();
            mListView.stopLoadMore();
            if (!result) {
                // A parse failure is shown the same way as a network failure.
                mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                return;
            }
            switch (taskType) {
            case 48:
                mAdapter.setList(mPageManager.getListContent());
                mAdapter.notifyDataSetChanged();
                // The empty view appears only when the accumulated list has no rows, not merely
                // when this page is empty.
                if (mAdapter.getCount() == 0) {
                    mNodataView.showView(NodataView.TYPE.DATA_EMPTY);
                } else {
                    mNodataView.showView(NodataView.TYPE.GONE);
                }
                break;
            default:
                break;
            }
        }

        @Override
        public void onNetworkFailure(int taskType) {
            // Shows the error view; tapping it calls initNetwork to retry.
            mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
        }

        @Override
        public Bundle getExtra() {
            return null;
        }
    };
}
