/*
 * Shows the overall ranking tab. A request for command 1006 carries the total-list type in a
 * Bundle, and the shared networkCallback handles the reply. handleResponse copies the ranked users
 * into rankList, stores the caller's own figures in userStat and fills the summary text views.
 * onComplete then stops the list's refresh indicators and hands rankList to the adapter. The view
 * fields are bound in onCreateView, so they must exist before a response is handled. The nickname
 * and avatar come from saved preferences, not from the response.
 */
package com.tencent.easyearn.poi.ui.ranklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.ui.LazyLoadFragment;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.image.CommonImageView;
import com.tencent.easyearn.poi.common.image.cutter.RoundCutter;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailConstant;
import com.tencent.easyearn.poi.ui.ranklist.adapter.PoiRankListAdapter;

import ralsaRix.UserRankInfo;
import ralsaRix.UserStat;
import ralsaRix.poiUserStatAndRanking;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TotalRankListFragment extends LazyLoadFragment implements PoiOrderDetailConstant {

    public static String logTag = "TotalRankListFragment";

    private RefreshListView refreshListView;
    private PoiRankListAdapter rankListAdapter;

    private TextView incomeText; // 收入
    private TextView changeRatioView; //收入变化比例
    private TextView passNumView; //完成量
    private TextView passNumChangeRatioView; //完成量变化比例
    private TextView passRatioView; //完成率
    private TextView passChangeRatioView; //完成率变化比例

    private TextView rankInfoView; //时间段排名信息
    private TextView updateTimeView; //更新时间
    private TextView awardRuleView; // 奖励规则

    /**
     * Fixed to the total-list type; it is sent as the request's type extra and also given to the
     * adapter, so both use the same list kind.
     */
    private final int listType = PoiRankListActivity.totalType;
    /**
     * Holds the list parsed in handleResponse until onComplete passes it to the adapter; each
     * parsed response replaces it rather than adding to it.
     */
    private List<UserRankInfo> rankList = new ArrayList<>();
    /**
     * Null until the first response is parsed; updateSummary writes nothing while it is null.
     */
    private UserStat userStat;

    /**
     * Attaches the given arguments through setArguments, so the framework can restore them if it
     * recreates the fragment.
     */
    public static TotalRankListFragment newInstance(Context context, Bundle arguments){
        TotalRankListFragment totalRankListFragment = new TotalRankListFragment();
        totalRankListFragment.setArguments(arguments);
        return totalRankListFragment;
    }

    /**
     * Builds a new POIRetrieveData for each call and puts the type under typeExtraKey; the reply
     * for command 1006 comes back through networkCallback.
     */
    private void requestRankList(int type) {
        POIRetrieveData retrieveData = new POIRetrieveData(getActivity());
        Bundle extra = new Bundle();
        extra.putInt(PoiRankListActivity.typeExtraKey, type);
        retrieveData.fetchData(1006, networkCallback, extra);
    }

    /** 绑定用户个人信息（头像、微信号） */
    private void bindUserInfo(View contentView) {
        // Falls back to an empty string when no nickname has been saved.
        TextView userNickNameView = (TextView) contentView.findViewById(R.id.wechat_name);
        userNickNameView.setText(PreferenceData.getString(getActivity(), Constants.NICKNAME, ""));

        CommonImageView userImageView = (CommonImageView) contentView.findViewById(R.id.userImage);
        String headImageUrl = PreferenceData.getString(getActivity(), Constants.HEADURL, "");
        // RGB_565 stores 2 bytes per pixel, against 4 for ARGB_8888, which halves the memory used
        // by the avatar bitmap.
        userImageView.loadImageWithOptions(headImageUrl, R.drawable.app_setting_pic_head, new RoundCutter(), Bitmap.Config.RGB_565);
    }

    private void initListView(View contentView) {
        refreshListView = (RefreshListView) contentView.findViewById(R.id.rank_list_view);
        // The adapter starts empty and is attached before any data arrives; rows appear only after
        // onComplete calls setRankList.
        rankListAdapter = new PoiRankListAdapter(getActivity(), listType);
        refreshListView.setAdapter(rankListAdapter); // 设置适配器
        rankListAdapter.notifyDataSetChanged();

        // 设置是否刷新,加载更多的监听
        refreshListView.setPullLoadEnable(false);
        refreshListView.setPullRefreshEnable(false);
        // 刷新和加载更多监听
        refreshListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String refreshTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                refreshListView.setRefreshTime(refreshTime);
                requestRankList(listType);
            }

            @Override
            public void onLoadMore() {

            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    private void requestData() {
        requestRankList(listType);
    }

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        @Override
        public Boolean handleResponse(UniPacket uniPackage, int cmdID) {
            try {
                if (uniPackage == null) {
                    return false;
                }
                int retCode = (Integer) uniPackage.get("");
                if (retCode != 0) {
                    return false;
                }
                switch (cmdID) {
                    case 1006: {
                        // The ranking body is read under the "respond" key and cast to
                        // poiUserStatAndRanking; a packet of another type throws
                        // ClassCastException into the catch below.
                        poiUserStatAndRanking poiUserStatAndRanking = (ralsaRix.poiUserStatAndRanking) uniPackage.get("respond");

                        // The adapter is cleared now, but it gets the new rows only in onComplete.
                        rankListAdapter.clearList();
                        // Copies into a fresh list so that rankList is swapped in one assignment;
                        // with 3 entries in rank_stat, newList ends with those 3 in the same
                        // order.
                        List<UserRankInfo> newList = new ArrayList<>();
                        for(int i = 0; i < poiUserStatAndRanking.getRank_stat().size(); i++)
                        {
                            newList.add(poiUserStatAndRanking.getRank_stat().get(i));
                            LogUtils.log("dsx99", poiUserStatAndRanking.getRank_stat().get(i).toString());
                        }

                        rankList = newList;
                        LogUtils.log("dsx999", "UserRankInfo list size is:"+poiUserStatAndRanking.getRank_stat().size());

                        //每次刷新的时候，个人信息也要更新
                        userStat = poiUserStatAndRanking.getUser_stat();
                        LogUtils.log("dsx999",userStat.toString());

                        LogUtils.log("dsx1203", "rule is:" + poiUserStatAndRanking.getRules());
                        updateSummary(poiUserStatAndRanking);

                        break;
                    }
                    default:
                        break;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onNetworkError(int iErrCode) {
            // getResources needs the fragment to be attached, so the toast is skipped once it has
            // been detached.
            if(isAdded()) {
                ToastUtil.show(getResources().getString(R.string.network_fail));
            }
        }

        @Override
        public void onComplete(boolean isSuccess, int cmdID) {
            refreshListView.stopRefresh(); // 停止刷新
            refreshListView.stopLoadMore(); // 停止加载

            if (!isSuccess) {
                if (isAdded()) {
                    ToastUtil.show(getResources().getString(R.string.return_data_error));
                }
                return;
            }
            switch (cmdID) {
                case 1006: {
                    // Passes the list stored by handleResponse to the adapter.
                    rankListAdapter.setRankList(rankList);
                    rankListAdapter.notifyDataSetChanged();

                    // Checks the adapter's own list after the swap, so an empty ranking shows the
                    // no-data toast.
                    if (rankListAdapter.rankList.size() == 0 && isAdded()) {
                        ToastUtil.show(getResources().getString(R.string.has_no_data));
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.poi_fragment_rank_list, container, false);
        // Reports the beacon event each time the view is created, not once per fragment.
        BeaconReporter.report(new ReportBean("POI_2_1|3", "活动专区 || 地点采集排行榜 || 总榜单"));
        initListView(contentView);
        bindUserInfo(contentView);

        incomeText = (TextView)contentView.findViewById(R.id.income_money);
        changeRatioView = (TextView)contentView.findViewById(R.id.change_ratio);
        // The income, pass-count and pass-rate change ratios are hidden in this tab, and so is the
        // award rule further down.
        changeRatioView.setVisibility(View.GONE);
        passNumView = (TextView)contentView.findViewById(R.id.pass_num);
        passNumChangeRatioView = (TextView)contentView.findViewById(R.id.pass_num_change_ratio);
        passNumChangeRatioView.setVisibility(View.GONE);
        passRatioView = (TextView)contentView.findViewById(R.id.pass_ratio);
        passChangeRatioView = (TextView)contentView.findViewById(R.id.pass_change_ratio);
        passChangeRatioView.setVisibility(View.GONE);

        rankInfoView = (TextView)contentView.findViewById(R.id.rank_info_text_view);
        updateTimeView = (TextView)contentView.findViewById(R.id.update_time_text_view);
        awardRuleView = (TextView)contentView.findViewById(R.id.award_rule_text_view);
        awardRuleView.setVisibility(View.GONE);

        return contentView;
    }

    @Override
    protected void lazyLoad() {
        Log.v(logTag, "------------------ lazyload");
        requestData();
    }

    /**
     * Fills the summary from userStat and from the passed response. For example, a total_amount of
     * 12.34 shows as "收入:12.3", and a rate of 0.853 is scaled by 100 to show "通过率:85.3%". The "" +
     * prefix converts the rank text through String.valueOf, so a null shows as "null".
     */
    public void updateSummary(poiUserStatAndRanking poiUserStatAndRanking) {
        if (userStat != null) {
            incomeText.setText("收入:" + String.format("%.1f", userStat.getTotal_amount()));
            passNumView.setText("通过量:" + userStat.getPassed());
            passRatioView.setText("通过率:" + String.format("%.1f", userStat.getRate() * 100.0d) + "%");

            rankInfoView.setText("" + poiUserStatAndRanking.getRank_text());
            updateTimeView.setText("更新时间：" + poiUserStatAndRanking.getUpdated_time());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
