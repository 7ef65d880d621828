/*
 * Backs a ranking list. update replaces the held entries and notifies the list, and getView binds
 * one leaderBoardsInfo per row through a ViewHolder cached in the row's tag. The first three
 * positions show a medal image instead of a number, and the row at position 2 gets a thicker,
 * full-width separator. Every visual property that differs between rows is set on each bind,
 * because recycled rows keep whatever the previous position left on them.
 */
package com.tencent.easyearn.business.ui.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.business.R;
import com.tencent.easyearn.util.DensityUtil;

import iShare.leaderBoardsInfo;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {

  private Context context;
  /**
   * Owned copy of the entries; it is created empty in the constructor and only changed by update.
   */
  private List<leaderBoardsInfo> data;

  public RankAdapter(Context context) {
    this.context = context;
    data = new ArrayList<>();
  }

  /**
   * Copies the given entries into the held list rather than keeping the caller's list; a null
   * argument just empties the list.
   */
  public void update(List<leaderBoardsInfo> list) {
    data.clear();
    if (list != null) {
      data.addAll(list);
    }
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return data == null ? 0 : data.size();
  }

  @Override
  public Object getItem(int i) {
    return data == null ? null : data.get(i);
  }

  @Override
  public long getItemId(int i) {
    // Positions double as ids.
    return i;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    leaderBoardsInfo info = data.get(position);
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_rank, null);
      holder = new ViewHolder();
      holder.tvSort = (TextView) convertView.findViewById(R.id.tv_sort_num);
      holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
      holder.tvData = (TextView) convertView.findViewById(R.id.tv_data);
      holder.ivHead = (ImageView) convertView.findViewById(R.id.head_img);
      holder.ivSort = (ImageView) convertView.findViewById(R.id.iv_sort);
      holder.line = convertView.findViewById(R.id.line);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Rows past the top three show their 1-based rank as text, so position 3 shows "4". Each
    // branch hides the other view, so a recycled row never shows both the number and the medal.
    if (position > 2) {
      holder.tvSort.setVisibility(View.VISIBLE);
      holder.ivSort.setVisibility(View.GONE);
      holder.tvSort.setText((position + 1) + "");
    } else {
      holder.ivSort.setVisibility(View.VISIBLE);
      holder.tvSort.setVisibility(View.GONE);
      switch (position) {
        case 0:
          holder.ivSort.setImageResource(R.drawable.ic_ranking_first);
          break;
        case 1:
          holder.ivSort.setImageResource(R.drawable.ic_ranking_second);
          break;
        case 2:
          holder.ivSort.setImageResource(R.drawable.ic_ranking_third);
          break;
      }
    }
    holder.tvName.setText(info.getNickname());
    holder.tvData.setText(info.getData());

    // Glide replaces any earlier load bound to this reused ImageView with the current entry's
    // avatar.
    Glide.with(context).load(info.head_image).into(holder.ivHead);

    // 第三名下方使用加粗的通栏分隔线
    if (position == 2) {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
      layoutParams.height = DensityUtil.dip2px(10f);
      layoutParams.leftMargin = 0;
      layoutParams.rightMargin = 0;
      holder.line.setLayoutParams(layoutParams);
      holder.line.setBackgroundColor(0xFFF3F4F5);
    } else {
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
      layoutParams.height = DensityUtil.dip2px(1f);
      layoutParams.leftMargin = DensityUtil.dip2px(20f);
      layoutParams.rightMargin = DensityUtil.dip2px(20f);
      holder.line.setLayoutParams(layoutParams);
      holder.line.setBackgroundColor(0x19000000);
    }
    return convertView;
  }

  /**
   * Child views looked up once per inflated row and reused on later binds.
   */
  class ViewHolder {
    TextView tvSort;
    ImageView ivHead;
    ImageView ivSort;
    TextView tvName;
    TextView tvData;
    View line;
  }
}
