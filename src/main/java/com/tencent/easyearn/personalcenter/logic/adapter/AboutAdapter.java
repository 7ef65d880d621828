/*
 * Shows a numbered list of title rows, each of which expands its content panel when tapped.
 * Opening a row first closes all the others, so the rows behave like an accordion. Each AboutItem
 * keeps its own visibility flag in the shared list. The click handler flips these flags and calls
 * notifyDataSetChanged. getView then redraws every row from the flags, setting the panel
 * visibility and the arrow rotation.
 */
package com.tencent.easyearn.personalcenter.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.model.AboutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于首页各个条目的详细信息的适配器
 */
public class AboutAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The constructor replaces this empty list with the caller's list object itself. Later edits
     * the caller makes to that list appear here after notifyDataSetChanged.
     */
    private List<AboutItem> mGuideList = new ArrayList<AboutItem>();

    public AboutAdapter(Context context, List<AboutItem> guideList) {
        mContext = context;
        mGuideList = guideList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Read before the holder branch so that the click listener below can capture this row's
        // item.
        final AboutItem item = mGuideList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_about_item, null);
            holder.titlePanel = (LinearLayout) convertView.findViewById(R.id.title_panel);
            holder.numberTv = (TextView) convertView.findViewById(R.id.number);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.contentPanel = (LinearLayout) convertView.findViewById(R.id.content_panel);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.arrow = (TextView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 每次绑定都重新设置，保证回收复用的条目指向当前位置
        holder.titlePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked case: item 0 is open and item 2 is tapped, so visible is true, every flag
                // is cleared, and then item 2 is set true. Tapping item 2 again makes visible
                // false, skips the loop and closes only item 2.
                boolean visible = !item.isContentVisible();
                if (visible) {
                    for (int i = 0; i < mGuideList.size(); i++) {
                        mGuideList.get(i).setContentVisible(false);
                    }
                }
                mGuideList.get(position).setContentVisible(visible);
                notifyDataSetChanged();
            }
        });
        // Numbering starts at 1, so position 0 shows "1. ".
        holder.numberTv.setText((position + 1) + ". ");
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        holder.contentPanel.setVisibility(item.isContentVisible() ? View.VISIBLE : View.GONE);

        if (item.isContentVisible()) {
            // An open row turns the arrow by -90 degrees. Both branches set the rotation, so a
            // recycled view never keeps the previous row's angle.
            holder.arrow.setRotation(-90);
        } else {
            holder.arrow.setRotation(0);
        }
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout titlePanel;

        private TextView numberTv;

        private TextView title;

        private LinearLayout contentPanel;

        private TextView content;

        private TextView arrow;
    }
}
