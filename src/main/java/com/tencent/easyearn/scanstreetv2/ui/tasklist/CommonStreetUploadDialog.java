/*
 * Dialog on top of CommonTextDialog that lists street task names in a ListView. setList copies the
 * given tasks into the adapter's backing list and refreshes it. It hides the list when empty and
 * caps its height at four and a half 36dp rows once more than five tasks are present.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonTextDialog;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.order.StreetTaskItem;
import com.tencent.easyearn.streetbasev2.entity.TaskItem;
import com.tencent.easyearn.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonStreetUploadDialog extends CommonTextDialog {

    private ListView mUneditList;
    private List<StreetTaskItem> mList = new ArrayList<>();
    /**
     * Inflates a new row for every position and fills only the name from the task's basic info;
     * getItem and getItemId return fixed values, so nothing here relies on them.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mList.size();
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
            // mContext is read here only when rows are drawn, after the constructor has assigned
            // it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.street_item_common_upload_dialog, null);
            TaskItem taskItem = mList.get(position);

            TextView nameTv = (TextView) view.findViewById(R.id.name);

            nameTv.setText(taskItem.getBasicInfo().name);

            return view;
        }
    };
    private Context mContext;


    public CommonStreetUploadDialog(Context context) {
        super(context);
        mContext = context;
        mUneditList = (ListView) findViewById(R.id.unedit_list);
        mUneditList.setAdapter(mAdapter);
    }

    public void setList(List<StreetTaskItem> list) {
        // The adapter keeps its own list; addAll copies the references, so later changes to the
        // caller's list don't alter the rows until setList is called again.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (ListUtil.isEmpty(list)) {
            mUneditList.setVisibility(View.GONE);
        } else {
            mUneditList.setVisibility(View.VISIBLE);
        }
        // With six or more items the list is fixed at 4.5 row heights, for example 4.5 × 36dp
        // converted to px, and the remaining rows scroll.
        if (mList.size() > 5) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mUneditList.getLayoutParams();
            lp.height = (int) (DensityUtil.dip2px(36f) * 4.5);
            mUneditList.setLayoutParams(lp);
        }
    }
}
