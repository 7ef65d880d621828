/*
 * Turns a list of RouteHelpItem entries into rows that show each title with the answer hidden.
 * Rows are recycled through a ViewHolder stored as the view tag. Each bind resets a row to
 * collapsed and clears its arrow animation, so the activity's tap handler owns the expanded state
 * only while that row stays bound.
 */
package com.tencent.easyearn.poi.ui.me.help.commonquestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

import java.util.ArrayList;
import java.util.List;

import com.tencent.easyearn.personalcenter.model.RouteHelpItem;
public class RouteHelpAdapter extends BaseAdapter {

    private Context context;
    private List<RouteHelpItem> items  = new ArrayList<>();

    /**
     * Keeps the caller's list by reference in place of the initial empty one, so the activity's
     * edits show after notifyDataSetChanged.
     */
    public RouteHelpAdapter(Context context, List<RouteHelpItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows order, not item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null convertView means no recycled row is available, so the holder is built once
            // here and reused on later binds.
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_help_item, null);
            holder.titlePanel = (LinearLayout)convertView.findViewById(R.id.title_panel);
            holder.arrow = convertView.findViewById(R.id.arrow);
            holder.titleText = (TextView) convertView.findViewById(R.id.poi_help_title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is bound here and the row is collapsed; content text is left as the recycled
        // view had it.
        holder.titleText.setText(items.get(position).getTitle());
        holder.content.setVisibility(View.GONE);
        holder.arrow.clearAnimation();
        return convertView;
    }

    /**
     * arrow and content are public because the activity's click handler reads them from the tag.
     */
    public class ViewHolder {
        private TextView titleText;
        private LinearLayout titlePanel;
        public View arrow;
        public TextView content;
    }
}
