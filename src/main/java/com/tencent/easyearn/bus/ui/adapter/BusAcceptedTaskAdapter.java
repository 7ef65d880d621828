/*
 * Shows the accepted bus tasks in a list with three row layouts, chosen by each item's expire
 * value: -1 is a divider row with a clear button, 1 is an expired task, and any other value is a
 * normal task with type, distance, deadline and price. The list is swapped in with setTasks and
 * read back with getTasks. Neither call refreshes the view, so it updates only after
 * notifyDataSetChanged. The divider's clear button opens a confirmation dialog that sends the
 * clear request on an IO thread. When the request succeeds, the divider and every row after it are
 * removed on the main thread.
 */
package com.tencent.easyearn.bus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.routebase.utils.RouteUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已接任务适配器
 */
public class BusAcceptedTaskAdapter extends BaseAdapter
{

    private Context mContext;
    /**
     * Held by reference: setTasks stores the caller's list and getTasks returns the same object,
     * so changes made outside the adapter change the rows too.
     */
    private ArrayList<BusTaskListItem> mGuideList;

    public BusAcceptedTaskAdapter(Context context)
    {
        mGuideList = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    public int getCount()
    {
        return mGuideList.size();
    }

    @Override
    public BusTaskListItem getItem(int position)
    {
        return mGuideList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The row layout is chosen directly from the item's expire value, so it matches the case
        // labels in getView.
        return mGuideList.get(position).getExpire();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        DividerViewHolder dividerViewHolder = null;
        ExpireViewHolder expireViewHolder = null;
        final BusTaskListItem item = mGuideList.get(position);

        switch (type)
        {
            case -1:// 任务的分割线
                if (convertView == null)
                {
                    dividerViewHolder = new DividerViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.bus_task_divider, null);
                    dividerViewHolder.tvClear = (TextView) convertView.findViewById(R.id.tv_clear);
                    convertView.setTag(dividerViewHolder);
                }
                else
                {
                    dividerViewHolder = (DividerViewHolder) convertView.getTag();
                }
                // The listener is set again on every bind, so a recycled divider row clears from
                // its current position rather than the one it was first created for.
                dividerViewHolder.tvClear.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        showClearDialog(position);
                    }
                });
                break;

            case 1:
                if (convertView == null)
                {
                    expireViewHolder = new ExpireViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.bus_task_expire_item, null);
                    expireViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    expireViewHolder.tvOrderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
                    expireViewHolder.tvCancel = (TextView) convertView.findViewById(R.id.tv_cancel);
                    convertView.setTag(expireViewHolder);

                }
                else
                {
                    expireViewHolder = (ExpireViewHolder) convertView.getTag();
                }
                // The cancel label appears only when the block expire type is 2. INVISIBLE rather
                // than GONE keeps its space, so the row height stays the same.
                if (item.getBlockExpireType() == 2)
                {
                    expireViewHolder.tvCancel.setVisibility(View.VISIBLE);
                }
                else
                {
                    expireViewHolder.tvCancel.setVisibility(View.INVISIBLE);
                }
                expireViewHolder.name.setText(item.getBlockName());
                expireViewHolder.tvOrderNo.setText("单号:" + item.getZid());

                break;

            default:
                if (convertView == null)
                {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.bus_task_normal_item, null);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
                    viewHolder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                    viewHolder.canPhoto = (TextView) convertView.findViewById(R.id.tv_can_photo);
                    viewHolder.deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                    viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                    viewHolder.tvExclusive = (TextView) convertView.findViewById(R.id.tv_exclusive);
                    convertView.setTag(viewHolder);

                }
                else
                {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.name.setText(item.getBlockName());

                viewHolder.tvType.setText("类型:" + WalkFilterParams.getTypeName(item.getType()) +
                        " " + WalkFilterParams.getSubTypeName(item.getType(), item.getSubType()));

                String distanceStr = RouteUtil.getRouteStr(item.getDistance());
                viewHolder.distance.setText("距离:" + distanceStr);

                viewHolder.tvExclusive.setVisibility(item.exclusive == 1 ? View.VISIBLE : View.GONE);
                viewHolder.canPhoto.setText("任务单号:" + item.getZid());
                // The deadline text is set only when a deadline exists. A row with an empty
                // deadline has its deadline text cleared.
                if (!item.getBlockDeadtime().equals(""))
                {
                    String deadLine = DateUtils.formatDate("yyyy.MM.dd HH:mm", item.getBlockDeadtime());

                    // Deadline types 1 and 2 are shown in orange with a note that the task expires
                    // tomorrow or today. Every other type uses half-transparent black.
                    int deadLineType = DateUtils.getDeadlineType(item.getBlockDeadtime());
                    switch (deadLineType)
                    {
                        case 1:
                            viewHolder.deadline.setText("到期时间:" + deadLine + "(明天到期)");
                            viewHolder.deadline.setTextColor(0xFFFF4F0B);
                            break;

                        case 2:
                            viewHolder.deadline.setText("到期时间:" + deadLine + "(今天到期)");
                            viewHolder.deadline.setTextColor(0xFFFF4F0B);
                            break;

                        default:
                            viewHolder.deadline.setText("到期时间:" + deadLine);
                            viewHolder.deadline.setTextColor(0x80000000);
                            break;

                    }

                }
                else
                {
                    viewHolder.deadline.setText("");
                    viewHolder.deadline.setTextColor(0x80000000);
                }
                // The bonus is shown only when it is at least 1, and both amounts are cast to int,
                // which drops the fraction. For example, a price of 12.9 with a bonus of 0.5 reads
                // "预估12元".
                if (item.getBonusPrice() >= 1)
                    viewHolder.price.setText("预估" + (int) item.getBlockPrice() + "元" + "+奖励" + (int) item.getBonusPrice() + "元");
                else
                    viewHolder.price.setText("预估" + (int) item.getBlockPrice() + "元");
                break;
        }

        return convertView;
    }

    public void setTasks(ArrayList<BusTaskListItem> tasks)
    {
        this.mGuideList = tasks;
    }

    public ArrayList<BusTaskListItem> getTasks()
    {
        return mGuideList;
    }

    // 显示清理dialog
    private void showClearDialog(final int position)
    {
        final CommonDialog clearDialog = new CommonDialog(mContext, "确定清空所有已过期的任务？");
        clearDialog.setBtnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                clearDialog.dismiss();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                BusTaskNetwork.instance().clearTimeoutTask(1)
                        .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                        .subscribe(new Subscriber<UniPacket>()
                        {
                            @Override
                            public void onCompleted()
                            {

                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                ToastUtil.toastStr("清除过期任务请求异常");

                            }

                            @Override
                            public void onNext(UniPacket packet)
                            {
                                // The result code defaults to 1 when the packet has none, so a
                                // missing value is treated as a failure.
                                int result = packet.get("", 1);

                                if (result != 0)
                                    ToastUtil.toastStr("清除失败");
                                else
                                {
                                    LogUtils.v("清除过期任务成功");
                                    // Removes from the end of the list back to the divider's
                                    // index, so earlier indices do not shift during the loop. With
                                    // 10 rows and the divider at 6, indices 9 to 6 are removed,
                                    // leaving 6 rows.
                                    for (int i = mGuideList.size() - 1; i >= position; i--)
                                    {
                                        mGuideList.remove(i);
                                    }
                                    BusAcceptedTaskAdapter.this.notifyDataSetChanged();

                                }
                            }
                        });
                // The dialog closes as soon as the request is subscribed, before any response
                // arrives; the outcome is reported only through a toast or the list refresh.
                clearDialog.dismiss();
            }
        });
        clearDialog.show();
    }

    public void removeItem(BusTaskListItem item)
    {
        // Removes the first element equal to the item; if none matches, the list is unchanged but
        // the view is still refreshed.
        mGuideList.remove(item);
        notifyDataSetChanged();
    }


    class ViewHolder
    {
        private TextView name;
        private TextView price;
        private TextView distance;
        private TextView canPhoto;
        private TextView deadline;
        private TextView tvType;
        private TextView tvExclusive;
    }

    class DividerViewHolder
    {
        TextView tvClear;
    }

    class ExpireViewHolder
    {
        private TextView name;
        private TextView tvCancel;
        private TextView tvOrderNo;
    }


}
