/*
 * Supplies challenge rows to a ListView. The caller hands in the POI list through
 * setChallengeListData, and getView fills each recycled row with the name, address and score.
 * Alias and phone are added only when present: they are formatted through string resources, and
 * their views collapse when the value is empty.
 */
package com.tencent.easyearn.indoorv2.ui.challenge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.R;

import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:挑战列表ListView的adapter
 */
public class ChallengeListAdapter extends BaseAdapter {
    private List<poirsqTaskByLocation> mChallengeListData = new ArrayList<poirsqTaskByLocation>();
    private Context mContext;

    public ChallengeListAdapter(Context context){
        mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later edits by the caller show through.
     * The adapter does not notify itself, so the caller calls notifyDataSetChanged to refresh the
     * view.
     */
    public void setChallengeListData(List<poirsqTaskByLocation> challengeListData){
        mChallengeListData = challengeListData;
    }

    @Override
    public int getCount() {
        return mChallengeListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mChallengeListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the row and caches its five text views only for a new row; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.indoor_challenge_item_info, null);
            holder = new ViewHolder();
            holder.poiName = (TextView) convertView.findViewById(R.id.challenge_name);
            holder.poiAddress = (TextView) convertView.findViewById(R.id.challenge_address);
            holder.poiNickName = (TextView) convertView.findViewById(R.id.challenge_nickname);
            holder.poiPoint = (TextView) convertView.findViewById(R.id.challenge_point);
            holder.poiTel = (TextView) convertView.findViewById(R.id.challenge_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        poirsqTaskByLocation item = mChallengeListData.get(position);
        holder.poiName.setText(item.getName());
        holder.poiAddress.setText(item.getAddress());
        // The else branch matters because rows are recycled. Without setting GONE, a row showing a
        // POI with no alias would keep the alias shown for an earlier item.
        if (!TextUtils.isEmpty(item.getName_alias())) {
            holder.poiNickName.setText(String.format(
                    mContext.getString(R.string.indoor_challengelist_alias),item.getName_alias()));
            holder.poiNickName.setVisibility(View.VISIBLE);
        }else{
            holder.poiNickName.setVisibility(View.GONE);
        }

        // Same pattern as the alias: the phone line is filled and shown when a phone exists, and
        // is otherwise collapsed so that a recycled row keeps no stale number.
        if (!TextUtils.isEmpty(item.getPhone())) {
            holder.poiTel.setText(String.format(
                    mContext.getString(R.string.indoor_challengelist_telphone),item.getPhone()));
            holder.poiTel.setVisibility(View.VISIBLE);
        }else{
            holder.poiTel.setVisibility(View.GONE);
        }

        holder.poiPoint.setText(item.getContest_score());
        return convertView;
    }

    public class ViewHolder {
        private TextView poiName;
        private TextView poiAddress;
        private TextView poiTel;
        private TextView poiNickName;
        private TextView poiPoint;
    }
}
