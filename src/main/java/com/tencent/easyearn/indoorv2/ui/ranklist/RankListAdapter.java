/*
 * Binds a list of UserRankInfo rows to leaderboard items for one rank type, which is fixed at
 * construction. The owning fragment replaces the whole list through setDataList, and getView fills
 * each recycled row. Each row gets a nickname, an amount formatted by type and a rank badge styled
 * by position. It also gets a VIP tag that calls back through RankListTagClickListener, and red
 * text when the row's openid matches the signed-in user.
 */
package com.tencent.easyearn.indoorv2.ui.ranklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.indoorv2.R;

import ralsaRix.UserRankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 adapter
 * <p>
 */
public class RankListAdapter extends BaseAdapter {

    private int mType;
    /**
     * The adapter owns this list: setDataList copies the entries in rather than keeping the
     * caller's list, so later changes to that list are not seen until the next call.
     */
    private List<UserRankInfo> mRankList = new ArrayList<UserRankInfo>();
    private Context mContext;
    private RankListTagClickListener mListener;

    // 点击了vip标签的回调接口
    public interface RankListTagClickListener {
        void onClick();
    }

    public RankListAdapter(Context context, int type, RankListTagClickListener listener) {
        mContext = context;
        mType = type;
        mListener = listener;
    }

    /**
     * A null argument makes addAll throw after the old rows have already been cleared;
     * notifyDataSetChanged makes the list call getView again for the new rows.
     */
    public void setDataList(List<UserRankInfo> dataList) {
        mRankList.clear();
        mRankList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRankList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A row is inflated only when no recycled view is offered. A recycled row keeps its holder
        // in the view tag and still shows the previous row's state, so every field below must be
        // set on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.indoor_poi_rank_list_item, parent, false);
            holder.rankNumber = (TextView) view.findViewById(R.id.iv_rank_number);
            holder.rankNumberNoBg = (TextView) view.findViewById(R.id.iv_rank_number_no_bg);
            holder.username = (TextView) view.findViewById(R.id.tv_name);
            holder.vipTag = (ImageView) view.findViewById(R.id.iv_vip_tag);
            holder.amount = (TextView) view.findViewById(R.id.tv_amount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        UserRankInfo rankInfo = mRankList.get(position);
        holder.vipTag.setVisibility(rankInfo.getIs_core() == 1 ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind, even while the tag is hidden, and it forwards
        // to mListener, so mListener must be non-null before a visible tag can be tapped.
        holder.vipTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick();
            }
        });
        holder.username.setText(rankInfo.getNickname());
        // Types 4 and 5 truncate the number to an integer, and any other type shows two decimals:
        // 12.7 displays as 12 for type 5 and as 12.70 for type 6.
        if (mType == ScanStreetRankFragment.TYPE_SCANSTREET_RANK_LIST
                || mType == ScanStreetRankFragment.TYPE_INDOOR_RANK_LIST) {
            holder.amount.setText(((int) rankInfo.getNumber()) + "");
        } else {
            holder.amount.setText(String.format("%.2f", rankInfo.getNumber()));
        }
        // Positions 0, 1 and 2 use the badge view with a background for each place, and later rows
        // switch to the plain number view. The text comes from getRank, not from position, so the
        // server's rank is what appears.
        if (position > 2) {
            holder.rankNumber.setVisibility(View.INVISIBLE);
            holder.rankNumberNoBg.setVisibility(View.VISIBLE);
            holder.rankNumberNoBg.setText(rankInfo.getRank() + "");
        } else {
            holder.rankNumber.setVisibility(View.VISIBLE);
            holder.rankNumberNoBg.setVisibility(View.INVISIBLE);
            holder.rankNumber.setText(rankInfo.getRank() + "");
            if (position == 0) {
                holder.rankNumber.setBackgroundResource(R.drawable.indoor_bg_rank_number_1);
            } else if (position == 1) {
                holder.rankNumber.setBackgroundResource(R.drawable.indoor_bg_rank_number_2);
            } else if (position == 2) {
                holder.rankNumber.setBackgroundResource(R.drawable.indoor_bg_rank_number_3);
            }
        }
        // Both colour branches set all four text views, because a recycled row would otherwise
        // keep the highlight of the user it showed before.
        if (rankInfo.getUser_openid().equals(AccountInfo.getUserOpenId())) {
            holder.rankNumber.setTextColor(mContext.getResources().getColor(R.color.rank_font_red));
            holder.rankNumberNoBg.setTextColor(mContext.getResources().getColor(R.color.rank_font_red));
            holder.username.setTextColor(mContext.getResources().getColor(R.color.rank_font_red));
            holder.amount.setTextColor(mContext.getResources().getColor(R.color.rank_font_red));
        } else {
            holder.rankNumber.setTextColor(mContext.getResources().getColor(R.color.font_half_gray));
            holder.rankNumberNoBg.setTextColor(mContext.getResources().getColor(R.color.font_half_gray));
            holder.username.setTextColor(mContext.getResources().getColor(R.color.font_half_gray));
            holder.amount.setTextColor(mContext.getResources().getColor(R.color.font_half_gray));
        }

        return view;
    }

    /**
     * 列表元素
     */
    private static class ViewHolder {
        public ImageView vipTag; // vip tag
        public TextView rankNumber; // number icon
        public TextView rankNumberNoBg;
        public TextView username; // username
        public TextView amount;

    }
}
