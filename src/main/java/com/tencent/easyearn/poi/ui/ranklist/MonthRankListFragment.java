/*
 * Shows the monthly ranking tab. lazyLoad builds a new POIRetrieveData from the activity context
 * kept in a static field and requests id 1006 for monthType. networkCallback's parseResponse
 * copies the ranks into rankList, keeps userStat and fills the six summary views through
 * showStats; onComplete then gives rankList to the adapter. Each change figure is shown as a rise
 * in the promote color when it is zero or above, and as a fall of its absolute value in the reduce
 * color otherwise.
 */
package com.tencent.easyearn.poi.ui.ranklist;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.LazyLoadFragment;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.ui.ranklist.adapter.PoiRankListAdapter;

import ralsaRix.UserRankInfo;
import ralsaRix.UserStat;
import ralsaRix.poiUserStatAndRanking;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthRankListFragment extends LazyLoadFragment {
    public static String tag = "MonthRankListFragment";

    /**
     * Static, so it is shared by every instance and holds the context from the most recent
     * onAttach. The adapter, every request and all toasts use it.
     */
    private static Context context;
    private RefreshListView listView;
    private PoiRankListAdapter adapter;
    private TextView incomeMoneyView;
    private TextView changeRatioView;
    private TextView passNumView;
    private TextView passNumChangeRatioView;
    private TextView passRatioView;
    private TextView passChangeRatioView;

    private final int type = PoiRankListActivity.monthType;
    private List<UserRankInfo> rankList = new ArrayList<UserRankInfo>();
    private UserStat userStat;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must happen before onCreateView, because initListView builds the adapter from this
        // static context.
        MonthRankListFragment.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poi_fragment_rank_list, container, false);

        initListView(view);

        incomeMoneyView = (TextView) view.findViewById(R.id.income_money);
        changeRatioView = (TextView) view.findViewById(R.id.change_ratio);
        passNumView = (TextView) view.findViewById(R.id.pass_num);
        passNumChangeRatioView = (TextView) view.findViewById(R.id.pass_num_change_ratio);
        passRatioView = (TextView) view.findViewById(R.id.pass_ratio);
        passChangeRatioView = (TextView) view.findViewById(R.id.pass_change_ratio);

        return view;
    }

    private void initListView(View view) {
        listView = (RefreshListView) view.findViewById(R.id.rank_list_view);
        // The adapter gets the static context rather than getActivity().
        adapter = new PoiRankListAdapter(context, type);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Pull-to-refresh and load-more are off. The refresh listener re-requests monthType and
        // stamps the current time.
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
        // A fresh POIRetrieveData is built from the static context on every call.
        POIRetrieveData retrieveData = new POIRetrieveData(context);
        Bundle bundle = new Bundle();
        // The bundle always carries monthType; the listType argument is not read.
        bundle.putInt(PoiRankListActivity.typeExtraKey, PoiRankListActivity.monthType);
        retrieveData.fetchData(1006, networkCallback, bundle);
    }

    private void requestData() {
        // Only forwards the fixed type, so lazyLoad always fetches the monthly list.
        requestRankList(type);
    }

    @Override
    protected void lazyLoad() {
        Log.v(tag, "------------------ lazyload");
        requestData();
    }

    /**
     * Fills the views only when userStat is set. Each of the three deltas is multiplied by 100 and
     * formatted to one decimal. For example, 0.123 becomes "提升12.3%" in the promote color, and
     * -0.045 becomes "降低4.5%" in the reduce color. A delta of exactly 0 counts as a rise.
     */
    public void showStats() {
        if (userStat != null) {
            // The total amount is shown unscaled with one decimal, so 56.78 becomes "收入:56.8".
            incomeMoneyView.setText("收入:" + String.format("%.1f", userStat.getTotal_amount()));
            if (userStat.getDelta_total_amount() >= 0) {
                changeRatioView.setText("提升" + String.format("%.1f", userStat.getDelta_total_amount() * 100) + "%");
                changeRatioView.setTextColor(getResources().getColor(R.color.rank_list_promote));
            } else {
                changeRatioView.setText("降低" + String.format("%.1f", Math.abs(userStat.getDelta_total_amount()) * 100) + "%");
                changeRatioView.setTextColor(getResources().getColor(R.color.rank_list_reduce));
            }
            // The passed count is shown as a raw integer, while its delta below is shown as a
            // percentage.
            passNumView.setText("通过量:" + userStat.getPassed());
            if (userStat.getDelta_passed() >= 0) {
                passNumChangeRatioView.setText("提升" + String.format("%.1f", userStat.getDelta_passed() * 100) + "%");
                passNumChangeRatioView.setTextColor(getResources().getColor(R.color.rank_list_promote));
            } else {
                passNumChangeRatioView.setText("降低" + String.format("%.1f", Math.abs(userStat.getDelta_passed()) * 100) + "%");
                passNumChangeRatioView.setTextColor(getResources().getColor(R.color.rank_list_reduce));
            }
            // The rate is a fraction scaled to a percentage, so 0.9 shows as "90.0%".
            passRatioView.setText("通过率:" + String.format("%.1f", userStat.getRate() * 100) + "%");
            LogUtils.log("xyz999", "rate " + userStat.getDelta_rate());
            if (userStat.getDelta_rate() >= 0) {
                passChangeRatioView.setText("提升" + String.format("%.1f", userStat.getDelta_rate() * 100) + "%");
                passChangeRatioView.setTextColor(getResources().getColor(R.color.rank_list_promote));
            } else {
                passChangeRatioView.setText("降低" + String.format("%.1f", Math.abs(userStat.getDelta_rate()) * 100)  + "%");
                passChangeRatioView.setTextColor(getResources().getColor(R.color.rank_list_reduce));
            }
        }
    }

    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        @Override
        public Boolean parseResponse(UniPacket uniPacket, int seq) {
            try {
                // Parsing goes ahead only when the packet exists and the integer stored under its
                // empty-string key is 0. Otherwise it returns false.
                if (uniPacket == null || ((Integer) uniPacket.get("")).intValue() != 0) {
                    return false;
                }
                switch (seq) {
                    case 1006:
                        poiUserStatAndRanking rankOfPOI = ((poiUserStatAndRanking) uniPacket.get("respond"));
                        // Empties the adapter now, while the new list is attached to it only in
                        // onComplete.
                        adapter.clearList();

                        List<UserRankInfo> tempList = new ArrayList<UserRankInfo>();
                        for (int i = 0; i < rankOfPOI.getRank_stat().size(); i ++)  {
                            tempList.add(rankOfPOI.getRank_stat().get(i));
                            LogUtils.log("xyz99", rankOfPOI.getRank_stat().get(i).toString());
                        }
                        // Swapping the reference publishes the whole list at once for onComplete.
                        rankList = tempList;
                        LogUtils.log("xyz999", "UserRankInfo list size is:" + rankOfPOI.getRank_stat().size());
                        userStat = rankOfPOI.getUser_stat();
                        // If getUser_stat returned null, this call throws. The catch below prints
                        // the error, showStats is skipped and the method still returns true.
                        LogUtils.log("xyz999", userStat.toString());
                        showStats();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onComplete(boolean success, int seq) {
            // Both indicators are stopped first, so they end on every outcome.
            listView.stopRefresh();
            listView.stopLoadMore();

            if (!success) {
                // isAdded guards getResources, which throws when the fragment is detached. The
                // toast itself uses the static context.
                if (isAdded())
                    Toast.makeText(context, getResources().getString(R.string.return_data_error), Toast.LENGTH_SHORT).show();
                return;
            }

            switch (seq) {
                case 1006:
                    // Uses the list stored by parseResponse, or the previous list if that parse
                    // threw before the swap.
                    adapter.setRankList(rankList);
                    adapter.notifyDataSetChanged();

                    // Reads the adapter's rankList field directly; an empty result shows the
                    // no-data toast.
                    if (adapter.rankList.size() == 0 && isAdded())
                        Toast.makeText(context, getResources().getString(R.string.has_no_data), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onNetworkFail(int seq) {
            if (isAdded())
                Toast.makeText(context, getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
}
