/*
 * Backs a list view of tasks about to be added, where each row shows a name, an optional example
 * link and a remove icon. Rows reuse inflated views through a ViewHolder kept in the view tag.
 * Clicks go out through ICallback: the example link asks the host to show its url. The remove icon
 * deletes the item from the list given to the constructor, refreshes the view and then tells the
 * host that the count changed.
 */
package com.tencent.easyearn.newlyroute.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.newlyroute.R;

import java.util.List;

public class ConfirmAddTaskAdapter extends BaseAdapter {

    private ICallback mCallback;
    private List<AddTask> mData;

    public ConfirmAddTaskAdapter(List<AddTask> data, ICallback iCallback) {
        mCallback = iCallback;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_confirm_add_task_item,
                    parent, false);
            holder.tvTaskName = (TextView) convertView.findViewById(R.id.tvTaskName);
            holder.tvTaskExample = (TextView) convertView.findViewById(R.id.tvTaskExample);
            holder.ivCancel = (ImageView) convertView.findViewById(R.id.ivCancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddTask data = mData.get(position);
        holder.tvTaskName.setText(data.taskName);
        holder.tvTaskExample.setVisibility(TextUtils.isEmpty(data.taskExampleUrl) ? View.GONE : View.VISIBLE);
        // Listeners are reattached on every bind because a recycled row still carries the previous
        // item's listener.
        holder.tvTaskExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.showExample(data.taskExampleUrl);
            }
        });
        holder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured when the row was bound. This changes the
                // caller's own list, because the adapter keeps it without copying.
                mData.remove(position);
                notifyDataSetChanged();
                mCallback.notifyItemCountChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tvTaskName;
        TextView tvTaskExample;
        ImageView ivCancel;
    }

    public interface ICallback {

        void showExample(String exampleUrl);

        void notifyItemCountChanged();
    }

    public static class AddTask {

        public String taskName;
        public String taskExampleUrl;

        public AddTask(Context context, int index, String name, String exampleUrl) {
            // The resource string is formatted with index and then name, so its placeholders must
            // take an int followed by a string.
            taskName = String.format(context.getString(R.string.confirm_add_task_name), index, name);
            taskExampleUrl = exampleUrl;
        }
    }
}
