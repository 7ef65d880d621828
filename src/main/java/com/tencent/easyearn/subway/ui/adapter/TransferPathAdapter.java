/*
 * Feeds an AdapterView the transfer paths of a station. update replaces the list and refreshes;
 * getView names each row from its from and to names and, from its collect state, either shows it
 * as selectable or disables the name and shows a done or added label. Row views are reused through
 * a holder kept in the view's tag.
 */
package com.tencent.easyearn.subway.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.persistence.data.TransferPathItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick list of the transfer paths between the station's lines ("from → to"). Paths still in
 * state 0 can be picked; added ones are shown greyed with their state.
 */
public class TransferPathAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Owned by the adapter: update copies the references into it, so clearing it never touches the
     * caller's list.
     */
    private final List<TransferPathItem> mPaths = new ArrayList<>();

    public TransferPathAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's items (not copies), so state changes made on them show after
     * notifyDataSetChanged. A null list clears the adapter.
     */
    public void update(List<TransferPathItem> paths) {
        mPaths.clear();
        if (paths != null) {
            mPaths.addAll(paths);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public TransferPathItem getItem(int position) {
        return mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each item's generated id.
        return mPaths.get(position).getGeneratedId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The two text views are looked up once per new row; recycled rows take them from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.subway_item_transfer_path, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_path_name);
            holder.tvState = convertView.findViewById(R.id.tv_path_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransferPathItem item = getItem(position);
        holder.tvName.setText(mContext.getString(R.string.subway_transfer_path_name,
                item.getFromName(), item.getToName()));
        int state = item.getCollectState();
        // Both branches set the label's visibility and the name's enabled state, because a
        // recycled row may carry the other state from its earlier item.
        if (state == TransferPathItem.TRANSFER_PATH_COLLECT_STATE_NONE) {
            holder.tvState.setVisibility(View.GONE);
            holder.tvName.setEnabled(true);
        } else {
            holder.tvState.setVisibility(View.VISIBLE);
            // Any state other than NONE and DONE shows the added text.
            holder.tvState.setText(state == TransferPathItem.TRANSFER_PATH_COLLECT_STATE_DONE
                    ? R.string.subway_transfer_path_done : R.string.subway_transfer_path_added);
            holder.tvName.setEnabled(false);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvState;
    }
}
