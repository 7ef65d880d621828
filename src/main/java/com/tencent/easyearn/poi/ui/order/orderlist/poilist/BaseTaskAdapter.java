/*
 * Base list adapter for task lists. Each row is either a task row supplied by a subclass (view
 * type 0) or the "clear expired tasks" row (type 1) built here. The widths available to the text
 * of a row are worked out here from the screen width, a measured trailing text, and per-item
 * offsets. Edit mode and the expired count, both set from outside, control how the clear-expired
 * row looks and whether it responds to taps.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.poilist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.util.DensityUtil;

import java.util.List;

public abstract class BaseTaskAdapter<T extends TaskItem> extends BaseAdapter
{
    /**
     * Pixel sizes converted from dp once, when the class is loaded.
     */
    protected static final int LEFT_MARGIN = DensityUtil.dip2px(34);
    protected static final int NORMAL_OFFSET = DensityUtil.dip2px(34);
    protected static final int RETREATED_OFFSET = DensityUtil.dip2px(34);
    protected static final int ITEM_SPACE = DensityUtil.dip2px(21);
    protected static final int EXPAND_WIDTH = DensityUtil.dip2px(55);
    protected static final int TEXT_SIZE = DensityUtil.dip2px(16);
    protected static final int SELECTED_OFFSET = DensityUtil.dip2px(37);

    protected int contentWidth;
    private boolean editMode;
    private int expiredCount;

    protected Context context;

    public BaseTaskAdapter(Context context)
    {
        this.context = context;
    }

    protected abstract View getTaskView(View convertView, int position, ViewGroup parent);

    public abstract void setItems(List<T> poiList);

    protected abstract void onClearExpired();

    /**
     * Sets contentWidth to the screen width minus the left margin and the width of the reason text
     * measured at 16dp, clamped at 0, then minus EXPAND_WIDTH when hasPayment is true. Context
     * must be an Activity for the cast.
     */
    protected void computeWidth(String reason, boolean hasPayment)
    {
        DisplayMetrics tm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(tm);

        TextPaint tp = new TextPaint();
        tp.setTextSize(DensityUtil.dip2px(16));
        int rateWidth = (int) tp.measureText(reason);

        // For example, on a 1080px-wide screen, with a 34dp margin of 102px and a reason measuring
        // 150px, contentWidth is 828px.
        contentWidth = Math.max(tm.widthPixels - LEFT_MARGIN - rateWidth, 0);

        if (hasPayment) {
            contentWidth -= EXPAND_WIDTH;
        }
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    /**
     * Starts from contentWidth and removes room for the order-type or retreated mark when
     * orderType is 1, and room for the selection icon when selectStatus is non-zero. For example,
     * 828px minus 34dp minus 37dp at 3x density is 828 - 102 - 111 = 615px.
     */
    protected int getItemWidth(PoiTaskItem poiItem)
    {
        int width = contentWidth;

        if (poiItem.getOrder().getOrderType() == 1) {
            if (poiItem.getOrder().getIs_retreated()) {
                width -= RETREATED_OFFSET;//为退单status减一些宽度
            } else {
                width -= NORMAL_OFFSET;//为orderType减一些宽度
            }
        }

        //为selectIcon空出部分宽度
        if (poiItem.getSelectStatus() != 0) {
            width -= SELECTED_OFFSET;
        }

        return width;
    }

    public void setExpiredCount(int count)
    {
        this.expiredCount = count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View returnView = null;
        // The type comes from getItemViewType, which BaseAdapter reports as 0 unless a subclass
        // overrides it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                returnView = getTaskView(convertView, position, parent);
                break;
            case 1:
                convertView = getExpireView(convertView, expiredCount, parent);
                returnView = convertView;
                break;
        }

        return returnView;
    }

    private View getExpireView(View convertView, int expire, ViewGroup parent)
    {
        ExpireViewHolder holder;
        if (convertView == null) {
            holder = new ExpireViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_item_tasklist_expire, parent, false);

            holder.categoryLayout = (RelativeLayout) convertView.findViewById(R.id.layout_category);
            holder.clearText = (TextView) convertView.findViewById(R.id.text_clear_overtime);
            convertView.setTag(holder);
        } else {
            holder = (ExpireViewHolder) convertView.getTag();
        }

        // A count of 0 hides the whole row. Otherwise the label shows the count, for example
        // "(3)". In edit mode the label is dimmed and its tap handler is removed, so the expired
        // list cannot be cleared while items are being selected.
        if (expire == 0) {
            holder.categoryLayout.setVisibility(View.GONE);
        } else {
            holder.categoryLayout.setVisibility(View.VISIBLE);
            holder.clearText.setText("清空已过期任务 (" + expire + ")");
            if (editMode) {
                holder.clearText.setTextColor(Color.parseColor("#33000000"));
                holder.clearText.setOnClickListener(null);
            } else {
                holder.clearText.setTextColor(Color.parseColor("#FF409CFF"));
                holder.clearText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        onClearExpired();
                    }
                });
            }
        }
        return convertView;
    }

    class ExpireViewHolder
    {
        private RelativeLayout categoryLayout;
        private TextView clearText;
    }
}
