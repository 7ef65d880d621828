/*
 * Shows one leaderboard page whose kind comes from the rank type stored in the fragment arguments.
 * onCreateView reads that type, builds the header and the list, and loads data at once if the page
 * is already visible. Otherwise lazyLoad, invoked by the LazyLoadFragment base, loads until one
 * request succeeds. Every load, whether first or from pull-to-refresh, goes through getDataList to
 * RankModel. handleData then fills the header counts, the comment line, the update time and the
 * adapter rows from the response. Tapping the comment, when the server marks it clickable, or
 * tapping a VIP tag opens the VIP user info screen.
 */
package com.tencent.easyearn.indoorv2.ui.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.LazyLoadFragment;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.widget.CommonImageView;
import com.tencent.easyearn.indoorbase.widget.image.cutter.RoundCutter;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.model.RankModel;
import com.tencent.easyearn.network.service.NetHandler;

import ralsaRix.poiUserStatAndRanking;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScanStreetRankFragment extends LazyLoadFragment {
    public int mRankType;

    /**
     * These rank types are passed to newInstance; the same values choose the header labels here
     * and the number format in RankListAdapter.
     */
    public static final int TYPE_SCANSTREET_RANK_LIST = 4;
    public static final int TYPE_INDOOR_RANK_LIST = 5;
    public static final int TYPE_TOTAL_RANK_LIST = 6;

    private static final String KEY_RANK_TYPE = "key_rank_type";


    private TextView mUpdateTime;

    private TextView mTitleText1;

    private TextView mCountText1;

    private TextView mTitleText2;

    private TextView mCountText2;

    private TextView mComment;

    private TextView mAmountName;

    private RankListAdapter mAdapter;

    private RankModel mModel;

    private RefreshListView mRankList;

    // 是否首次加载的标记
    private boolean mFirstLoad = true;

    /**
     * The type travels in the arguments bundle, so it is available again when the system recreates
     * the fragment.
     */
    public static ScanStreetRankFragment newInstance(int rankType) {
        ScanStreetRankFragment fragment = new ScanStreetRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RANK_TYPE, rankType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type is read before initView because the adapter and the header labels depend on it;
        // the arguments bundle comes from newInstance.
        mRankType = getArguments().getInt(KEY_RANK_TYPE);
        View view = inflater.inflate(R.layout.indoor_poi_fragment_rank, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        CommonImageView image = (CommonImageView) view.findViewById(R.id.avatar);
        //设置自动下载设置图像
        image.setImageUrl(PreferenceData.getString(getActivity(), "headUrl", ""),
                R.drawable.indoor_app_setting_pic_head, new RoundCutter());
        mTitleText1 = (TextView) view.findViewById(R.id.tv_title_1);
        mCountText1 = (TextView) view.findViewById(R.id.tv_amount_1);
        mTitleText2 = (TextView) view.findViewById(R.id.tv_title_2);
        mCountText2 = (TextView) view.findViewById(R.id.tv_amount_2);
        mComment = (TextView) view.findViewById(R.id.tv_comment);
        mAmountName = (TextView) view.findViewById(R.id.rank_amount_name);
        mUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        mRankList = (RefreshListView) view.findViewById(R.id.rank_list);
        mAdapter = new RankListAdapter(getActivity(), mRankType, rankListTagClickListener);
        mRankList.setAdapter(mAdapter);
        mRankList.setPullRefreshEnable(true);
        // 屏蔽上拉加载更多
        mRankList.setPullLoadEnable(false);
        // Pull-to-refresh reuses getDataList, while load-more is disabled, so onLoadMore is left
        // empty.
        mRankList.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                getDataList();
            }

            @Override
            public void onLoadMore() {
                // 屏蔽上拉加载事件
            }
        });
        // Any other type keeps the labels defined in the layout.
        if (mRankType == TYPE_SCANSTREET_RANK_LIST) {
            mTitleText1.setText(R.string.indoor_scanstreet_week_amount);
            mTitleText2.setText(R.string.indoor_shop_week_amount);
            mAmountName.setText(R.string.indoor_scanstreet_week_amount);
        } else if (mRankType == TYPE_INDOOR_RANK_LIST) {
            mTitleText1.setText(R.string.indoor_marker_week_amount);
            mTitleText2.setText(R.string.indoor_shop_week_amount);
            mAmountName.setText(R.string.indoor_shop_week_amount);
        } else if (mRankType == TYPE_TOTAL_RANK_LIST) {
            mTitleText1.setText(R.string.indoor_total_income);
            mTitleText2.setText(R.string.indoor_total_shop_amount);
            mAmountName.setText(R.string.indoor_total_income);
        }
    }



    private void initData() {
        // Data loads immediately only when the page is visible at creation; pages that are not
        // visible wait for lazyLoad.
        if (getUserVisibleHint()) {
            getDataList();
        }
    }

    @Override
    protected void lazyLoad() {
        // mFirstLoad is cleared only in onSuccess, so after a failed or skipped request the next
        // lazyLoad call tries again. getActivity is checked because RankModel is built from the
        // activity.
        if (mFirstLoad && getActivity() != null) {
            getDataList();
        }
    }

    private void getDataList() {
        // One model is created lazily and reused for every later refresh.
        if (mModel == null) {
            mModel = new RankModel(getActivity());
        }
        mModel.getRankList(mRankType, new NetHandler<poiUserStatAndRanking>() {
            @Override
            public boolean onStart() {
                // Each outcome, whether no network, success or failure, stops the refresh
                // indicator that a pull may have started.
                if(!NetworkUtil.isNetworkAvailableShowToast()){
                    mRankList.stopRefresh();
                    return false;
                }
                return true;
            }

            @Override
            public void onSuccess(poiUserStatAndRanking rankInfo) {
                handleData(rankInfo);
                mRankList.stopRefresh();
                mFirstLoad = false;
            }

            @Override
            public void onFailure(String errMsg) {
                mRankList.stopRefresh();
                ToastUtil.toastStr(errMsg);
            }
        });
    }

    /**
     * 处理返回的数据
     *
     * @param rankInfo
     */
    private void handleData(poiUserStatAndRanking rankInfo) {

        // The refresh time is the device clock at the moment the response is handled; the server's
        // updated_time is shown separately below.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String dateString = formatter.format(date);
        mRankList.setRefreshTime(dateString);
        // Types 4 and 5 show both counts as truncated integers. Type 6 shows the first count with
        // two decimals, so 35.5 becomes 35.50, and still truncates the second count.
        if (mRankType == TYPE_SCANSTREET_RANK_LIST || mRankType == TYPE_INDOOR_RANK_LIST) {
            mCountText1.setText(((int) rankInfo.getNumber1()) + "");
            mCountText2.setText(((int) rankInfo.getNumber2()) + "");
        } else {
            mCountText1.setText(String.format("%.2f", rankInfo.getNumber1()));
            mCountText2.setText(((int) rankInfo.getNumber2()) + "");
        }
        mComment.setText(rankInfo.getRank_text());

        if (rankInfo.getRank_text_clickable() == 1) {
            mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToPoiVipInfo();
                }
            });
        }

        // setDataList replaces all rows and tells the list to redraw.
        mAdapter.setDataList(rankInfo.getRank_stat());
        mUpdateTime.setText(getResources().getString(R.string.indoor_rank_update_time, rankInfo.getUpdated_time()));

    }

    /**
     * This listener is initialised with the fragment, so it is already non-null when initView
     * passes it to the adapter.
     */
    private RankListAdapter.RankListTagClickListener rankListTagClickListener =
            new RankListAdapter.RankListTagClickListener() {
        @Override
        public void onClick() {
            goToPoiVipInfo();
        }
    };

    private void goToPoiVipInfo() {
        Intent intent = new Intent();
        // The target is given by class name and is resolved at run time; if no such activity is
        // declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(getContext(),"com.tencent.easyearn.personalcenter.ui.PoiVipUserInfoActivity");
        startActivity(intent);
    }
}
