/*
 * Renders roadUpdateOrderBriefInfo records as rows of the record-detail layout. Each row shows the
 * name, upload time, price and package id, each put through a format string from resources. The
 * list is set and read through the IncomingAdapter contract. setList stores the given list itself
 * and sends no notification, so the caller has to call notifyDataSetChanged for the view to
 * redraw.
 */
package com.tencent.easyearn.personalcenter.logic.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.personalcenter.R;

import iShare.roadUpdateOrderBriefInfo;

import java.util.ArrayList;
import java.util.List;

public class AreaRecordDetailAdapter
        extends IncomingAdapter<roadUpdateOrderBriefInfo> {
    private Context mContext;
    private List<roadUpdateOrderBriefInfo> mGuideList = new ArrayList<roadUpdateOrderBriefInfo>();

    public AreaRecordDetailAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return mGuideList.size();
    }

    public Object getItem(int position) {
        return mGuideList.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A row is inflated only when no view is offered for reuse. The holder tagged onto it
            // saves the four findViewById lookups on later binds.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.business_route_record_detail_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.txtVCashTitle);
            holder.time = (TextView) convertView.findViewById(R.id.txtVCashReasonAndTime);
            holder.money = (TextView) convertView.findViewById(R.id.txtVCashValue);
            holder.taskId = (TextView) convertView.findViewById(R.id.tv_orderNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        roadUpdateOrderBriefInfo item =
                mGuideList.get(position);

        holder.name.setText(item.getName());
        // TimeUtil.getEnglishDayTimeStr turns the upload time into text first, and that text is
        // then placed into the route_upload_time pattern.
        holder.time
                .setText(String.format(mContext.getResources().getString(R.string.route_upload_time),
                        TimeUtil.getEnglishDayTimeStr(item.getUpload_time())));
        holder.money.setText(
                String.format(mContext.getResources().getString(R.string.route_price), item.getPrice()));
        // Must run after the price text is set, because it restyles the view's current text.
        // Characters from index 3 to the end are styled, so a 9-character price string has indices
        // 3 to 8 highlighted.
        changeTextColor(holder.money, 3, holder.money.getText().length());
        holder.taskId
                .setText(String.format(mContext.getResources().getString(R.string.route_task_id), item.getPkg_id()));
        return convertView;
    }

    @Override
    public List<roadUpdateOrderBriefInfo> getList() {
        return mGuideList;
    }

    @Override
    public void setList(List<roadUpdateOrderBriefInfo> list) {
        mGuideList = list;
    }

    private class ViewHolder {
        private TextView name;

        private TextView time;

        private TextView money;

        private TextView taskId;
    }

    /**
     * Wraps the current text in a SpannableString and applies a 1.1x size span and an opaque red
     * color span over [start, end). Bounds outside the text make setSpan throw.
     */
    private void changeTextColor(TextView textView, int start, int end) {
        Spannable sp = new SpannableString(textView.getText());
        sp.setSpan(new RelativeSizeSpan(1.1f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(0xffff0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }
}
