/*
 * Shows one row per ModuleItem with its name, three task counts and a new-item dot. The
 * constructor's list is kept as it is and there is no update method, so changes show only when
 * that same list is edited and the adapter is notified.
 */
package com.tencent.easyearn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.module.R;
import com.tencent.easyearn.ui.entity.ModuleItem;

import java.util.List;

public class ModuleListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object the caller passed in; getCount and getView read it directly.
     */
    List<ModuleItem> items;

    public ModuleListAdapter(Context context, List<ModuleItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ModuleItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // New rows look up their views once and store them in the tag, and recycled rows reuse
        // them.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.module_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvModuleName = (TextView) convertView.findViewById(R.id.tv_module_name);
            viewHolder.tvAcceptSize = (TextView) convertView.findViewById(R.id.tv_acceptSize);
            viewHolder.tvWaitSize = (TextView) convertView.findViewById(R.id.tv_waitSize);
            viewHolder.tvUploadSize = (TextView) convertView.findViewById(R.id.tv_uploadSize);
            viewHolder.redPoint = convertView.findViewById(R.id.red_point);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ModuleItem item = items.get(position);
        viewHolder.tvModuleName.setText(item.getName());
        // The two modules named here label their counts as to shoot, to edit and to submit, and
        // every other module uses received, to submit and submitted. Both branches set all three
        // texts, so recycled rows never keep old labels.
        if("扫街".equals(item.getName())||"地点".equals(item.getName())){
            viewHolder.tvAcceptSize.setText("待拍摄:" + item.getAcceptSize()+"个");
            viewHolder.tvWaitSize.setText("待编辑:" + item.getWaitSize()+"个");
            viewHolder.tvUploadSize.setText("待提交:" + item.getUploadSize()+"个");
        }else{
            viewHolder.tvAcceptSize.setText("已领取:" + item.getAcceptSize()+"个");
            viewHolder.tvWaitSize.setText("待提交:" + item.getWaitSize()+"个");
            viewHolder.tvUploadSize.setText("已提交:" + item.getUploadSize()+"个");
        }
        // INVISIBLE rather than GONE keeps the dot's space, so the row does not shift when new
        // items appear.
        viewHolder.redPoint.setVisibility(item.hasNew() ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    class ViewHolder {
        TextView tvModuleName;
        TextView tvAcceptSize;
        TextView tvWaitSize;
        TextView tvUploadSize;
        View redPoint;
    }
}
