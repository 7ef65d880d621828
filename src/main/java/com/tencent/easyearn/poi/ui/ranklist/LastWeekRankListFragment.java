/*
 * Shows the last-week ranking tab. lazyLoad asks POIRetrieveData for request 1006 with
 * lastWeekType in the bundle, and the shared networkCallback then fills the fragment's state in
 * two phases. parseResponse copies the ranked users into rankList, stores userStat and the rules
 * text, and writes the summary views through showStats. onComplete then hands rankList to the
 * adapter and shows a toast on error or on an empty list. The header shows the stored nickname and
 * avatar, and the rule link opens RanklistRuleActivity with the rules from the latest response.
 */
package com.tencent.easyearn.poi.ui.ranklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.image.CommonImageView;
import com.tencent.easyearn.poi.common.image.cutter.RoundCutter;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.ui.ranklist.adapter.PoiRankListAdapter;

import ralsaRix.UserRankInfo;
import ralsaRix.UserStat;
import ralsaRix.poiUserStatAndRanking;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LastWeekRankListFragment extends LazyLoadFragment {
    public static String tag = "MonthRankListFragment";

    private RefreshListView listView;
    private PoiRankListAdapter adapter;
    private TextView incomeMoneyView;
    private TextView changeRatioView;
    private TextView passNumView;
    private TextView passNumChangeRatioView;
    private TextView passRatioView;
    private TextView passChangeRatioView;
    private TextView rankInfoView;
    private TextView updateTimeView;
    private TextView awardRuleView;

    /**
     * Created in onCreateView, so requestRankList, and with it lazyLoad and the refresh listener,
     * must only run after the view has been built.
     */
    private POIRetrieveData retrieveData;

    /**
     * Fixed to lastWeekType. It picks both the adapter's display mode and the list type sent with
     * every request from this fragment.
     */
    private final int type = PoiRankListActivity.lastWeekType;
    /**
     * Written by parseResponse and read by onComplete. Each response replaces the reference with a
     * new list rather than changing the old one.
     */
    private List<UserRankInfo> rankList = new ArrayList<UserRankInfo>();
    private UserStat userStat;
    /**
     * Starts empty and is overwritten only by showStats when a response carries user stats. A
     * click on the rule link before that passes the empty string.
     */
    private String rules = "";

    public static LastWeekRankListFragment newInstance(Context context, Bundle args) {
        LastWeekRankListFragment fragment = new LastWeekRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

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
        retrieveData = new POIRetrieveData(getActivity());
        View view = inflater.inflate(R.layout.poi_fragment_rank_list, container, false);

        // Reports a tab event each time the view is created, so a recreated view reports again.
        ReportBean report = new ReportBean("POI_2_1|2", "活动专区 || 地点采集排行榜 || 上周榜");
        BeaconReporter.report(report);

        initListView(view);
        showUserInfo(view);

        incomeMoneyView = (TextView) view.findViewById(R.id.income_money);
        changeRatioView = (TextView) view.findViewById(R.id.change_ratio);
        passNumView = (TextView) view.findViewById(R.id.pass_num);
        passNumChangeRatioView = (TextView) view.findViewById(R.id.pass_num_change_ratio);
        passRatioView = (TextView) view.findViewById(R.id.pass_ratio);
        passChangeRatioView = (TextView) view.findViewById(R.id.pass_change_ratio);
        rankInfoView = (TextView) view.findViewById(R.id.rank_info_text_view);
        updateTimeView = (TextView) view.findViewById(R.id.update_time_text_view);
        awardRuleView = (TextView) view.findViewById(R.id.award_rule_text_view);

        // The listener reads rules when it is clicked, so it sends the value from the most recent
        // response, not the value present when the view was built.
        awardRuleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putString("rule_from_server", rules);
                intent.putExtras(mBundle);
                intent.setClass(getActivity(), RanklistRuleActivity.class);
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

    private void initListView(View view) {
        listView = (RefreshListView) view.findViewById(R.id.rank_list_view);
        // The type argument tells the adapter which ranking it is displaying.
        adapter = new PoiRankListAdapter(getActivity(), type);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Pull-to-refresh and load-more are both switched off. The refresh listener below still
        // re-requests the same list type and shows the current time, formatted with Chinese year,
        // month and day markers, as the refresh time.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String dateString = dateFormat.format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(dateString);
                requestRankList(type);
            }

            @Override
            public void onLoadMore() {}
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    private void requestRankList(int listType) {
        Bundle bundle = new Bundle();
        bundle.putInt(PoiRankListActivity.typeExtraKey, listType);
        // 1006 is the request id. The callback's switch statements act only on this seq, so
        // another id would still be fetched but would be neither parsed nor shown.
        retrieveData.fetchData(1006, networkCallback, bundle);
    }

    @Override
    protected void lazyLoad() {
        // 请求服务器数据
        requestRankList(type);
    }

    private void showUserInfo(View view) {
        TextView userNameView = (TextView) view.findViewById(R.id.wechat_name);
        // Falls back to an empty string when no nickname has been stored, which leaves the name
        // view blank.
        userNameView.setText(PreferenceData.getString(getActivity(), Constants.NICKNAME, ""));

        CommonImageView headImage = (CommonImageView) view.findViewById(R.id.userImage);
        // Loads the stored avatar URL through a RoundCutter in RGB_565, with the default head
        // drawable passed as the fallback image.
        headImage.loadImageWithOptions(PreferenceData.getString(getActivity(), Constants.HEADURL, ""), R.drawable.app_setting_pic_head,
                new RoundCutter(), Bitmap.Config.RGB_565);
    }

    /**
     * Does nothing unless userStat is set. The rules, rank text and update time are written inside
     * the same check, so a response without user stats leaves all of them at their earlier values.
     * Example: a total of 12.34 shows as "12.3元", and a rate of 0.875 is scaled to 87.5 and shows
     * as "87.5%".
     */
    public void showStats(poiUserStatAndRanking respond) {
        if (userStat != null) {
            rules = respond.getRules();
            changeRatioView.setText(String.format("%.1f", userStat.getTotal_amount()) + "元");
            passNumChangeRatioView.setText(userStat.getPassed() + "");
            passChangeRatioView.setText(String.format("%.1f", userStat.getRate() * 100) + "%");
            rankInfoView.setText(respond.getRank_text() + "");
            updateTimeView.setText("更新时间：" + respond.getUpdated_time());
        }
    }

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        @Override
        public Boolean parseResponse(UniPacket uniPacket, int seq) {
            try {
                // Parsing goes ahead only when the packet exists and the integer stored under its
                // empty-string key is 0. Otherwise it returns false before anything is touched.
                if (uniPacket == null || ((Integer) uniPacket.get("")).intValue() != 0) {
                    return false;
                }
                switch (seq) {
                    case 1006:
                        poiUserStatAndRanking rankOfPOI = ((poiUserStatAndRanking) uniPacket.get("respond"));
                        // The adapter is emptied here, but the new list is attached to it only
                        // later, in onComplete.
                        adapter.clearList();

                        List<UserRankInfo> tempList = new ArrayList<UserRankInfo>();
                        for (int i = 0; i < rankOfPOI.getRank_stat().size(); i ++) {
                            tempList.add(rankOfPOI.getRank_stat().get(i));
                        }
                        // Swapping the reference publishes the whole list at once for onComplete
                        // to read.
                        rankList = tempList;
                        userStat = rankOfPOI.getUser_stat();
                        showStats(rankOfPOI);
                        break;
                }
            } catch (Exception e) {
                // Any exception, such as a failed cast or a missing field, is printed and
                // swallowed, and the method still returns true.
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onComplete(boolean success, int seq) {
            // Both indicators are stopped before any other check, so they end whatever the
            // outcome.
            listView.stopRefresh();
            listView.stopLoadMore();

            if (!success) {
                // isAdded guards getResources, which throws when the fragment is not attached to
                // an activity.
                if (isAdded())
                    Toast.makeText(getActivity(), getResources().getString(R.string.return_data_error), Toast.LENGTH_SHORT).show();
                return;
            }

            switch (seq) {
                case 1006:
                    // Uses the list that parseResponse stored. If that parse failed partway, this
                    // is the previous list.
                    adapter.setRankList(rankList);
                    adapter.notifyDataSetChanged();

                    // Reads the adapter's own rankList field. An empty response therefore shows
                    // the no-data toast, but only while the fragment is attached.
                    if (adapter.rankList.size() == 0 && isAdded())
                        Toast.makeText(getActivity(), getResources().getString(R.string.has_no_data), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onNetworkFail(int seq) {
            // Same attachment guard as in onComplete, because getResources needs an attached
            // fragment.
            if (isAdded())
                Toast.makeText(getActivity(), getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
        }
    };
}
