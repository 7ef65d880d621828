/*
 * Shows this week's ranking tab and works like the total tab. newInstance stores the context in a
 * static field. That context is later used to build the request, create the adapter, read the
 * nickname and show toasts. A command-1006 reply is parsed in handleResponse into rankList, and
 * the header is filled through updateSummary. onComplete stops the refresh indicators and hands
 * rankList to the adapter. The header shows only the user's submission count, rank text and
 * statistics start time.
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
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.ui.LazyLoadFragment;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.image.CommonImageView;
import com.tencent.easyearn.poi.common.image.cutter.RoundCutter;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailConstant;
import com.tencent.easyearn.poi.ui.ranklist.adapter.PoiRankListAdapter;

import ralsaRix.UserRankInfo;
import ralsaRix.poiUserStatAndRanking;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeekRankListFragment extends LazyLoadFragment implements PoiOrderDetailConstant {

    /**
     * Static, so each newInstance call overwrites it for every instance of this class. newInstance
     * must have run before the views are built or a request is made, since those steps read it.
     */
    private static Context appContext;
    public static String logTag = "WeekRankListFragment";

    private RefreshListView refreshListView;
    private PoiRankListAdapter rankListAdapter;

    private TextView submitAmountView;
    private TextView rankInfoView; //时间段排名信息
    private TextView updateTimeView; //更新时间

    /**
     * Fixed to the week-list type; it is sent as the request's type extra and also given to the
     * adapter.
     */
    private final int listType = PoiRankListActivity.weekType;

    /**
     * Holds the parsed list between handleResponse and onComplete; each parse replaces it.
     */
    private List<UserRankInfo> rankList = new ArrayList<>();

    public static WeekRankListFragment newInstance(Context context, Bundle arguments){
        WeekRankListFragment weekRankListFragment = new WeekRankListFragment();
        weekRankListFragment.setArguments(arguments);
        // The context is kept statically rather than in the arguments bundle, so it is not part of
        // the state the framework restores.
        appContext = context;
        return weekRankListFragment;
    }

    private void requestRankList(int type) {
        // Uses the stored static context rather than getActivity, so a request can be built even
        // when no activity is attached.
        POIRetrieveData retrieveData = new POIRetrieveData(appContext);
        Bundle extra = new Bundle();
        extra.putInt(PoiRankListActivity.typeExtraKey, type);
        retrieveData.fetchData(1006, networkCallback, extra);
    }

    /** 绑定用户个人信息（头像、微信号） */
    private void bindUserInfo(View contentView) {
        TextView userNickNameView = (TextView) contentView.findViewById(R.id.wechat_name);
        // The nickname comes from the static context, while the avatar URL below is read through
        // getActivity.
        userNickNameView.setText(PreferenceData.getString(appContext, Constants.NICKNAME, ""));

        CommonImageView userImageView = (CommonImageView) contentView.findViewById(R.id.userImage);
        String headImageUrl = PreferenceData.getString(getActivity(), Constants.HEADURL, "");
        userImageView.loadImageWithOptions(headImageUrl, R.drawable.app_setting_pic_head, new RoundCutter(), Bitmap.Config.RGB_565);
    }

    private void initListView(View contentView) {
        refreshListView = (RefreshListView) contentView.findViewById(R.id.rank_list_view);
        // The adapter is built from the static context and starts empty until onComplete supplies
        // rows.
        rankListAdapter = new PoiRankListAdapter(appContext, listType);
        refreshListView.setAdapter(rankListAdapter); // 设置适配器
        rankListAdapter.notifyDataSetChanged();

        // 设置是否刷新,加载更多的监听
        refreshListView.setPullLoadEnable(false);
        // Both pull gestures are off; if the list still reports a refresh, the listener stamps the
        // time and re-requests this week's list.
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
                        poiUserStatAndRanking poiUserStatAndRanking = (ralsaRix.poiUserStatAndRanking) uniPackage.get("respond");

                        // This log dereferences getUser_stat() before the list is copied. If that
                        // call returns null, the exception goes to the catch and rankList keeps
                        // its previous contents.
                        LogUtils.log("dsx1203", "poiUserStatAndRanking updateTime is:" + poiUserStatAndRanking.getUpdated_time() + ", rankText is:" + poiUserStatAndRanking.getRank_text() + "总提交量 is:" + poiUserStatAndRanking.getUser_stat().getTotal_submission());
                        LogUtils.log("dsx1203", "poiUserStatAndRanking is:" + poiUserStatAndRanking.toString());

                        // The adapter is cleared here and refilled only in onComplete from
                        // rankList.
                        rankListAdapter.clearList();
                        // With 5 entries in rank_stat, newList holds those 5 in order and then
                        // replaces rankList in one assignment.
                        List<UserRankInfo> newList = new ArrayList<>();
                        for(int i = 0; i < poiUserStatAndRanking.getRank_stat().size(); i++)
                        {
                            newList.add(poiUserStatAndRanking.getRank_stat().get(i));
                            LogUtils.log("dsx99", poiUserStatAndRanking.getRank_stat().get(i).toString());
                        }

                        rankList = newList;

                        //每次刷新的时候，个人信息也要更新
                        LogUtils.log("dsx1203", "setPersonInfo(response);");
                        // There is no separate user-stat field here; the whole response goes to
                        // updateSummary.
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
            // The toast is skipped once the fragment is detached, because getResources requires
            // attachment.
            if(isAdded()) {
                Toast.makeText(appContext, getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onComplete(boolean isSuccess, int cmdID) {
            // Both indicators stop on every completion, whether the request succeeded or failed.
            refreshListView.stopRefresh(); // 停止刷新
            refreshListView.stopLoadMore(); // 停止加载

            if (!isSuccess) {
                if (isAdded()) {
                    Toast.makeText(appContext, getResources().getString(R.string.return_data_error), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            switch (cmdID) {
                case 1006: {
                    rankListAdapter.setRankList(rankList);
                    rankListAdapter.notifyDataSetChanged();

                    // An empty list after the swap shows the no-data toast through the static
                    // context.
                    if (rankListAdapter.rankList.size() == 0 && isAdded()) {
                        Toast.makeText(appContext, getResources().getString(R.string.has_no_data), Toast.LENGTH_SHORT).show();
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
        // Uses the week layout and reports the week-tab beacon event; unlike the total tab, no
        // summary view is hidden.
        View contentView = inflater.inflate(R.layout.poi_fragment_this_week_rank_list, container, false);
        BeaconReporter.report(new ReportBean("POI_2_1|1", "活动专区 || 地点采集排行榜 || 本周榜"));
        initListView(contentView);
        bindUserInfo(contentView);

        submitAmountView = (TextView)contentView.findViewById(R.id.submit_amount);
        rankInfoView = (TextView)contentView.findViewById(R.id.rank_info_text_view);
        updateTimeView = (TextView)contentView.findViewById(R.id.update_time_text_view);

        return contentView;
    }

    @Override
    protected void lazyLoad() {
        Log.v(logTag, "------------------ lazyload");
        requestData();
    }

    /**
     * The guard checks only the response itself. A total_submission of 42 shows as "42", and the
     * updated time is shown under the statistics-start label instead of the update-time label the
     * total tab uses.
     */
    public void updateSummary(poiUserStatAndRanking poiUserStatAndRanking) {
        if (poiUserStatAndRanking != null) {
            LogUtils.log("dsx1203", "666提交量："+poiUserStatAndRanking.getUser_stat().getTotal_submission()+"总排名："+poiUserStatAndRanking.getRank_text()+"统计起始时间："+poiUserStatAndRanking.getUpdated_time());
            submitAmountView.setText("" + poiUserStatAndRanking.getUser_stat().getTotal_submission());
            rankInfoView.setText("" + poiUserStatAndRanking.getRank_text());
            updateTimeView.setText("统计起始时间：" + poiUserStatAndRanking.getUpdated_time());
        } else {
            LogUtils.log("dsx1203", "mPoiUserStatAndRanking is null");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
