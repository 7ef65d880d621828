/*
 * Backs a list of accepted route packages with three row kinds, picked by each item's expire
 * value: 1 gives an expired row, -1 gives a divider row with a clear button, and every other value
 * gives an active row. getView binds item fields to recycled holders and records where the divider
 * sits. Tapping clear opens a confirmation dialog. Its confirm button reports an event and calls
 * clearExpiredPkgs on an io thread. Back on the main thread, a zero error code removes the divider
 * and every row after it, then refreshes the list. Callers get and replace the items list by
 * reference.
 */
package com.tencent.easyearn.confirm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.logic.RouteReportConstants;
import com.tencent.easyearn.confirm.model.MyPkgListItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.routebase.utils.RouteUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RouteAcceptedTaskAdapter extends BaseAdapter {
    private ArrayList<MyPkgListItem> items = new ArrayList<>();
    private Context context;
    /**
     * Index of the divider row, recorded each time that row is bound in getView; it starts at -1.
     */
    private int dividerPosition = -1;

    public RouteAcceptedTaskAdapter(Context context) {
        this.context = context;
    }

    public MyPkgListItem getItemAt(int position) {
        return items.get(position);
    }

    public ArrayList<MyPkgListItem> getItems() {
        return items;
    }

    /**
     * Only swaps the list reference, so the list redraws once notifyDataSetChanged is called.
     */
    public void setItems(ArrayList<MyPkgListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's expire value is used directly as the view type and selects the branch in
        // getView.
        return items.get(position).getExpire();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The default branch comes first in the switch but handles every type other than 1 and -1,
        // that is, the active packages.
        int type = getItemViewType(position);
        final MyPkgListItem item = items.get(position);
        switch (type) {
            default:
                ViewHolder holder = null;
                // The cast of the tag to ViewHolder relies on ListView recycling a view only into
                // rows of the same view type.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.confirm_item_accept_list, null);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                    holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                    holder.mile = (TextView) convertView.findViewById(R.id.tv_mile);
                    holder.deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                    holder.orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
                    holder.exclusive = (TextView) convertView.findViewById(R.id.tv_exclusive);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.name.setText(item.getPkg_name());
                holder.orderNo.setText("单号:" + item.getPkg_id());
                holder.price.setText(RouteUtil.formatPrice(item.getPkg_price()) + context.getString(R.string.yuan));
                // Distance and length are cut to whole kilometres by the int cast, so 12.9 shows
                // as 12.
                holder.distance.setText("距离:" + (int) (item.getDistance()) + "公里");
                holder.mile.setText("长度:" + (int) (item.getPkg_len()) + "公里");
                // This plain deadline text stays only when pkg_deadtime is empty; otherwise the
                // block below overwrites it.
                holder.deadline.setText("到期时间:" + DateUtils.formatDate("yyyy.MM.dd", item.getPkg_deadtime()));
                // pkg_type 0 hides the exclusive label, and any other value shows it.
                if (item.getPkg_type() == 0) {
                    holder.exclusive.setVisibility(View.GONE);
                } else {
                    holder.exclusive.setVisibility(View.VISIBLE);
                }

                // Both text and colour are set in every case, so a recycled row cannot keep the
                // orange colour of an earlier row. getExpireDayType 1 adds a tomorrow suffix and 2
                // a today suffix, both in opaque orange-red. Any other result shows the date alone
                // in half-transparent black.
                if (!item.getPkg_deadtime().equals("")) {
                    String time = DateUtils.formatDate("yyyy.MM.dd", item.getPkg_deadtime());
                    switch (DateUtils.getExpireDayType(item.getPkg_deadtime())) {
                        case 1:
                            holder.deadline.setText("到期时间:" + time + "(明天到期)");
                            holder.deadline.setTextColor(0xffff4f0b);
                            break;
                        case 2:
                            holder.deadline.setText("到期时间:" + time + "(今天到期)");
                            holder.deadline.setTextColor(0xffff4f0b);
                            break;
                        default:
                            holder.deadline.setText("到期时间:" + time);
                            holder.deadline.setTextColor(0x80000000);
                    }
                }
                break;
            case 1: {
                ExpireViewHolder expireViewHolder = null;
                if (convertView == null) {
                    expireViewHolder = new ExpireViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.confirm_accept_expire_item, null);
                    expireViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    expireViewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
                    expireViewHolder.orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
                    expireViewHolder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel);
                    convertView.setTag(expireViewHolder);
                } else {
                    expireViewHolder = (ExpireViewHolder) convertView.getTag();
                }
                expireViewHolder.name.setText(item.getPkg_name());
                expireViewHolder.orderNo.setText("单号:" + item.getPkg_id());
                expireViewHolder.price.setText(RouteUtil.formatPrice(item.getPkg_price()) + context.getString(R.string.yuan));
                // pkgExpiredType 2 shows the cancel label. Other values make it INVISIBLE, which
                // keeps its space in the layout.
                if (item.getPkgExpiredType() == 2) {
                    expireViewHolder.cancelView.setVisibility(View.VISIBLE);
                } else {
                    expireViewHolder.cancelView.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case -1:
                DividerViewHolder dividerHolder = null;
                if (convertView == null) {
                    dividerHolder = new DividerViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.route_divider_task, null);
                    dividerHolder.clearView = (TextView) convertView.findViewById(R.id.tv_clear);
                    convertView.setTag(dividerHolder);
                } else {
                    dividerHolder = (DividerViewHolder) convertView.getTag();
                }
                // The clear handler uses whatever position was recorded by the most recent bind of
                // a divider row.
                dividerPosition = position;
                // The listener is attached again on every bind, so a recycled divider view always
                // opens the same dialog.
                dividerHolder.clearView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showClearExpiredDialog();
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Shows a confirmation dialog. The first button only dismisses it. The second clears expired
     * packages on the server and then trims the local list.
     */
    private void showClearExpiredDialog() {
        final CommonDialog dialog = new CommonDialog(context,
                "确定清空所有已过期的任务？");
        dialog.setButtonListeners(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.clearExpiredClaimed);
                Bundle bundle = new Bundle();
                // STATE 1 and TYPE 1 are the request parameters handed to clearExpiredPkgs.
                bundle.putInt("STATE", 1);
                bundle.putInt("TYPE", 1);
                // map performs the network call. subscribeOn(io) runs it off the main thread, and
                // observeOn(mainThread) delivers the result where the adapter and dialog may be
                // touched.
                Observable.just(bundle).map(new Func1<Bundle, UniPacket>() {

                    @Override
                    public UniPacket call(Bundle t) {
                        return ConfirmNetworkHelper.getInstance().clearExpiredPkgs(t);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<UniPacket>() {

                    @Override
                    public void call(UniPacket t) {
                        dialog.dismiss();
                        // The error code is read from the response packet and cast to Integer; any
                        // non-zero value is treated as failure.
                        int errCode = (Integer) t.get("");
                        if (errCode != 0) {
                            Log.d("network", "errCode is " + t.get(""));
                            ToastUtil.show("删除失败");
                        } else {
                            // 移除分隔行及其后的所有已过期任务
                            for (int i = items.size() - 1; i >= dividerPosition; i--) {
                                items.remove(i);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable e) {
                        // A thrown error takes the same path as a non-zero code: close the dialog
                        // and show the failure toast, leaving the list unchanged.
                        dialog.dismiss();
                        Log.d("network", "clear expired failed", e);
                        ToastUtil.show("删除失败");
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Caches the views of an active row so findViewById runs only once per inflated view.
     */
    class ViewHolder {
        private TextView name;
        private TextView price;
        private TextView distance;
        private TextView mile;
        private TextView deadline;
        private TextView orderNo;
        private TextView exclusive;
    }

    /**
     * Caches the views of an expired row, including the cancel label whose visibility depends on
     * pkgExpiredType.
     */
    class ExpireViewHolder {
        private TextView name;
        private TextView price;
        private TextView orderNo;
        private TextView cancelView;
    }

    /**
     * Holds the divider row's clear button, which opens the clear-expired dialog.
     */
    class DividerViewHolder {
        TextView clearView;
    }
}
