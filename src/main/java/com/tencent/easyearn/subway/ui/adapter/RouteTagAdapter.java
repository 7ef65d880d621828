/*
 * Supplies route tags to a list-style container: each RouteItem becomes a bold orange 12-size
 * TextView showing its routeName, built in code with margins, padding and a tag background
 * drawable, one view per position.
 */
package com.tencent.easyearn.subway.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.util.PxUtil;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.persistence.data.RouteItem;

import java.util.List;

public class RouteTagAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up in
     * getCount and getItem; it must not be null, since getCount calls size on it.
     */
    List<RouteItem> routeItems;

    public RouteTagAdapter(List<RouteItem> entries) {
        this.routeItems = entries;
    }

    @Override
    public int getCount() {
        return routeItems.size();
    }

    @Override
    public RouteItem getItem(int position) {
        return routeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A tag view is built only when no convertView is offered; an offered one is returned as
        // it stands.
        if (view == null) {
            Context context = parent.getContext();

            TextView tv = new TextView(context);

            ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Horizontal margins of 2.5 and a top margin of 2 go through PxUtil.dp2px with this
            // context, keeping neighbouring tags apart.
            mLayoutParams.setMargins(
                    PxUtil.dp2px(context, 2.5f), PxUtil.dp2px(context, 2f),
                    PxUtil.dp2px(context, 2.5f), 2);
            tv.setLayoutParams(mLayoutParams);
            tv.setPadding(
                    PxUtil.dp2px(context, 6f), PxUtil.dp2px(context, 4f),
                    PxUtil.dp2px(context, 6f), PxUtil.dp2px(context, 4f)
            );

            Drawable drawable = context.getDrawable(R.drawable.subway_bg_line_tag);
            tv.setBackground(drawable);
            tv.setTextColor(0xffff8400);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(12);
            // The label comes from getItem, so position must be inside the list.
            tv.setText(getItem(position).routeName);
            tv.setClickable(false);
            return tv;
        }
        return view;
    }

}
