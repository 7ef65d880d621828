/*
 * Feeds a ListView with income entries. update swaps in a new list and asks the view to redraw.
 * getView inflates a row or reuses a recycled one, keeping the row's child views in a ViewHolder
 * stored as its tag. bindView then fills the row from the IncomeInfo at that position. Count,
 * lookup and bind all read the list held in datas, so it should only be replaced through update.
 */
package com.tencent.easyearn.personalcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.model.IncomeInfo;
import com.tencent.easyearn.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class IncomeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before the first update call.
     */
    private List<IncomeInfo> datas = new ArrayList<>();

    public IncomeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, so entries the caller adds later appear after the
     * next redraw. Null becomes an empty list, so getCount and bindView never see null.
     */
    public void update(List<IncomeInfo> data) {
        datas = (data == null ? new ArrayList<IncomeInfo>() : data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public IncomeInfo getItem(int position) {
        // Out-of-range positions give null instead of throwing; bindView reads datas directly and
        // skips this check.
        if (position >= 0 && position < datas.size()) {
            return datas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.income_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        IncomeInfo info = datas.get(position);

        // Caps the title at half of the width DensityUtil.getWidth returns, truncated to int.
        holder.tvTitle.setMaxWidth((int) (DensityUtil.getWidth() * 0.5f));
        // TextUtils.isEmpty treats null and "" alike, so either shows the fallback string
        // resource.
        holder.tvTitle.setText(TextUtils.isEmpty(info.name) ? context.getText(R.string.common_task_item_unkown) : info.name);
        holder.tvExclusive.setVisibility(info.isExclusive ? View.VISIBLE : View.GONE);
        // Always two decimals after a plus sign and the yuan sign; for example, price 3.5 gives
        // "+￥3.50".
        holder.tvPrice.setText("+￥" + String.format("%.2f", info.price));
        holder.tvIds.setText(context.getString(R.string.common_task_item_id, info.taskId));
        holder.tvTime.setText(DateUtils.formatDate("yyyy年MM月dd日", info.prePayTime));
    }

    public class ViewHolder {
        public final TextView tvTitle;
        public final ImageView tvExclusive;
        public final TextView tvPrice;
        public final TextView tvIds;
        public final TextView tvTime;

        public ViewHolder(View rootView) {
            this.tvTitle = (TextView) rootView.findViewById(R.id.title);
            this.tvExclusive = (ImageView) rootView.findViewById(R.id.exclusive);
            this.tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
            this.tvIds = (TextView) rootView.findViewById(R.id.ids);
            this.tvTime = (TextView) rootView.findViewById(R.id.time);
        }
    }
}
