/*
 * Turns a list of UserRankInfo entries into leaderboard rows, numbering each row by its position
 * plus one. The mode given at construction picks the columns: week mode shows total submissions
 * and hides income, and any other mode shows the passed count and income. Text color marks the
 * first three ranks, then the row whose open id matches the signed-in account, and uses a default
 * color for the rest.
 */
package com.tencent.easyearn.poi.ui.ranklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.ui.ranklist.PoiRankListActivity;

import ralsaRix.UserRankInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiRankListAdapter extends BaseAdapter {

    /**
     * Public, and replaced by reference in setRankList, so callers and this adapter can hold the
     * same list object.
     */
    public List<UserRankInfo> rankList = new ArrayList<>();

    private Context context;
    /**
     * Compared with PoiRankListActivity.weekType in getView; any other value uses the income
     * layout.
     */
    private int mode = 0;
    public PoiRankListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void clearList() {
        // Empties whatever list is current, which after setRankList is the caller's own list and
        // not a copy.
        rankList.clear();
    }

    public void setRankList(List<UserRankInfo> rankList) {
        // A null argument is ignored, so the previous entries stay in place.
        if (rankList != null) {
            this.rankList = rankList;
        }
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int i) {
        return rankList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder h = null;
        if (view == null) {
            h = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.poi_rank_list_item, null);
            h.rankNumber = (TextView) view.findViewById(R.id.rank_number);
            h.nickname = (TextView) view.findViewById(R.id.user_nickname);
            h.passNumber = (TextView) view.findViewById(R.id.pass_number);
            h.incomeMoney = (TextView) view.findViewById(R.id.income_moneys);

            view.setTag(h);
        } else {
            h = (ViewHolder) view.getTag();
        }
        // A position past the end leaves the row unbound and returns it as it was.
        if (i < rankList.size()) {
            UserRankInfo rankInfo = rankList.get(i);
            int rank_number = i+1;

            // The top-three check runs first, so a signed-in user ranked in the top three gets the
            // top color rather than the own-row color. Position 0 gives rank 1.
            if (rank_number == 1 || rank_number == 2 || rank_number == 3) {//如果排名前三,设置颜色为金色
                h.rankNumber.setTextColor(0xffffd700);
                h.nickname.setTextColor(0xffffd700);
                h.passNumber.setTextColor(0xffffd700);
                h.incomeMoney.setTextColor(0xffffd700);
            } else {
                // Calls equals on the entry's open id, so every entry shown here needs a non-null
                // open id.
                if (rankInfo.getUser_openid().equals(AccountInfo.getUserOpenId())) {//rankInfo的userid是否与当前userid相等
                   h.rankNumber.setTextColor(0xff32a4e7);
                    h.nickname.setTextColor(0xff32a4e7);

                    h.passNumber.setTextColor(0xff32a4e7);
                    h.incomeMoney.setTextColor(0xff32a4e7);

                } else {
                    h.rankNumber.setTextColor(0xff4c4c4c);
                    h.nickname.setTextColor(0xff4c4c4c);
                    h.passNumber.setTextColor(0xff4c4c4c);
                    h.incomeMoney.setTextColor(0xff4c4c4c);
                }
            }
            if (mode == PoiRankListActivity.weekType) {

                // Visibility is set in both branches because a recycled row may last have been
                // bound in the other mode.
                h.incomeMoney.setVisibility(View.GONE);

                h.rankNumber.setText(rank_number + "");
                h.nickname.setText(rankInfo.getNickname());
                h.passNumber.setText(rankInfo.getTotal_submission() + "");
            } else {
                h.incomeMoney.setVisibility(View.VISIBLE);
                h.rankNumber.setText(rank_number + "");
                h.nickname.setText(rankInfo.getNickname());
                h.passNumber.setText(rankInfo.getPassed() + "");
                // Rounds to one decimal in the default locale, e.g. 12.36 becomes "12.4".
                h.incomeMoney.setText(String.format("%.1f", rankInfo.getTotal_amount()) + "");
            }

            LogUtils.log("dsx991", "income_money is:" + rankInfo.getTotal_amount());
        }
        return view;
    }

    private class ViewHolder {
        private TextView rankNumber;
        private TextView nickname;
        private TextView passNumber;
        private TextView incomeMoney;
    }
}
