/*
 * Binds a list of help entries to rows that show each entry's title. The list passed to the
 * constructor replaces the empty default and is kept by reference, so the row count and row
 * contents follow that list whenever the list view asks. Rows are inflated once and then reused
 * through a ViewHolder stored in the row's tag.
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
import com.tencent.easyearn.personalcenter.model.RouteHelpItem;

import java.util.ArrayList;
import java.util.List;

public class RouteHelpAdapter extends BaseAdapter {
    private Context context;
    private List<RouteHelpItem> items = new ArrayList<RouteHelpItem>();

    public RouteHelpAdapter(Context context, List<RouteHelpItem> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {

        return items.size();
    }

    public Object getItem(int i) {

        return items.get(i);
    }

    public long getItemId(int i) {

        return i;
    }

    public class ViewHolder {
        public View arrow;
        public TextView content;
        private TextView title;
        private LinearLayout titlePanel;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.route_help_item, null);

            holder.titlePanel = (LinearLayout) convertView
                    .findViewById(R.id.title_panel);
            holder.arrow = convertView.findViewById(R.id.arrow);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the title is bound for each position. Arrow, content and titlePanel are looked up
        // when the row is inflated and are not changed here, so a reused row keeps whatever state
        // they already had.
        RouteHelpItem item = items.get(i);
        holder.title.setText(item.getTitle());

        return convertView;

    }

}
