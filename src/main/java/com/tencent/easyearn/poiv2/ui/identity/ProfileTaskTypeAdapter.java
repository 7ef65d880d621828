/*
 * Adapter for a grid of preferred task types, one label per item, reusing item views through a
 * ViewHolder stored in each view's tag. setData replaces the backing list and notifies the view to
 * redraw.
 */
package com.tencent.easyearn.poiv2.ui.identity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.ProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class ProfileTaskTypeAdapter extends BaseAdapter {

   /**
    * Starts empty, so getCount returns 0 until setData is called.
    */
   private List<ProfileInfo.PreferTaskType> mData = new ArrayList<>();

   @Override
   public int getCount() {
      return mData.size();
   }

   @Override
   public Object getItem(int position) {
      return mData.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The id is the position, so ids are not tied to particular task types.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
         holder = new ViewHolder();
         convertView = LayoutInflater.from(parent.getContext()).inflate(
               R.layout.poi_gridview_item_profile_task_prefer, parent, false);
         holder.tvTaskName = (TextView) convertView.findViewById(R.id.tvTaskName);
         // The label is made non-clickable and disabled, so it does not handle touches itself.
         holder.tvTaskName.setClickable(false);
         holder.tvTaskName.setEnabled(false);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      ProfileInfo.PreferTaskType item = mData.get(position);
      holder.tvTaskName.setText(item.taskName);
      return convertView;
   }

   public void setData(List<com.tencent.easyearn.poiv2.entity.ProfileInfo.PreferTaskType> mData) {
      // The caller's list is kept by reference without copying, and the grid is notified to
      // redraw.
      this.mData = mData;
      notifyDataSetChanged();
   }

   private static class ViewHolder {

      private TextView tvTaskName;
   }
}
