/*
 * A dialog that lists street tasks by name in a ListView inside the base text dialog's layout.
 * Callers pass a list to updateItems, which copies it into the dialog's own list and refreshes the
 * anonymous adapter. It also hides the ListView when the list is empty and limits its height when
 * the list is long.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.ui.widge.CommonTextDialog;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;
import com.tencent.easyearn.util.DensityUtil;

import ralsaRix.roadOrder;

import java.util.ArrayList;
import java.util.List;

public class CommonStreetUploadDialog extends CommonTextDialog{
    
    /**
     * The adapter reads this list. updateItems clears and refills it, so later changes to the
     * caller's list do not change which items the dialog shows.
     */
    private List<StreetTaskItem> items = new ArrayList<>();
    private ListView listView;
    private Context context;
    
    public CommonStreetUploadDialog(Context context) {
        super(context);
        this.context = context;
        listView = (ListView) findViewById(R.id.unedit_list);
        listView.setAdapter(adapter);
    }

    public void updateItems(List<StreetTaskItem> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();

        if (ListUtil.isEmpty(items)) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }

        // Cap the list at four and a half rows when there are many items
        if (this.items.size() > 5) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = (int) (4.5 * DensityUtil.dip2px(36));
            listView.setLayoutParams(params);
        }
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused. An order of
            // type 0 shows its road name and type 1 shows its pack name. Any other type leaves the
            // name text as the layout defines it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_upload_dialog, null);
            roadOrder order = items.get(position).getOrder();
            if (order.getType() == 0) {
                ((TextView)view.findViewById(R.id.name)).setText(order.getRoad_name());
            } else if (order.getType() == 1) {
                ((TextView)view.findViewById(R.id.name)).setText(order.getPackName());
            }
            return view;
        }
    };
}
