/*
 * Binds the accepted-task list to three row layouts: normal task rows, expired task rows and a
 * single divider row. The layout for each row is chosen by the item's getExpire value. The list
 * itself is owned by the fragment, which replaces it through setItems and removes single items
 * through removeItem. The divider row's button asks for confirmation, then asks the server to
 * clear expired regions. If the server succeeds, the divider and every row after it are removed
 * locally.
 */
package com.tencent.easyearn.district.ui.mytask.accept;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.mytask.MyBlockListItem;
import com.tencent.routebase.tasktype.Types;
import com.tencent.routebase.utils.RouteUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已接单列表adapter
 */
public class BlockAcceptedTaskAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyBlockListItem> items = new ArrayList<>();
    /**
     * Written each time a divider row is bound.
     */
    private int dividerPosition = -1;

    public BlockAcceptedTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Indices are adapter positions. The fragment subtracts one for the ListView header before
     * calling this.
     */
    public MyBlockListItem getBlockItem(int position) {
        return items.get(position);
    }

    public ArrayList<MyBlockListItem> getItems() {
        return items;
    }

    /**
     * Removes by object equality and refreshes the rows straight away.
     */
    public void removeItem(MyBlockListItem item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself rather than a copy, and does not notify. The caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setItems(ArrayList<MyBlockListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBlockItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the item's getExpire value. getView draws 1 as an expired row, -1 as the
        // divider and any other value as a normal task row.
        return items.get(position).getExpire();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DividerViewHolder dividerHolder;
        ExpireViewHolder expireHolder;

        int viewType = getItemViewType(position);
        final MyBlockListItem item = items.get(position);
        switch (viewType) {
            // The cancel label is VISIBLE only when getBlockExpireType() is 2. Otherwise it is
            // INVISIBLE, so it still takes up its space and the row layout does not shift.
            case 1: // 过期item
                if (convertView == null) {
                    expireHolder = new ExpireViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.block_expire_task, null);
                    expireHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    expireHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                    expireHolder.lowPriceView = (TextView) convertView.findViewById(R.id.tv_low_price);
                    expireHolder.orderNoView = (TextView) convertView.findViewById(R.id.tv_orderNo);
                    expireHolder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel);
                    convertView.setTag(expireHolder);
                } else {
                    expireHolder = (ExpireViewHolder) convertView.getTag();
                }
                if (item.getBlockExpireType() == 2) {
                    expireHolder.cancelView.setVisibility(View.VISIBLE);
                } else {
                    expireHolder.cancelView.setVisibility(View.INVISIBLE);
                }
                expireHolder.nameView.setText(item.getBlock_name());
                // The order-number label shows the block id, not the order id.
                expireHolder.orderNoView.setText("单号:" + item.getBlock_id());
                break;
            case -1: // 分割item
                if (convertView == null) {
                    dividerHolder = new DividerViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.block_divider_task, null);
                    dividerHolder.clearView = (TextView) convertView.findViewById(R.id.tv_clear);
                    convertView.setTag(dividerHolder);
                } else {
                    dividerHolder = (DividerViewHolder) convertView.getTag();
                }
                // The click handler captures the position at which the divider was bound.
                // clearExpiredTasks later cuts the list from that index.
                dividerPosition = position;
                dividerHolder.clearView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearExpiredTasks(position);
                    }
                });
                break;
            default:
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.block_item_task_list, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                    holder.lowPriceView = (TextView) convertView.findViewById(R.id.tv_low_price);
                    holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
                    holder.canPhotoView = (TextView) convertView.findViewById(R.id.tv_can_photo);
                    holder.deadlineView = (TextView) convertView.findViewById(R.id.tv_deadline);
                    holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
                    holder.exclusiveView = (TextView) convertView.findViewById(R.id.tv_exclusive);
                    holder.buildingView = (TextView) convertView.findViewById(R.id.tv_building);
                    convertView.setTag(holder);
                } else {
                    holder = (BlockAcceptedTaskAdapter.ViewHolder) convertView.getTag();
                }
                holder.nameView.setText(item.getBlock_name()); // 设置小区名字
                holder.typeView.setText("类型:"
                        + Types.BlockType.getAttriTypeStr(item.getAttribute_type()) + "/" + Types.BlockType.getSizeTypeStr(item.getSize_type()));
                holder.distanceView.setText("距离:" + RouteUtil.formatDistance(item.getDistance())); // 设置小区的距离
                holder.canPhotoView.setText("可拍项:" + Types.BlockType.getCanPhotoStr(item.getPhoto_option() != null ? item.getPhoto_option().photo_list : null));
                holder.exclusiveView.setVisibility(item.exclusive == 1 ? View.VISIBLE : View.GONE);
                // 取第一个拍摄项判断是否隐藏楼栋
                int kindId = 0;
                if (item.photo_option != null && item.photo_option.photo_list != null && item.photo_option.photo_list.size() != 0) {
                    kindId = item.photo_option.photo_list.get(0);
                }
                // When the first photo kind equals BlockParamsHolder.kindIds[0], the building
                // label is hidden and, further down, the flat block price is shown.
                if (kindId == BlockParamsHolder.kindIds[0]) {
                    holder.buildingView.setVisibility(View.GONE);
                } else {
                    holder.buildingView.setVisibility(item.getBuildingType() == 0 ? View.VISIBLE : View.GONE); // 设置楼栋
                }
                // 设置截止时间，根据截止时间判断颜色值
                if (!item.getBlock_deadtime().equals("")) {
                    String deadline = DateUtils.formatDate("yyyy.MM.dd", item.getBlock_deadtime());
                    // Day type 1 shows a tomorrow note and 2 a today note, both in the highlight
                    // color. Any other value shows the plain date in translucent black.
                    int index = DateUtils.getDeadlineDayType(item.getBlock_deadtime());
                    switch (index) {
                        case 1:
                            holder.deadlineView.setText("到期时间:" + deadline + "(明天到期)");
                            holder.deadlineView.setTextColor(0xffff4f0b);
                            break;
                        case 2:
                            holder.deadlineView.setText("到期时间:" + deadline + "(今天到期)");
                            holder.deadlineView.setTextColor(0xffff4f0b);
                            break;
                        default:
                            holder.deadlineView.setText("到期时间:" + deadline);
                            holder.deadlineView.setTextColor(0x80000000);
                            break;
                    }
                }
                if (kindId == BlockParamsHolder.kindIds[0]) {
                    holder.priceView.setText(RouteUtil.formatPrice(item.getBlock_price()) + "元");
                    holder.lowPriceView.setVisibility(View.GONE);
                } else if (item.getUnitPrice() != 0) {
                    holder.priceView.setText("楼栋单价:" + (int) item.getUnitPrice() + "元/个");
                    holder.lowPriceView.setVisibility(View.VISIBLE);
                    holder.lowPriceView.setText("(最低" + (int) item.getLowPrice() + "元)");
                } else {
                    holder.priceView.setText(RouteUtil.formatPrice(item.getBlock_price()) + "元");
                    holder.lowPriceView.setVisibility(View.GONE);
                }

                break;
        }

        return convertView;
    }

    /**
     * Asks for confirmation and then clears expired regions on the server. Only when the return
     * code is 0 does it remove the local list from position, the divider's index, to the end. This
     * relies on every expired row coming after the divider.
     */
    private void clearExpiredTasks(final int position) {
        final CommonDialog dialog = new CommonDialog(context, "确定清空所有已过期的任务？");
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网络请求
                BlockTaskNetwork.getInstance().clearExpiredRegions(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UniPacket>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.show("清除过期任务请求异常");
                            }

                            @Override
                            public void onNext(UniPacket uniPacket) {
                                handleClearResult(uniPacket);
                            }

                            public void handleClearResult(UniPacket result) {
                                // Same return-code check as the fragment: a missing code defaults
                                // to 1 and counts as a failure.
                                Integer reCode = result.get("", Integer.valueOf(1));
                                if (reCode != 0) {
                                    ToastUtil.show("清除失败");
                                    return;
                                }
                                LogUtils.log("清除过期任务成功");
                                // 移除分割项及其后的所有过期任务
                                for (int i = items.size() - 1; i >= position; i--) {
                                    items.remove(i);
                                }
                                notifyDataSetChanged();
                            }
                        });
                // Closes the dialog as soon as the request is sent. The result arrives later
                // through the subscriber.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cached views for a normal task row, stored on the row through setTag.
     */
    class ViewHolder {
        private TextView nameView;
        private TextView priceView;
        private TextView lowPriceView;
        private TextView distanceView;
        private TextView canPhotoView;
        private TextView deadlineView;
        private TextView typeView;
        private TextView exclusiveView;
        private TextView buildingView;
    }

    /**
     * Cached views for an expired task row. Only the name, order number and cancel views are
     * filled in by getView.
     */
    class ExpireViewHolder {
        private TextView nameView;
        private TextView priceView;
        private TextView lowPriceView;
        private TextView orderNoView;
        private TextView cancelView;

    }

    /**
     * Cached view for the divider row's clear button.
     */
    class DividerViewHolder {
        TextView clearView;
    }
}
