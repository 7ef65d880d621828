/*
 * Lists withdrawal records, each showing the time, the amount and a state label. A failed
 * withdrawal gets a red label with a help icon that opens the failure notice when tapped. Each
 * bind sets every state-dependent property of the label, including its click listener, so rows
 * recycled between failed and other states keep no old styling or handler. setList stores the list
 * by reference and sends no notification.
 */
package com.tencent.easyearn.personalcenter.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.logic.WithdrawErrorHandler;

import iShare.userWithdraw;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GetWithdrawAdapter extends BaseAdapter {
    private ArrayList<userWithdraw> mGuideList = new ArrayList<userWithdraw>();

    private Context mContext;

    public GetWithdrawAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mGuideList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGuideList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final so that the failure click handler can read this record's code and message.
        final userWithdraw item = mGuideList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.business_get_withdraw_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.tvState = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String time = TimeUtil.getChineseDayTimeStr(item.getTime());
        holder.time.setText(time);
        // The amount always shows two decimals and at least one integer digit: 12.5 becomes
        // "+12.50" and 0.5 becomes "+0.50", followed by the yuan string.
        holder.money.setText("+" + new DecimalFormat("#0.00").format(item.getPrice()) +
                mContext.getResources().getString(R.string.yuan));

        // state: 2 失败, 1 已到账, 其余待到账
        if (item.state == 2) {

            holder.tvState.setText("提现失败");
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_err_help, 0, 0, 0);
            holder.tvState.setTextColor(0xFFFF4433);
            // The handler passes the adapter's context together with this record's error code and
            // failure message to WithdrawErrorHandler.
            holder.tvState.setOnClickListener(new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    // 提示提现失败原因
                    WithdrawErrorHandler.notifyWithdrawError(mContext, item.code, item.fail_msg);
                }
            });

        } else {
            holder.tvState.setText(item.state == 1 ? "已到账" : "待到账");
            // Clearing the icon, color and listener undoes what the failure branch may have left
            // on a recycled label.
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.tvState.setTextColor(0xFF000000);
            holder.tvState.setOnClickListener(null);
        }

        return convertView;
    }

    public ArrayList<userWithdraw> getList() {
        return mGuideList;
    }

    public void setList(ArrayList<userWithdraw> list) {
        // Keeps the given list object without copying it or notifying observers.
        mGuideList = list;
    }

    private class ViewHolder {
        private TextView time;

        private TextView money;

        private TextView tvState;
    }
}
